/*
 * Holds a user's profile for the UI and builds it from one of three sources: the remote User
 * response, the stored UserEntity, or a Facebook Graph JSON object. Each constructor copies the
 * plain fields and turns nested objects into push, access, Facebook and shop models. The display
 * name, age and Facebook link state are computed from those fields on demand. getRequest turns the
 * model back into a User for sending. The Parcelable methods let it pass between Android
 * components, and writeToParcel and readFromParcel must keep the same field order.
 */
package com.dranotra.ui.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dranotra.data.entity.UserEntity;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.model.mapper.AccessDataMapper;
import com.dranotra.util.Function;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

/**
 * UI model of a user, built from the remote response, the stored entity or Facebook data.
 */
public class UserModel implements Parcelable {
    public static final String TAG                            = UserModel.class.getName();
    /**
     * Shared instance carrying the empty defaults of the no-argument constructor.
     */
    public static final UserModel NULL                        = new UserModel();
    // ############# CONSTANT #####################
    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        public UserModel createFromParcel(Parcel source) {
            return new UserModel(source);
        }

        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };
    // ################## Property ###################
    private String              mId;
    private String              mEmail;
    private String              mUsername;
    private String              mFirstname;
    private String              mLastname;
    private String              mDetail;
    private String              mCountry;
    private String              mGender;
    private String              mAvatar;
    private String              mBirthday;
    private AccessModel         mAccessModel;
    private FacebookModel       mFacebookModel;

    private boolean             mBlackList;
    private boolean             mHavePassword;
    private PushModel           mPush;
    private boolean             mVerifyEmail;
    private ShopModel           mShop;
    private int                 mTotalPoint;

    /**
     * Sets empty strings, false flags, zero points, default push and Facebook models and no access
     * model. The entity and response constructors start from these and then overwrite them.
     */
    public UserModel() {
        mId             = "";
        mEmail          = "";
        mUsername       = "";
        mFirstname      = "";
        mLastname       = "";
        mDetail         = "";
        mCountry        = "";
        mGender         = "";
        mAvatar         = "";
        mBirthday       = "";

        mBlackList       = false;
        mHavePassword    = false;
        mAccessModel    = null;
        mPush           = new PushModel();
        mFacebookModel  = new FacebookModel();
        mTotalPoint     = 0;
    }

    /**
     * Fields come only from the parcel.
     */
    private UserModel(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Copies the stored entity. Blacklist is always false here because the entity's value is never
     * read. Push becomes null when the entity has none, replacing the default. Points are narrowed
     * to int by a cast.
     */
    public UserModel(UserEntity entity) {
        this();
        mId             = entity.getId();
        mEmail          = entity.getEmail();
        mUsername       = entity.getUsername();
        mFirstname      = entity.getFirstname();
        mLastname       = entity.getLastname();
        mDetail         = entity.getDetail();
        mCountry        = entity.getCountry();
        mGender         = entity.getGender();
        mAvatar         = entity.getAvatar();
        mBirthday       = entity.getBirthday();
        mVerifyEmail    = entity.getVerifyEmail();
        mShop           = ShopModel.transformEntity(entity.getShop());
        mBlackList      = false;
        mHavePassword   = entity.getHavePassword();
        mPush           = (entity.getPush() != null ? new PushModel(entity.getPush()) : null);
        mAccessModel    = AccessDataMapper.INSTANCE.toAccessModel(entity.getAccess());
        mFacebookModel  = FacebookModel.transformEntity(entity.getFacebook());
        mTotalPoint     = (int) entity.getPoint();
    }

    /**
     * Copies the remote response. Push and shop become null when the response has none, so isShop
     * and a null check on getPush guard later use. Unlike the entity path, blacklist is taken from
     * the source.
     */
    public UserModel(User user) {
        this();
        mId = user.getId();
        mEmail = user.getEmail();
        mUsername = user.getUsername();
        mFirstname = user.getFirstname();
        mLastname = user.getLastname();
        mDetail = user.getDetail();
        mCountry = user.getCountry();
        mGender = user.getGender();
        mAvatar = user.getAvatar();
        mBirthday = user.getBirthday();
        mBlackList      = user.isBlacklist();
        mHavePassword   = user.isHavePassword();
        mVerifyEmail    = user.isVerifyEmail();
        mPush           = (user.getPush() != null ? new PushModel(user.getPush()) : null);
        mAccessModel    = AccessDataMapper.INSTANCE.toAccessModel(user.getAccessEntity());
        mFacebookModel  = FacebookModel.transformEntity(user.getFacebook());
        mShop           = (user.getShop() != null ? new ShopModel(user.getShop()) : null);
        mTotalPoint     = (int) user.getPoint();
    }

    /**
     * Missing email, names and id become empty strings, and a missing gender becomes female. When
     * the username key is present, the username is taken from the name value with spaces removed,
     * and getString throws JSONException if name is then absent. The avatar is the large Graph
     * picture address for the Facebook id. The no-argument constructor is not called, so id,
     * detail, country, birthday, push, access and shop stay null.
     */
    public UserModel(String accessToken, JSONObject aFacebookModel) throws JSONException {
        String email = (aFacebookModel.has("email") ? aFacebookModel.getString("email") : "");
        String firstName = (aFacebookModel.has("first_name") ? aFacebookModel.getString("first_name") : "");
        String lastName = (aFacebookModel.has("last_name") ? aFacebookModel.getString("last_name") : "");
        String gender = (aFacebookModel.has("gender") ? aFacebookModel.getString("gender") : "female");
        String username = (aFacebookModel.has("username") ? aFacebookModel.getString("name").replaceAll(" ","") : "");
        String facebookID = (aFacebookModel.has("id") ? aFacebookModel.getString("id") : "");
        String imgUrl = "http://graph.facebook.com/" + facebookID + "/picture?type=large";

                setEmail(email);
                setUsername(username);
                setFirstname(firstName);
                setLastname(lastName);
                setGender(gender);
                setAvatar(imgUrl);
                this.setFacebook(new FacebookModel(facebookID, accessToken, email));
                mTotalPoint = 0;
    }

    public static UserModel transformEntity(UserEntity userEntity) {
        // A null entity gives null rather than an empty model.
        return (userEntity != null ? new UserModel(userEntity) : null);
    }

    // #########################################
    // #              Getter / Setter
    // #########################################
    public String getId() { return mId; }
    public void setId(String id) { mId = id; }

    public String getEmail() {
        return mEmail;
    }
    public void setEmail(String email) { mEmail = email; }

    public String getUsername() { return mUsername; }
    public void setUsername(String username) { mUsername = username; }

    public String getFirstname() { return mFirstname; }
    public void setFirstname(String firstname) { mFirstname = firstname;}

    public String getLastname() { return mLastname; }
    public void setLastname(String lastname) { mLastname = lastname; }

    public String getDetail() { return mDetail; }
    public void setDetail(String detail) { mDetail = detail; }

    public String getCountry() { return mCountry; }
    public void setCountry(String country) {mCountry = country;}

    public String getAvatar() { return mAvatar; }
    public void setAvatar(String avatar) { mAvatar = avatar; }

    public String getGender() { return mGender; }
    public void setGender(String gender) {mGender = gender;}

    public String getFullname() { return getFullname(true);}
    /**
     * With a last name, abbreviating keeps only its first letter: First and Last give "First L.",
     * or "First Last" when not abbreviating. An empty or null last name returns the first name
     * alone.
     */
    public String getFullname(boolean abbreviate) {
        if (!TextUtils.isEmpty(mLastname)) {
            return (abbreviate ? mFirstname + " " + mLastname.charAt(0) + "." : mFirstname + " " + mLastname);
        }
        else return mFirstname;
    }

    public String getBirthday() { return mBirthday; }
    public PushModel getPush() { return mPush; }
    public void setPush(PushModel push) { mPush = push; }

    public FacebookModel getFacebook() { return mFacebookModel;}
    public void setFacebook(FacebookModel aFacebookModel) { mFacebookModel = aFacebookModel; }

    public AccessModel getAccessModel() { return mAccessModel; }
    /**
     * A model built from Facebook data without an id key has an empty id, so it counts as not
     * linked.
     */
    public boolean isLinkFacebook() { return ((mFacebookModel != null) && (!TextUtils.isEmpty(mFacebookModel.getId()))); }

    public boolean isBlackList() { return mBlackList; }
    public boolean isHavePassword() { return mHavePassword; }
    public boolean isVerifyEmail() { return mVerifyEmail; }

    /**
     * Gives false for a null userId, since String.equals returns false for null.
     */
    public boolean isOwner(String userId) { return mId.equals(userId); }
    /**
     * Counts whole years, taking month and day into account. An empty birthday or one that fails
     * to parse as dd/MM/yyyy gives 0.
     */
    public int getAge() {
        int age = 0;
        if (!TextUtils.isEmpty(mBirthday)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                Date bday = sdf.parse(mBirthday);
                // The current date is read before setTime, because setTime replaces the calendar's
                // fields with the birthday.
                Calendar c = Calendar.getInstance();
                int now = c.get(Calendar.YEAR);
                int nowMonth = c.get(Calendar.MONTH);
                int nowDay = c.get(Calendar.DAY_OF_MONTH);
                c.setTime(bday);
                age = now - c.get(Calendar.YEAR);
                // Takes a year off when this year's birthday is still ahead. For example, born
                // 15/08/1990 and checked on 10/03/2024 gives 2024 - 1990 = 34, then month 2 < 7
                // (both zero-based), so the age is 33.
                if (nowMonth < c.get(Calendar.MONTH)
                        || (nowMonth == c.get(Calendar.MONTH) && nowDay < c.get(Calendar.DAY_OF_MONTH))) {
                    age--;
                }
            } catch (Exception e) {
                age = 0;
            }
        }
        return age;
    }

    //############## Transform Model Class ###################
    public User getRequest() {
        // Sends the editable profile fields and push settings only. Id, birthday, flags, access,
        // Facebook and shop are not copied into the request.
        User model = new User();
        model.setEmail(mEmail);
        model.setUsername(mUsername);
        model.setFirstname(mFirstname);
        model.setLastname(mLastname);
        model.setDetail(mDetail);
        model.setCountry(mCountry);
        model.setAvatar(mAvatar);
        model.setGender(mGender);
        model.setPush(mPush.getRequest());

        return model;
    }

    public ShopModel    getShop() { return mShop; }
    public boolean      isShop() { return (mShop != null); }
    public void         setShop(ShopModel aShopModel) { mShop = aShopModel; }
    /**
     * A shop's name takes the place of the person's name whenever a shop is attached.
     */
    public String       getDisplayName(boolean abbreviate) { return (isShop() ? mShop.getName() : getFullname(abbreviate)); }
    public String       getDisplayName() { return (isShop() ? mShop.getName() : getFullname()); }
    public int          getTotalPoint() { return mTotalPoint; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout. readFromParcel reads the same order, so any new
        // field must go in the same position in both methods.
        dest.writeString(mId);
        dest.writeString(mEmail);
        dest.writeString(mUsername);
        dest.writeString(mFirstname);
        dest.writeString(mLastname);
        dest.writeString(mDetail);
        dest.writeString(mCountry);
        dest.writeString(mAvatar);
        dest.writeString(mGender);
        dest.writeString(mBirthday);

        // Booleans are written as 1 or 0 ints, and only 1 reads back as true.
        dest.writeInt(mBlackList ? 1 : 0);
        dest.writeInt(mVerifyEmail ? 1 : 0);
        dest.writeParcelable(mPush, flags);
        dest.writeParcelable(mFacebookModel, flags);
        // AccessModel is passed through Parceler's wrap here and unwrapped on read.
        dest.writeParcelable(Parcels.wrap(mAccessModel), flags);
        dest.writeParcelable(mShop, flags);
        dest.writeInt(mHavePassword ? 1 : 0);
        dest.writeInt(mTotalPoint);

    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. Each nested parcelable is read
     * with its own class's loader.
     */
    private void readFromParcel(Parcel in) {
        mId             = in.readString();
        mEmail          = in.readString();
        mUsername       = in.readString();
        mFirstname      = in.readString();
        mLastname       = in.readString();
        mDetail         = in.readString();
        mCountry        = in.readString();
        mAvatar         = in.readString();
        mGender         = in.readString();
        mBirthday       = in.readString();
        mBlackList      = (in.readInt() == 1);
        mVerifyEmail    = (in.readInt() == 1);
        mPush           = in.readParcelable(PushModel.class.getClassLoader());
        mFacebookModel  = in.readParcelable(FacebookModel.class.getClassLoader());
        mAccessModel    = Parcels.unwrap(in.<Parcelable>readParcelable(AccessModel.class.getClassLoader()));
        mShop           = in.readParcelable(ShopModel.class.getClassLoader());
        mHavePassword   = (in.readInt() == 1);
        mTotalPoint     = in.readInt();
    }

    /**
     * Adapter for the shared Function interface, so a mapping helper can turn remote User objects
     * into UserModels.
     */
    public static class TransformModelFn implements Function<User, UserModel> {
        @Override
        public UserModel apply(User user) {
            return new UserModel(user);
        }
    }
}

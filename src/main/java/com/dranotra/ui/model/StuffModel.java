/*
 * Builds a UI-side product model from a remote Stuff response, a StuffEntity or a
 * StuffOldSchoolEntity, turning missing numbers into zero and converting images and variations
 * along the way. The sold, deleted, wished and liked states are packed into one int of bit flags.
 * They are read through masks and written through setStatusFlags, so each setter changes only its
 * own bit. The model moves between Android components as a Parcelable, and writeToParcel and
 * readFromParcel must keep the same field order. Helper methods derive display values such as a
 * short description, the main image, category tags and the first variation still in stock.
 */
package com.dranotra.ui.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dranotra.data.entity.ImagesEntity;
import com.dranotra.data.entity.StuffEntity;
import com.dranotra.data.entity.StuffOldSchoolEntity;
import com.dranotra.data.entity.VariationsEntity;
import com.dranotra.extensions.NumberExtensionsKt;
import com.dranotra.extensions.StringExtensionsKt;
import com.dranotra.service.remote.response.Image;
import com.dranotra.service.remote.response.Stuff;
import com.dranotra.service.remote.response.Variation;
import com.dranotra.ui.model.mapper.PromotionDataMapper;
import com.dranotra.util.Function;
import com.dranotra.util.Lists;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class StuffModel implements Parcelable {
    public static final String TAG = StuffModel.class.getName();

    // Product status, saved in a single number
    // Each status takes one single bit on the binary of this number, e.g. 0000101101 etc.
    // Converting binary number union into int will reach limitation of 32 status flag
    private static final int SOLD_MARK    = 1;                  // 0000000001
    /**
     * The masks are declared out of bit order: LIKED uses bit 2 (value 4) and WISHED uses bit 3
     * (value 8), so each state owns a distinct bit.
     */
    private static final int DELETED_MARK = 1 << 1;             // 0000000010
    private static final int WISHED_MARK  = 1 << 3;             // 0000001000
    private static final int LIKED_MARK   = 1 << 2;             // 0000000100

    /**
     * Each state constant equals its own mask, so "(mStatusFlags & MARK) == STATE" tests one bit.
     * NORMAL (0) is passed to setStatusFlags to clear a bit.
     */
    private static final int NORMAL  = 0;                       // 0000000000
    private static final int SOLD    = SOLD_MARK;               // 0000000001
    private static final int DELETED = DELETED_MARK;            // 0000000010
    private static final int WISHED  = WISHED_MARK;             // 0000001000
    private static final int LIKED   = LIKED_MARK;              // 0000000100


    private String mId;
    private String mName;
    private String mDescription;
    private float  mPrice;

    private UserModel mOwner;
    private long mCreatedDate;

    private ImageModel mPath;
    private String mExternalLink;
    private String mTimeDiff;
    private String mMarket;

    private int mSenderAmount;
    private int mView;
    private int mLikeAmount;
    private int mWishAmount;
    /**
     * Holds all four status bits together. The four setters change it, and the parcel methods copy
     * it as a single int.
     */
    private int mStatusFlags;

    private List<String> mLikes;
    private List<String> mWishes;

    private List<String> mCategories;
    private List<String> mTags;

    private List<ImageModel> mImages;
    private List<Variation> mVariations;

    private int mQuantity;
    private int mSumQuantity;

    private int mProcessingDuration;
    private PromotionModel mPromotion;

    public static final Creator<StuffModel> CREATOR = new Creator<StuffModel>() {
        @Override
        public StuffModel createFromParcel(Parcel in) {
            return new StuffModel(in);
        }

        @Override
        public StuffModel[] newArray(int size) {
            return new StuffModel[size];
        }
    };

    /**
     * Wraps the Stuff constructor as a Function so a list of responses can be mapped to models in
     * one call.
     */
    public static class TransformModelFn implements Function<Stuff, StuffModel> {
        @Override
        public StuffModel apply(Stuff data) {
            return new StuffModel(data);
        }
    }


    /**
     * Every String starts empty, every list starts as an empty mutable ArrayList and the promotion
     * starts null. The Parcel constructor relies on these lists existing, because readFromParcel
     * fills them in place.
     */
    public StuffModel() {
        mId = "";
        mName = "";
        mDescription = "";
        mPrice = 0f;

        mOwner = new UserModel();
        mCreatedDate = 0;

        mPath = new ImageModel();
        mExternalLink = "";
        mTimeDiff = "";
        mMarket = "";

        mSenderAmount = 0;
        mView = 0;
        mLikeAmount = 0;
        mWishAmount = 0;
        mStatusFlags = NORMAL;

        mLikes = new ArrayList<>();
        mWishes = new ArrayList<>();
        mCategories = new ArrayList<>();
        mTags = new ArrayList<>();
        mImages = new ArrayList<>();
        mVariations = new ArrayList<>();

        mQuantity = 0;
        mSumQuantity = 0;

        mProcessingDuration = 0;
        mPromotion = null;
    }

    /**
     * The lists for likes, wishes, categories, tags and variations are assigned straight from the
     * response rather than copied into new lists. Images are mapped one by one into ImageModel.
     */
    public StuffModel(Stuff object) {
        mId = object.getId();
        mName = object.getName();
        mDescription = StringExtensionsKt.decode(object.getDescription());
        // A null or empty price becomes "0" and commas are stripped before parsing, so "1,250.50"
        // gives 1250.5. Any other non-numeric text makes Float.valueOf throw
        // NumberFormatException.
        mPrice = Float.valueOf(TextUtils.isEmpty(object.getPrice()) ? "0" : object.getPrice().replace(",", ""));

        mOwner = new UserModel(object.getOwnerObject());
        mCreatedDate = object.getCreatedDate();

        mPath = new ImageModel(object.getPath());
        mExternalLink = object.getExternalLink();
        mTimeDiff = object.getTimeDiff();
        mMarket = object.getMarket();

        // The sender count arrives as text, and Integer.parseInt throws unless it is a plain
        // decimal integer.
        mSenderAmount = Integer.parseInt(object.getSenderCount());
        mView = object.getView();
        mLikeAmount = object.getLikeCount();
        mWishAmount = object.getWishCount();

        mLikes = object.getLikes();
        mWishes = object.getWishes();

        mCategories = object.getCategories();
        mTags = object.getTags();
        mImages = Lists.transform(object.getImages(), new Function<Image, ImageModel>() {
            @Override
            public ImageModel apply(Image object) {
                return new ImageModel(object);
            }
        });

        mVariations = object.getVariations();
        mQuantity = object.getQuantity();
        mSumQuantity = object.getSumQuantity();

        mProcessingDuration = object.getProcessingDuration();
        mPromotion = PromotionDataMapper.INSTANCE.toPromotionModel(object.getPromotion());

        // The flag setters run last. mStatusFlags starts at 0, so only the states that are true
        // set a bit.
        setDeleted(object.isDeleted());
        setSold(object.isSold());
        setWished(object.getWishStatus());
        setLiked(object.getLikeStatus());
    }

    /**
     * Boxed numbers that are null become 0, and null or empty image and variation lists become
     * empty lists. Each image is built from its entity's path, and each variation is converted by
     * Variation.transformEntity.
     */
    private StuffModel(StuffEntity object) {
        mId = object.getId();
        mName = object.getName();
        mDescription = StringExtensionsKt.decode(object.getDescription());
        mPrice = object.getPrice() == null ? 0F : object.getPrice().floatValue();

        UserModel userModel = new UserModel();
        // The owner is reduced to a UserModel that carries only the id, and getOwner() must not
        // return null here.
        userModel.setId(object.getOwner().getId());

        mOwner = userModel;
        mCreatedDate = object.getCreatedDate() == null ? 0 : object.getCreatedDate();

        mPath = new ImageModel(object.getPath());
        mExternalLink = object.getExternalLink();
        mTimeDiff = object.getTimeDiff();

        mSenderAmount = object.getSenderCount() == null ? 0 : object.getSenderCount();
        mView = object.getView() == null ? 0 : object.getView();
        mLikeAmount = object.getLikeCount() == null ? 0 : object.getLikeCount();
        mWishAmount = object.getWishCount() == null ? 0 : object.getWishCount();

        mLikes = object.getLikes();
        mWishes = object.getWishes();

        mCategories = object.getCategories();
        mTags = object.getTags();

        mImages = new ArrayList<>();
        List<ImagesEntity> imagesEntityList = object.getImages();
        if (imagesEntityList != null && imagesEntityList.size() > 0) {
            for (ImagesEntity imagesEntity : imagesEntityList) {
                mImages.add(new ImageModel(imagesEntity.getPath()));
            }
        }

        mVariations = new ArrayList<>();
        List<VariationsEntity> variationsEntityList = object.getVariations();
        if (variationsEntityList != null && variationsEntityList.size() > 0) {
            for (VariationsEntity variationsEntity : variationsEntityList) {
                mVariations.add(Variation.transformEntity(variationsEntity));
            }
        }
        mQuantity = object.getQuantity() == null ? 0 : object.getQuantity();
        mSumQuantity = object.getSumQuantity() == null ? 0 : object.getSumQuantity();

        mProcessingDuration = object.getProcessingDuration() == null ? 0 : object.getProcessingDuration();
        mPromotion = PromotionDataMapper.INSTANCE.toPromotionModel(object.getPromotion());

        setDeleted(object.getDeleted());
        setSold(object.getSoldOut());
        setWished(object.getWishStatus());
        setLiked(object.getLikeStatus());
    }

    /**
     * Same mapping as the StuffEntity constructor, except that the owner id comes straight from
     * getOwnerId rather than from an owner object.
     */
    private StuffModel(StuffOldSchoolEntity object) {
        mId = object.getId();
        mName = object.getName();
        mDescription = StringExtensionsKt.decode(object.getDescription());
        mPrice = object.getPrice() == null ? 0f : object.getPrice().floatValue();

        UserModel userModel = new UserModel();
        userModel.setId(object.getOwnerId());

        mOwner = userModel;
        mCreatedDate = object.getCreatedDate() == null ? 0 : object.getCreatedDate();

        mPath = new ImageModel(object.getPath());
        mExternalLink = object.getExternalLink();
        mTimeDiff = object.getTimeDiff();

        mSenderAmount = object.getSenderCount() == null ? 0 : object.getSenderCount();
        mView = object.getView() == null ? 0 : object.getView();
        mLikeAmount = object.getLikeCount() == null ? 0 : object.getLikeCount();
        mWishAmount = object.getWishCount() == null ? 0 : object.getWishCount();

        mLikes = object.getLikes();
        mWishes = object.getWishes();

        mCategories = object.getCategories();
        mTags = object.getTags();

        mImages = new ArrayList<>();
        List<ImagesEntity> imagesEntityList = object.getImages();
        if (imagesEntityList != null && imagesEntityList.size() > 0) {
            for (ImagesEntity imagesEntity : imagesEntityList) {
                mImages.add(new ImageModel(imagesEntity.getPath()));
            }
        }

        mVariations = new ArrayList<>();
        List<VariationsEntity> variationsEntityList = object.getVariations();
        if (variationsEntityList != null && variationsEntityList.size() > 0) {
            for (VariationsEntity variationsEntity : variationsEntityList) {
                mVariations.add(Variation.transformEntity(variationsEntity));
            }
        }
        mQuantity = object.getQuantity() == null ? 0 : object.getQuantity();
        mSumQuantity = object.getSumQuantity() == null ? 0 : object.getSumQuantity();

        mProcessingDuration = object.getProcessingDuration() == null ? 0 : object.getProcessingDuration();
        mPromotion = PromotionDataMapper.INSTANCE.toPromotionModel(object.getPromotion());

        setDeleted(object.getDeleted());
        setSold(object.getSoldOut());
        setWished(object.getWishStatus());
        setLiked(object.getLikeStatus());
    }

    private StuffModel(Parcel in) {
        // Runs the no-arg constructor first so the list fields are non-null before readFromParcel
        // fills them.
        this();
        readFromParcel(in);
    }

    /**
     * Returns null for a null entity instead of throwing, so callers must check the result.
     */
    public static StuffModel transformEntity(StuffEntity stuffEntity) {
        StuffModel stuffModel = null;
        if (stuffEntity != null) {
            stuffModel = new StuffModel(stuffEntity);
        }

        return stuffModel;
    }

    public static StuffModel transformEntity(StuffOldSchoolEntity stuffEntity) {
        StuffModel stuffModel = null;
        if (stuffEntity != null) {
            stuffModel = new StuffModel(stuffEntity);
        }

        return stuffModel;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    /**
     * Clamps the cut to the description's length, then trims. With length 50, an 80-character text
     * gives its first 50 characters and a 30-character text comes back whole. A negative length
     * makes substring throw.
     */
    public String getShortDescription(int length) {
        int subLength = 0;

        if (mDescription.length() <= length) {
            subLength = mDescription.length();
        } else {
            subLength = length;
        }

        return mDescription.substring(0, subLength).trim();
    }

    public String getShortDescription() {
        // 50 characters is the default preview length.
        final int LENGTH = 50;
        return getShortDescription(LENGTH);
    }

    public float getPrice() {
        return mPrice;
    }

    public void setPrice(float price) {
        mPrice = price;
    }

    public UserModel getOwner() {
        return mOwner;
    }

    public void setOwner(UserModel owner) {
        mOwner = owner;
    }

    public String getOwnerId() {
        // Requires mOwner to be non-null. The constructors always set it, but setOwner(null) would
        // make this throw.
        return mOwner.getId();
    }

    public long getCreatedDate() {
        return mCreatedDate;
    }

    public boolean isSold() {
        // Example: flags 0b0101 & SOLD_MARK (1) = 1, which equals SOLD, so the item reads as sold.
        return (mStatusFlags & SOLD_MARK) == SOLD;
    }

    public void setSold(boolean isSold) {
        // Returns early when the state already matches, so repeated calls leave the flags
        // untouched.
        if (isSold == isSold()) {
            return;
        }

        setStatusFlags(isSold ? SOLD : NORMAL, SOLD_MARK);
    }

    public boolean isDeleted() {
        return (mStatusFlags & DELETED_MARK) == DELETED;
    }

    public void setDeleted(boolean isDeleted) {
        if (isDeleted == isDeleted()) {
            return;
        }

        setStatusFlags(isDeleted ? DELETED : NORMAL, DELETED_MARK);
    }

    public boolean isWished() {
        return (mStatusFlags & WISHED_MARK) == WISHED;
    }

    public void setWished(boolean isWished) {
        if (isWished == isWished()) {
            return;
        }

        setStatusFlags(isWished ? WISHED : NORMAL, WISHED_MARK);
    }

    public boolean isLiked() {
        return (mStatusFlags & LIKED_MARK) == LIKED;
    }

    public void setLiked(boolean isLiked) {
        if (isLiked == isLiked()) {
            return;
        }

        setStatusFlags(isLiked ? LIKED : NORMAL, LIKED_MARK);
    }

    public int getSenderAmount() {
        return mSenderAmount;
    }

    public int getView() {
        return mView;
    }

    public void setView(int view) {
        mView = view;
    }

    public int getLikeAmount() {
        return mLikeAmount;
    }

    public void setLikeAmount(int likeAmount) {
        mLikeAmount = likeAmount;
    }

    public int getWishAmount() {
        return mWishAmount;
    }

    public void setWishAmount(int wishAmount) {
        mWishAmount = wishAmount;
    }

    public List<String> getWishes() {
        return mWishes;
    }

    public List<String> getCategories() {
        return mCategories;
    }

    public List<String> getTags() {
        return mTags;
    }

    public void setTags(List<String> tags) {
        mTags = tags;
    }

    public ImageModel getPath() {
        return mPath;
    }

    public String getTimeDiff() {
        return mTimeDiff;
    }

    public List<ImageModel> getImages() {
        return mImages;
    }

    public void setImages(List<ImageModel> images) {
        mImages = images;
    }

    public ImageModel getMainImage() {
        // Falls back to a new empty ImageModel, so callers never receive null even when there are
        // no images.
        return mImages != null && mImages.size() > 0 ? mImages.get(0) : new ImageModel();
    }

    /**
     * Sets the masked bit from flags and keeps every other bit. Example: 0b1101 with
     * setSold(false) gives (0 & 1) | (1101 & ~0001) = 1100. Then setDeleted(true) gives (0010 &
     * 0010) | (1100 & ~0010) = 1110.
     */
    private void setStatusFlags(int flags, int mark) {
        mStatusFlags = (flags & mark) | (mStatusFlags & ~mark);
    }

    // Get the price text of this product with its currency sign
    public String getPriceWithType(){
        return NumberExtensionsKt.getCurrencyText(getPrice(), false);
    }

    /**
     * This product tag from category that is combined between 2 word of more from category will be
     * split that tag. Example: 'อะไหล่_ยนตรกรรม' will change to 'อะไหล่' and 'ยนตรกรรม'
     * @return the tag names
     */
    public List<String> getTagFromCategories() {
        // String.split treats this as a regex. The underscore has no special meaning there, so it
        // splits on each literal underscore.
        String splitCategoryTagRegex = "_";
        List<String> categoryTags = new ArrayList<>();

        for (String category : mCategories) {
            // Split the category by regex and refill again
            for (String item : category.split(splitCategoryTagRegex)) {
                // Removes duplicates while keeping first-seen order. For example, categories
                // ["a_b", "b_c"] give [a, b, c].
                if (!categoryTags.contains(item)) {
                    categoryTags.add(item);
                }
            }
        }

        return categoryTags;
    }

    /**
     * Get the last inner category or the child of category of this product
     * @return category
     */
    public String getLeafCategory() {
        String lastCategory = "";

        // An empty category list gives "" rather than null. Otherwise the last entry is taken as
        // the innermost category.
        if (mCategories.size() > 0) {
            lastCategory = mCategories.get( mCategories.size() - 1);
        }

        return lastCategory;
    }

    public List<Variation> getVariations() {
        return mVariations;
    }

    public Variation getFirstVariationLabel() {
        // Returns null when there are no variations.
        Variation firstVariation = null;

        int size = mVariations.size();
        if (size > 0) {
            firstVariation = mVariations.get(0);
        }

        return firstVariation;
    }

    public Variation getFirstNotOutOfStockVariation() {
        // Returns the first variation, in list order, whose quantity is above zero, or null when
        // every variation is sold out or the list is null.
        if (mVariations != null) {
            for (Variation variation : mVariations) {
                if (variation.getQuantity() > 0) {
                    return variation;
                }
            }
        }
        return null;
    }

    public List<String> getVariationLabelList() {
        List<String> label = new ArrayList<>();
        // Labels keep the same order as mVariations.
        for (Variation variation : mVariations) {
            label.add(variation.getLabel());
        }
        return label;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public int getSumQuantity() {
        return mSumQuantity;
    }

    public int getProcessingDuration() {
        return mProcessingDuration;
    }

    public PromotionModel getPromotion() {
        return mPromotion;
    }

    public void setPromotion(PromotionModel promotion) {
        mPromotion = promotion;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here must match readFromParcel exactly, because a Parcel stores values by
        // position with no field names.
        out.writeString(mId);
        out.writeString(mName);
        out.writeString(mDescription);
        out.writeFloat(mPrice);

        out.writeParcelable(mOwner, flags);
        out.writeLong(mCreatedDate);

        out.writeParcelable(mPath, flags);
        out.writeString(mExternalLink);
        out.writeString(mTimeDiff);
        out.writeString(mMarket);

        // All four status bits travel as one int, so adding a new flag needs no change to the
        // parcel layout.
        out.writeInt(mStatusFlags);

        out.writeInt(mSenderAmount);
        out.writeInt(mView);
        out.writeInt(mLikeAmount);
        out.writeInt(mWishAmount);

        out.writeList(mLikes);
        out.writeList(mWishes);

        out.writeList(mCategories);
        out.writeList(mTags);

        // Typed lists store no class names, so readFromParcel must read them back with
        // ImageModel.CREATOR and Variation.CREATOR.
        out.writeTypedList(mImages);
        out.writeTypedList(mVariations);
        out.writeInt(mQuantity);
        out.writeInt(mSumQuantity);

        out.writeInt(mProcessingDuration);
        // The promotion is wrapped by Parceler's Parcels.wrap and is unwrapped with Parcels.unwrap
        // when read back.
        out.writeParcelable(Parcels.wrap(mPromotion), flags);
    }

    /**
     * Reads the fields in writeToParcel's order. The list reads fill the existing list objects, so
     * the lists must already be non-null, as the Parcel constructor ensures.
     */
    public void readFromParcel(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mDescription = in.readString();
        mPrice = in.readFloat();

        mOwner = (UserModel) in.readParcelable(UserModel.class.getClassLoader());
        mCreatedDate = in.readLong();

        mPath = in.readParcelable(ImageModel.class.getClassLoader());
        mExternalLink = in.readString();
        mTimeDiff = in.readString();
        mMarket = in.readString();

        // The whole flag word is restored directly, bypassing the four setters.
        mStatusFlags = in.readInt();

        mSenderAmount = in.readInt();
        mView = in.readInt();
        mLikeAmount = in.readInt();
        mWishAmount = in.readInt();

        in.readList(mLikes, List.class.getClassLoader());
        in.readList(mWishes, List.class.getClassLoader());

        in.readList(mCategories, List.class.getClassLoader());
        in.readList(mTags, List.class.getClassLoader());

        in.readTypedList(mImages, ImageModel.CREATOR);
        in.readTypedList(mVariations, Variation.CREATOR);
        mQuantity = in.readInt();
        mSumQuantity = in.readInt();

        mProcessingDuration = in.readInt();
        mPromotion = Parcels.unwrap(in.readParcelable(PromotionModel.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

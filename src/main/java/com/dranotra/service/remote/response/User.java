/*
 * Holds one account profile received from the remote service, either filled by Gson through the
 * no-argument constructor or built directly, and carried between Android components as a
 * Parcelable. Derived values sit on top of the raw fields: full and display names, an age worked
 * out from a dd/MM/yyyy birthday, a fallback avatar URI, and flags for new-user, Facebook-linked
 * and shop status. writeToParcel and readFromParcel share one fixed field order, so the two must
 * always change together.
 */
package com.dranotra.service.remote.response;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dranotra.R;
import com.dranotra.SsApplication;
import com.dranotra.data.entity.AccessEntity;
import com.dranotra.data.entity.FacebookEntity;
import com.dranotra.data.entity.PushEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.parceler.Parcels;

public class User implements Parcelable {


	public final static String NAME_SPACE = "com.fill8.dranotra.lib.remote.reponse.User";
	/**
	 * Maps the JSON key _id to this field; the other fields use their own names as JSON keys.
	 */
	@SerializedName("_id")
	private String id;
	private String username;
	private String firstname;
	private String lastname;
	private String email;
	private String country;
	private boolean havePassword;
	private int view;
	private String avatar;
	private String detail;

	private String gender;
	private String birthday;
	private float point;
	private String reference;
	private boolean blacklist;
	private boolean verifyEmail;

	/**
	 * Filled from the facebookDetail JSON key and stays null when that key is absent, which
	 * isLinkFacebook treats as not linked.
	 */
	@SerializedName("facebookDetail")
	private FacebookEntity facebook;
	private AccessEntity access;
	private PushEntity push;
	/**
	 * A non-null value marks the account as a shop, and both display-name methods then return the
	 * shop name.
	 */
	private Shop shop;


	/**
	 * Gson calls this no-argument constructor, so these defaults remain for every key missing from
	 * the JSON; facebook, shop and reference are not set here and stay null.
	 */
	@SuppressWarnings("UnusedDeclaration")
	public User() {
		id = "";
		email = "";
		username = "";
		firstname = "";
		lastname = "";
		detail = "";
		country = "TH";
		avatar = "";
		havePassword = false;
		view = 0;
		access = new AccessEntity();
		push = new PushEntity();

		gender = "female";
		birthday = "";
		point = 0f;
		blacklist = false;
		verifyEmail = false;
	}


	/**
	 * Sets only the given fields and an empty birthday; id, avatar, detail, access, push, facebook
	 * and shop stay null, so isNewUser returns true and getAvatarUri falls back to the bundled
	 * avatar.
	 */
	public User(String username, String firstname, String lastname, String email, String country, String gender, String reference, boolean blacklist) {
		this.username = username;
		this.firstname = firstname;
		this.lastname = lastname;
		this.email = email;
		this.country = country;

		this.gender = gender;
		this.birthday = "";
		this.reference = reference;
		this.blacklist = blacklist;
	}

	/**
	 * Chains to the no-argument constructor first, so every other field gets its default before
	 * id, first name and avatar are set.
	 */
	public User(String id, String firstname, String avatar){
		this();
		this.id = id;
		this.firstname = firstname;
		this.avatar = avatar;
	}

	/**
	 * Used only by CREATOR; all state comes from readFromParcel.
	 */
	private User(@NonNull Parcel in) {
		readFromParcel(in);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public boolean isHavePassword() {
		return havePassword;
	}

	public void setHavePassword(boolean havePassword) {
		this.havePassword = havePassword;
	}

	public int getView() {
		return view;
	}

	public void setView(int view) {
		this.view = view;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getFullname() {
		return getFullname(true);
	}

	/**
	 * With first name A and last name Brown this returns "A B." when abbreviating and "A Brown"
	 * otherwise; an empty or null last name returns the first name alone.
	 */
	public String getFullname(boolean abbreviateLastname){
		return (!TextUtils.isEmpty(lastname)) ? (abbreviateLastname) ? firstname+" "+lastname.charAt(0)+"." : firstname + " " + lastname : firstname;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public AccessEntity getAccessEntity() {
		return access;
	}

	public PushEntity getPush() {
		return push;
	}

	public void setPush(PushEntity push) {
		this.push = push;
	}

	public boolean isLinkFacebook() {
		return facebook != null && facebook.getEnable();
	}

	public FacebookEntity getFacebook() {
		return facebook;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	/**
	 * True when access is null or its update value is empty, as it is for objects built by the
	 * eight-argument constructor.
	 */
	public boolean isNewUser(){
		return (getAccessEntity() == null || TextUtils.isEmpty(getAccessEntity().getUpdate()));
	}

	public float getPoint() {
		return point;
	}

	/**
	 * Counts whole years, taking month and day into account. Returns 0 when birthday is empty or
	 * is not in dd/MM/yyyy form.
	 */
	public int getAge() {
		if (!TextUtils.isEmpty(birthday)) {

			try {
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
				Date birthDate = sdf.parse(birthday);

				Calendar now = Calendar.getInstance();
				int year = now.get(Calendar.YEAR);

				Calendar dob = Calendar.getInstance();
				dob.setTime(birthDate);
				int yearDOB = dob.get(Calendar.YEAR);
				if (now.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
						|| (now.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
						&& now.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
					// The birthday has not come yet this year: with birthday 15/08/2000 and today
					// 10/08/2024 the months match and 10 < 15, so yearDOB becomes 2001 and the age
					// is 23.
					yearDOB++;
				}

				return year - yearDOB;
			} catch (Exception ignored) {
			}
		}
		// Reached for an empty or null birthday and for any birthday that fails to parse, since
		// the exception is swallowed above.
		return 0;
	}

	public boolean isBlacklist() {
		return blacklist;
	}

	public boolean isVerifyEmail() {
		return verifyEmail;
	}

	public Shop getShop() {
		return shop;
	}

	public String getDisplayName(boolean abbreviateLastname){
		// Prefers the shop name whenever a shop is attached, otherwise the full name with the
		// chosen abbreviation.
		return isShop() ? shop.getName() : getFullname(abbreviateLastname);
	}

	public String getDisplayName(){
		return isShop() ? shop.getName() : getFullname();
	}

	public Uri getAvatarUri(){
		// An empty or null avatar gives a URI to the bundled avatar drawable, built from the
		// application's resource prefix plus the drawable id.
		return TextUtils.isEmpty(avatar) ? Uri.parse(SsApplication.ANDROID_RESOURCE + R.drawable.avatar) : Uri.parse(avatar);
	}

	public boolean isShop(){
		return shop != null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(@NonNull Parcel dest, int flags) {

		// The write order here must match readFromParcel exactly, because a Parcel has no keys and
		// one mismatch shifts every later value.
		dest.writeString(id);
		dest.writeString(email);
		dest.writeString(username);
		dest.writeString(firstname);
		dest.writeString(lastname);
		dest.writeString(detail);
		dest.writeString(country);
		dest.writeString(avatar);
		// Booleans travel as 1 or 0 ints and are read back as "equals 1".
		dest.writeInt(havePassword?1:0);
		dest.writeInt(view);
		// AccessEntity and FacebookEntity are wrapped with Parceler, while shop is written
		// directly as its own Parcelable.
		dest.writeParcelable(Parcels.wrap(access), flags);

		dest.writeString(gender);
		dest.writeString(birthday);
		dest.writeFloat(point);
		dest.writeString(reference);
		dest.writeInt(blacklist ? 1 : 0);
		dest.writeParcelable(shop, flags);
		dest.writeInt(verifyEmail ? 1 : 0);
		dest.writeParcelable(Parcels.wrap(facebook), flags);

	}

	private void readFromParcel(@NonNull Parcel in) {
		id = in.readString();
		email = in.readString();
		username = in.readString();
		firstname = in.readString();
		lastname = in.readString();
		detail = in.readString();
		country = in.readString();
		avatar = in.readString();
		havePassword = in.readInt() == 1;
		view = in.readInt();
		// Unwraps the Parceler wrapper written by writeToParcel, with the class loader passed so
		// the platform can find the stored class.
		access = (AccessEntity) Parcels.unwrap(in.readParcelable(AccessEntity.class.getClassLoader()));

		gender = in.readString();
		birthday = in.readString();
		point = in.readFloat();
		reference = in.readString();
		blacklist = in.readInt() == 1;
		shop = in.readParcelable(Shop.class.getClassLoader());
		verifyEmail = in.readInt() == 1;
		facebook = (FacebookEntity) Parcels.unwrap(in.readParcelable(FacebookEntity.class.getClassLoader()));
	}

	public static final Creator<User> CREATOR = new Creator<User>() {
		//我們透過這個方法要從原本的data物件中產生出自己的物件
		@Override
		@NonNull
		public User createFromParcel(@NonNull Parcel source) {
			return new User(source);
		}

		@Override
		@NonNull
		public User[] newArray(int size) {
			return new User[size];
		}
	};
}

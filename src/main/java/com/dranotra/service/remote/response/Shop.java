/*
 * Carries a shop profile as a Parcelable so Android can move it across components. The profile
 * covers contact details, social links, branding text, policies, brand images with captions and a
 * guarantee flag. The only constructor takes a Parcel and reads every field in the exact order
 * writeToParcel writes them, so the two methods must be edited together. Apart from getLogoUri,
 * which turns the logo string into a Uri with a bundled fallback, the class only exposes its
 * fields read-only.
 */
package com.dranotra.service.remote.response;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dranotra.R;
import com.dranotra.SsApplication;

import java.util.ArrayList;
import java.util.List;

public class Shop implements Parcelable {

    /**
     * Used by Android to rebuild Shop objects and arrays when a Parcel is read.
     */
    public static final Creator<Shop> CREATOR = new Creator<Shop>() {
        @Override
        public Shop createFromParcel(Parcel in) {
            return new Shop(in);
        }

        @Override
        public Shop[] newArray(int size) {
            return new Shop[size];
        }
    };

    private String name;
    private String tel;
    private String website;
    private String facebook;
    private String instagram;
    private String address;
    private String policy;

    private String idCard;
    private String status;

    private String prettyUrl;
    private String logo;
    private String cover;
    private String line;

    private String headline;
    private String brandStory;
    private String welcomeMessage;
    private String youtubeLink;

    private String paymentPolicy;
    private String shippingPolicy;
    private String refundPolicy;
    private String additionalPolicy;

    private List<FileTemp> brandImages;
    private List<String> captions;

    private boolean guarantee;

    /**
     * Reads fields in parcel order, which differs from declaration order: policy comes right after
     * instagram and before address. Adding or moving a read without the matching write shifts
     * every later field.
     */
    protected Shop(Parcel in) {
        name = in.readString();
        tel = in.readString();
        website = in.readString();
        facebook = in.readString();
        instagram = in.readString();
        policy = in.readString();

        address = in.readString();
        idCard = in.readString();
        status = in.readString();

        prettyUrl = in.readString();
        logo = in.readString();
        cover = in.readString();
        welcomeMessage = in.readString();
        line = in.readString();

        headline = in.readString();
        brandStory = in.readString();
        youtubeLink = in.readString();

        paymentPolicy = in.readString();
        shippingPolicy = in.readString();
        refundPolicy = in.readString();
        additionalPolicy = in.readString();

        // readTypedList appends into an existing list, so the list is created first; each element
        // is rebuilt by FileTemp.CREATOR.
        brandImages = new ArrayList<>();
        in.readTypedList(brandImages, FileTemp.CREATOR);
        // createStringArrayList returns null when writeStringList was given null, so captions can
        // be null after unparcelling.
        captions = in.createStringArrayList();

        // The boolean travels as an int: 1 means true and any other value means false.
        guarantee = in.readInt() == 1;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getWebsite() {
        return website;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getPolicy() {
        return policy;
    }

    public String getAddress() {
        return address;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getStatus() {
        return status;
    }

    public String getPrettyUrl() {
        return prettyUrl;
    }

    public String getLogo() {
        return logo;
    }

    public String getCover() {
        return cover;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public String getLine() {
        return line;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBrandStory() {
        return brandStory;
    }

    public String getYoutubeLink() {
        return youtubeLink;
    }

    public String getPaymentPolicy() {
        return paymentPolicy;
    }

    public String getShippingPolicy() {
        return shippingPolicy;
    }

    public String getRefundPolicy() {
        return refundPolicy;
    }

    public String getAdditionalPolicy() {
        return additionalPolicy;
    }

    public List<FileTemp> getBrandImages() {
        return brandImages;
    }

    public List<String> getCaptions() {
        return captions;
    }

    public boolean isGuarantee() {
        return guarantee;
    }

    /**
     * TextUtils.isEmpty treats both null and an empty string as missing, so either yields the
     * bundled drawable Uri; any other value is parsed as-is.
     */
    public Uri getLogoUri() {
        // falls back to the bundled default logo drawable
        return TextUtils.isEmpty(logo) ? Uri.parse(SsApplication.ANDROID_RESOURCE + R.drawable.shop_profile) : android.net.Uri.parse(logo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(tel);
        parcel.writeString(website);
        parcel.writeString(facebook);
        parcel.writeString(instagram);
        parcel.writeString(policy);

        parcel.writeString(address);
        parcel.writeString(idCard);
        parcel.writeString(status);

        parcel.writeString(prettyUrl);
        parcel.writeString(logo);
        parcel.writeString(cover);
        parcel.writeString(welcomeMessage);
        parcel.writeString(line);

        parcel.writeString(headline);
        parcel.writeString(brandStory);
        parcel.writeString(youtubeLink);

        parcel.writeString(paymentPolicy);
        parcel.writeString(shippingPolicy);
        parcel.writeString(refundPolicy);
        parcel.writeString(additionalPolicy);

        // Each FileTemp writes itself through its own writeToParcel; this slot must stay in line
        // with the constructor's readTypedList.
        parcel.writeTypedList(brandImages);
        parcel.writeStringList(captions);

        // Written as 1 or 0 to pair with the readInt check in the constructor.
        parcel.writeInt(guarantee ? 1 : 0);
    }

}

/*
 * Holds a shop's profile for the UI and carries it between Android components as a Parcelable.
 * Instances come from a remote Shop response (directly or through TransformModelFn), from a stored
 * ShopEntity via transformEntity, or from a Parcel through CREATOR. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them. Grouped setters replace the policy,
 * brand story and contact fields together, and the is...Empty checks let callers decide which
 * sections have content. The status string is matched against fixed values to answer the status
 * predicates.
 */
package com.dranotra.ui.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dranotra.data.entity.FileTempEntity;
import com.dranotra.data.entity.ShopEntity;
import com.dranotra.service.remote.response.FileTemp;
import com.dranotra.service.remote.response.Shop;
import com.dranotra.util.Function;

import java.util.ArrayList;
import java.util.List;

public class ShopModel implements Parcelable {
    public static final String TAG = "com.dranotra.ui.model.ShopModel";
    /**
     * Fixed status values that the status predicates compare with mStatus using equals, which is
     * case-sensitive.
     */
    private static final String STATUS_VERIFIED       = "completed";
    private static final String STATUS_UNVERIFIED     = "unverified";
    private static final String STATUS_REJECTED       = "rejected";
    private static final String STATUS_PENDING        = "pending";
    private static final String STATUS_IGNORE         = "ignore";

    private String mName;
    private String mTel;
    private String mWebsite;
    private String mFacebook;
    private String mInstagram;
    private String mPolicy;
    private String mAddress;
    private String mStatus;
    private String mPrettyUrl;
    private String mLogo;
    private String mCover;
    private String mWelcomeMessage;
    private String mLine;
    private String mHeadline;
    private String mBrandStory;
    private String mYoutubeLink;
    private String mPaymentPolicy;
    private String mShippingPolicy;
    private String mRefundPolicy;
    private String mAdditionalPolicy;
    /**
     * Stays null when built by the default constructor or when the Shop response gives null; the
     * entity and Parcel paths always set a list, possibly empty.
     */
    private List<FileTemp> mBrandImages;
    /**
     * Carried through the parcel as an int, 1 for true and 0 for false.
     */
    private boolean mGuarantee;

    /**
     * Rebuilds instances through the protected Parcel constructor when Android unparcels a
     * ShopModel.
     */
    public final static Creator<ShopModel> CREATOR = new Creator<ShopModel>() {
        @Override
        public ShopModel createFromParcel(Parcel in) {
            return new ShopModel(in);
        }

        @Override
        public ShopModel[] newArray(int size) {
            return new ShopModel[size];
        }
    };

    /**
     * A null entity yields null rather than an empty model, so callers must check the result.
     */
    public static ShopModel transformEntity(ShopEntity shopEntity){
        if (shopEntity != null){
            return new ShopModel(shopEntity);
        }

        return null;
    }

    /**
     * Adapts the Shop constructor to the project's Function interface, so code that maps responses
     * one element at a time can turn each Shop into a ShopModel.
     */
    public static class TransformModelFn implements Function<Shop, ShopModel> {
        @Override
        public ShopModel apply(Shop shop) {
            return new ShopModel(shop);
        }
    };

    /**
     * Leaves every field null and mGuarantee false; the empty checks treat null strings and a null
     * image list as empty.
     */
    public ShopModel(){

    }

    /**
     * Copies each field from the response, so shop must not be null. The brand image list is
     * stored as the Shop returns it, without copying, so it may be null.
     */
    public ShopModel(Shop shop){
        mName = shop.getName();
        mTel  = shop.getTel();
        mWebsite = shop.getWebsite();
        mFacebook = shop.getFacebook();
        mInstagram = shop.getInstagram();
        mPolicy = shop.getPolicy();
        mAddress = shop.getAddress();
        mStatus = shop.getStatus();
        mPrettyUrl = shop.getPrettyUrl();
        mLogo = shop.getLogo();
        mCover = shop.getCover();
        mWelcomeMessage = shop.getWelcomeMessage();
        mLine = shop.getLine();
        mHeadline = shop.getHeadline();
        mBrandStory = shop.getBrandStory();
        mYoutubeLink = shop.getYoutubeLink();
        mPaymentPolicy = shop.getPaymentPolicy();
        mShippingPolicy = shop.getShippingPolicy();
        mRefundPolicy = shop.getRefundPolicy();
        mAdditionalPolicy = shop.getAdditionalPolicy();
        mBrandImages = shop.getBrandImages();
        mGuarantee = shop.isGuarantee();
    }

    /**
     * Reached only through transformEntity, which has already rejected a null entity.
     */
    private ShopModel(ShopEntity entity){
        mName = entity.getName();
        mTel  = entity.getTel();
        mWebsite = entity.getWebsite();
        mFacebook = entity.getFacebook();
        mInstagram = entity.getInstagram();
        mPolicy = entity.getPolicy();
        mAddress = entity.getAddress();
        mStatus = entity.getStatus();
        mPrettyUrl = entity.getPrettyUrl();
        mLogo = entity.getLogo();
        mCover = entity.getCover();
        mWelcomeMessage = entity.getWelcomeMessage();
        mLine = entity.getLine();
        mHeadline = entity.getHeadline();
        mBrandStory = entity.getBrandStory();
        mYoutubeLink = entity.getYoutubeLink();
        mPaymentPolicy = entity.getPaymentPolicy();
        mShippingPolicy = entity.getShippingPolicy();
        mRefundPolicy = entity.getRefundPolicy();
        mAdditionalPolicy = entity.getAdditionalPolicy();
        mGuarantee = entity.getGuarantee();

        // A fresh list is always created here, so on this path mBrandImages is never null. Each
        // stored image is converted with FileTemp.transformEntity, and a null or empty entity list
        // leaves it empty.
        mBrandImages = new ArrayList<>();
        List<FileTempEntity> fileTempEntities = entity.getBrandImages();

        if (fileTempEntities != null && fileTempEntities.size() > 0) {
            for (FileTempEntity fileTempEntity : fileTempEntities) {
                mBrandImages.add(FileTemp.transformEntity(fileTempEntity));
            }
        }
    }


    /**
     * Reads in the same order writeToParcel writes; adding or moving a field in one method without
     * the other shifts every later value.
     */
    protected ShopModel(Parcel in) {
        mName = in.readString();
        mTel  = in.readString();
        mWebsite = in.readString();
        mFacebook = in.readString();
        mInstagram = in.readString();
        mPolicy = in.readString();
        mAddress = in.readString();
        mStatus = in.readString();
        mPrettyUrl = in.readString();
        mLogo = in.readString();
        mCover = in.readString();
        mWelcomeMessage = in.readString();
        mLine = in.readString();
        mHeadline = in.readString();
        mBrandStory = in.readString();
        mYoutubeLink = in.readString();
        mPaymentPolicy = in.readString();
        mShippingPolicy = in.readString();
        mRefundPolicy = in.readString();
        mAdditionalPolicy = in.readString();

        // readTypedList fills the list it is given, so the list must exist before the call;
        // FileTemp.CREATOR rebuilds each element.
        mBrandImages = new ArrayList<>();
        in.readTypedList(mBrandImages, FileTemp.CREATOR);

        // Any value other than 1 reads back as false.
        mGuarantee = in.readInt() == 1;
    }

    /**
     * Replaces the three policies together; mAdditionalPolicy and mPolicy keep their current
     * values.
     */
    public void setShopPolicy(String paymentPolicy,
                              String shippingPolicy,
                              String refundPolicy){
        mPaymentPolicy  = paymentPolicy;
        mShippingPolicy = shippingPolicy;
        mRefundPolicy = refundPolicy;
    }

    /**
     * Sets the headline and the story text together; brand images are not touched.
     */
    public void setShopBrandStory(String headline,
                                  String detail){
        mHeadline   = headline;
        mBrandStory = detail;
    }

    /**
     * All six arguments are Strings and positional, so callers must pass them in this order: tel,
     * facebook, instagram, line, website, address.
     */
    public void setShopContact(String tel,
                               String facebook,
                               String instragram,
                               String line,
                               String website,
                               String address){
        mTel       = tel;
        mFacebook  = facebook;
        mInstagram = instragram;
        mLine      = line;
        mWebsite   = website;
        mAddress   = address;
    }

    /**
     * Ignores the headline: a model with headline "New" but no story text and no images still
     * counts as empty.
     */
    public boolean isBrandStoryEmpty(){
        return isBrandStoryDetailEmpty() && isBrandImageEmpty();
    }

    public boolean isBrandStoryHeadlineEmpty(){
        return TextUtils.isEmpty(mHeadline);
    }

    public boolean isBrandStoryDetailEmpty(){
        return TextUtils.isEmpty(mBrandStory);
    }

    public boolean isBrandImageEmpty(){
        return mBrandImages == null || mBrandImages.size() == 0;
    }

    /**
     * True only when all six contact fields are null or empty; the YouTube link is not part of
     * this check.
     */
    public boolean isShopContactEmpty(){
        return  isTelEmpty()       &&
                isFacebookEmpty()  &&
                isInstagramEmpty() &&
                isLineEmpty()      &&
                isWebsiteEmpty()   &&
                isAddressEmpty();
    }

    public boolean isTelEmpty(){
        return TextUtils.isEmpty(mTel);
    }

    public boolean isFacebookEmpty(){
        return TextUtils.isEmpty(mFacebook);
    }

    public boolean isInstagramEmpty(){
        return TextUtils.isEmpty(mInstagram);
    }

    public boolean isLineEmpty(){
        return TextUtils.isEmpty(mLine);
    }

    public boolean isWebsiteEmpty(){
        return TextUtils.isEmpty(mWebsite);
    }

    public boolean isAddressEmpty(){
        return TextUtils.isEmpty(mAddress);
    }

    /**
     * Covers only payment, shipping and refund; mAdditionalPolicy and mPolicy do not affect the
     * result.
     */
    public boolean isPolicyEmpty(){
        return isPaymentPolicyEmpty() && isShippingPolicyEmpty() && isRefundPolicyEmpty();
    }

    public boolean isPaymentPolicyEmpty(){
        return TextUtils.isEmpty(mPaymentPolicy);
    }

    public boolean isShippingPolicyEmpty(){
        return TextUtils.isEmpty(mShippingPolicy);
    }

    public boolean isRefundPolicyEmpty(){
        return TextUtils.isEmpty(mRefundPolicy);
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getTel() {
        return mTel;
    }

    public void setTel(String mTel) {
        this.mTel = mTel;
    }

    public String getWebsite() {
        return mWebsite;
    }

    public String getFacebook() {
        return mFacebook;
    }

    public String getInstagram() {
        return mInstagram;
    }

    public String getPolicy() {
        return mPolicy;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getPrettyUrl() {
        return mPrettyUrl;
    }

    public String getLogo() {
        return mLogo;
    }

    public void setLogo(String mLogo) {
        this.mLogo = mLogo;
    }

    public String getCover() {
        return mCover;
    }

    public void setCover(String mCover) {
        this.mCover = mCover;
    }

    public String getWelcomeMessage() {
        return mWelcomeMessage;
    }

    public void setWelcomeMessage(String mWelcomeMessage) {
        this.mWelcomeMessage = mWelcomeMessage;
    }

    public String getLine() {
        return mLine;
    }

    public String getHeadline() {
        return mHeadline;
    }

    public String getBrandStory() {
        return mBrandStory;
    }

    /**
     * Never returns null: when the field is null a new empty list is returned but not stored, so
     * adding to that list does not change the model.
     */
    public List<FileTemp> getBrandImages() {
        return mBrandImages == null ? new ArrayList<FileTemp>() : mBrandImages;
    }

    public String getYoutubeLink() {
        return mYoutubeLink;
    }

    public String getPaymentPolicy() {
        return mPaymentPolicy;
    }

    public String getShippingPolicy() {
        return mShippingPolicy;
    }

    public String getRefundPolicy() {
        return mRefundPolicy;
    }

    public String getAdditionalPolicy() {
        return mAdditionalPolicy;
    }

    /**
     * True only when mStatus is exactly "completed"; a null status makes every status predicate
     * return false.
     */
    public boolean isVerify(){
        return STATUS_VERIFIED.equals(mStatus);
    }

    public boolean isUnverify(){
        return STATUS_UNVERIFIED.equals(mStatus);
    }

    public boolean isRejected(){
        return STATUS_REJECTED.equals(mStatus);
    }

    public boolean isPending(){
        return STATUS_PENDING.equals(mStatus);
    }

    public boolean isIgnore(){
        return STATUS_IGNORE.equals(mStatus);
    }

    public boolean isGuarantee() {
        return mGuarantee;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twenty strings first, then the image list, then the guarantee flag as 1 or 0,
     * matching the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mTel);
        dest.writeString(mWebsite);
        dest.writeString(mFacebook);
        dest.writeString(mInstagram);
        dest.writeString(mPolicy);
        dest.writeString(mAddress);
        dest.writeString(mStatus);
        dest.writeString(mPrettyUrl);
        dest.writeString(mLogo);
        dest.writeString(mCover);
        dest.writeString(mWelcomeMessage);
        dest.writeString(mLine);
        dest.writeString(mHeadline);
        dest.writeString(mBrandStory);
        dest.writeString(mYoutubeLink);
        dest.writeString(mPaymentPolicy);
        dest.writeString(mShippingPolicy);
        dest.writeString(mRefundPolicy);
        dest.writeString(mAdditionalPolicy);
        dest.writeTypedList(mBrandImages);
        dest.writeInt(mGuarantee ? 1 : 0);
    }
}

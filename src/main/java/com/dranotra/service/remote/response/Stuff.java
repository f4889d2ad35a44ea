/*
 * Models a listed item as Gson reads it from the server and carries it between Android components
 * as a Parcelable. The no-argument constructor fills every list with an empty ArrayList and most
 * scalars with defaults. The Parcel constructor calls it first so that readFromParcel can append
 * into those lists. The owner can be an embedded object or a bare id, so it is stored as a raw
 * JsonElement and turned into a User on demand by getOwnerObject and getOwnerId. writeToParcel and
 * readFromParcel must list fields in the same order and with the same types.
 */
package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.dranotra.data.entity.MarketCategoryEntity;
import com.dranotra.data.entity.PromotionEntity;
import com.dranotra.data.volley.GsonFactory;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class Stuff implements Parcelable {

    public static final Parcelable.Creator<Stuff> CREATOR = new Parcelable.Creator<Stuff>() {
        @Override
        @NonNull
        public Stuff createFromParcel(@NonNull Parcel in) {
            return new Stuff(in);
        }

        @Override
        @NonNull
        public Stuff[] newArray(int size) {
            return new Stuff[size];
        }
    };

    /**
     * Separate from likeStatus and likeCount and not written to the parcel, so an unparcelled
     * Stuff starts with false here.
     */
    private boolean isLike = false;

    /**
     * Gson fills id from the JSON key _id; likewise ownerUser from _owner and comments from
     * _comments.
     */
    @SerializedName("_id") private String id;
    private String name;
    private String path;
    private String description;
    private String price;
    /**
     * Kept as raw JSON so it can hold a user object, a bare id string or JsonNull; getOwnerObject
     * handles each form.
     */
    private JsonElement owner;
    @SerializedName("_owner") private User ownerUser;
    private long createdDate;
    private int repostCount;
    private String market;
    private boolean sold;
    private boolean deleted;
    private String senderCount;

    private boolean likeStatus;
    private int likeCount;
    private boolean wishStatus;
    private int wishCount;

    @SerializedName("_comments") private List<Comment> comments;
    private List<String> likes;
    private List<String> wishes;
    private List<Image> images;
    private String timeDiff;
    private int view;
    private List<String> categories;
    private MarketCategoryEntity category;
    private List<String> tags;
    private String externalLink;
    private PromotionEntity promotion;
    private List<String> size;
    private StuffType type;
    private List<Variation> variations;
    private int quantity;
    private int sumQuantity;
    private int processingDuration;

    public Stuff(){

        id = "";
        name = "";
        path = "";
        description = "";
        price = "";
        externalLink = "";
        tags = new ArrayList<>();
        owner = JsonNull.INSTANCE;
        ownerUser = new User();
        createdDate = 0;
        repostCount = 0;
        market = "";
        sold = false;
        deleted = false;
        likeStatus = false;
        wishStatus = false;

        senderCount = "0";
        comments = new ArrayList<>();
        // New items default to the category looked up by the key other.
        category = MarketCategoryEntity.getMarketCategory("other");

        likes = new ArrayList<>();
        wishes = new ArrayList<>();
        images = new ArrayList<>();
        categories = new ArrayList<>();
        size = new ArrayList<>();
        type = StuffType.NORMAL;
        variations = new ArrayList<>();
        quantity = 0;
        sumQuantity = 0;
        processingDuration = 0;
        promotion = new PromotionEntity();
    }

    /**
     * this() must run first: readFromParcel appends into the lists it creates, and fields the
     * parcel does not carry, such as deleted, keep its defaults.
     */
    private Stuff(@NonNull Parcel in) {
        this();
        readFromParcel(in);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public JsonElement getOwner() {
        return owner;
    }

    public void setOwner(JsonElement owner) {
        this.owner = owner;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    @NonNull
    public String getMarket() {
        // Uppercases any non-empty value and falls back to TH for null or empty; for example th
        // gives TH, and an unset market also gives TH.
        return !TextUtils.isEmpty(market) ? market.toUpperCase() : "TH";
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public boolean isSold() {
        return sold;
    }

    public void setSold(boolean sold) {
        this.sold = sold;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public String getSenderCount() {
        return senderCount;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public MarketCategoryEntity getCategory() {
        return category;
    }

    public void setCategory(MarketCategoryEntity category) {
        this.category = category;
    }

    public List<String> getWishes() {
        return wishes;
    }

    public List<String> getLikes() {
        return likes;
    }

    public String getTimeDiff() {
        return timeDiff;
    }

    public void setTimeDiff(String timeDiff) {
        this.timeDiff = timeDiff;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    /**
     * Returns the primitive field autoboxed, so the result is never null.
     */
    public Boolean getLikeStatus() {
        return likeStatus;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public Boolean getWishStatus() {
        return wishStatus;
    }

    public void setWishStatus(Boolean status){
        this.wishStatus = status;
    }

    public int getWishCount() {
        return wishCount;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public int getProcessingDuration() {
        return processingDuration;
    }

    public List<String> getCategories() {
        return categories;
    }

    /**
     * Chooses by JSON form: an object is converted through the shared Gson instance, a primitive
     * such as the string u1 yields a blank User whose id is set to u1, and anything else (JsonNull
     * or an array) yields a blank User. Each call builds a new User, so changes to the result are
     * not stored back into owner.
     */
    public User getOwnerObject() {
        if (owner.isJsonObject()){
            JsonObject json = owner.getAsJsonObject();
            return GsonFactory.getInstance().fromJson(json, User.class);
        }else if(owner.isJsonPrimitive()){
            User userPlaceholder = new User();
            userPlaceholder.setId(owner.getAsString());
            return userPlaceholder;
        }else{
            // empty json
            return new User();
        }
    }

    public String getOwnerId(){
        // A primitive owner is returned directly without building a User; otherwise the id comes
        // from getOwnerObject, that is, the parsed user's id or a blank User's id.
        return getOwner().isJsonPrimitive() ? getOwner().getAsString() : getOwnerObject().getId();
    }

    public List<String> getSize() {
        return size;
    }

    public StuffType getType() {
        return type;
    }

    public List<Variation> getVariations() {
        return variations;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getSumQuantity() {
        return sumQuantity;
    }

    public PromotionEntity getPromotion() {
        return promotion;
    }

    public void setPromotion(PromotionEntity promotion) {
        this.promotion = promotion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // Field order here defines the parcel layout and must match readFromParcel exactly; isLike
        // and deleted are not written.
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(path);
        parcel.writeString(description);
        parcel.writeString(price);
        // Only the category's type key is written; readFromParcel rebuilds the entity with
        // MarketCategoryEntity.getMarketCategory from that key.
        parcel.writeString(category.getCategoryType());
        parcel.writeList(tags);
        // The owner travels as JSON text through toString and is parsed back with JsonParser;
        // JsonNull is written as the text null and parses back to JsonNull.
        parcel.writeString(owner.toString());
        parcel.writeParcelable(ownerUser, i);
        parcel.writeLong(createdDate);
        parcel.writeInt(repostCount);
        parcel.writeString(market);
        parcel.writeInt(sold ? 1 : 0);
        parcel.writeString(senderCount);
        parcel.writeTypedList(comments);
        parcel.writeList(likes);
        parcel.writeList(wishes);
        parcel.writeString(timeDiff);
        parcel.writeInt(view);

        parcel.writeTypedList(images);

        parcel.writeInt(likeStatus ? 1 : 0);
        parcel.writeInt(likeCount);
        parcel.writeInt(wishStatus ? 1 : 0);
        parcel.writeInt(wishCount);

        parcel.writeString(externalLink);
        parcel.writeList(categories);
        parcel.writeList(size);

        // The enum is written as a Serializable object, which keeps the constant across the
        // parcel.
        parcel.writeSerializable(type);
        parcel.writeTypedList(variations);
        parcel.writeInt(quantity);
        parcel.writeInt(sumQuantity);
        parcel.writeInt(processingDuration);
        // PromotionEntity is wrapped with Parceler's Parcels.wrap to make it Parcelable;
        // readFromParcel unwraps it.
        parcel.writeParcelable(Parcels.wrap(promotion), i);
    }

    private void readFromParcel(@NonNull Parcel parcel) {

        // A fresh parser, used only to turn the owner's JSON text back into a JsonElement.
        JsonParser parser = new JsonParser();
        id = parcel.readString();
        name = parcel.readString();
        path = parcel.readString();
        description = parcel.readString();
        price = parcel.readString();
        category = MarketCategoryEntity.getMarketCategory(parcel.readString());
        // readList and readTypedList append to the lists created by this(), which start empty.
        parcel.readList(tags, List.class.getClassLoader());
        owner = parser.parse(parcel.readString());
        ownerUser = parcel.readParcelable(User.class.getClassLoader());
        createdDate = parcel.readLong();
        repostCount = parcel.readInt();
        market = parcel.readString();
        // Booleans travel as ints; only 1 reads as true.
        sold = parcel.readInt() == 1;
        senderCount = parcel.readString();
        parcel.readTypedList(comments, Comment.CREATOR);
        parcel.readList(likes, List.class.getClassLoader());
        parcel.readList(wishes, List.class.getClassLoader());
        timeDiff = parcel.readString();
        view = parcel.readInt();

        parcel.readTypedList(images, Image.CREATOR);

        likeStatus = parcel.readInt() == 1;
        likeCount = parcel.readInt();
        wishStatus = parcel.readInt() == 1;
        wishCount = parcel.readInt();

        externalLink = parcel.readString();
        parcel.readList(categories, List.class.getClassLoader());
        parcel.readList(size, List.class.getClassLoader());

        // Cast back from the Serializable written by writeToParcel.
        type = (StuffType) parcel.readSerializable();
        parcel.readTypedList(variations, Variation.CREATOR);
        quantity = parcel.readInt();
        sumQuantity = parcel.readInt();
        processingDuration = parcel.readInt();
        // Reads the Parceler wrapper with PromotionEntity's class loader and unwraps it into the
        // entity.
        promotion = Parcels.unwrap(parcel.readParcelable(PromotionEntity.class.getClassLoader()));

        // Ensures the list getters return non-null lists after unparcelling.
        if (tags == null) tags = new ArrayList<>();
        if (comments == null) comments = new ArrayList<>();
        if (likes == null) likes = new ArrayList<>();
        if (wishes == null) wishes = new ArrayList<>();
        if (images == null) images = new ArrayList<>();
        if (variations == null) variations = new ArrayList<>();

    }
}

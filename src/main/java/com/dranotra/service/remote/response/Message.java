/*
 * Models a chat message with a sender, a recipient, text, an image, timing, a read flag and an
 * optional purchase order and record, and moves it across parcels. The recipient is kept as a raw
 * JSON element because it may hold either a full user object or a bare id; getUserTo turns either
 * form into a User. The bitmap is not parcelled, so it is null after a round trip. writeToParcel
 * and readFromParcel must agree on field order.
 */
package com.dranotra.service.remote.response;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.dranotra.data.volley.GsonFactory;
import com.dranotra.data.volley.TypeReference;

import java.lang.reflect.Type;
import java.util.Date;

public class Message implements Parcelable {

  public static final String TAG = "com.dranotra.service.remote.response.Message";

  /**
   * Non-null defaults for to and createDate matter, because writeToParcel dereferences both.
   */
  public Message() {
    super();
    this.id = "";
    this.from = new User();
    this.to = new JsonObject();
    this.message = "";
    this.image = "";
    this.timeDiff = "";
    this.createDate = new Date();
    this.imageBitmap = null;
    this.tag = "";
    this.read = false;
    this.purchaseOrder = null;
    this.purchaseRecord = null;
  }

  private Message(@NonNull Parcel in) {
    this();
    readFromParcel(in);
  }

  @SerializedName("_id") private String id;
  private User from;
  /**
   * Holds either a JSON object with a full user or a primitive with the user's id; see getUserTo.
   */
  private JsonElement to;
  private String message;
  private String image;
  private String timeDiff;
  private Date createDate;
  /**
   * Kept in memory only; writeToParcel skips it.
   */
  private Bitmap imageBitmap;
  private String tag;
  private boolean read;
  private PurchaseOrder purchaseOrder;
  private PurchaseRecord purchaseRecord;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public User getFrom() {
    return this.from;
  }

  public void setFrom(User from) {
    this.from = from;
  }

  private <T> T getTo(Type type) {
    // Deserializes the raw recipient into the given type with the shared Gson instance; T is
    // inferred from the caller's assignment.
    return GsonFactory.getInstance().<T>fromJson(this.to, type);
  }

  public User getUserTo() {
    User user;
    // If to is a JSON object such as {"_id":"u1",…}, it is parsed into a full User. If to is "u1",
    // the result is a new User on which this method sets only the id, "u1".
    if (isToObject()) {
      Type userType = new TypeReference<User>() {
      }.getType();
      user = getTo(userType);
    } else {
      user = new User();
      user.setId(to.getAsString());
    }
    return user;
  }

  public void setTo(JsonElement to) {
    this.to = to;
  }

  private boolean isToObject() {
    return this.to.isJsonObject();
  }

  public String getMessage() {
    return this.message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getImage() {
    return this.image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  @Nullable public Bitmap getImageBitmap() {
    return imageBitmap;
  }

  public void setImageBitmap(Bitmap imageBitmap) {
    this.imageBitmap = imageBitmap;
  }

  public String getTimeDiff() {
    return this.timeDiff;
  }

  public void setTimeDiff(String timeDiff) {
    this.timeDiff = timeDiff;
  }

  public Date getCreateDate() {
    return createDate;
  }

  public void setCreateDate(Date createDate) {
    this.createDate = createDate;
  }

  public String getTag() {
    return tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public boolean isRead() {
    return read;
  }

  public PurchaseOrder getPurchaseOrder() {
    return purchaseOrder;
  }

  public PurchaseRecord getPurchaseRecord() {
    return purchaseRecord;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(@NonNull Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeParcelable(this.from, flags);
    // The JSON element is written as text and parsed back in readFromParcel, because Gson's
    // JsonElement is not Parcelable.
    dest.writeString(this.to.toString());
    dest.writeString(this.message);
    dest.writeString(this.image);
    dest.writeString(this.timeDiff);
    // createDate must be non-null here; it is stored as epoch milliseconds.
    dest.writeLong(this.createDate.getTime());
    dest.writeString(this.tag);
    // The boolean is written as 1 or 0 and read back by comparing with 1.
    dest.writeInt(this.read ? 1 : 0);
    dest.writeParcelable(this.purchaseOrder, flags);
    dest.writeParcelable(this.purchaseRecord, flags);
  }

  private void readFromParcel(@NonNull Parcel in) {
    // Turns the recipient text back into a JsonElement, mirroring the toString written above.
    JsonParser parser = new JsonParser();
    this.id = in.readString();
    this.from = in.readParcelable(User.class.getClassLoader());
    this.to = parser.parse(in.readString());
    this.message = in.readString();
    this.image = in.readString();
    this.timeDiff = in.readString();
    this.createDate = new Date(in.readLong());
    this.tag = in.readString();
    this.read = in.readInt() == 1;
    this.purchaseOrder = in.readParcelable(PurchaseOrder.class.getClassLoader());
    // The two purchase objects are read last, in the same order writeToParcel wrote them.
    this.purchaseRecord= in.readParcelable(PurchaseRecord.class.getClassLoader());
  }

  public static final Creator<Message> CREATOR = new Creator<Message>() {
    @Override @NonNull public Message[] newArray(int size) {
      return new Message[size];
    }

    @Override @NonNull public Message createFromParcel(@NonNull Parcel in) {
      return new Message(in);
    }
  };
}

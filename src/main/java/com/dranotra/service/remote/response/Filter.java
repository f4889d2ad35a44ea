/*
 * Holds search criteria (keyword, sort and order strings, a list of main categories and a price
 * range) and carries them across parcels. The no-argument constructor sets open defaults. The
 * Parcel constructor runs it first so that readFromParcel can fill the category list it has
 * already created. writeToParcel and readFromParcel must list the fields in the same order.
 */
package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class Filter implements Parcelable {

  public static final String NAME_SPACE = "com.fill8.dranotra.lib.remote.reponse.Filter";

  private String keyword;
  private String sort;
  private String order;
  private List<String> mainCategory;
  private float fromPrice;
  private float toPrice;

  public Filter() {
    super();
    this.keyword = "";
    this.sort = "";
    this.order = "";
    // A lower bound of -1 and an upper bound of Float.MAX_VALUE leave the price range unbounded
    // until the setters narrow it.
    this.fromPrice = -1;
    this.toPrice = Float.MAX_VALUE;
    this.mainCategory = new ArrayList<>();
  }

  private Filter(@NonNull Parcel in) {
    // this() must run first, because it creates the mainCategory list that readFromParcel appends
    // into.
    this();
    readFromParcel(in);
  }

  public String getKeyword() {
    return this.keyword;
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  /**
   * Returns the live list, so changes made by the caller alter this filter.
   */
  public List<String> getMainCategory() {
    return this.mainCategory;
  }

  public void setMainCategory(List<String> mainCategory) {
    // Stores the caller's list reference, so later changes to that list show up here.
    this.mainCategory = mainCategory;
  }

  public String getOrder() {
    return this.order;
  }

  public void setOrder(String order) {
    this.order = order;
  }

  public float getToPrice() {
    return this.toPrice;
  }

  public void setToPrice(float toPrice) {
    this.toPrice = toPrice;
  }

  public float getFromPrice() {
    return this.fromPrice;
  }

  public void setFromPrice(float fromPrice) {
    this.fromPrice = fromPrice;
  }

  public String getSort() {
    return this.sort;
  }

  public void setSort(String sort) {
    this.sort = sort;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(@NonNull Parcel dest, int flags) {
    dest.writeString(this.keyword);
    dest.writeString(this.sort);
    dest.writeString(this.order);
    dest.writeFloat(this.fromPrice);
    dest.writeFloat(this.toPrice);
    // The category list is written last, and readFromParcel reads it last as well.
    dest.writeList(this.mainCategory);
  }

  private void readFromParcel(@NonNull Parcel in) {
    this.keyword = in.readString();
    this.sort = in.readString();
    this.order = in.readString();
    this.fromPrice = in.readFloat();
    this.toPrice = in.readFloat();
    // readList appends to the existing list, which is empty here because the constructor has just
    // created it.
    in.readList(this.mainCategory, List.class.getClassLoader());
  }

  public static final Creator<Filter> CREATOR = new Creator<Filter>() {
    @Override public @NonNull Filter createFromParcel(@NonNull Parcel in) {
      return new Filter(in);
    }

    @Override public @NonNull Filter[] newArray(int size) {
      return new Filter[size];
    }
  };
}

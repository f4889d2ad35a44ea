/*
 * Holds one product variation (label, price, quantity and an optional promotion), converts to and
 * from VariationsEntity, and travels as a Parcelable whose promotion is wrapped with Parceler.
 */
package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranotra.data.entity.VariationsEntity;
import com.dranotra.extensions.StringExtensionsKt;
import com.dranotra.ui.model.PromotionModel;
import com.dranotra.ui.model.mapper.PromotionDataMapper;

import org.parceler.Parcels;

public class Variation implements Parcelable {

	private String label;
	private float price;
	private int quantity;
	private PromotionModel promotion;


	public Variation() {}

	/**
	 * A null price or quantity becomes 0, the label passes through StringExtensionsKt.decode, and
	 * the promotion is mapped through PromotionDataMapper.
	 */
	private Variation(VariationsEntity entity){
		this.label = StringExtensionsKt.decode(entity.getLabel());
		this.price = (entity.getPrice() == null) ? 0f : entity.getPrice().floatValue();
		this.quantity = (entity.getQuantity() == null) ? 0 : entity.getQuantity().intValue();
		this.promotion = PromotionDataMapper.INSTANCE.toPromotionModel(entity.getPromotion());
	}

	/**
	 * Reads in the same order writeToParcel writes: label, price, quantity, then the wrapped
	 * promotion.
	 */
	protected Variation(Parcel in) {
		this.label = in.readString();
		this.price = in.readFloat();
		this.quantity = in.readInt();
		this.promotion = Parcels.unwrap(in.readParcelable(PromotionModel.class.getClassLoader()));
	}

	/**
	 * A null entity gives null instead of a Variation, so callers must check the result.
	 */
	public static Variation transformEntity(VariationsEntity entity){
		return (entity != null) ? new Variation(entity) : null;
	}

	/**
	 * Expects a non-null variation; the entity constructor takes price, quantity, label and
	 * promotion in that order, which differs from the field order here.
	 */
	public static VariationsEntity convertToEntity(Variation variation){
		return new VariationsEntity(variation.price, variation.quantity, variation.label, PromotionDataMapper.INSTANCE.toPromotionEntity(variation.promotion));
	}


	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public PromotionModel getPromotion() {
		return promotion;
	}

	public void setPromotion(PromotionModel promotion) {
		this.promotion = promotion;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.label);
		dest.writeFloat(this.price);
		dest.writeInt(this.quantity);
		// The promotion is wrapped with Parceler here and unwrapped in the Parcel constructor, so
		// both sides must keep using Parcels.
		dest.writeParcelable(Parcels.wrap(this.promotion), flags);
	}

	public static final Parcelable.Creator<Variation> CREATOR = new Parcelable.Creator<Variation>() {
		@Override
		public Variation createFromParcel(Parcel source) {
			return new Variation(source);
		}

		@Override
		public Variation[] newArray(int size) {
			return new Variation[size];
		}
	};
}

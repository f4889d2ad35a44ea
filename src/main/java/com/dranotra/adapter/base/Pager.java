/*
 * Parcelable description of one page: the Fragment class to show, its label, icon and menu
 * resource ids, and an arguments Bundle. CREATOR rebuilds it from a Parcel through the private
 * constructor, which sets defaults before reading.
 */
package com.dranotra.adapter.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

public class Pager implements Parcelable {
	public static final Creator<Pager> CREATOR = new Creator<Pager>() {
		@Override
		public Pager createFromParcel(Parcel parcel) {
			return new Pager(parcel);
		}

		@Override
		public Pager[] newArray(int i) {
			return new Pager[i];
		}
	};
	private Class<? extends Fragment> mClazz;
	private int mLabelRes;
	private int mIconRes;
	private int mMenuRes;
	private Bundle mArguments;

	/**
	 * These are the defaults before unparcelling, and the empty Bundle stays if the parcel holds
	 * no arguments.
	 */
	private Pager() {
		mClazz = null;
		mLabelRes = 0;
		mIconRes = 0;
		mMenuRes = 0;
		mArguments = new Bundle();
	}

	public Pager(Class<? extends Fragment> clazz, int labelRes, int iconRes, int menuRes) {
		// Arguments start as an empty Bundle rather than null.
		this(clazz, labelRes, iconRes, menuRes, new Bundle());
	}

	public Pager(Class<? extends Fragment> clazz, int labelRes, int iconRes, int menuRes, Bundle arguments) {
		mClazz = clazz;
		mLabelRes = labelRes;
		mIconRes = iconRes;
		mMenuRes = menuRes;
		mArguments = arguments;
	}

	private Pager(Parcel parcel) {
		this();
		readFromParcel(parcel);
	}

	public int getLabelRes() {
		return mLabelRes;
	}

	public int getIconRes() {
		return mIconRes;
	}

	public int getMenuRes() {
		return mMenuRes;
	}

	public Bundle getArguments() {
		return mArguments;
	}

	public void setArguments(Bundle arguments) {
		mArguments = arguments;
	}

	public Class<? extends Fragment> getFragmentClass() {
		return mClazz;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here must match readFromParcel exactly, since a Parcel is read back by
		// position.
		dest.writeSerializable(mClazz);
		dest.writeInt(mLabelRes);
		dest.writeInt(mIconRes);
		dest.writeInt(mMenuRes);
		dest.writeBundle(mArguments);
	}

	public void readFromParcel(Parcel source) {
		mClazz = (Class<? extends Fragment>) source.readSerializable();
		mLabelRes = source.readInt();
		mIconRes = source.readInt();
		mMenuRes = source.readInt();
		// Pager's class loader is passed so classes stored in the Bundle can be loaded, and a null
		// result keeps the default empty Bundle.
		Bundle arguments = source.readBundle(Pager.class.getClassLoader());
		if (arguments != null) {
			mArguments = arguments;
		}
	}

}

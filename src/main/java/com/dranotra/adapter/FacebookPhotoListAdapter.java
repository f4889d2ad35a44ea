/*
 * BaseAdapter that shows Facebook photos, each loaded into an ImageView from the photo's picture
 * URL, and reports taps with the item position. addAllPage appends each new batch and redraws.
 * getView binds one image per position and tags it with that position, and onClick reads the tag
 * back to call OnClickPhotoListener.
 */
package com.dranotra.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dranotra.R;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.service.remote.response.FacebookPhoto;

import java.util.ArrayList;
import java.util.List;

public class FacebookPhotoListAdapter extends BaseAdapter implements View.OnClickListener {

	private List<FacebookPhoto> mFacebookPhotos;
	private OnClickPhotoListener mListener;

	public interface OnClickPhotoListener {
		public void onClickPhoto(View view, int position);
	}

	public FacebookPhotoListAdapter() {
		this.mFacebookPhotos = new ArrayList<>();
	}

	@Override
	public int getCount() {
		return mFacebookPhotos.size();
	}

	@Override
	public FacebookPhoto getItem(int position) {
		// Out-of-range positions, negative ones included, return null instead of throwing; getView
		// reads the list directly without this guard.
		return position >= 0 && position < mFacebookPhotos.size() ? mFacebookPhotos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FacebookPhoto photo = mFacebookPhotos.get(position);
		String url = photo.getPicture();

		ViewHolder viewHolder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			// Inflating against the parent with attachToRoot false gives the row the parent's
			// layout params without adding it; the AdapterView adds the row itself.
			convertView = inflater.inflate(R.layout.facebook_photo, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView) convertView.findViewById(R.id
				.facebook_photo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The tag and listener are set on both fresh and recycled views, so the position always
		// matches the photo now shown.
		viewHolder.image.setTag(R.id.tag_position_key, position);
		viewHolder.image.setOnClickListener(this);

		ImageViewExtensionsKt.loadImage(viewHolder.image, url);

		return convertView;
	}

	/**
	 * Appends to the existing photos, so repeated calls accumulate batches; no method in this
	 * adapter clears the list.
	 */
	public void addAllPage(List<FacebookPhoto> photos) {
		mFacebookPhotos.addAll(photos);
		notifyDataSetChanged();
	}

	@Override
	public void onClick(@NonNull View view) {
		// Reads the Integer position set in getView; only facebook_photo views reach the listener.
		int position = (int) view.getTag(R.id.tag_position_key);
		switch (view.getId()) {
			case R.id.facebook_photo:
				if (mListener != null) {
					mListener.onClickPhoto(view, position);
				}
				break;
		}
	}

	public void setClickPhotoListener(OnClickPhotoListener listener) {
		this.mListener = listener;
	}

	public OnClickPhotoListener getClickPhoto() {
		return mListener;
	}

	private static class ViewHolder {
		public ImageView image;
	}
}

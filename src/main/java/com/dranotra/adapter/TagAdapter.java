/*
 * Shows TagModel names in a list, one TextView per row, through the BaseAdapter contract. Tags can
 * only be supplied through addTagsAfterClear, which empties the list and then appends the new
 * tags, and each of the two steps notifies observers.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.ui.model.TagModel;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends BaseAdapter {

	protected Context mContext;
	private List<TagModel> mTags;
	
	public TagAdapter(Context mContext) {
		this.mContext = mContext;
		this.mTags = new ArrayList<TagModel>();
	}
	
	@Override
	public int getCount() {
		return mTags.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions return null rather than throwing.
		if(position >= 0 && position < mTags.size()){
			return mTags.get(position);
		}
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, @Nullable View convertView, ViewGroup parent) {
		// No bounds check here, so the position must be inside the list.
		TagModel tagModel = mTags.get(position);
		
		TextView textView;
		if(convertView == null){
			// The root view of tag_row must itself be a TextView, because the whole row is cast to
			// one.
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.tag_row, parent, false);
		}
		textView = (TextView) convertView;
		textView.setText(tagModel.getName());
		return convertView;
	}

	public void addTagsAfterClear(List<TagModel> tagModels) {
    	clear();
		addTags(tagModels);
	}

	private void clear() {
		mTags.clear();
		notifyDataSetChanged();
	}

	private void addTags(List<TagModel> tags){
		// A null list throws here.
		mTags.addAll(tags);
		notifyDataSetChanged();
	}

}

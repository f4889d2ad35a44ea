/*
 * Shows TagModel names in rows whose root view is a TextView. Because clear, addTags and
 * addTagsAfterClear are all public, callers can append further tags or reset the list, and each
 * change notifies observers.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.ui.model.TagModel;

import java.util.ArrayList;
import java.util.List;

public class TagDefaultAdapter extends BaseAdapter {

	protected Context mContext;
	private List<TagModel> mTags;
	
	public TagDefaultAdapter(Context mContext) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		TagModel tagModel = mTags.get(position);
		
		TextView textView;
		if(convertView == null){
			// Inflated from the stored context with no parent, so the root's XML layout params are
			// dropped and the list assigns its own.
			convertView = View.inflate(mContext, R.layout.tag_row, null);
		}
		textView = (TextView) convertView;
		textView.setText(tagModel.getName());
		return convertView;
	}
	
	public void addTags(List<TagModel> tags){
		mTags.addAll(tags);
		notifyDataSetChanged();
	}
	
	public void clear() {
		mTags.clear();
		notifyDataSetChanged();
	}

	public void addTagsAfterClear(List<TagModel> tagModels) {
		// Clearing first leaves no old tags behind; the replace notifies observers twice, once per
		// step.
		clear();
		addTags(tagModels);
	}

}

/*
 * Grid adapter for wishes: it unwraps each Wish into its stuff object before the parent adapter
 * adds it, shows its own empty message, and saves and restores its stuff list through the
 * instance-state Bundle.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.service.remote.response.Wish;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class WishStuffListToGridAdapter extends MarketStuffListToGridAdapter {

	private static String TAG = "WishStuffListToGridAdapter"; 
	private static String SAVE_STATE_STUFFS = TAG + "saveState.stuffs";
	
	public WishStuffListToGridAdapter(Context context) {
		super(context);
		setPageSizeResource(R.integer.page_size_list_grid_wish);
	}

	/**
	 * data must be a List of Wish objects, or the casts throw ClassCastException; only each wish's
	 * stuff object is passed on.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void addItems(Object data) {
		List<Wish> wishes = (List<Wish>) data;
		List items = new ArrayList<>();
		for (Wish wish : wishes) {
			items.add(wish.getStuffObject());
		}
		super.addItems(items);
	}

	@Override
	public View getEmptyView() {
		View view = View.inflate(mContext, R.layout.empty_two_line_message, null);
        ((TextView) view.findViewById(R.id.empty_message)).setText(R.string.empty_saved_item_message);
        return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState, TAG);
		// The key is prefixed with TAG so it does not clash with other entries in the same Bundle;
		// onRestoreInstanceState reads back the same key.
		savedInstanceState.putParcelableArray(SAVE_STATE_STUFFS, mStuffs.toArray(new StuffModel[0]));
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState, TAG);
		// Replaces mStuffs with the restored list and redraws.
		mStuffs = AppUtil.covertParcelableArrayToGenericList(savedInstanceState.getParcelableArray(SAVE_STATE_STUFFS)); 
		notifyDataSetChanged();
	}

}

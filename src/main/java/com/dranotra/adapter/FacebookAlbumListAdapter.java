/*
 * RecyclerView adapter built on MultipleStateRecyclerAdapter that lists Facebook albums by name
 * and reports taps on a row. The subclass supplies the row layout, creates the holder from the
 * inflated view and binds each album. Each row's position is stored as a tag so onClick can pass
 * it to OnClickPageListener.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.adapter.base.MultipleStateRecyclerAdapter;
import com.dranotra.service.remote.response.FacebookAlbum;

public class FacebookAlbumListAdapter extends MultipleStateRecyclerAdapter<FacebookAlbum,
	FacebookAlbumListAdapter.ViewHolder> implements View.OnClickListener {

	private Context mContext;
	private OnClickPageListener mListener;

	public interface OnClickPageListener {
		public void onClickPage(View view, int position);
	}

	public FacebookAlbumListAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	protected ViewHolder onCreateViewHolder(View view) {
		return new ViewHolder(view);
	}

	@Override
	protected void onBindViewHolder(ViewHolder viewHolder, FacebookAlbum account, int position) {
		String name = account.getName();

		viewHolder.albumName.setText(name);
		// The tag is rewritten on every bind because holders are recycled across positions.
		viewHolder.albumItem.setTag(R.id.tag_position_key, position);
		viewHolder.albumItem.setOnClickListener(this);
	}

	@Override
	public void onClick(@NonNull View view) {
		// Only the album_item container gets this listener; with no registered listener, taps are
		// ignored.
		int position = (int) view.getTag(R.id.tag_position_key);
		switch (view.getId()) {
			case R.id.album_item:
				if (mListener != null) {
					mListener.onClickPage(view, position);
				}
				break;
		}
	}

	public void setOnClickPage(OnClickPageListener listener) {
		this.mListener = listener;
	}

	@Override
	protected int getViewResourceId() {
		return R.layout.activity_list_facebook_album_row;
	}

	static class ViewHolder extends MultipleStateRecyclerAdapter.ViewHolder {
		LinearLayout albumItem;
		TextView albumName;

		public ViewHolder(View itemView) {
			super(itemView);
			// Child views are looked up once per holder and cached for later binds.
			albumItem = (LinearLayout) itemView.findViewById(R.id.album_item);
			albumName = (TextView) itemView.findViewById(R.id.album_name);
		}
	}
}

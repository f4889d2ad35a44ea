/*
 * ListView adapter for choosing one Facebook page, where each row shows a page name and an arrow
 * that marks the selected account. addAllPage replaces the list and redraws, and
 * setSelectedAccount stores the choice that getView compares against by id. Each row's container
 * is tagged with its position so onClick can hand that position to OnClickPageListener. Because
 * the selection is kept as an account and matched by id rather than by position, it still matches
 * after the list is reloaded.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.service.remote.response.FacebookAccount;

import java.util.ArrayList;
import java.util.List;

public class FacebookPageSettingAdapter extends BaseAdapter implements View.OnClickListener {

	private List<FacebookAccount> mFacebookAccounts;
	private Context mContext;
	private OnClickPageListener mListener;
	/**
	 * Matched by id rather than by reference, so an equal account from a fresh list is still
	 * marked; null marks nothing.
	 */
	private FacebookAccount mSelectedAccount;

	public interface OnClickPageListener {
		public void onClickPage(View view, int position);
	}

	public FacebookPageSettingAdapter(Context context) {
		this.mContext = context;
		this.mFacebookAccounts = new ArrayList<>();
	}

	@Override
	public int getCount() {
		return mFacebookAccounts.size();
	}

	@Override
	public Object getItem(int position) {
		return mFacebookAccounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Nullable
	@Override
	public View getView(int position, @Nullable View convertView, ViewGroup parent) {
		FacebookAccount account = mFacebookAccounts.get(position);

		ViewHolder viewHolder;
		// Rows are inflated once, and their child views are cached in a ViewHolder stored as the
		// view's tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.activity_list_facebook_page_setting_row, null);

			viewHolder = new ViewHolder();
			viewHolder.pageItem = (LinearLayout) convertView.findViewById(R.id.page_item);
			viewHolder.pageName = (TextView) convertView.findViewById(R.id.page_name);
			viewHolder.indicator = (ImageView) convertView.findViewById(R.id.arrow);

			convertView.setTag(viewHolder);
		}

		viewHolder = (ViewHolder) convertView.getTag();
		viewHolder.pageName.setText(account.getName());
		viewHolder.pageItem.setTag(R.id.tag_position_key, position);
		viewHolder.pageItem.setOnClickListener(this);

		// INVISIBLE rather than GONE keeps the arrow's space reserved in unselected rows.
		if (mSelectedAccount != null && account.getId().equals(mSelectedAccount.getId())) {
			viewHolder.indicator.setVisibility(View.VISIBLE);
		} else {
			viewHolder.indicator.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Does not redraw; the arrow moves only when rows are next bound, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectedAccount(FacebookAccount account) {
		this.mSelectedAccount = account;
	}

	/**
	 * Replaces rather than appends, unlike the photo adapter's method of the same name.
	 */
	public void addAllPage(List<FacebookAccount> accounts) {
		mFacebookAccounts.clear();
		mFacebookAccounts.addAll(accounts);
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		int position = (int) view.getTag(R.id.tag_position_key);
		switch (view.getId()) {
			case R.id.page_item:
				if (mListener != null) {
					mListener.onClickPage(view, position);
				}
				break;
		}
	}

	public OnClickPageListener getOnClickPage() {
		return mListener;
	}

	public void setOnClickPage(
		OnClickPageListener listener) {
		this.mListener = listener;
	}

	private static class ViewHolder {
		public LinearLayout pageItem;
		ImageView indicator;
		TextView pageName;
	}
}

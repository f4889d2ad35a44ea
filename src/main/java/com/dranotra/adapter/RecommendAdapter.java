/*
 * Feeds a who-to-follow list through EndlessRemoteAdapter's getItemView, wrapping each suggested
 * seller in a WhoToFollowItem that holds its follow state and follower count. addItems appends
 * sellers and records each seller id's list index in mUserIdMapSeller. setFollowerCount,
 * updateFollowerCountAndStatus and setFollowingStatus use that map to find an item and update it.
 * Stuff image links arrive separately through renderImageStuff and are drawn into up to three grid
 * cells only after runCheckViewPreDraw has measured the grid width. A single onClick handler reads
 * the position tag of the tapped view and dispatches to the follow, profile or stuff listener.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dranotra.R;
import com.dranotra.adapter.base.EndlessRemoteAdapter;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.ui.model.SuggestedUserModel;
import com.dranotra.util.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendAdapter extends EndlessRemoteAdapter implements View.OnClickListener {
	/**
	 * Cached in the inflated view's tag, so a recycled convertView skips the lookups. imgs always
	 * holds three cells in grid order.
	 */
	final static class ViewHolder {
		ImageView avatar;
		TextView fullname;
		TextView followerAmount;
		ToggleButton followBtn;
		RelativeLayout userDetailPanel;

		GridLayout picturePanel;
		List<ImageView> imgs;
	}

	/**
	 * This class will using for Cached all information of each seller
	 */
	public static class WhoToFollowItem {
		private SuggestedUserModel mSeller;
		private boolean mFollow;
		/**
		 * The follow button starts disabled and hidden until setFollowingStatus reports a status
		 * for this seller.
		 */
		private boolean mEnable = false;
		private boolean mVisible = false;
		private int mCountFollower;

		public SuggestedUserModel getSeller() {
			return mSeller;
		}

		public void setSeller(SuggestedUserModel seller) {
			this.mSeller = seller;
		}

		public boolean isFollow() {
			return mFollow;
		}

		public void setFollow(boolean follow) {
			this.mFollow = follow;
		}

		public boolean isEnable() {
			return mEnable;
		}

		public void setEnable(boolean enable) {
			this.mEnable = enable;
		}

		public boolean isVisible() {
			return mVisible;
		}

		public void setVisible(boolean visible) {
			this.mVisible = visible;
		}

		public int getCountFollower() {
			return mCountFollower;
		}

		public void setCountFollower(int countFollower) {
			this.mCountFollower = countFollower;
		}
	}

	public interface OnClickFollowButton {
		void onClickFollow(View v, int sellerPosition);
	}

	public interface OnClickSellerProfilePanel {
		void onClickSellerProfile(int sellerPosition);
	}

	public interface OnClickStuffImageView {
		void OnClickStuff(int sellerPosition, int stuffPosition);
	}


	private OnClickFollowButton mFollowListener;
	private OnClickSellerProfilePanel mProfileListener;
	private OnClickStuffImageView mStuffListener;

	/**
	 * Data variables
	 */
	private List<WhoToFollowItem> mWhoToFollowItems;
	/**
	 * Maps a seller id to its index in mWhoToFollowItems. Indices stay correct because items are
	 * only appended, and clearItems empties both together.
	 */
	private Map<String, Integer> mUserIdMapSeller;
	/**
	 * Both maps are keyed by seller id and store the lists from renderImageStuff unchanged. Paths
	 * drive the thumbnails, and ids are handed back by getStuffIdsFromSeller.
	 */
	private Map<String, List<String>> mSellerMapStuffId;
	private Map<String, List<String>> mSellerMapStuffPath;

	/**
	 * Image variables
	 */
	private boolean mIsRunCheckViewPreDraw;
	private boolean mIsReadyToDisplayImage;
	private int mWidth;

	/**
	 * User id
	 */
	private String mUserId;

	public RecommendAdapter(Context context) {
		super(context);
		mContext = context;

		mSellerMapStuffPath = new HashMap<String, List<String>>();
		mSellerMapStuffId = new HashMap<String, List<String>>();
		mWhoToFollowItems = new ArrayList<WhoToFollowItem>();
		mUserIdMapSeller = new HashMap<String, Integer>();
		mWidth = 0;
	}

	public void setUserId(String userId) {
		mUserId = userId;
	}

	@Override
	public void addItems(Object items) {
		// Raw remote items are converted with SuggestedUserModel.TransformModelFn before being
		// wrapped.
		List<SuggestedUserModel> follows = Lists.transform((List) items,
				new SuggestedUserModel.TransformModelFn());

		for (SuggestedUserModel seller : follows) {
			WhoToFollowItem recommend = new WhoToFollowItem();
			recommend.setSeller(seller);
			recommend.setEnable(false);
			recommend.setVisible(false);

			mWhoToFollowItems.add(recommend);
			// The new item is the last one, so indexOf returns size minus one. A repeated seller
			// id overwrites the earlier mapping with the later index.
			int position = mWhoToFollowItems.indexOf(recommend);
			mUserIdMapSeller.put(seller.getId(), position);
		}

		notifyDataSetChanged();
	}

	@Override
	public void clearItems() {
		mWhoToFollowItems.clear();
		mUserIdMapSeller.clear();
	}

	@Override
	public int getItemCount() {
		return mWhoToFollowItems.size();
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		WhoToFollowItem recommend = mWhoToFollowItems.get(position);
		SuggestedUserModel seller = recommend.getSeller();

		ViewHolder holder;
		View view;

		// Views are inflated and looked up only for a new row; otherwise the holder stored in the
		// tag is reused.
		if (convertView == null) {
			view = View.inflate(mContext, R.layout.fragment_recommend_row, null);

			holder = new ViewHolder();
			holder.userDetailPanel = (RelativeLayout) view.findViewById(R.id.who_to_follow_user_detail_panel);
			holder.avatar = (ImageView) view.findViewById(R.id.who_to_follow_avatar);
			holder.fullname = (TextView) view.findViewById(R.id.who_to_follow_name);
			holder.followerAmount = (TextView) view.findViewById(R.id.who_to_follow_follower_amount);
			holder.followBtn = (ToggleButton) view.findViewById(R.id.who_to_follow_follow_btn);

			holder.picturePanel = (GridLayout) view.findViewById(R.id.who_to_follow_picture_panel);
			holder.imgs = new ArrayList<ImageView>(3);
			holder.imgs.add(0, (ImageView) view.findViewById(R.id.who_to_follow_img1));
			holder.imgs.add(1, (ImageView) view.findViewById(R.id.who_to_follow_img2));
			holder.imgs.add(2, (ImageView) view.findViewById(R.id.who_to_follow_img3));

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		final Resources res = mContext.getResources();
		// Clears the thumbnails first, so a recycled row does not keep the previous seller's
		// images when this seller has none or the width is not yet known.
		for (int i = 0; i < holder.imgs.size(); ++i) {
			holder.imgs.get(i).setImageDrawable(null);
		}
		holder.userDetailPanel.setOnClickListener(this);
		// Position tags tell the shared onClick which item was tapped.
		holder.userDetailPanel.setTag(R.id.tag_position_key, position);
		ImageViewExtensionsKt.loadAvatar(holder.avatar, seller.getAvatar());
		holder.fullname.setText(seller.getFullname());

		int numberOfFollower = recommend.getCountFollower();
		String followerAmount = res.getQuantityString(R.plurals.follower_amount,
				numberOfFollower, numberOfFollower);
		holder.followerAmount.setText(followerAmount);

		// The button state is rebuilt from the cached item on each bind, so it follows the update
		// methods rather than whatever a recycled row last showed.
		holder.followBtn.setVisibility(recommend.isVisible() ? View.VISIBLE : View.GONE);
		holder.followBtn.setEnabled(recommend.isEnable());
		holder.followBtn.setChecked(recommend.isFollow());
		holder.followBtn.setTag(R.id.tag_position_key, position);
		holder.followBtn.setOnClickListener(this);

		// Thumbnails are drawn only for sellers that renderImageStuff has filled, and only once
		// the grid width is known.
		if (mSellerMapStuffPath.containsKey(seller.getId())) {
			List<String> imageLinks = mSellerMapStuffPath.get(seller.getId());
			/**
			 * Check all views for determine their width and height. Thus won't check
			 * when all views are loaded completed.
			 */
			runCheckViewPreDraw(holder.picturePanel);

			if (mIsReadyToDisplayImage) {
				for (int i = 0; i < holder.imgs.size(); ++i) {
					ImageView img = holder.imgs.get(i);
					GridLayout.LayoutParams param = (GridLayout.LayoutParams) img.getLayoutParams();
					// Each cell is a square of one column's width minus its horizontal margins.
					// For example, a width of 900 over 3 columns with 8 px margins on each side
					// gives 300 - 16 = 284 px for both width and height.
					int size = mWidth / holder.picturePanel.getColumnCount();
					param.width = size - param.rightMargin - param.leftMargin;
					param.height = param.width;
					img.setLayoutParams(param);
					img.setBackgroundColor(Color.WHITE);

					// Cells beyond the number of links are hidden, e.g. two links show img1 and
					// img2 and hide img3.
					if (i < imageLinks.size()) {
						String imageUrl = imageLinks.get(i);
						img.setVisibility(View.VISIBLE);
						img.setOnClickListener(this);
						img.setTag(R.id.tag_position_key, position);
						ImageViewExtensionsKt.loadImageCrop(img, imageUrl);
					} else {
						img.setVisibility(View.GONE);
					}
				}
			}
		}

		return view;
	}

	/**
	 * Polls the given view's width, first after 10 ms and then every 100 ms while it is still
	 * zero. Once a width appears it is stored, the list is redrawn and images are marked ready.
	 * Because the flag is set on the first call, the polling starts only once and the first
	 * measured width is used for every row.
	 */
	public void runCheckViewPreDraw(View view) {
		if (!mIsRunCheckViewPreDraw) {
			mIsRunCheckViewPreDraw = true;

			final View v = view;

			Runnable checkViews = new Runnable() {
				@Override
				public void run() {
					mWidth = v.getWidth();
					if (mWidth != 0) {
						if (RecommendAdapter.this != null) {
							notifyDataSetChanged();
							mIsReadyToDisplayImage = true;
						}
					} else {
						v.postDelayed(this, 100);
					}
				}
			};
			view.postDelayed(checkViews, 10);
		}
	}

	/**
	 * Stores the links without redrawing; rows pick them up on their next bind.
	 */
	public void renderImageStuff(String sellerId, List<String> stuffIds, List<String> stuffPaths) {
		mSellerMapStuffPath.put(sellerId, stuffPaths);
		mSellerMapStuffId.put(sellerId, stuffIds);
	}

	public void setFollowerCount(String userId, int count) {
		if (mUserIdMapSeller.containsKey(userId)) {
			int position = mUserIdMapSeller.get(userId);
			WhoToFollowItem recommend = mWhoToFollowItems.get(position);
			recommend.setCountFollower(count);
			mWhoToFollowItems.set(position, recommend);
			notifyDataSetChanged();
		}
	}

	/**
	 * Adds amount, which may be negative, to the count. A result below zero leaves the count
	 * unchanged, e.g. a count of 0 with an amount of -1 stays 0, yet the follow flag is still set.
	 */
	public void updateFollowerCountAndStatus(String userId, int amount, boolean isFollow) {
		if (mUserIdMapSeller.containsKey(userId)) {
			int position = mUserIdMapSeller.get(userId);
			WhoToFollowItem recommend = mWhoToFollowItems.get(position);
			int newCount = recommend.getCountFollower() + amount;

			if (newCount >= 0) {
				recommend.setCountFollower(newCount);
			}
			recommend.setFollow(isFollow);
			mWhoToFollowItems.set(position, recommend);
			notifyDataSetChanged();
		}

	}

	/**
	 * Hides the button for the current user's own entry and shows and enables it, with the given
	 * status, for anyone else. mUserId must be set through setUserId before this runs, and this
	 * method itself does not redraw.
	 */
	public void setFollowingStatus(String userId, boolean isFollow) {
		if (mUserIdMapSeller.containsKey(userId)) {
			int position = mUserIdMapSeller.get(userId);
			WhoToFollowItem recommend = mWhoToFollowItems.get(position);
			if (mUserId.equals(userId)) {
				recommend.setVisible(false);
			} else {
				recommend.setVisible(true);
				recommend.setEnable(true);
				recommend.setFollow(isFollow);
			}
			mWhoToFollowItems.set(position, recommend);
		}
	}

	@Override
	public Object getItem(int position) {
		return mWhoToFollowItems.get(position);
	}

	/**
	 * Returns null for a seller whose images were never stored.
	 */
	public List<String> getStuffIdsFromSeller(String userId) {
		return mSellerMapStuffId.get(userId);
	}

	@Override
	public void onClick(View v) {
		// getItemView sets the position tag on every view that gets this listener.
		int position = (Integer) v.getTag(R.id.tag_position_key);
		int id = v.getId();
		switch (id) {
		case R.id.who_to_follow_follow_btn: {
			if (mFollowListener != null) {
				mFollowListener.onClickFollow(v, position);
			}
		}
			break;

		case R.id.who_to_follow_user_detail_panel: {
			if (mProfileListener != null) {
				mProfileListener.onClickSellerProfile(position);
			}
		}
			break;

		// The three image cells map to stuff indices 0, 1 and 2 of the seller's link list.
		case R.id.who_to_follow_img1: {
			if (mStuffListener != null) {
				mStuffListener.OnClickStuff(position, 0);
			}
		}
			break;

		case R.id.who_to_follow_img2: {
			if (mStuffListener != null) {
				mStuffListener.OnClickStuff(position, 1);
			}
		}
			break;

		case R.id.who_to_follow_img3: {
			if (mStuffListener != null) {
				mStuffListener.OnClickStuff(position, 2);
			}
		}

		default:
			break;
		}
	}

	public OnClickFollowButton getOnClickFollowButton() {
		return mFollowListener;
	}

	public void setOnClickFollowButton(OnClickFollowButton listener) {
		this.mFollowListener = listener;
	}

	public OnClickSellerProfilePanel getOnClickProfilePanel() {
		return mProfileListener;
	}

	public void setOnClickProfilePanel(OnClickSellerProfilePanel listener) {
		this.mProfileListener = listener;
	}

	public OnClickStuffImageView getOnClickStuffImageView() {
		return mStuffListener;
	}

	public void setOnClickStuffImageView(OnClickStuffImageView listener) {
		this.mStuffListener = listener;
	}

}

/*
 * Shows a list of sellers to follow, one row per seller with their recent stuff. Incoming stuff is
 * grouped by owner into WhoToFollowRecent rows kept in a map keyed by user id, while a parallel id
 * list fixes the row order. getItem, getItemView and onClick all turn a position into a key
 * through that list and then look the row up in the map. Image cells are sized and loaded only
 * after runCheckViewPreDraw has read the picture panel's laid-out width. Clicks are turned into a
 * position, plus an image index for pictures, and passed to whichever optional listener is set.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dranotra.R;
import com.dranotra.adapter.base.RemoteAdapter;
import com.dranotra.datasource.StuffDatasource;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.service.remote.response.Stuff;
import com.dranotra.ui.model.ImageModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.util.Lists;
import com.dranotra.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WhoToFollowRecentAdapter 
		extends RemoteAdapter<List<Stuff>, StuffDatasource> implements View.OnClickListener {

	private Context mContext = null;
	private PreferencesHelper mAppPref = null;
	/**
	 * Row data keyed by user id; each batch replaces a user's whole row, so stuff from an earlier
	 * page is not merged into it.
	 */
	private Map<String, WhoToFollowRecent> mWhoToFollowRecents = new HashMap<String, WhoToFollowRecent>();
	/**
	 * Row order: position n shows the user id at index n, and each id appears at most once because
	 * addItems checks contains before appending.
	 */
	private List<String> mWhoToFollowUserIds = new ArrayList<String>();
	private OnClickFollowButton mFollowListener;
	private OnClickSellerProfilePanel mProfileListener;
	private OnClickStuffImageView mStuffListener;

	/**
	 * Laid-out width of the picture panel in pixels; stays 0 until the polling in
	 * runCheckViewPreDraw sees a non-zero width.
	 */
	private int mWidth;
	/**
	 * Until this is set, getItemView neither sizes nor loads the stuff images.
	 */
	private boolean mIsReadyToDisplayImage;
    /**
     * Once true it stays true in this class, so the width polling starts once per adapter
     * instance.
     */
    private boolean mIsRunCheckViewPreDraw;
	
	public WhoToFollowRecentAdapter(Context context, PreferencesHelper preferencesHelper) {
		super(context);
		mAppPref = preferencesHelper;
		mContext = context;
		mWidth = 0;
	}
	
	/**
	 * One row's data: the seller, a label for their latest activity and their stuff. The follow
	 * button starts hidden and disabled, and user starts as an empty UserModel until setUserData
	 * supplies the real one.
	 */
	public static class WhoToFollowRecent {
		private String userId = "";
		private String userTimeActive = "";
		private boolean mFollow;
		private boolean mEnable = false;
		private boolean mVisible = false;
		private UserModel user;
		private List<StuffModel> mStuffs = new ArrayList<StuffModel>();

		public WhoToFollowRecent() {
			user = new UserModel();
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getUserTimeActive() {
			return userTimeActive;
		}

		public void setUserTimeActive(String userTimeActive) {
			this.userTimeActive = userTimeActive;
		}

		public boolean isFollow() {
			return mFollow;
		}

		public void setFollow(boolean follow) {
			mFollow = follow;
		}

		public boolean isEnable() {
			return mEnable;
		}

		public void setEnable(boolean enable) {
			mEnable = enable;
		}

		public boolean isVisible() {
			return mVisible;
		}

		public void setVisible(boolean visible) {
			mVisible = visible;
		}

		public UserModel getUser() {
			return user;
		}

		public void setUser(UserModel user) {
			this.user = user;
		}

		public void addStuff(StuffModel stuff) {
			mStuffs.add(stuff);
		}
		
		public List<StuffModel> getStuffs() {
			return mStuffs;
		}
		
		public void setStuffs(List<StuffModel> stuffs) {
			mStuffs = stuffs;
		}
		
	}

	/**
	 * Converts the page to models, groups them by owner and keeps owners in first-seen order, then
	 * hands both to the map-based addItems. The time label is overwritten for each stuff, so the
	 * owner's last stuff in the page decides it: owner A with time diffs "2 hours" then "5 hours"
	 * ends with "Posted 5 hours ago". If the transform returns null nothing is added.
	 */
	@Override
	public void addItems(List<Stuff> items) {
		List<StuffModel> stuffs = null;
		stuffs = Lists.transform(items, new StuffModel.TransformModelFn());

		if (stuffs != null) {
			Map<String, WhoToFollowRecent> models = new HashMap<String, WhoToFollowRecent>();
			List<String> userModelIds = new ArrayList<String>();

			for (StuffModel stuff : stuffs) {
				String userId = stuff.getOwner().getId();
				
				// Skip the signed-in user's own stuff
				if (mAppPref.getUserId().equals(userId)) {
					continue;
				}
				
				WhoToFollowRecent model;
				if (models.containsKey(userId)) {
					model = models.get(userId);
				}
				else {
					model = new WhoToFollowRecent();
				}

				model.setUserId(userId);
				String userTimeActive = "Posted " + stuff.getTimeDiff() + " ago";
				model.setUserTimeActive(userTimeActive);

				model.addStuff(stuff);

				models.put(userId, model);
				if (!userModelIds.contains(userId)) {
					userModelIds.add(userId);
				}
			}
			addItems(models, userModelIds);
		}
	}

	/**
	 * 10 ms after the first call, and then every 100 ms until the view reports a non-zero width,
	 * the posted runnable stores that width, asks for a rebind and sets the ready flag, so rows
	 * get their image cells sized.
	 */
	public void runCheckViewPreDraw(final View view) {
		if (!mIsRunCheckViewPreDraw) {
			mIsRunCheckViewPreDraw = true;
			
			// Poll until the view has been laid out and has a width
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					mWidth = view.getWidth();
					if (mWidth != 0) {
						if (WhoToFollowRecentAdapter.this != null) {
							notifyDataSetChanged();
							mIsReadyToDisplayImage = true;
						}
					}
					else {
						view.postDelayed(this, 100);
					}
				}
			}, 10);
		}
	}

	/**
	 * Returns null for an out-of-range position instead of throwing; the bound is the map size,
	 * which matches the id list while both are filled together by addItems.
	 */
	@Override
	public WhoToFollowRecent getItem(int position) {
		if (position >= 0 && position < mWhoToFollowRecents.size()) {
			return mWhoToFollowRecents.get(mWhoToFollowUserIds.get(position));
		}
		return null;
	}
	
	/**
	 * userId must be a current row key, otherwise the map lookup gives null and the call fails.
	 * Ids come out in the row's stuff order, which is the order they arrived in the page.
	 */
	public List<String> getStuffIdsFromSeller(String userId) {
		List<StuffModel> stuffs = mWhoToFollowRecents.get(userId).getStuffs();
		List<String> stuffIds = new ArrayList<String>(stuffs.size());
		
		for (StuffModel stuff : stuffs ) {
			stuffIds.add(stuff.getId());
		}
		
		return stuffIds;
	}

	/**
	 * Replaces the row's placeholder UserModel; null data, or data for a user with no row, is
	 * ignored and causes no redraw.
	 */
	public void setUserData(UserModel data) {
		if (data != null && mWhoToFollowRecents.containsKey(data.getId())) {
			mWhoToFollowRecents.get(data.getId()).setUser(data);
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends new user ids to the row order and merges by key, so an existing user id's row object is replaced
	 * by the new one.
	 */
	public void addItems(Map<String, WhoToFollowRecent> items, List<String> modelIds) {
		mWhoToFollowRecents.putAll(items);
		for (String modelId : modelIds) {
			if (!mWhoToFollowUserIds.contains(modelId)) {
				mWhoToFollowUserIds.add(modelId);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Every row reports id 0, so item ids cannot tell rows apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	public List<String> getWhoToFollowUserIds() {
		return mWhoToFollowUserIds;
	}
	
	/**
	 * Empties the map and the order list together so positions and keys stay in step; no redraw is
	 * requested here.
	 */
	@Override
	public void clearItems() {
		mWhoToFollowRecents.clear();
		mWhoToFollowUserIds.clear();
	}

	@Override
	public int getItemCount() {
		return mWhoToFollowRecents.size();
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		String userId = mWhoToFollowUserIds.get(position);
		WhoToFollowRecent model = mWhoToFollowRecents.get(userId);
		UserModel user = model.getUser();
		List<StuffModel> stuffs = model.getStuffs();
		
		View view = convertView;
        ViewHolder holder;

        if (view == null) {
            // The six image views are cached in holder.imgs, indexes 0 to 5 matching
            // who_to_follow_img1 to img6; onClick maps the same ids back to these indexes.
            view = View.inflate(mContext, R.layout.fragment_who_to_follow_recent_list_row, null);
            holder = new ViewHolder();
            holder.userDetailPanel = (RelativeLayout) view.findViewById(R.id.top_seller_user_detail_panel);
            holder.avatar = (ImageView) view.findViewById(R.id.top_seller_avatar);
	        holder.fullname = (TextView) view.findViewById(R.id.top_seller_name);
	        holder.followerAmount = (TextView) view.findViewById(R.id.top_seller_follower_amount);
	        holder.followBtn = (ToggleButton) view.findViewById(R.id.top_seller_follow_btn);
	        holder.picturePanel = (GridLayout) view.findViewById(R.id.who_to_follow_picture_panel);
	        holder.imgs = new ArrayList<ImageView>(6);
	        holder.imgs.add(0, (ImageView) view.findViewById(R.id.who_to_follow_img1));
	        holder.imgs.add(1, (ImageView) view.findViewById(R.id.who_to_follow_img2));
	        holder.imgs.add(2, (ImageView) view.findViewById(R.id.who_to_follow_img3));
	        holder.imgs.add(3, (ImageView) view.findViewById(R.id.who_to_follow_img4));
	        holder.imgs.add(4, (ImageView) view.findViewById(R.id.who_to_follow_img5));
	        holder.imgs.add(5, (ImageView) view.findViewById(R.id.who_to_follow_img6));
	        view.setTag(holder);
        }

        holder = (ViewHolder) view.getTag();
        
        // Clears a recycled row's pictures first, so a previous seller's images do not show while
        // new ones load or while display is not ready.
        for (int index = 0; index < holder.imgs.size(); index++) {
        	holder.imgs.get(index).setImageDrawable(null);
        }
        holder.userDetailPanel.setOnClickListener(this);
        // The position tag is what onClick reads back, so every view given this listener gets one.
        holder.userDetailPanel.setTag(R.id.tag_position_key, position);
		// The name is shown only when the first name is non-empty; otherwise it is cleared so a
		// recycled row does not keep another seller's name.
		if (!user.getFirstname().equals("")) {
			holder.fullname.setText(user.getFullname());
		}
		else {
			holder.fullname.setText("");
		}
		ImageViewExtensionsKt.loadAvatar(holder.avatar, user.getAvatar());
		// This text view shows the "Posted ... ago" label built in addItems, not a follower count.
		holder.followerAmount.setText(model.getUserTimeActive());
		// Visibility, enabled and checked state all come from the row model, which
		// setFollowingStatus fills in.
		holder.followBtn.setVisibility(model.isVisible() ? View.VISIBLE : View.GONE);
		holder.followBtn.setEnabled(model.isEnable());
		holder.followBtn.setChecked(model.isFollow());
		holder.followBtn.setTag(R.id.tag_position_key, position);
		holder.followBtn.setOnClickListener(this);
		
		// Calculate stuff image size dynamically
		runCheckViewPreDraw(holder.picturePanel);
		
        if (mIsReadyToDisplayImage) {
			// Set stuff image size dynamically after rendered view
			for (int index=0; index<holder.imgs.size(); index++) {
				GridLayout.LayoutParams params = (GridLayout.LayoutParams) holder.imgs.get(index).getLayoutParams();
				// Each cell is square, taking one column's share of the panel width minus its side
				// margins; with integer division, width 600, 3 columns and 4 px margins give 600/3
				// - 4 - 4 = 192 by 192.
				params.width = (mWidth / holder.picturePanel.getColumnCount()) - params.rightMargin - params.leftMargin;
				params.height = params.width;
				holder.imgs.get(index).setLayoutParams(params);
				holder.imgs.get(index).setImageDrawable(null);
				holder.imgs.get(index).setBackgroundColor(Color.WHITE);
			}
			
			String imageUrl;
			// Shows at most six stuff images; further stuff is not displayed, and cells past the
			// row's stuff count are set GONE.
			for (int index = 0; index < holder.imgs.size(); index++) {
				if (index < stuffs.size()) {
					imageUrl = stuffs.get(index).getMainImage().getImageWithSize(ImageModel.ImageSize.STUFF_120);
					holder.imgs.get(index).setVisibility(View.VISIBLE);
					holder.imgs.get(index).setOnClickListener(this);
					holder.imgs.get(index).setTag(R.id.tag_position_key, position);
					ImageViewExtensionsKt.loadImage(holder.imgs.get(index), imageUrl);
				}
				else {
					holder.imgs.get(index).setVisibility(View.GONE);
				}
			}
        }
        return view;
	}

	/**
	 * Holds the row's child views in the row's tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	private static class ViewHolder {
        public RelativeLayout userDetailPanel;
		public ImageView avatar;
        public TextView fullname;
        public ToggleButton followBtn;
        public GridLayout picturePanel;
        public TextView followerAmount;
        public List<ImageView> imgs;
	}
	
	public interface OnClickFollowButton {
		void onClickFollow(View v, int position);
	}
	
	public interface OnClickSellerProfilePanel {
		void onClickSellerProfile(int position);
	}
	
	/**
	 * stuffIndex is the clicked image cell, 0 to 5, which is also the index into that row's stuff
	 * list.
	 */
	public interface OnClickStuffImageView {
		void OnClickStuff(int position, int stuffIndex);
	}
	
	/**
	 * Reveals and enables the row's follow button and sets its checked state; unknown user ids are
	 * ignored.
	 */
	public void setFollowingStatus(String userId, boolean isFollow) {
		if (mWhoToFollowRecents.containsKey(userId)) {
			WhoToFollowRecent model = mWhoToFollowRecents.get(userId);
			model.setVisible(true);
			model.setEnable(true);
			model.setFollow(isFollow);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Reads the row position stored under tag_position_key by getItemView, then picks the listener
	 * by the clicked view's id. Image ids img1 to img6 map to stuff indexes 0 to 5, and clicks
	 * with no listener set are dropped.
	 */
	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag(R.id.tag_position_key);
		
		if (R.id.top_seller_follow_btn == v.getId()) {
			if (mFollowListener != null) {
				mFollowListener.onClickFollow(v, position);
			}
		}
		else if (R.id.top_seller_user_detail_panel == v.getId()) {
			if (mProfileListener != null) { 
				mProfileListener.onClickSellerProfile(position);
			}
		}
		else if (R.id.who_to_follow_img1 == v.getId()) {
			if (mStuffListener != null) { 
				mStuffListener.OnClickStuff(position, 0);
			}
		}
		else if (R.id.who_to_follow_img2 == v.getId()) {
			if (mStuffListener != null) { 
				mStuffListener.OnClickStuff(position, 1);
			}
		}
		else if (R.id.who_to_follow_img3 == v.getId()) {
			if (mStuffListener != null) { 
				mStuffListener.OnClickStuff(position, 2);
			}
		}
		else if (R.id.who_to_follow_img4 == v.getId()) {
			if (mStuffListener != null) { 
				mStuffListener.OnClickStuff(position, 3);
			}
		}
		else if (R.id.who_to_follow_img5 == v.getId()) {
			if (mStuffListener != null) { 
				mStuffListener.OnClickStuff(position, 4);
			}
		}
		else if (R.id.who_to_follow_img6 == v.getId()) {
			if (mStuffListener != null) { 
				mStuffListener.OnClickStuff(position, 5);
			}
		}
	}
	
	public OnClickFollowButton getOnClickFollowButton() {
		return mFollowListener;
	}

	public void setOnClickFollowButton(OnClickFollowButton onClickFollowButton) {
		mFollowListener = onClickFollowButton;
	}

	public OnClickSellerProfilePanel getOnClickProfilePanel() {
		return mProfileListener;
	}

	public void setOnClickProfilePanel(OnClickSellerProfilePanel mProfileListener) {
		this.mProfileListener = mProfileListener;
	}

	public OnClickStuffImageView getOnClickStuffImageView() {
		return mStuffListener;
	}

	public void setOnClickStuffImageView(OnClickStuffImageView mStuffListener) {
		this.mStuffListener = mStuffListener;
	}
}

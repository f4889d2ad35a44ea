/*
 * Lists sellers for a who-to-follow screen, each row showing a rank number, avatar, name, follower
 * count, follow toggle and up to six stuff thumbnails. Sellers arrive in pages through addItems,
 * which wraps each one in a WhoToFollowPopular record stored in a map keyed by seller id, while a
 * parallel id list keeps arrival order for positions. Later calls by user id fill in follow
 * status, follower counts and thumbnail lists, and each is followed by notifyDataSetChanged.
 * Thumbnails are only sized and shown once runCheckViewPreDraw has measured a picture panel width.
 * Clicks are routed by view id, with the row position, to three optional listeners.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dranotra.R;
import com.dranotra.adapter.base.EndlessRemoteAdapter;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.service.remote.response.Seller;
import com.dranotra.ui.model.ImageModel;
import com.dranotra.ui.model.SellerModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.util.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * WhoToFollowAdapter: get popular seller
 * 
 */
public class WhoToFollowAdapter extends EndlessRemoteAdapter<List<Seller>> implements View.OnClickListener {
	/**
	 * Keyed by seller user id; it must hold the same ids as mWhoToFollowUserIds, because positions
	 * go through that list and data comes from this map.
	 */
	private Map<String, WhoToFollowPopular> mWhoToFollowPopulars;
	/**
	 * Ids in order of first arrival; addItems checks the map first, so an id is never added twice.
	 */
	private List<String> mWhoToFollowUserIds;
	/**
	 * Id of the viewing user; setFollowingStatus calls equals on it, so setUserId must run before
	 * that or it throws.
	 */
	private String mUserId;
	
	/**
	 * Measured picture panel width in pixels, which stays 0 until the deferred measurement gets a
	 * nonzero value.
	 */
	private int mWidth = 0;
	/**
	 * Ensures that only one measurement poll is ever started per adapter.
	 */
	private boolean mIsRunCheckViewPreDraw;
	/**
	 * Becomes true once a nonzero width is stored; until then rows skip the whole thumbnail block.
	 */
	private boolean mIsReadyToDisplayImage;
	
	private OnClickFollowButton mFollowListener;
	private OnClickSellerProfilePanel mProfileListener;
	private OnClickStuffImageView mStuffListener;
	
	public WhoToFollowAdapter(Context context){
		super(context, R.integer.page_size_popular);
		mWhoToFollowPopulars = new HashMap<>();
		mWhoToFollowUserIds = new ArrayList<>();
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// The position maps to an id through the list and then to the record through the map; a
		// missing record throws on the next dereference.
		String userId = mWhoToFollowUserIds.get(position);
		WhoToFollowPopular whoToFollowPopular = mWhoToFollowPopulars.get(userId);

		SellerModel seller = whoToFollowPopular.getSeller();
		UserModel user = seller.getSeller();

		List<String> imageUrlList = whoToFollowPopular.getImageUrlList();
		
    	//data set
		String number = String.format(Locale.getDefault(), "#%1$d", position + 1);
		
		// build view
		ViewHolder viewHolder;
		if(convertView == null){
			// Inflated with no parent, so the list supplies the row's layout params.
			convertView = View.inflate(mContext, R.layout.fragment_who_to_follow_popular_list_row, null);
			viewHolder = new ViewHolder();
			viewHolder.number = (TextView) convertView.findViewById(R.id.who_to_follow_number);

			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.who_to_follow_avatar);
			viewHolder.fullname = (TextView) convertView.findViewById(R.id.who_to_follow_name);
			viewHolder.followerAmount = (TextView) convertView.findViewById(R.id.who_to_follow_follower_amount);
			viewHolder.followBtn = (ToggleButton) convertView.findViewById(R.id.who_to_follow_follow_btn);
			viewHolder.picturePanel = (GridLayout) convertView.findViewById(R.id.who_to_follow_picture_panel);
			
			// The six slots are stored in display order, so a slot index matches the index later
			// passed to OnClickStuff.
			viewHolder.imgs = new ArrayList<>(6);
			viewHolder.imgs.add(0, (ImageView) convertView.findViewById(R.id.who_to_follow_img1));
			viewHolder.imgs.add(1, (ImageView) convertView.findViewById(R.id.who_to_follow_img2));
			viewHolder.imgs.add(2, (ImageView) convertView.findViewById(R.id.who_to_follow_img3));
			viewHolder.imgs.add(3, (ImageView) convertView.findViewById(R.id.who_to_follow_img4));
			viewHolder.imgs.add(4, (ImageView) convertView.findViewById(R.id.who_to_follow_img5));
			viewHolder.imgs.add(5, (ImageView) convertView.findViewById(R.id.who_to_follow_img6));
			
			convertView.setTag(viewHolder);
		}
		
		// Both fresh and recycled rows read the holder from the tag, so they continue along the
		// same path; the number label shows a 1-based rank, e.g. position 0 reads #1.
		viewHolder = (ViewHolder) convertView.getTag();
		
		// number
		viewHolder.number.setText(number);
		
		// avatar
		viewHolder.avatar.setOnClickListener(this);
		// Every view that gets this adapter as its click listener carries its row position under
		// tag_position_key, because onClick reads the position back from that tag.
		viewHolder.avatar.setTag(R.id.tag_position_key, position);
		ImageViewExtensionsKt.loadAvatar(viewHolder.avatar, user.getAvatar());
		
		// full name
		viewHolder.fullname.setText(seller.getSeller().getFullname());
		viewHolder.fullname.setOnClickListener(this);
		viewHolder.fullname.setTag(R.id.tag_position_key, position);
		
		// follower amount
		Resources res = mContext.getResources();
		int amount = seller.getFollowAmount();
		// amount is passed twice: once to choose the plural form and once as the format argument.
		String followerAmount = res.getQuantityString(R.plurals.follower_amount, amount, amount);
		viewHolder.followerAmount.setText(followerAmount);

		// set follow btn
		int isVisibleBtnFollow = whoToFollowPopular.isVisible() ? View.VISIBLE : View.GONE;
		// New records start hidden and disabled until setFollowingStatus runs for that seller.
		viewHolder.followBtn.setVisibility(isVisibleBtnFollow);
		viewHolder.followBtn.setEnabled(whoToFollowPopular.isEnable());
		viewHolder.followBtn.setChecked(whoToFollowPopular.isFollow());
		viewHolder.followBtn.setTag(R.id.tag_position_key, position);
		viewHolder.followBtn.setOnClickListener(this);
		
		//  Set width in use
		runCheckViewPreDraw(viewHolder.picturePanel);

		//size
		if(mIsReadyToDisplayImage){
			// Before loading, each slot is resized, emptied of any image left from a recycled row,
			// and given a white background.
			for(int i = 0; i < viewHolder.imgs.size(); i++){
				//picture panel size
				GridLayout.LayoutParams params = (GridLayout.LayoutParams) viewHolder.imgs.get(i).getLayoutParams();
				// Each slot's side is the panel width divided by the column count, minus the
				// slot's own side margins; e.g. 300px over 3 columns with 4px margins gives 92px,
				// and the height copies the width to make square cells.
				params.width = (mWidth / viewHolder.picturePanel.getColumnCount()) - params.rightMargin - params.leftMargin;
				params.height = params.width;
				viewHolder.imgs.get(i).setLayoutParams(params);
				viewHolder.imgs.get(i).setImageDrawable(null);
				viewHolder.imgs.get(i).setBackgroundColor(Color.WHITE);
			}
			
			// load available images, hide the remaining slots
			for(int i = 0; i < viewHolder.imgs.size(); i++){
				// Slots beyond the URL list are hidden, e.g. three URLs leave slots 4 to 6 gone;
				// URLs past the sixth are never shown.
				if(i < imageUrlList.size()){
					// Each stored string is wrapped in an ImageModel so the 120 size variant can
					// be requested.
					ImageModel imageModel = new ImageModel(imageUrlList.get(i));
					String imageUrl = imageModel.getImageWithSize(ImageModel.ImageSize.STUFF_120);
					viewHolder.imgs.get(i).setVisibility(View.VISIBLE);
					viewHolder.imgs.get(i).setOnClickListener(this);
					viewHolder.imgs.get(i).setTag(R.id.tag_position_key, position);
					ImageViewExtensionsKt.loadImage(viewHolder.imgs.get(i), imageUrl);
				}else{
					viewHolder.imgs.get(i).setVisibility(View.GONE);
				}
			}

		}

		return convertView;
	}
	
	/**
	 * View holder class.
	 */
	private static class ViewHolder {
		public TextView number;
		public TextView fullname;
		public ImageView avatar;
		public TextView followerAmount;
		public ToggleButton followBtn;
		
		public GridLayout picturePanel;
		public List<ImageView> imgs;
	}

	/**
	 * Starts one poll that reads the view's width after 10 ms and retries every 100 ms while the
	 * width is still 0. On success it stores the width, refreshes the list so rows bound earlier
	 * get thumbnails, and sets the ready flag. Only the first call does anything, so the panel
	 * measured is whichever one was bound first.
	 */
	public void runCheckViewPreDraw(final View view){
		if(!mIsRunCheckViewPreDraw){
			mIsRunCheckViewPreDraw = true;

			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					mWidth = view.getWidth();
					if(mWidth != 0){
						if(WhoToFollowAdapter.this != null){
							notifyDataSetChanged();
							mIsReadyToDisplayImage = true;
						}
					}else{
						// Reposts this same Runnable, so the polling continues for as long as the
						// view reports a width of 0.
						view.postDelayed(this, 100);
					}
				}
			}, 10);
		}
	}

	@Override
	public WhoToFollowPopular getItem(int position) {
		// The bound is the map size, which equals the id list size while the two collections stay
		// in step.
		if(position >= 0 && position < mWhoToFollowPopulars.size()){
			String userId = mWhoToFollowUserIds.get(position);
			return mWhoToFollowPopulars.get(userId);
		}
		
		return null;
	}

	public List<String> getStuffIdsFromSeller(String userId) {
		if(mWhoToFollowPopulars.containsKey(userId)){
			// Returns the seller's live id list, or null for an unknown seller; when
			// renderImageStuff received both lists in the same order, an OnClickStuff index
			// selects the matching id here.
			return mWhoToFollowPopulars.get(userId).getImageIdList();
		}
		return null;
	}

	@Override
	public void addItems(List<Seller> receivePopulars) {
		SellerModel.TransformModelFn transform = new SellerModel.TransformModelFn();
		// Each raw Seller is converted to a SellerModel before it is wrapped.
		List<SellerModel> sellerList = Lists.transform(receivePopulars, transform);
		
		WhoToFollowPopular wtfPopular;
		for(SellerModel populatSeller : sellerList){
			// set popular seller
			wtfPopular = new WhoToFollowPopular();
			wtfPopular.setSeller(populatSeller);
			// The follow button stays hidden and disabled until that seller's follow status is
			// known.
			wtfPopular.setEnable(false);
			wtfPopular.setVisible(false);

			// Sellers already present are skipped, so a repeated page keeps the earlier record and
			// its position.
			if(!mWhoToFollowPopulars.containsKey(populatSeller.getSeller().getId())){
				mWhoToFollowUserIds.add(populatSeller.getSeller().getId());
				mWhoToFollowPopulars.put(populatSeller.getSeller().getId(), wtfPopular);
			}
		}
		
		notifyDataSetChanged();
	}
	
	@Override
	public void clearItems(){
		// Both collections are emptied together to keep them in step; unlike addItems, this method
		// does not notify observers.
		mWhoToFollowPopulars.clear();
		mWhoToFollowUserIds.clear();
	}
	
	@Override
	public int getItemCount(){
		return mWhoToFollowPopulars.size();
	}
	
	public void setUserId(String userId) {
		this.mUserId = userId;
	}
	
	// WhoToFollowPopular
	public static class WhoToFollowPopular{
		/**
		 * Per-seller row state, with defaults of an empty seller, a hidden, disabled, unfollowed
		 * button, and no images.
		 */
		private SellerModel mSeller = new SellerModel();
		private boolean mFollow = false;
		private boolean mEnable = false;
		private boolean mVisible = false;
		/**
		 * Becomes true through setImageUrlList or through renderImageStuff with only a user id.
		 */
		private boolean mIsImageLoaded = false;
		
		private List<String> mImageUrlList = new ArrayList<>();
		private List<String> mImageIdList = new ArrayList<>();
		
		public SellerModel getSeller() {
			return mSeller;
		}
		public void setSeller(SellerModel mSeller) {
			this.mSeller = mSeller;
		}
		public boolean isFollow() {
			return mFollow;
		}
		public void setFollow(boolean isFollow) {
			this.mFollow = isFollow;
		}
		public boolean isEnable() {
			return mEnable;
		}
		public void setEnable(boolean mEnable) {
			this.mEnable = mEnable;
		}
		public boolean isVisible() {
			return mVisible;
		}
		public void setVisible(boolean mVisible) {
			this.mVisible = mVisible;
		}
		public boolean isImageLoaded() {
			return mIsImageLoaded;
		}
		public void setImageLoaded(boolean mIsImageLoaded) {
			this.mIsImageLoaded = mIsImageLoaded;
		}
		public List<String> getImageUrlList() {
			return mImageUrlList;
		}
		public void setImageUrlList(List<String> mImageUrlList) {
			this.mImageUrlList = mImageUrlList;
			// Storing the URLs also marks the images as loaded.
			mIsImageLoaded = true;
		}
		public List<String> getImageIdList() {
			return mImageIdList;
		}
		public void setImageIdList(List<String> mImageIdList) {
			this.mImageIdList = mImageIdList;
		}
	}
	
	/**
	 * Set count followers
	 * @param userId
	 */
	public void setCountFollowers(String userId, int amount) {
		// Adds a delta to the current count, e.g. 10 with +1 gives 11 and with -1 gives 9; unknown
		// ids are ignored.
		WhoToFollowPopular wtfPopular = mWhoToFollowPopulars.get(userId);
		if(wtfPopular != null){
			int followerAmount = wtfPopular.getSeller().getFollowAmount();
			followerAmount += amount;
			wtfPopular.getSeller().setFollowerAmount(followerAmount);
			mWhoToFollowPopulars.put(userId, wtfPopular);
			notifyDataSetChanged();
		}
	}

	/**
	 * Keeps both lists by reference, so later changes by the caller show up on the next bind.
	 */
	public void renderImageStuff(String userId, List<String> imageIds, List<String> imageUrls){
		WhoToFollowPopular wtfPopular = mWhoToFollowPopulars.get(userId);
		if(wtfPopular != null){
			wtfPopular.setImageIdList(imageIds);
			wtfPopular.setImageUrlList(imageUrls);

			// render view
			notifyDataSetChanged();
		}
	}

	/**
	 * Only flags the record as loaded and refreshes, leaving its lists unchanged.
	 */
	public void renderImageStuff(String userId){
		WhoToFollowPopular wtfPopular = mWhoToFollowPopulars.get(userId);
		if(wtfPopular != null){
			wtfPopular.setImageLoaded(true);

			// render view
			notifyDataSetChanged();
		}
	}
	
	public void setFollowingStatus(String userId, boolean isFollowing) {
		WhoToFollowPopular wtfPopular = mWhoToFollowPopulars.get(userId);
		if(wtfPopular != null){
			// The viewer's own entry hides the follow button; any other seller's entry shows it
			// enabled, with the given checked state.
			if(mUserId.equals(userId)){
				wtfPopular.setVisible(false);
			}else{
				wtfPopular.setVisible(true);
				wtfPopular.setEnable(true);
				wtfPopular.setFollow(isFollowing);
			}
			
			mWhoToFollowPopulars.put(userId, wtfPopular);
			notifyDataSetChanged();
		}
	}
	
	public void updateFollowerAmount(String userId, int followerAmount) {
		WhoToFollowPopular wtfPopular = mWhoToFollowPopulars.get(userId);
		if(wtfPopular != null){
			// Replaces the count outright, whereas setCountFollowers adds a delta to it.
			wtfPopular.getSeller().setFollowerAmount(followerAmount);
			
			mWhoToFollowPopulars.put(userId, wtfPopular);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Interface.
	 */
	public interface OnClickFollowButton{
		/**
		 * Receives the clicked toggle and its row position.
		 */
		public void onClickFollow(View view, int position);
	}

	public interface OnClickSellerProfilePanel{
		/**
		 * Receives the row position for a click on either the avatar or the name.
		 */
		public void onClickSellerProfile(int position);
	}

	public interface OnClickStuffImageView{
		/**
		 * index is the 0-based thumbnail slot, from 0 to 5.
		 */
		public void OnClickStuff(int position, int index);
	}
	
	@Override
	public void onClick(View view) {
		// Unboxes the position tag, so a view that has no tag set throws here.
		int position = (int) view.getTag(R.id.tag_position_key);
		
		// The view id picks the listener; each listener is optional, and when it is null the click
		// does nothing.
		if(R.id.who_to_follow_follow_btn == view.getId()){
			if(mFollowListener != null){
				mFollowListener.onClickFollow(view, position);
			}
		}else if(R.id.who_to_follow_avatar == view.getId()
				|| R.id.who_to_follow_name == view.getId()){
			if(mProfileListener != null){
				mProfileListener.onClickSellerProfile(position);
			}
		}else if(R.id.who_to_follow_img1 == view.getId()){
			if(mStuffListener != null){
				mStuffListener.OnClickStuff(position, 0);
			}
		}else if(R.id.who_to_follow_img2 == view.getId()){
			if(mStuffListener != null){
				mStuffListener.OnClickStuff(position, 1);
			}
		}else if(R.id.who_to_follow_img3 == view.getId()){
			if(mStuffListener != null){
				mStuffListener.OnClickStuff(position, 2);
			}
		}else if(R.id.who_to_follow_img4 == view.getId()){
			if(mStuffListener != null){
				mStuffListener.OnClickStuff(position, 3);
			}
		}else if(R.id.who_to_follow_img5 == view.getId()){
			if(mStuffListener != null){
				mStuffListener.OnClickStuff(position, 4);
			}
		}else if(R.id.who_to_follow_img6 == view.getId()){
			if(mStuffListener != null){
				mStuffListener.OnClickStuff(position, 5);
			}
		}
	}
	
	public OnClickFollowButton getOnClickFollowButton() {
		return mFollowListener;
	}
	
	public void setOnClickFollowButton(OnClickFollowButton listener){
		this.mFollowListener = listener;
	}
	
	public OnClickSellerProfilePanel getOnClickProfilePanel() {
		return mProfileListener;
	}
	
	public void setOnClickProfilePanel(OnClickSellerProfilePanel listener){
		this.mProfileListener = listener;
	}
	
	public OnClickStuffImageView getOnClickStuffImageView() {
		return mStuffListener;
	}
	
	public void setOnClickStuffImageView(OnClickStuffImageView listener){
		this.mStuffListener = listener;
	}

}

/*
 * Feeds a recycler list of items from followed sellers, wrapping each StuffModel in a
 * StuffFromFollowing that also carries an enable flag. addItems appends the wrappers and records
 * each item id's list position in a map; the update methods use that map to find a wrapper by id
 * and change its model in place. Binding fills the seller name, avatar, item image, hashtag line
 * and price. It also tags three views with their position, so the single onClick can send taps to
 * the item listener or, by the owner's isShop flag, to the shop or user profile callback.
 */
package com.dranotra.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranotra.R;
import com.dranotra.adapter.base.MultipleStateRecyclerAdapter;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.ui.model.ImageModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.util.ObjectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrowseItemAdapter
        extends MultipleStateRecyclerAdapter<BrowseItemAdapter.StuffFromFollowing, BrowseItemAdapter.ViewHolder>
        implements View.OnClickListener{

    public interface OnClickSellerView {
        void onClickUserProfile(View view, int position, @NonNull UserModel item);

        void onClickShopProfile(View view, int position, @NonNull UserModel item);
    }

    public interface OnClickStuffView {
        void onClickStuff(View view, int position);
    }

    /**
     * Maps item id to list position and is filled only by addItems. A repeated id keeps the
     * position of its latest occurrence, and each entry is checked against the current item count
     * before use.
     */
    private Map<String, Integer> mStuffIdMapStuffPos;

    private OnClickSellerView mViewSellerListener;
    private OnClickStuffView mViewStuffListener;

    public static class ViewHolder extends MultipleStateRecyclerAdapter.ViewHolder {

        @BindView(R.id.following_seller_avatar)
        public ImageView sellerAvatar;

        @BindView(R.id.following_stuff_img)
        public ImageView stuffImg;

        @BindView(R.id.following_seller_name)
        public TextView sellerName;

        @BindView(R.id.following_price)
        public TextView price;

        @BindView(R.id.following_stuff_tag)
        public TextView stuffTag;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    public static class StuffFromFollowing {
        private StuffModel stuff;
        /**
         * Starts false and is set to true by the like, save and count setters; nothing in this
         * adapter reads it.
         */
        private boolean enable;

        public StuffFromFollowing(StuffModel stuff) {
            this.stuff = stuff;
            this.enable = false;
        }

        public StuffModel getStuff() {
            return stuff;
        }

        public void setStuff(StuffModel stuff) {
            this.stuff = stuff;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }

    public BrowseItemAdapter() {
        mStuffIdMapStuffPos = new HashMap<>();
    }

    public void addItems(List<StuffModel> items) {
        List<StuffFromFollowing> newItems = new ArrayList<>();
        for (StuffModel stuff : items) {
            StuffFromFollowing item = new StuffFromFollowing(stuff);
            newItems.add(item);
        }

        this.appendAll(newItems);

        // Positions are looked up after appending. StuffFromFollowing does not override equals, so
        // indexOf finds each wrapper by identity, and a wrapper that is not found (-1) gets no map
        // entry.
        for (StuffFromFollowing stuff : newItems) {
            int pos = getItems().indexOf(stuff);
            if (pos >= 0) {
                mStuffIdMapStuffPos.put(stuff.getStuff().getId(), pos);
            }
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_empty_item, parent, false);
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.fragment_browse_item_row;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, StuffFromFollowing object, int position) {
        StuffFromFollowing item = getItem(position);
        StuffModel stuffModel   = item.getStuff();
        UserModel userModel     = stuffModel.getOwner();
        ImageModel stuffImg     = stuffModel.getMainImage();
        String stuffImgUrl      = stuffImg.getImageWithSize(ImageModel.ImageSize.STUFF_240);

        // Listeners and position tags are reapplied on every bind because holders are recycled
        // across positions.
        holder.sellerAvatar.setOnClickListener(this);
        holder.sellerName.setOnClickListener(this);
        holder.stuffImg.setOnClickListener(this);

        holder.sellerAvatar.setTag(R.id.tag_position_key, position);
        holder.sellerName.setTag(R.id.tag_position_key, position);
        holder.stuffImg.setTag(R.id.tag_position_key, position);

        holder.sellerName.setText(userModel.getDisplayName());

        ImageViewExtensionsKt.loadAvatar(holder.sellerAvatar, userModel.getAvatar());
        ImageViewExtensionsKt.loadImage(holder.stuffImg, stuffImgUrl);

        // Fills empty tags from the categories and stores them on the model, so later binds of the
        // same model skip this step unless the categories also yield no tags.
        if (stuffModel.getTags().size() == 0) {
            stuffModel.setTags(stuffModel.getTagFromCategories());
        }
        // Each tag gets a leading hash: tags ["red", "wool"] give "#red #wool", and an empty list
        // still yields "#".
        String tag = String.format("#%s", TextUtils.join(" #", stuffModel.getTags()));
        holder.stuffTag.setText(tag);
        holder.price.setText(stuffModel.getPriceWithType());
    }

    @Override
    public void onClick(View view) {
        StuffFromFollowing item;

        // The tag is read before the id check; every view given this listener gets a position tag
        // during bind.
        int position = (int) view.getTag(R.id.tag_position_key);

        if (R.id.following_stuff_img == view.getId()) {
            if (null != mViewStuffListener) {
                mViewStuffListener.onClickStuff(view, position);
            }
        } else if (R.id.following_seller_avatar == view.getId() || R.id.following_seller_name == view.getId()) {
            item = getItem(position);
            // Seller taps are dropped when no listener is set or the owner is null. Shops and
            // ordinary users go to separate callbacks.
            if (mViewSellerListener != null && null != item) {
                UserModel user = item.getStuff().getOwner();
                if (user != null) {
                    if (user.isShop()) {
                        mViewSellerListener.onClickShopProfile(view, position, user);
                    } else {
                        mViewSellerListener.onClickUserProfile(view, position, user);
                    }
                }
            }
        }
    }

    /**
     * Swaps in the new model for the wrapper that holds this id, then refreshes the whole list.
     * Ids not in the map, or positions beyond the current size, are ignored.
     */
    public void updateStuff(StuffModel model) {
        String stuffId = model.getId();
        if (mStuffIdMapStuffPos.containsKey(stuffId)) {
            int position = mStuffIdMapStuffPos.get(stuffId);
            if (ObjectUtil.isValidIndex(position, this.getItemSize())) {
                StuffFromFollowing stuffFromFollowing = getItem(position);
                stuffFromFollowing.setStuff(model);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Changes the model in place and marks the wrapper enabled without notifying the adapter,
     * unlike updateStuff.
     */
    public void setLikeStatus(String stuffId, boolean isLiked) {
        if (mStuffIdMapStuffPos.containsKey(stuffId)) {
            int position = mStuffIdMapStuffPos.get(stuffId);
            if (ObjectUtil.isValidIndex(position, this.getItemSize())) {
                StuffFromFollowing stuffFromFollowing = getItem(position);
                stuffFromFollowing.getStuff().setLiked(isLiked);
                stuffFromFollowing.setEnable(true);
            }
        }
    }

    public void setSaveStatus(String stuffId, boolean isSaved) {
        if (mStuffIdMapStuffPos.containsKey(stuffId)) {
            int position = mStuffIdMapStuffPos.get(stuffId);
            if (ObjectUtil.isValidIndex(position, this.getItemSize())) {
                StuffFromFollowing stuffFromFollowing = getItem(position);
                stuffFromFollowing.getStuff().setWished(isSaved);
                stuffFromFollowing.setEnable(true);
            }
        }
    }

    /**
     * Adds a delta to the stored count rather than setting it: a count of 5 with like = -1 becomes
     * 4.
     */
    public void setCountLikeAmount(String stuffId, int like) {
        if (mStuffIdMapStuffPos.containsKey(stuffId)) {
            int position = mStuffIdMapStuffPos.get(stuffId);
            if (ObjectUtil.isValidIndex(position, this.getItemSize())) {
                StuffFromFollowing stuffFromFollowing = getItem(position);
                int likeAmount = stuffFromFollowing.getStuff().getLikeAmount() + like;
                stuffFromFollowing.getStuff().setLikeAmount(likeAmount);
                stuffFromFollowing.setEnable(true);
            }
        }
    }

    /**
     * Uses the same delta rule for the wish amount: 2 with save = 1 becomes 3.
     */
    public void setCountSaveAmount(String stuffId, int save) {
        if (mStuffIdMapStuffPos.containsKey(stuffId)) {
            int position = mStuffIdMapStuffPos.get(stuffId);
            if (ObjectUtil.isValidIndex(position, this.getItemSize())) {
                StuffFromFollowing stuffFromFollowing = getItem(position);
                int wishAmount = stuffFromFollowing.getStuff().getWishAmount() + save;
                stuffFromFollowing.getStuff().setWishAmount(wishAmount);
                stuffFromFollowing.setEnable(true);
            }
        }
    }

    public void setOnClickStuffView(OnClickStuffView listener) {
        mViewStuffListener = listener;
    }

    public void setOnClickSellerView(OnClickSellerView listener) {
        mViewSellerListener = listener;
    }
}

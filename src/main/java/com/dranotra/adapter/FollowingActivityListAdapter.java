/*
 * Shows a paged feed of activities by followed users. Each row has an author header, a description
 * built from the activity type and elapsed time, and a grid of up to six item photos. Photo sizes
 * depend on the grid's width, which is unknown until layout, so the first bind starts
 * runCheckViewPreDraw to poll that width. Photos are sized and loaded only after the poll reports
 * a non-zero width and redraws the list. Clicks on header parts, photos and the empty-state button
 * all reach one onClick, which reads the row position from tag_position_key and forwards to
 * whichever listener is set; the activity list is saved to and restored from a Bundle through
 * Parceler.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.adapter.base.EndlessRemoteAdapter;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.ui.model.ActivityFeedModel;
import com.dranotra.ui.model.ImageModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class FollowingActivityListAdapter extends EndlessRemoteAdapter implements View.OnClickListener {
    public static final String TAG = "FollowingActivityListAdapter";
    /**
     * Bundle key for the activity list, prefixed with TAG.
     */
    private static final String SAVE_STATE_ACTIVITY_LIST = TAG + ":saveState.activityList";
    // Use for get view width
    private boolean mIsReadyToDisplayImage = false;
    /**
     * Grid width in pixels, captured by runCheckViewPreDraw; it stays zero until the grid has been
     * laid out, and mIsReadyToDisplayImage turns true only once it is non-zero.
     */
    private int mWidth = 0;
    /**
     * Ensures that the width polling is scheduled at most once per adapter instance.
     */
    private boolean mIsRunCheckViewPreDraw = false;
    private List<ActivityFeedModel> mActivities = new ArrayList<>();
    private OnClickStuffPhotoButton mStuffPhotoListener;
    private OnClickProfileButton mProfileListener;
    private OnClickFindPeopleButton mFindPeopleListener;

    public FollowingActivityListAdapter(Context context) {
        super(context, R.integer.page_size_stuff_of_following);
    }

    @Override
    public Object getItem(int position) {
        // No bounds check here: an out-of-range position throws IndexOutOfBoundsException.
        return mActivities.get(position);
    }

    @Override
    public void addItems(Object data) {
        // Appends the page and redraws. data must be a List of ActivityFeedModel, because the
        // unchecked cast would otherwise fail only later, with a ClassCastException when a row is
        // bound.
        mActivities.addAll((List<ActivityFeedModel>) data);
        notifyDataSetChanged();
    }

    @Override
    public void clearItems() {
        mActivities.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getEmptyView() {
        View view = View.inflate(mContext, R.layout.empty_following, null);
        Button button = (Button) view.findViewById(R.id.empty_find_people_button);
        // The empty-state button gets position 0 because onClick unboxes the tag before it checks
        // the view id, and a missing tag would throw a NullPointerException there.
        button.setTag(R.id.tag_position_key, 0);
        button.setOnClickListener(this);

        return view;
    }

    @Override
    public int getItemCount() {
        return mActivities.size();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ActivityFeedModel activityModel = mActivities.get(position);
        // The activity's target items supply the photos, and only the first six of them can be
        // shown.
        List<StuffModel> stuffModels = mActivities.get(position).getTarget();

        // On first inflation the six grid cells are cached in order, so index i in imgs matches
        // activity_img(i+1) and the photoPosition that onClick reports for it.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.fragment_following_activity_list_row, null);

            ViewHolder holder = new ViewHolder();
            holder.userDetailPanel = (RelativeLayout) convertView.findViewById(R.id.activity_user_detail_panel);
            holder.avatar = (ImageView) convertView.findViewById(R.id.activity_user_avatar);
            holder.fullname = (TextView) convertView.findViewById(R.id.activity_user_name);
            holder.description = (TextView) convertView.findViewById(R.id.activity_description);
            holder.descriptionIcon = (ImageView) convertView.findViewById(R.id.activity_description_icon);
            holder.picturePanel = (GridLayout) convertView.findViewById(R.id.activity_stuff_picture_panel);

            holder.imgs = new ArrayList<ImageView>(6);
            holder.imgs.add(0, (ImageView) convertView.findViewById(R.id.activity_img1));
            holder.imgs.add(1, (ImageView) convertView.findViewById(R.id.activity_img2));
            holder.imgs.add(2, (ImageView) convertView.findViewById(R.id.activity_img3));
            holder.imgs.add(3, (ImageView) convertView.findViewById(R.id.activity_img4));
            holder.imgs.add(4, (ImageView) convertView.findViewById(R.id.activity_img5));
            holder.imgs.add(5, (ImageView) convertView.findViewById(R.id.activity_img6));

            convertView.setTag(holder);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        // User detail panel
        viewHolder.userDetailPanel.setOnClickListener(this);
        // Every clickable header part is tagged with the row position on each bind, because
        // recycled rows change position.
        viewHolder.userDetailPanel.setTag(R.id.tag_position_key, position);

        // User name
        viewHolder.fullname.setText(activityModel.getFrom().getFullname(false));
        viewHolder.fullname.setOnClickListener(this);
        viewHolder.fullname.setTag(R.id.tag_position_key, position);

        // Description icon and text
        StringBuilder builder = new StringBuilder();

        // Picks the icon and verb by activity type. A type outside these four sets neither, so the
        // text then begins with the space before the time.
        switch (activityModel.getType()) {
            case COMMENT:
                viewHolder.descriptionIcon.setImageResource(R.drawable.inbox_comment_icon);
                builder.append(mContext.getString(R.string.commented));
                break;
            case LIKE:
                viewHolder.descriptionIcon.setImageResource(R.drawable.inbox_like_icon);
                builder.append(mContext.getString(R.string.liked));
                break;
            case WISH:
                viewHolder.descriptionIcon.setImageResource(R.drawable.inbox_save_icon);
                builder.append(mContext.getString(R.string.saved));
                break;
            case FOLLOW_USER:
                viewHolder.descriptionIcon.setImageResource(R.drawable.inbox_following_icon);
                builder.append(mContext.getString(R.string.followed));
                break;
        }

        // Example: a LIKE yields the liked string, a space, then whatever AppUtil.getIntervalTime
        // returns for the creation time in milliseconds.
        builder.append(" ").append(AppUtil.getIntervalTime(activityModel.getCreatedDate().getTime()));

        viewHolder.description.setText(builder.toString());

        // Avatar
        viewHolder.avatar.setOnClickListener(this);
        // Cleared first so the previous author's avatar is not left in place on a recycled row.
        viewHolder.avatar.setImageDrawable(null);
        viewHolder.avatar.setTag(R.id.tag_position_key, position);
        ImageViewExtensionsKt.loadAvatar(viewHolder.avatar, activityModel.getFrom().getAvatar(), R.dimen.avatar_size_small);

        // Starts the one-time width poll. On the earliest binds mIsReadyToDisplayImage is still
        // false, so photos are neither sized nor loaded until the poll calls notifyDataSetChanged.
        runCheckViewPreDraw(viewHolder.picturePanel);
        if (mIsReadyToDisplayImage) {
            // Init image size
            for (int i = 0; i < viewHolder.imgs.size(); i++) {
                ImageView img = viewHolder.imgs.get(i);
                GridLayout.LayoutParams imgParam = (GridLayout.LayoutParams) img.getLayoutParams();
                // Each cell is the grid width divided by the column count, minus the cell's left
                // and right margins, and is then made square. Example: width 720, 3 columns and
                // margins of 4 and 4 give 240 - 8 = 232 pixels per side.
                imgParam.width = (mWidth / viewHolder.picturePanel.getColumnCount()) - imgParam.rightMargin - imgParam.leftMargin;
                imgParam.height = imgParam.width;
                img.setLayoutParams(imgParam);
                // Reset before any image loads so that photos from the row this view was recycled
                // from do not remain.
                img.setImageDrawable(null);
                img.setBackgroundColor(Color.WHITE);
            }

            // Display image
            for (int i = 0; i < viewHolder.imgs.size(); i++) {
                ImageView img = viewHolder.imgs.get(i);
                // Cells beyond the number of target items are hidden: with two items, cells 2 to 5
                // are GONE.
                if (i < stuffModels.size()) {
                    ImageModel imageModel = stuffModels.get(i).getMainImage();
                    img.setVisibility(View.VISIBLE);
                    img.setOnClickListener(this);
                    img.setTag(R.id.tag_position_key, position);

                    // The cell's measured width and height select which fitted variant of the main
                    // image is loaded.
                    ImageViewExtensionsKt.loadImage(img, imageModel.getImageFitSize(img.getMeasuredWidth(), img.getMeasuredHeight()));
                } else {
                    img.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Delegates using TAG as the key prefix.
        onSaveInstanceState(outState, TAG);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, String tag) {
        super.onSaveInstanceState(outState, tag);
        // Parceler wraps the list so that the ActivityFeedModel instances can be stored in the
        // Bundle.
        outState.putParcelable(SAVE_STATE_ACTIVITY_LIST, Parcels.wrap(mActivities));
    }

    @Override
    public void onRestoreInstanceState(Bundle inState) {
        onRestoreInstanceState(inState, TAG);
    }

    @Override
    public void onRestoreInstanceState(Bundle inState, String tag) {
        super.onRestoreInstanceState(inState, tag);
        // A null Bundle leaves the current list as it is; otherwise the restored list replaces it
        // and the view redraws.
        if (inState != null) {
            Parcelable data = inState.getParcelable(SAVE_STATE_ACTIVITY_LIST);
            mActivities = Parcels.unwrap(data);
            notifyDataSetChanged();
        }
    }

    public List<ActivityFeedModel> getItemList() {
        // Returns the live backing list, not a copy, so changes made through it alter what the
        // adapter shows until a restore replaces the field.
        return mActivities;
    }

    public void runCheckViewPreDraw(final View view) {
        // Only the first bind schedules the check; later binds return at once.
        if (!mIsRunCheckViewPreDraw) {
            mIsRunCheckViewPreDraw = true;

            // The first check runs after 10 ms and then repeats every 100 ms while the width is
            // still zero. Once the width is non-zero it is kept, the list is redrawn and images
            // are enabled.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWidth = view.getWidth();
                    if (mWidth != 0) {
                        notifyDataSetChanged();
                        mIsReadyToDisplayImage = true;
                    } else {
                        view.postDelayed(this, 100);
                    }
                }
            }, 10);
        }

    }

    @Override
    public void onClick(View v) {
        // Every clickable view this adapter binds, including the empty-state button, carries
        // tag_position_key, so this unboxing has a value for each of them.
        int position = (int) v.getTag(R.id.tag_position_key);

        switch (v.getId()) {
            case R.id.empty_find_people_button:
                goToFindPeople();
                break;
            case R.id.activity_user_detail_panel:
                goToGuestProfile(v, position);
                break;
            case R.id.activity_user_avatar:
                goToGuestProfile(v, position);
                break;
            case R.id.activity_user_name:
                goToGuestProfile(v, position);
                break;
            // The six photo ids map to photo positions 0 to 5, in the same order as imgs.
            case R.id.activity_img1:
                goToItemDetail(v, position, 0);
                break;
            case R.id.activity_img2:
                goToItemDetail(v, position, 1);
                break;
            case R.id.activity_img3:
                goToItemDetail(v, position, 2);
                break;
            case R.id.activity_img4:
                goToItemDetail(v, position, 3);
                break;
            case R.id.activity_img5:
                goToItemDetail(v, position, 4);
                break;
            case R.id.activity_img6:
                goToItemDetail(v, position, 5);
                break;
        }
    }

    /* private methods */
    private void goToGuestProfile(View v, int position) {
        // Listeners are optional, and with none set the click is ignored; the same holds for the
        // two methods below.
        if (mProfileListener != null) {
            mProfileListener.onClickProfile(v, position);
        }
    }

    private void goToItemDetail(View v, int position, int photoPosition) {
        if (mStuffPhotoListener != null) {
            mStuffPhotoListener.onClickStuffPhoto(v, position, photoPosition);
        }
    }

    private void goToFindPeople() {
        if (mFindPeopleListener != null) {
            mFindPeopleListener.onClickFindPeople();
        }
    }

    public void setOnClickProfileButton(OnClickProfileButton listener) {
        this.mProfileListener = listener;
    }

    public void setOnClickStuffPhotoButton(OnClickStuffPhotoButton listener) {
        this.mStuffPhotoListener = listener;
    }

    public void setOnClickFindPeopleButton(OnClickFindPeopleButton listener) {
        this.mFindPeopleListener = listener;
    }

    /* --- Interface --- */
    public interface OnClickStuffPhotoButton {
        void onClickStuffPhoto(View view, int position, int photoPosition);
    }

    public interface OnClickProfileButton {
        void onClickProfile(View view, int position);
    }

    public interface OnClickFindPeopleButton {
        void onClickFindPeople();
    }

    /* --- Inner class --- */
    private static class ViewHolder {
        public RelativeLayout userDetailPanel;
        public TextView fullname;
        public ImageView avatar;
        public TextView description;
        public ImageView descriptionIcon;
        public GridLayout picturePanel;
        /**
         * The six grid cells in click order, built with exactly six entries at inflation.
         */
        public List<ImageView> imgs;
    }
}

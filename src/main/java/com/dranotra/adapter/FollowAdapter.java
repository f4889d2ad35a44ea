/*
 * Backs a paged list of users, each row with a follow toggle. Each page of User responses passed
 * to addItems is wrapped as a UserFollower, which holds a UserModel plus follow, enable and
 * visible flags. New entries start disabled, so their buttons stay hidden until setFollowStatus
 * supplies a follow state for that user id. getItemView binds these flags to a recycled row and
 * stores the row position under tag_position_key on both the row and its button. onClick reads
 * that tag back and routes a row tap to the profile listener (shop or user) and a button tap to
 * the follow listener.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dranotra.R;
import com.dranotra.adapter.base.EndlessRemoteAdapter;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter extends EndlessRemoteAdapter<List<User>> implements View.OnClickListener {
    /**
     * One entry per user, in the order pages were added; an index into this list is the row
     * position handed to both listeners.
     */
    private List<UserFollower> mFollowers = new ArrayList<UserFollower>();
    private OnClickFollowButton mListener;
    private OnClickUserView mViewUserListener;

    public FollowAdapter(Context context) {
        // The page size is given to the base class as an integer resource id, not as a count.
        super(context, R.integer.page_size_follow);
    }

    @Override
    public int getItemCount() {
        return mFollowers.size();
    }

    @Override
    @Nullable
    public View getItemView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        UserFollower userFollower = mFollowers.get(position);
        UserModel item = userFollower.getUser();

        // A null view means no recycled row is available, so the layout is inflated and its child
        // views are cached in a ViewHolder stored as the row's default tag; later binds of that
        // view reuse the holder.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_follower_row, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) view.findViewById(R.id.follower_user_avatar);
            holder.username = (TextView) view.findViewById(R.id.follower_username);
            holder.followBtn = (ToggleButton) view.findViewById(R.id.follow_btn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The button shows only when both flags are true: a user added by addItems stays hidden
        // until setFollowStatus enables it, and setFollowButtonVisibility(false) hides it even
        // when it is enabled.
        holder.followBtn.setVisibility(userFollower.isEnable() && userFollower.isVisible() ? View.VISIBLE : View.GONE);
        holder.followBtn.setEnabled(userFollower.isEnable());
        holder.followBtn.setChecked(userFollower.isFollow());
        // The position is rewritten on every bind because recycled rows and buttons move between
        // positions, and onClick depends on this tag being current.
        holder.followBtn.setTag(R.id.tag_position_key, position);
        holder.followBtn.setOnClickListener(this);

        view.setTag(R.id.tag_position_key, position);
        view.setOnClickListener(this);
        holder.username.setText(item.getDisplayName());

        ImageViewExtensionsKt.loadUser(holder.avatar, item, R.dimen.avatar_size_small);
        return view;
    }

    @Override
    public View getEmptyView() {
        View v = View.inflate(mContext, R.layout.empty_two_line_message, null);
        TextView message = (TextView) v.findViewById(R.id.empty_message);
        message.setText(R.string.empty_list_message);
        return v;
    }

    @Override
    public void addItems(List<User> data) {
        // Each incoming User becomes a disabled UserFollower appended after the existing entries,
        // with mVisible left at its default of true; a user already in the list is added again
        // rather than merged.
        for (User user : data) {
            UserFollower userFollower = new UserFollower();
            userFollower.setUser(new UserModel(user));
            userFollower.setEnable(false);
            mFollowers.add(userFollower);
        }
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions yield null instead of throwing, and onClick checks for that null.
        if (position >= 0 && position < mFollowers.size()) {
            return mFollowers.get(position);
        }
        return null;
    }

    /**
     * Get item from userId
     */
    public UserFollower getItemFromUserId(String userId) {
        // Linear scan that returns the first entry whose user id equals userId, or null when none
        // matches; every entry's user must have a non-null id, because equals is called on it.
        for (int i = 0; i < mFollowers.size(); i++) {
            UserFollower userFollower = mFollowers.get(i);
            UserModel user = userFollower.getUser();
            if (user.getId().equals(userId)) {
                return userFollower;
            }
        }
        return null;
    }

    @Override
    public void clearItems() {
        mFollowers.clear();
        notifyDataSetChanged();
    }

    /**
     * Updates every entry with a matching id, not just the first, and marks it enabled so its
     * button becomes visible and clickable; the change only appears once the list is rebound,
     * because no notify happens here.
     */
    public void setFollowStatus(String userId, boolean follow) {
        for (UserFollower userFollower : mFollowers) {
            UserModel user = userFollower.getUser();
            if (user.getId().equals(userId)) {
                userFollower.setEnable(true);
                userFollower.setFollow(follow);
            }
        }
    }

    /**
     * Sets the visible flag on every entry with a matching id; as with setFollowStatus, the change
     * shows on the next bind.
     */
    public void setFollowButtonVisibility(String userId, boolean visibility) {
        for (UserFollower userFollower : mFollowers) {
            UserModel user = userFollower.getUser();
            if (user.getId().equals(userId)) {
                if (user.getId().equals(userId)) {
                    userFollower.setVisible(visibility);
                }
            }
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        // Both the row and the follow button carry their position under tag_position_key, so one
        // listener serves both, and the view id decides which action runs.
        int position = (int) v.getTag(R.id.tag_position_key);
        // A tap on the row opens a shop profile when isShop is true and a user profile otherwise.
        // Nothing happens when no listener is set, when the position no longer maps to an entry,
        // or when the entry has no user.
        if (v.getId() == R.id.follower_layout) {
            UserFollower userFollower = (UserFollower) getItem(position);
            if (mViewUserListener != null && userFollower != null) {
                UserModel user = userFollower.getUser();
                if (user != null) {
                    if (user.isShop()) {
                        mViewUserListener.onClickShopProfile(v, position, user);
                    } else {
                        mViewUserListener.onClickUserProfile(v, position, user);
                    }
                }
            }
        } else if (v.getId() == R.id.follow_btn) {
            // The follow listener receives only the position; it can fetch the entry through
            // getItem.
            if (mListener != null) {
                mListener.onClickFollow(v, position);
            }
        }
    }

    public OnClickFollowButton getOnClickFollowButton() {
        return mListener;
    }

    public void setOnClickFollowButton(OnClickFollowButton listener) {
        this.mListener = listener;
    }

    public void setOnClickUserViewListener(OnClickUserView listener) {
        this.mViewUserListener = listener;
    }

    public OnClickUserView getOnItemClickListener() {
        return mViewUserListener;
    }

    public interface OnClickFollowButton {
        void onClickFollow(View view, int position);
    }

    public interface OnClickUserView {
        void onClickUserProfile(View view, int position, @NonNull UserModel user);

        void onClickShopProfile(View view, int position, @NonNull UserModel user);
    }

    /**
     * Per-row state: mEnable controls both the visibility and the clickability of the follow
     * button, mVisible can hide the button on its own, and mFollow sets the toggle's checked
     * state.
     */
    public static class UserFollower {
        private boolean mFollow;
        private UserModel mUser;
        private boolean mEnable = false;
        private boolean mVisible = true;

        public UserModel getUser() {
            return mUser;
        }

        public void setUser(UserModel user) {
            this.mUser = user;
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

        public void setVisible(boolean mVisible) {
            this.mVisible = mVisible;
        }
    }

    /**
     * Caches the children of an inflated row so that rebinding avoids repeated findViewById calls.
     */
    private static class ViewHolder {
        public ImageView avatar;
        public TextView username;
        public ToggleButton followBtn;
    }
}

/*
 * Backs a list of users: UserModel entries held in memory are bound by getView into rows showing
 * the display name and a small avatar. Each mutator ends with notifyDataSetChanged, so attached
 * list views redraw after every clear, replace or append. Rows are recycled through a ViewHolder
 * kept in the view tag.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.ui.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class ListUserTagDefaultAdapter extends BaseAdapter {

    private List<UserModel> mUser;
    private Context mContext;

    public ListUserTagDefaultAdapter(Context context) {
        mContext = context;
        mUser = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mUser.size();
    }

    @Override
    public Object getItem(int i) {
        if (i >= 0 && i < mUser.size()) {
            return mUser.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // All rows share id 0.
        return 0;
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView username;
    }

    @Override
    public View getView(int i, @Nullable View view, ViewGroup viewGroup) {
        // Unlike getItem, this indexes without a bounds check; ListView asks only for positions
        // below getCount.
        UserModel user = mUser.get(i);
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.fragment_search_mention_user_row, null);
            holder = new ViewHolder();
            holder.avatar = view.findViewById(R.id.avatar);
            holder.username = view.findViewById(R.id.username);
            view.setTag(holder);
        }
        // The holder is read back from the tag in both cases, and the avatar is reloaded on every
        // bind, with no URL check like the one in ListUserDefaultAdapter.
        holder = (ViewHolder) view.getTag();
        holder.username.setText(user.getDisplayName());
        ImageViewExtensionsKt.loadUser(holder.avatar, user, R.dimen.avatar_size_small);
        return view;
    }

    public void clearAll() {
        mUser.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears and appends, then notifies once, so views never redraw with the list empty between
     * the two steps.
     */
    public void addUsersAfterClear(List<UserModel> users) {
        mUser.clear();
        mUser.addAll(users);
        notifyDataSetChanged();
    }


    public void addItems(List<UserModel> users) {
        mUser.addAll(users);
        notifyDataSetChanged();
    }

    public void addItem(UserModel user) {
        mUser.add(user);
        notifyDataSetChanged();
    }
}

/*
 * Backs a list of user search results: callers fill an in-memory list of UserKeyword entries
 * through the add and clear methods, and getView binds each entry to an inflated row showing an
 * avatar image and a name. Row views are recycled through a ViewHolder kept as the view tag. The
 * holder also remembers the last avatar URL, so a reused row skips reloading an unchanged image.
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
import com.dranotra.service.storage.db.model.UserKeyword;

import java.util.ArrayList;
import java.util.List;

public class ListUserDefaultAdapter extends BaseAdapter {

    private List<UserKeyword> mUserSearch;
    private Context mContext;

    public ListUserDefaultAdapter(Context context) {
        mContext = context;
        mUserSearch = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mUserSearch.size();
    }

    @Override
    public Object getItem(int i) {
        if (i >= 0 && i < mUserSearch.size()) {
            return mUserSearch.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // All rows share id 0.
        return 0;
    }

    public void clearAll() {
        mUserSearch.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place but sends no change notification, so attached views refresh
     * only on a later notifyDataSetChanged, for example from another mutator.
     */
    public void addUsersAfterClear(List<UserKeyword> users) {
        mUserSearch.clear();
        mUserSearch.addAll(users);
    }

    public void addItems(List<UserKeyword> users) {
        mUserSearch.addAll(users);
        notifyDataSetChanged();
    }

    public void addItem(UserKeyword user) {
        mUserSearch.add(user);
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView username;
        /**
         * Avatar URL last loaded into this row; it starts null, so the first bind of a newly
         * inflated row always loads.
         */
        String urlOld;
    }

    @Nullable
    @Override
    public View getView(int i, @Nullable View view, ViewGroup viewGroup) {
        UserKeyword user = mUserSearch.get(i);
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.fragment_search_user_row, null);
            holder = new ViewHolder();
            holder.avatar = view.findViewById(R.id.avatar);
            holder.username = view.findViewById(R.id.username);
            view.setTag(holder);
        }
        holder = (ViewHolder) view.getTag();
        String urlNew = user.getAvatar();

        //Check new url and old url avatar of user
        if (!urlNew.equals(holder.urlOld)) {
            // The URL is recorded before loading, so rebinding the same user to this recycled row,
            // for example when scrolling back, leaves the current image alone; getAvatar must not
            // return null, since equals is called on it.
            holder.urlOld = urlNew;
            ImageViewExtensionsKt.loadAvatar(holder.avatar, user.getAvatar());
        }
        holder.username.setText(user.getText());
        return view;
    }
}

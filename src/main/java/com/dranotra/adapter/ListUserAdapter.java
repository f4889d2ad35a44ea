/*
 * Shows user search results as avatar-and-name rows in a plain BaseAdapter. addItems converts the
 * raw list to UserModel and replaces the current results, rather than appending to them, before
 * redrawing.
 */
package com.dranotra.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.ui.model.UserModel;
import com.dranotra.util.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * List User Adapter
 */
public class ListUserAdapter extends BaseAdapter {
    private List<UserModel> mUserSearch = new ArrayList<UserModel>();

    @Override
    public int getCount() {
        return mUserSearch.size();
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < mUserSearch.size()) {
            return mUserSearch.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // The list widget asks only for positions below getCount, so the null branch of getItem is
        // not reached here.
        UserModel user = (UserModel) getItem(position);

        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_search_user_row, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) view.findViewById(R.id.avatar);
            holder.username = (TextView) view.findViewById(R.id.username);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.username.setText(user.getDisplayName(false));

        ImageViewExtensionsKt.loadUser(holder.avatar, user, R.dimen.avatar_size_small);

        return view;
    }

    public void addItems(Object data) {
        // The raw list is unchecked, so its elements must be ones UserModel.TransformModelFn
        // accepts.
        List<UserModel> userModels = Lists.transform((List) data, new UserModel.TransformModelFn());

        // Clearing first makes each call a full replacement, so an empty list leaves no results at
        // all.
        mUserSearch.clear();
        mUserSearch.addAll(userModels);

        notifyDataSetChanged();
    }

    private static class ViewHolder {
        public ImageView avatar;
        public TextView username;
    }
}

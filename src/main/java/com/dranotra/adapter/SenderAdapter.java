/*
 * Lists group messages, one row each, showing the sender's avatar, display name, the short message
 * in quotes and its relative time. Messages are only ever appended, through addGroupMessages or
 * addGroupMessage, and each append notifies the list. getView reuses rows through a ViewHolder
 * stored in the row tag.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.ui.model.GroupMessageModel;
import com.dranotra.ui.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter for sender
 */
public class SenderAdapter extends BaseAdapter {

    private Context mContext;

    private List<GroupMessageModel> mGroupMessages = new ArrayList<>();

    public SenderAdapter(Context context) {
        mContext = context;

        mGroupMessages = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mGroupMessages.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= mGroupMessages.size()) {
            return null;
        }

        return mGroupMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0L;
    }

    public void addGroupMessages(List<GroupMessageModel> messages) {
        mGroupMessages.addAll(messages);
        // The whole list is appended in one step, followed by a single notify.
        notifyDataSetChanged();
    }

    public void addGroupMessage(GroupMessageModel message) {
        mGroupMessages.add(message);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Assumes each message has a source user; a null one throws at the display name below.
        GroupMessageModel groupMessage = mGroupMessages.get(position);
        UserModel sender = groupMessage.getSource();
        String timeDiff = groupMessage.getTimeDiff();

        // The holder is created only for a new row; the tag read below covers both new and
        // recycled rows.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.activity_list_sender_row, null);

            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            viewHolder.message = (TextView) convertView.findViewById(R.id.message);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.username = (TextView) convertView.findViewById(R.id.sender_name);
            convertView.setTag(viewHolder);
        }


        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        String shortMessage = groupMessage.getShortMessage();
        // Wraps the text in double quotes, so hi is shown as "hi".
        viewHolder.message.setText(String.format("\"%s\"", shortMessage));
        viewHolder.time.setText(timeDiff);
        viewHolder.username.setText(sender.getDisplayName());

        // The avatar is loaded for the sender at the small avatar size on every bind.
        ImageViewExtensionsKt.loadUser(viewHolder.avatar, sender, R.dimen.avatar_size_small);

        return convertView;
    }


    private static class ViewHolder {
        ImageView avatar;
        TextView username;
        TextView time;
        TextView message;
    }
}

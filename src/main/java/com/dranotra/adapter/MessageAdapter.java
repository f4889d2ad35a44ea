/*
 * Backs a chat thread: MessageModel entries held in memory are bound to one of two row layouts,
 * chosen by whether the sender id equals the user id stored in PreferencesHelper. A row shows
 * either an image, taken from an in-memory bitmap or a remote path, or the message text, plus the
 * time, the avatar and, for own messages, a read marker. The adapter is also the click and
 * long-click listener for rows. It reads the row position from a view tag and forwards avatar,
 * image and text events to the listeners callers set. An entry with a tag can later be replaced or
 * marked failed by updateSuccessCreateMessage.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.ui.model.MessageModel;
import com.dranotra.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {
    private List<MessageModel> mMessages = new ArrayList<>();
    private Context mContext;
    private PreferencesHelper mAppPref;
    private OnClickAvatarView mListener;
    private OnLongClickTextViewListener mSelectTextListener;
    private OnClickAttachedImageViewListener mViewImageListener;

    public MessageAdapter(Context context, PreferencesHelper preferencesHelper) {
        mContext = context;
        mAppPref = preferencesHelper;
        mMessages = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public Object getItem(int i) {
        // No bounds check here, so an out-of-range index throws.
        return mMessages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public void clear() {
        mMessages.clear();
        notifyDataSetChanged();
    }

    /**
     * Add list object conversation message
     */
    public void addMessages(List<MessageModel> messages) {
        mMessages.addAll(messages);
        notifyDataSetChanged();
    }

    public void addMessage(MessageModel message) {
        mMessages.add(message);
        notifyDataSetChanged();
    }

    /**
     * Appends exactly as addMessage does; removeFakeMessage later takes the last entry off.
     */
    public void addFakeMessage(MessageModel message) {
        mMessages.add(message);
        notifyDataSetChanged();
    }

    /**
     * Scans from the newest message back and stops at the first one that has a non-empty tag and
     * is not newer than newMessage. On success that entry is replaced, otherwise its time text
     * becomes "fail". An empty list or no match changes nothing. Both create dates must be
     * non-null.
     */
    public void updateSuccessCreateMessage(MessageModel newMessage, boolean success) {
        if (mMessages.size() > 0) {
            for (int i = (mMessages.size() - 1); i >= 0; i--) {
                MessageModel oldMessage = mMessages.get(i);
                long oldTime = oldMessage.getCreateDate().getTime();
                long newTime = newMessage.getCreateDate().getTime();
                if (!TextUtils.isEmpty(oldMessage.getTag()) && newTime >= oldTime) {
                    if (success) {
                        mMessages.set(i, newMessage);
                    } else {
                        // getView shows getTimeDiff as the row's time text, so after the notify
                        // below this entry reads "fail".
                        mMessages.get(i).setTimeDiff("fail");
                    }
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    public void removeFakeMessage() {
        // Needs a non-empty list, since getItem(-1) throws. List.remove(Object) drops the first
        // entry equal to the last one, and no change notification is sent.
        mMessages.remove(getItem(mMessages.size() - 1));
    }

    @Override
    public int getItemViewType(int position) {
        MessageModel message = (MessageModel) getItem(position);
        // Type 0 is for own messages and 1 for others. With a view type count of 2, ListView hands
        // getView only recycled views of the same type, which getView relies on when it inflates
        // the owner or other layout only for new views.
        if (message.getSender().getId().equals(mAppPref.getUserId())) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageModel message = mMessages.get(position);
        boolean isOwner = false;
        if (message.getSender().getId().equals(mAppPref.getUserId())) {
            isOwner = true;
        }

        if (convertView == null) {
            if (isOwner) {
                convertView = View.inflate(mContext, R.layout.activity_message_owner_row, null);
            } else {
                convertView = View.inflate(mContext, R.layout.activity_message_row, null);
            }
            setConvertView(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.time.setText(message.getTimeDiff());
        // Re-tagged on every bind, because the avatar's click listener is set once in
        // setConvertView and onClick reads the current position from this tag.
        holder.avatar.setTag(R.id.tag_position_key, position);

        if (isOwner) {
            holder.read.setVisibility(message.isRead() ? View.VISIBLE : View.GONE);
        }

        // An in-memory bitmap takes priority over the image path, and the text branch runs only
        // when both are absent; getImagePath must be non-null for the isEmpty check.
        if (message.getImageBitmap() != null) {
            holder.messageImage.setImageBitmap(message.getImageBitmap());
            holder.messageImage.setTag(R.id.tag_position_key, position);
            holder.message.setVisibility(View.GONE);
            holder.messageImage.setVisibility(View.VISIBLE);
        } else if (!message.getImagePath().isEmpty()) {
            holder.messageImage.setTag(R.id.tag_position_key, position);
            holder.messageImage.setVisibility(View.VISIBLE);
            holder.messageImage.setOnClickListener(this);

            holder.message.setVisibility(View.GONE);

            ImageViewExtensionsKt.loadStuff(
                    holder.messageImage, message.getImagePath(), R.dimen.attached_image_size
            );
        } else {
            holder.message.setText(message.getMessage());
            holder.message.setVisibility(View.VISIBLE);
            holder.message.setOnLongClickListener(this);

            // Clears any image left by a recycled row before hiding the view.
            holder.messageImage.setImageDrawable(null);
            holder.messageImage.setVisibility(View.GONE);
        }

        ImageViewExtensionsKt.loadUser(holder.avatar, message.getSender(), R.dimen.avatar_size_small);
        return convertView;
    }

    private static class ViewHolder {
        ImageView avatar;
        ImageView messageImage;
        TextView message;
        TextView time;
        TextView read;
    }

    /**
     * Save view hold
     */
    private void setConvertView(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.avatar = convertView.findViewById(R.id.message_user_avatar);
        // The avatar gets its click listener once per inflated view, while the message image and
        // text get theirs on each bind in getView.
        holder.avatar.setOnClickListener(this);
        holder.messageImage = convertView.findViewById(R.id.message_image);
        holder.message = convertView.findViewById(R.id.message);
        holder.time = convertView.findViewById(R.id.time);
        holder.read = convertView.findViewById(R.id.message_status);
        convertView.setTag(holder);
    }

    @Override
    public void onClick(View view) {
        // Both views routed here carry tag_position_key, which is set during getView.
        int position = (int) view.getTag(R.id.tag_position_key);
        if (view.getId() == R.id.message_user_avatar) {
            MessageModel message = (MessageModel) getItem(position);
            if (mListener != null && message != null) {
                // Shop senders and ordinary users go to separate callbacks.
                if (message.getSender().isShop()) {
                    mListener.onClickShopAvatar(view, position, message);
                } else {
                    mListener.onClickUserAvatar(view, position, message);
                }
            }
            return;
        } else if (view.getId() == R.id.message_image) {
            if (mViewImageListener != null) {
                mViewImageListener.onClickImage(view, position);
                return;
            }
        }
    }

    public interface OnClickAvatarView {
        void onClickShopAvatar(View view, int position, @NonNull MessageModel message);

        void onClickUserAvatar(View view, int position, @NonNull MessageModel message);
    }

    public interface OnClickAttachedImageViewListener {
        void onClickImage(View view, int position);
    }

    public OnClickAvatarView getOnClickAvatarView() {
        return mListener;
    }

    public void setOnClickAvatarView(OnClickAvatarView listener) {
        mListener = listener;
    }

    public OnClickAttachedImageViewListener getOnClickImageView() {
        return mViewImageListener;
    }

    public void setOnClickImageView(OnClickAttachedImageViewListener listener) {
        mViewImageListener = listener;
    }

    /**
     * Select string pass interface to activity
     */
    public interface OnLongClickTextViewListener {
        void onSelectText(View view, String selectText);
    }

    @Override
    public boolean onLongClick(View view) {
        TextView textView = (TextView) view;
        if (mSelectTextListener != null) {
            String selectText = textView.getText().toString();
            mSelectTextListener.onSelectText(textView, selectText);
        }
        // Returns false, so the long click is not reported as consumed and the view's default
        // long-press handling still runs.
        return false;
    }

    public OnLongClickTextViewListener getOnSelectTextView() {
        return mSelectTextListener;
    }

    public void setOnSelectTextView(OnLongClickTextViewListener listener) {
        mSelectTextListener = listener;
    }
}

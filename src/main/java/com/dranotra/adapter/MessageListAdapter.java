/*
 * Backs a chat screen's list by holding an in-memory list of MessageModel rows and drawing each
 * one as a text or image message, a hint row with an optional button, or a purchase-order card,
 * with the layout picked by whether the sender is the user stored in preferences. It also mirrors
 * messages, chats and users into the local database through the DAOs: getLastUpdatedTimeFromDb
 * resolves the group for a stuff and user pair, loadDb and loadDbNext turn stored messages into
 * rows, and saveListMessageToDB writes new messages and replaces the chat record. mGroupId is the
 * shared state that links these calls, and it stays null until one of them sets it. Clicks on row
 * widgets come back to the adapter itself, which reads the position tag set during binding and
 * forwards the event to whichever listener is registered.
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
import com.dranotra.service.storage.db.DatabaseManager;
import com.dranotra.service.storage.db.dao.ChatDao;
import com.dranotra.service.storage.db.dao.MessageDao;
import com.dranotra.service.storage.db.dao.UserDao;
import com.dranotra.service.storage.db.model.Chat;
import com.dranotra.service.storage.db.model.Message;
import com.dranotra.service.storage.db.model.User;
import com.dranotra.ui.model.BankModel;
import com.dranotra.ui.model.LogisticModel;
import com.dranotra.ui.model.MessageModel;
import com.dranotra.ui.model.PurchaseOrderModel;
import com.dranotra.ui.model.ShippingModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.widget.PurchaseForm;
import com.dranotra.util.AppUtil;
import com.dranotra.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * One adapter instance is the click and long-click listener for every row widget, so each widget
 * carries its row position in the tag_position_key tag.
 */
public class MessageListAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {
    private static final int ITEM_TYPE_HINT = 2;
    private static final int ITEM_TYPE_ORDER_RECEIVED = 3;
    private static final int ITEM_TYPE_ORDER_SENT = 4;
    /**
     * ListView requires every value returned by getItemViewType to lie between 0 and this count
     * minus one, or recycled views break.
     */
    private static final int ITEM_TYPE_COUNT = 5;

    /**
     * Receives the text of a message bubble when it is long-pressed.
     */
    public interface OnLongClickTextViewListener {
        void onSelectText(View view, String selectText);
    }

    /**
     * Avatar clicks are split by whether the message sender is a shop.
     */
    public interface OnClickAvatarViewListener {
        void onClickShopAvatar(View view, int position, @NonNull MessageModel message);

        void onClickUserAvatar(View view, int position, @NonNull MessageModel message);
    }

    public interface OnClickAttachedImageViewListener {
        void onClickImage(View view, int position);
    }

    public interface OnClickPurchaseOrderListener {
        void onClickPurchaseOrder(View view, int position);
    }

    /**
     * hintType is the value bound to the hint button under tag_value_key.
     */
    public interface OnClickHintListener {
        void onClickHintListener(View view, int position, int hintType);
    }

    /**
     * Results of the most recent DAO queries; each database method overwrites them.
     */
    private List<Chat> chatData;
    private List<Message> messageData;
    private List<User> userData;
    private ChatDao mChatDao;
    private MessageDao mMessageDao;
    private UserDao mUserDao;

    private Context mContext;
    /**
     * Rows in display order: older pages are put in front and new rows are appended at the end.
     */
    private List<MessageModel> mMessages;
    private List<BankModel> mBanks;
    /**
     * Read once from preferences and compared with each sender id to pick the owner layouts.
     */
    private String mUserId;
    /**
     * Database group of the open conversation; loadDb returns false while it is null.
     */
    private String mGroupId;
    /**
     * Row index for the caller to scroll to after a load, or -1 when the load brought nothing.
     */
    private int mSelectedPosition;
    private OnLongClickTextViewListener mSelectTextListener;
    private OnClickAvatarViewListener mAvatarListener;
    private OnClickAttachedImageViewListener mViewImageListener;
    private OnClickPurchaseOrderListener mPurchaseOrderListener;
    private OnClickHintListener mHintListener;

    /**
     * Together with mFromUserId, identifies the chat record that saveListMessageToDB replaces;
     * both are also set by getLastUpdatedTimeFromDb.
     */
    private String mStuffId;
    /**
     * The same image is drawn on every order card.
     */
    private String mStuffImage;
    private String mFromUserId;


    /**
     * Only the DAOs are taken from the database manager; mGroupId starts null, so a group must be
     * resolved before loadDb can return rows.
     */
    public MessageListAdapter(Context context, DatabaseManager dbMng, PreferencesHelper pref) {
        mContext = context;
        mChatDao = dbMng.getChatDao();
        mMessageDao = dbMng.getMessageDao();
        mUserDao = dbMng.getUserDao();
        mMessages = new ArrayList<>();
        mBanks = new ArrayList<>();

        mUserId = pref.getUserId();
        mGroupId = null;
    }

    public String getStuffId() {
        return mStuffId;
    }

    public void setStuffId(String stuffId) {
        mStuffId = stuffId;
    }

    public List<BankModel> getBankAccount() {
        return mBanks;
    }

    /**
     * Copies the given entries into a new list, so later changes to the caller's list are not
     * seen; null is ignored and the previous accounts stay. The refresh redraws the bank text on
     * order cards.
     */
    public void setBankAccount(List<BankModel> banks) {
        if (banks != null) {
            mBanks = new ArrayList<>();
            mBanks.addAll(banks);
            notifyDataSetChanged();
        }
    }

    public void setStuffImage(String image) {
        mStuffImage = image;
    }

    public void setFromUserId(String userId) {
        mFromUserId = userId;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Walks from the newest row back and returns the index of the first row whose stored type is
     * ITEM_TYPE_ORDER_RECEIVED, or -1. Sent and received orders share that stored type, and only
     * getItemViewType tells them apart, so this also matches orders the user sent.
     */
    public int getLatestPurchaseOrderIndex() {
        for (int i = getCount() - 1; i >= 0; --i) {
            MessageModel model = getItem(i);
            if (ITEM_TYPE_ORDER_RECEIVED == model.getType()) {
                return i;
            }
        }
        return -1;
    }

    public boolean isLatestMessageIsHint() {
        int count = getCount();
        // At least two rows are needed: with one row, count - 1 is 0 and the method returns false.
        if (count - 1 > 0) {
            return ITEM_TYPE_HINT == getItem(count - 1).getHintType();
        }
        return false;
    }

    /**
     * Returns the earliest row that is not a hint, or null when the list is empty or holds only
     * hints.
     */
    public MessageModel getFirstMessage() {
        int count = getCount();
        for (int i = 0; i < count; ++i) {
            MessageModel model = getItem(i);
            if (model != null && model.getType() != ITEM_TYPE_HINT) {
                return model;
            }
        }
        return null;
    }

    /**
     * Appends the batch and sets the selection to the last index within the batch. For example, 5
     * shown rows plus 3 added gives 8 rows and a selection of 2. An empty batch leaves the rows
     * unchanged and sets the selection to -1.
     */
    public void addMessages(List<MessageModel> messages) {
        if (messages.size() > 0) {
            mMessages.addAll(messages);
            notifyDataSetChanged();
            mSelectedPosition = messages.size() - 1;
        }
        else {
            mSelectedPosition = -1;
        }
    }

    /**
     * Adds a row without writing it to the database; updateSuccessCreateMessage later finds it
     * again by its tag.
     */
    public void addFakeMessage(MessageModel message) {
        mMessages.add(message);
        notifyDataSetChanged();
    }

    /**
     * index must be between 0 and the current size, or List.add throws IndexOutOfBoundsException.
     */
    public void addFakeMessage(MessageModel message, int index) {
        mMessages.add(index, message);
        notifyDataSetChanged();
    }

    /**
     * Checks every row, newest first, and acts on each row whose tag is non-empty and equal to
     * messageTag. On success the row is replaced by the given model. On failure the row stays and
     * its time text becomes "fail", which inflateMessageView shows in the time field. The
     * selection then moves to the last row.
     */
    public void updateSuccessCreateMessage(String messageTag, MessageModel message, boolean isSuccess) {
        if (mMessages.size() > 0) {
            for (int i = mMessages.size() - 1; i >= 0; --i) {
                MessageModel m = mMessages.get(i);
                if (!m.getTag().equals("") && m.getTag().equals(messageTag)) {
                    if (isSuccess) {
                        mMessages.set(i, message);
                    }
                    else {
                        mMessages.get(i).setTimeDiff("fail");
                    }
                }
            }
        }
        notifyDataSetChanged();
        mSelectedPosition = mMessages.size() - 1;
    }

    /**
     * Only persists the batch and does not add rows to the list. The batch must be non-empty,
     * because mGroupId is then taken from the receiver of its first message.
     */
    public void updateNewMessages(List<MessageModel> messages) {
        saveListMessageToDB(messages);
        mGroupId = messages.get(0).getReceiver().getId();
    }

    /**
     * Changes only the database; read markers on rows already in memory keep their values.
     */
    public void updateAllToRead() {
        mMessageDao.updateAllToRead();
    }

    /**
     * Puts an older page in front of the shown rows and persists it. The selection becomes the
     * batch size, which is the new index of the row that used to be first. For example, 10 older
     * rows before 25 shown rows gives 35 rows, a selection of 10 and a return of true; 4 older
     * rows returns false. An empty batch returns false with a selection of -1.
     */
    public boolean updatePreviousMessages(List<MessageModel> messages) {
        List<MessageModel> tempArr = new ArrayList<>();
        if (messages.size() > 0) {
            tempArr.addAll(mMessages);
            mMessages.clear();
            mMessages.addAll(messages);
            mMessages.addAll(tempArr);
            notifyDataSetChanged();
            saveListMessageToDB(messages);
            mSelectedPosition = messages.size();
            return messages.size() >= 10;
        }
        else {
            mSelectedPosition = -1;
        }
        return false;
    }

    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public MessageModel getItem(int position) {
        // Returns null past the end; a negative position still reaches List.get and throws.
        if (mMessages.size() > 0 && position < mMessages.size()) {
            return mMessages.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        MessageModel item = getItem(position);
        int type = item.getType();
        boolean isOwner = mUserId.equals(item.getSender().getId());
        if (type == MessageModel.TYPE_MESSAGE) {
            return isOwner ? MessageModel.TYPE_MESSAGE_OWNER : MessageModel.TYPE_MESSAGE;
        }
        else {
            if (ITEM_TYPE_ORDER_RECEIVED == type) {
                return isOwner ? ITEM_TYPE_ORDER_SENT : ITEM_TYPE_ORDER_RECEIVED;
            }
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        MessageModel message = mMessages.get(position);
        int itemViewType = getItemViewType(position);
        // Every type other than hint and the two order types, including TYPE_MESSAGE_OWNER, is
        // drawn by inflateMessageView. ListView only passes back a convertView of the same view
        // type, so each holder cast matches its layout.
        switch (itemViewType) {
            case ITEM_TYPE_HINT:
                view = inflateHintView(position, convertView, message);
                break;
            case ITEM_TYPE_ORDER_RECEIVED:
            case ITEM_TYPE_ORDER_SENT:
                view = inflateOrderView(itemViewType, position, convertView, message);
                break;
            default:
                view = inflateMessageView(itemViewType, position, convertView, message);
        }
        return view;
    }

    /**
     * The layout is picked only when a new view is inflated; a reused view keeps its holder. The
     * content is shown in a fixed order: an in-memory bitmap first, then a remote image path, then
     * plain text. Every branch sets the visibility of both the text and the image because views
     * are recycled.
     */
    private View inflateMessageView(int itemViewType, int position, View convertView, MessageModel message) {
        View view = convertView;
        MessageViewHolder holder;
        if (convertView == null) {
            view = (itemViewType == MessageModel.TYPE_MESSAGE) ? View.inflate(mContext, R.layout.activity_message_row, null) :
                                         View.inflate(mContext, R.layout.activity_message_owner_row, null);
            holder = new MessageViewHolder(view);
            view.setTag(holder);
        }
        else {
            holder = (MessageViewHolder)convertView.getTag();
        }
        holder.time.setText(message.getTimeDiff());
        // onClick reads this tag to find the message behind the tapped avatar.
        holder.avatar.setTag(R.id.tag_position_key, position);
        holder.avatar.setOnClickListener(this);

        // Clears the avatar so a reused row does not keep the previous sender's picture until
        // loadUser sets the new one.
        holder.avatar.setImageDrawable(null);
        // findViewById returns null when a layout has no message_status view, so the read marker
        // is optional.
        if (holder.read != null) {
            holder.read.setVisibility(message.isRead() ? View.VISIBLE : View.GONE);
        }
        if (message.getImageBitmap() != null) {
            holder.messageImage.setImageBitmap(message.getImageBitmap());
            holder.messageImage.setTag(R.id.tag_position_key, position);
            holder.message.setVisibility(View.GONE);
            holder.messageImage.setVisibility(View.VISIBLE);
        }
        else if (!message.getImagePath().isEmpty()) {
            holder.messageImage.setTag(R.id.tag_position_key, position);
            holder.messageImage.setVisibility(View.VISIBLE);
            holder.messageImage.setOnClickListener(this);
            holder.message.setVisibility(View.GONE);
            ImageViewExtensionsKt.loadStuff(holder.messageImage, message.getImagePath(), R.dimen.attached_image_size);
        }
        else {
            holder.message.setText(message.getMessage());
            holder.message.setVisibility(View.VISIBLE);
            // A long press on the text bubble is routed to onLongClick, which passes the text on.
            holder.message.setOnLongClickListener(this);
            holder.messageImage.setImageDrawable(null);
            holder.messageImage.setVisibility(View.GONE);
        }
        ImageViewExtensionsKt.loadUser(holder.avatar, message.getSender(), R.dimen.avatar_size_small);

        return view;
    }

    /**
     * The row's tag string is also the button label. An empty or null tag hides the button and
     * removes its listener; TextUtils.isEmpty treats both the same way.
     */
    private View inflateHintView(int position, View convertView, MessageModel message) {
        View view = convertView;
        HintViewHolder holder;
        if (convertView == null) {
            view = View.inflate(mContext, R.layout.activity_message_hint_row, null);
            holder = new HintViewHolder(view);
            view.setTag(holder);
        }
        else {
            holder = (HintViewHolder)convertView.getTag();
        }
        holder.message.setText(message.getMessage());
        // onClick reads both tags back to report which hint was pressed and where.
        holder.button.setTag(R.id.tag_value_key, message.getHintType());
        holder.button.setTag(R.id.tag_position_key, position);
        if (TextUtils.isEmpty(message.getTag())) {
            holder.button.setOnClickListener(null);
            holder.button.setVisibility(View.GONE);
        }
        else {
            holder.button.setText(message.getTag());
            holder.button.setOnClickListener(this);
            holder.button.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * The received or sent layout is picked only on first inflation. Listeners and tags are set
     * again on every bind, and the order fields are filled only when the message carries a
     * purchase order.
     */
    private View inflateOrderView(int itemViewType, int position, View convertView, MessageModel message) {
        View view = convertView;
        OrderViewHolder holder;
        if (convertView == null) {
            view = (ITEM_TYPE_ORDER_RECEIVED == itemViewType) ? View.inflate(mContext, R.layout.activity_message_order_row, null) :
                                                               View.inflate(mContext, R.layout.activity_message_order_owner_row, null);
            holder = new OrderViewHolder(view);
            view.setTag(holder);
        }
        else {
            holder = (OrderViewHolder)convertView.getTag();
        }

        holder.purchaseOrder.setOnClickListener(this);
        holder.avatar.setOnClickListener(this);
        //set time
        holder.time.setText(message.getTimeDiff());
        holder.avatar.setTag(R.id.tag_position_key, position);
        ImageViewExtensionsKt.loadUser(holder.avatar, message.getSender(), R.dimen.avatar_size_small);
        if (holder.read != null) {
            holder.read.setVisibility(message.isRead() ? View.VISIBLE : View.GONE);
        }

        holder.purchaseOrder.setTag(R.id.tag_position_key, position);
        PurchaseOrderModel messageOrder = message.getPurchaseOrder();
        if (messageOrder != null) {
            holder.totalPrice.setText(messageOrder.getAmount());
            holder.price.setText(messageOrder.getPrice());
            holder.shippingFee.setText(messageOrder.getShippingFee());
            holder.discount.setText(messageOrder.getDiscount());
            // For example, a quantity of 3 is shown as "x 3".
            holder.quantity.setText(String.format("x %s", messageOrder.getQuantity()));
            ImageViewExtensionsKt.loadStuff(holder.purchaseImage, mStuffImage, R.dimen.offer_message_stuff_size);

            ShippingModel shipping = messageOrder.getShipping();
            if (shipping != null) {
                holder.shipping.setValueText(shipping.getName() + "\n" + shipping.getAddress());
            }
            else {
                holder.shipping.setValueText(mContext.getString(R.string.purchase_message_add_shipping));
            }

            LogisticModel logistic = messageOrder.getLogistic();
            if (logistic != null) {
                // The provider code is turned into a display name through LogisticProviderAdapter,
                // and the tracking number goes on the next line.
                holder.logistic.setValueText(LogisticProviderAdapter.getProviderName(logistic.getProvider()) + "\n" +
                        logistic.getTrackingNumber());
            }
            else {
                holder.logistic.setValueText(mContext.getString(R.string.purchase_message_add_logistic));
            }

            // Each account is shown as bank, number and name on separate lines, with a blank line
            // only between accounts. Two accounts give "A\n1\nX\n\nB\n2\nY", with no trailing
            // blank line.
            if (mBanks != null && mBanks.size() > 0) {
                // show all bank account info
                int count = mBanks.size();
                StringBuilder strBuilder = new StringBuilder();
                for (int i = 0; i < count; i++) {
                    BankModel bank = mBanks.get(i);
                    strBuilder.append(bank.getBank())
                              .append("\n")
                              .append(bank.getNumber())
                              .append("\n")
                              .append(bank.getName());
                    if (i < count -1) {
                        // add 2 more line break
                        strBuilder.append("\n\n");
                    }
                }
                holder.bank.setValueText(strBuilder.toString());
            }
            else {
                holder.bank.setValueText(mContext.getString(R.string.purchase_message_add_bank));
            }

            // The purchase record must not be null here. A white background marks changed parts:
            // the order detail when isOrderUpdated reports a difference from the record, and the
            // shipping and logistic fields when the record contains them. Each branch also sets
            // the transparent background so recycled cards lose stale highlights.
            PurchaseOrderModel record = message.getPurchaseRecord().getContent();
            if (messageOrder.isOrderUpdated(record)) {
                holder.purchaseOrderDetail.setBackgroundResource(R.color.dranotra_white);
            }
            else {
                holder.purchaseOrderDetail.setBackgroundResource(android.R.color.transparent);
            }

            if (record.getShipping() != null) {
                holder.shipping.setBackgroundResource(R.color.dranotra_white);
            }
            else {
                holder.shipping.setBackgroundResource(android.R.color.transparent);
            }

            if (record.getLogistic() != null) {
                holder.logistic.setBackgroundResource(R.color.dranotra_white);
            }
            else {
                holder.logistic.setBackgroundResource(android.R.color.transparent);
            }
        }

        return view;
    }

    /**
     * Caches the findViewById lookups and is stored as the view's tag so it can be reused when the
     * row is recycled.
     */
    private static class MessageViewHolder {
        ImageView messageImage;
        TextView message;
        TextView time;
        TextView read;
        ImageView avatar;

        public MessageViewHolder(View view) {
            messageImage = view.findViewById(R.id.message_image);
            message = view.findViewById(R.id.message);
            read = view.findViewById(R.id.message_status);
            time = view.findViewById(R.id.time);
            avatar = view.findViewById(R.id.message_user_avatar);
        }
    }

    private static class OrderViewHolder {
        TextView read;
        TextView time;
        ImageView avatar;
        ImageView purchaseImage;
        View purchaseOrder;
        View purchaseOrderDetail;
        TextView totalPrice;
        TextView price;
        TextView shippingFee;
        TextView discount;
        TextView quantity;
        PurchaseForm shipping;
        PurchaseForm logistic;
        PurchaseForm bank;

        public OrderViewHolder(View view) {
            read = view.findViewById(R.id.message_status);
            time = view.findViewById(R.id.time);
            avatar = view.findViewById(R.id.message_user_avatar);
            purchaseImage = view.findViewById(R.id.order_row_stuff);
            purchaseOrder = view.findViewById(R.id.message_purchase_order);
            purchaseOrderDetail = view.findViewById(R.id.message_purchase_order_detail);
            totalPrice = view.findViewById(R.id.order_row_amount);
            price = view.findViewById(R.id.order_row_price);
            shippingFee = view.findViewById(R.id.order_row_shipping_fee);
            discount = view.findViewById(R.id.order_row_discount);
            quantity = view.findViewById(R.id.order_row_quantity);
            shipping = view.findViewById(R.id.order_row_shipping);
            logistic = view.findViewById(R.id.order_row_logistic);
            bank = view.findViewById(R.id.order_row_bank);
        }
    }

    private static class HintViewHolder {
        TextView message;
        TextView button;

        public HintViewHolder(View view) {
            message = view.findViewById(R.id.hint_message);
            button = view.findViewById(R.id.hint_button);
        }
    }

    @Override
    public void onClick(View v) {
        // Every view registered with this listener gets a position tag during binding, so the cast
        // from the Integer tag holds. The view id decides which listener is called.
        int viewId = v.getId();
        int position = (int)v.getTag(R.id.tag_position_key);
        switch (viewId) {
            case R.id.message_user_avatar:
                // The message is fetched again by position; the null check covers a position that
                // is no longer in the list.
                MessageModel message = getItem(position);
                if (mAvatarListener != null && message != null) {
                    if (message.getSender().isShop()) {
                        mAvatarListener.onClickShopAvatar(v, position, message);
                    }
                    else {
                        mAvatarListener.onClickUserAvatar(v, position, message);
                    }
                }
                break;
            case R.id.message_image:
                if (mViewImageListener != null) {
                    mViewImageListener.onClickImage(v, position);
                }
                break;
            case R.id.message_purchase_order:
                if (mPurchaseOrderListener != null) {
                    mPurchaseOrderListener.onClickPurchaseOrder(v, position);
                }
                break;
            case R.id.hint_button:
                if (mHintListener != null) {
                    // Return hint type via value key tag
                    int hintType = (int)v.getTag(R.id.tag_value_key);
                    mHintListener.onClickHintListener(v, position, hintType);
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Only message TextViews are given this listener, so the cast holds. Returning false
        // leaves the event unconsumed, so other long-click handling still runs.
        TextView textview = (TextView)view;
        if (mSelectTextListener != null) {
            mSelectTextListener.onSelectText(textview, textview.getText().toString());
        }
        return false;
    }

    /**
     * Each listener may be null or replaced at any time; the click handlers check for null before
     * forwarding.
     */
    public void setOnSelectTextView(OnLongClickTextViewListener listener) {
        mSelectTextListener = listener;
    }

    public void setOnClickAvatarView(OnClickAvatarViewListener listener) {
        mAvatarListener = listener;

    }

    public void setOnClickImageView(OnClickAttachedImageViewListener listener) {
        mViewImageListener = listener;
    }

    public void setOnClickPurchaseOrder(OnClickPurchaseOrderListener listener) {
        mPurchaseOrderListener = listener;
    }

    public void setOnClickHintListener(OnClickHintListener listener) {
        mHintListener = listener;
    }

    /**
     * Besides returning a value, this sets mStuffId, mFromUserId and, when a chat exists,
     * mGroupId, which loadDb and saveListMessageToDB rely on. The result is the created time of
     * the first message the DAO returns, parsed and turned back into a string, so a stored "1500"
     * comes back as "1500". Non-numeric text makes Long.valueOf throw NumberFormatException. The
     * result is "" when there is no chat or no message.
     */
    public String getLastUpdatedTimeFromDb(String stuffId, String userId) {
        mStuffId = stuffId;
        mFromUserId = userId;
        chatData = mChatDao.listChatFromTargetId(mStuffId, mFromUserId);

        String lastUpdatedTime = "";
        if (chatData.size() > 0) {
            mGroupId = chatData.get(0).getGroupId();
            messageData = mMessageDao.listMessageFromGroupId(mGroupId);
            if (messageData.size() > 0) {
                lastUpdatedTime = String.valueOf(Long.valueOf(messageData.get(0).getCreatedTime()));
            }
        }
        return lastUpdatedTime;
    }

    /**
     * Reverses the DAO order before building the rows. A message is skipped when its sender has no
     * local User row, and the sender model carries only id, username and avatar. The method
     * returns false when there is no group or no stored message. Otherwise it appends through
     * addMessages and returns true, even if every message was skipped.
     */
    public boolean loadDb() {
        List<MessageModel> messages = new ArrayList<>();

        MessageModel msgModel = null;
        if (mGroupId != null) {
            messageData = mMessageDao.listMessageFromGroupId(mGroupId);

            Collections.reverse(messageData);
            if (messageData.size() > 0) {
                for (Message msg : messageData) {
                    userData = mUserDao.listUser(msg.getFromUserId());
                    if (userData.size() > 0) {
                        User dataUser = userData.get(0);
                        msgModel = new MessageModel();
                        // The created time is stored as a string of epoch milliseconds, since
                        // saveListMessageToDB writes String.valueOf(getTime()), and it is parsed
                        // back here.
                        long msgTime = Long.valueOf(msg.getCreatedTime());
                        String timeDiff = AppUtil.getIntervalTime(msgTime);

                        UserModel userModel = new UserModel();
                        userModel.setId(dataUser.getUserId());
                        userModel.setUsername(dataUser.getUserName());
                        userModel.setAvatar(dataUser.getUserAvatar());

                        msgModel.setId(msg.getMessageId());
                        msgModel.setSender(userModel);
                        msgModel.setMessage(msg.getMessage());
                        msgModel.setImagePath(msg.getMessageImg());
                        msgModel.setTimeDiff(timeDiff);
                        msgModel.setCreateDate(new Date(msgTime));
                        msgModel.setRead(msg.getRead());
                        msgModel.setType(msg.getType());
                        msgModel.setPurchaseOrder(msg.getPurchaseOrder());
                        msgModel.setPurchaseRecord(msg.getPurchaseRecord());
                        messages.add(msgModel);
                    }
                }
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
        addMessages(messages);
        return true;
    }

    /**
     * Fetches the next page for mGroupId from the DAO, builds rows the same way as loadDb, and
     * puts them in front of the shown rows. The selection becomes the number of rows built, which
     * is the new index of the previously first row; skipped messages are not counted. An empty
     * page sets the selection to -1 and returns false.
     */
    public boolean loadDbNext() {
        List<MessageModel> messages = new ArrayList<>();

        MessageModel msgModel = null;

        messageData = mMessageDao.nextListMessageFromGroupId(mGroupId);

        Collections.reverse(messageData);
        if (messageData.size() > 0) {
            for (Message msg : messageData) {
                userData = mUserDao.listUser(msg.getFromUserId());
                if (userData.size() > 0) {
                    User dataUser = userData.get(0);
                    msgModel = new MessageModel();
                    long msgTime = Long.valueOf(msg.getCreatedTime());
                    String timeDiff = AppUtil.getIntervalTime(msgTime);

                    UserModel userModel = new UserModel();
                    userModel.setId(dataUser.getUserId());
                    userModel.setUsername(dataUser.getUserName());
                    userModel.setAvatar(dataUser.getUserAvatar());

                    msgModel.setId(msg.getMessageId());
                    msgModel.setSender(userModel);
                    msgModel.setMessage(msg.getMessage());
                    msgModel.setImagePath(msg.getMessageImg());
                    msgModel.setTimeDiff(timeDiff);
                    msgModel.setCreateDate(new Date(msgTime));
                    msgModel.setRead(msg.getRead());
                    msgModel.setType(msg.getType());
                    msgModel.setPurchaseOrder(msg.getPurchaseOrder());
                    msgModel.setPurchaseRecord(msg.getPurchaseRecord());
                    messages.add(msgModel);
                }
            }

            mSelectedPosition = messages.size();
            messages.addAll(mMessages);

            mMessages.clear();
            mMessages.addAll(messages);
            notifyDataSetChanged();
        }
        else {
            mSelectedPosition = -1;
            return false;
        }

        return true;
    }

    /**
     * When no group is known yet, it is taken from the receiver of the first message. The message
     * ids already stored for the group are loaded, and each inserted id is added to that list, so
     * a message is written only once even if the batch repeats it. createdTime ends as the time of
     * the last inserted message, or 0 if nothing was inserted. For example, a batch a, b, a with b
     * already stored inserts a once.
     */
    public void saveListMessageToDB(List<MessageModel> messages) {
        if (messages.size() > 0) {
            if (mGroupId == null) {
                mGroupId = messages.get(0).getReceiver().getId();
            }

            List<Message> messageDbData = mMessageDao.listMessageId(mGroupId);
            long createdTime = 0;
            List<String> listMessageId = new ArrayList<>();
            for (Message msg : messageDbData) {
                listMessageId.add(msg.getMessageId());
            }

            for (MessageModel msg : messages) {
                if (!listMessageId.contains(msg.getId())) {
                    createdTime = msg.getCreateDate().getTime();

                    String receiverId = msg.getReceiver().getId();
                    String senderId = msg.getSender().getId();
                    Message insertMsg = new Message(msg.getId(), mGroupId, senderId, receiverId, msg.getMessage(), msg.getImagePath(),
                            msg.getTimeDiff(), String.valueOf(createdTime), msg.isRead(), msg.getType(),
                            msg.getPurchaseOrder(), msg.getPurchaseRecord());
                    mMessageDao.save(insertMsg);

                    listMessageId.add(msg.getId());
                }
            }

            // Replaces the chat record for this stuff and user: the first existing record is
            // deleted and a new one is saved with the current group and createdTime.
            chatData = mChatDao.listChatFromTargetId(mStuffId, mFromUserId);
            if (chatData.size() > 0) {
                mChatDao.delete(chatData.get(0));
            }
            Chat data = new Chat(mStuffId, mGroupId, mFromUserId, Chat.TargetType.STUFF, String.valueOf(createdTime));
            mChatDao.save(data);
        }
    }

    /**
     * If the user already has stored rows, only their avatars are updated; otherwise a new row is
     * saved with id, avatar and full name. The refresh makes rows redraw their avatars.
     */
    public void saveUserToDb(UserModel user) {
        if (user != null) {
            userData = mUserDao.listUser(user.getId());
            if (userData.size() > 0) {
                for (int i = 0; i < userData.size(); i++) {
                    User currUser = userData.get(i);
                    currUser.setUserAvatar(user.getAvatar());
                    mUserDao.update(currUser);
                }
            }
            else {
                mUserDao.save(new User(user.getId(), user.getAvatar(), user.getFullname()));
            }
            notifyDataSetChanged();
        }
    }
}

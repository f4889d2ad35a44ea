/*
 * Feeds a ListView with comment rows, each showing the author's avatar, name, time text and a
 * link-enabled message, plus reply and delete controls. The adapter owns the comment list and
 * changes it through its set, add and remove methods, most of which call notifyDataSetChanged so
 * the list redraws. getView tags every clickable child with its row position under
 * R.id.tag_position_key. The single onClick reads that tag back and routes the click by view id to
 * the matching listener interface. Mention links in a message come back through onTextLinkClick,
 * and delete visibility depends on edit mode and on the viewer id set with setUserId.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.ui.model.CommentModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.widget.LinkEnabledTextView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter implements View.OnClickListener,
	LinkEnabledTextView.TextLinkClickListener {

	private List<CommentModel> mComments;
	private Context mContext;
	/**
	 * Read by isDeletable during getView; setEditMode does not redraw, so visible delete buttons
	 * change only when rows are next bound.
	 */
	private boolean mIsEditMode;
	private OnClickDeleteView mDeleteListener;
	private OnClickAvatarView mListener;
	private OnClickMention mMentionListener;
	private OnClickReply mReplyListener;
	/**
	 * Id of the viewing user, compared with each comment author's id to decide delete visibility
	 * and in isHasOwnerComment.
	 */
	private String mUserId;
	private boolean mIsCanReply;

	public interface OnClickDeleteView {
		public void onClickDelete(View view, int position);
	}

	public interface OnClickAvatarView {
		public void onClickUserProfile(View view, int position, @NonNull UserModel user);

		public void onClickShopProfile(View view, int position, @NonNull UserModel user);
	}

	public interface OnClickMention {
		public void onClickMentionUser(View view, String userId);
	}

	public interface OnClickReply {
		public void onClickReply(View view, int position);
	}

	public CommentAdapter(Context context) {
		this.mContext = context;
		this.mComments = new ArrayList<>();
		// Reply controls are shown by default until setCanReply(false).
		mIsCanReply = true;
	}

	@Override
	public int getCount() {
		return mComments.size();
	}

	@Override
	public Object getItem(int position) {
		return mComments.get(position);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	/**
	 * Replaces the whole list; addComments then triggers the single redraw.
	 */
	public void setComments(List<CommentModel> comments) {
		mComments.clear();
		addComments(comments);
	}

	public void addComments(List<CommentModel> comments) {
		mComments.addAll(comments);
		notifyDataSetChanged();
	}

	public void addComment(CommentModel comment) {
		mComments.add(comment);
		notifyDataSetChanged();
	}

	public void clearComment() {
		mComments.clear();
		notifyDataSetChanged();
	}

	/**
	 * Drops whatever comment is last, so it relies on the comment to remove being the one most
	 * recently appended; on an empty list the index is -1 and the call throws.
	 */
	public void removeDummyComment() {
		mComments.remove(getItem(mComments.size() - 1));
		notifyDataSetChanged();
	}

	public boolean isEditMode() {
		return mIsEditMode;
	}

	public void setEditMode(boolean isEditMode) {
		mIsEditMode = isEditMode;
	}

	/**
	 * Short-circuits on edit mode, so mUserId is dereferenced only while edit mode is on;
	 * setUserId must have been given a non-null id before then.
	 */
	private boolean isDeletable(String userId) {
		return mIsEditMode && mUserId.equals(userId);
	}

	public boolean isCanReply() {
		return mIsCanReply;
	}

	public void setCanReply(boolean mIsCanReply) {
		this.mIsCanReply = mIsCanReply;
	}

	@Nullable
	@Override
	public View getView(int position, @Nullable View convertView, ViewGroup parent) {
		CommentModel comment = mComments.get(position);
		UserModel user = comment.getUser();
		String message = comment.getMessage();
		List<String> mentions = comment.getMentions();

		ViewHolder viewHolder;
		// Row views are inflated once and reused; the ViewHolder stored as the view's tag caches
		// child lookups, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.activity_comment_row,
				null);

			viewHolder = new ViewHolder();
			viewHolder.avatar = (ImageView) convertView
				.findViewById(R.id.comment_user_avatar);
			viewHolder.username = (TextView) convertView
				.findViewById(R.id.comment_username);
			viewHolder.comment = (LinkEnabledTextView) convertView
				.findViewById(R.id.comment);
			viewHolder.time = (TextView) convertView.findViewById(R.id.comment_time);
			viewHolder.reply = (TextView) convertView.findViewById(R.id.comment_reply);
			viewHolder.replyIcon = (ImageView) convertView.findViewById(R.id.comment_reply_icon);
			viewHolder.delete = (TextView) convertView
				.findViewById(R.id.delete_button);

			convertView.setTag(viewHolder);
		}
		viewHolder = (ViewHolder) convertView.getTag();
		// Every field below is set on each call, tags and listeners included, because a recycled
		// row may still carry another position's values.
		setCommentMessage(viewHolder.comment, message, mentions, Color.RED);

		viewHolder.time.setText(comment.getTimeDiff());
		// onClick reads this position tag to know which row was tapped, so it must be reset for
		// recycled views.
		viewHolder.avatar.setTag(R.id.tag_position_key, position);
		viewHolder.avatar.setOnClickListener(this);

		viewHolder.delete.setTag(R.id.tag_position_key, position);
		viewHolder.delete.setOnClickListener(this);
		// Example: in edit mode with mUserId "u1", a comment by "u1" shows the delete button and a
		// comment by "u2" hides it with GONE.
		viewHolder.delete.setVisibility(isDeletable(user.getId()) ? View.VISIBLE : View.GONE);

		viewHolder.reply.setTag(R.id.tag_position_key, position);
		viewHolder.reply.setOnClickListener(this);

		viewHolder.replyIcon.setTag(R.id.tag_position_key, position);
		viewHolder.replyIcon.setOnClickListener(this);

		if (isCanReply()) {
			viewHolder.reply.setVisibility(View.VISIBLE);
			viewHolder.replyIcon.setVisibility(View.VISIBLE);
			convertView.setBackgroundResource(R.color.dranotra_white);
		} else {
			viewHolder.reply.setVisibility(View.GONE);
			viewHolder.replyIcon.setVisibility(View.GONE);
		}

		viewHolder.username.setText(user.getFullname());
		ImageViewExtensionsKt.loadAvatar(viewHolder.avatar, user.getAvatar());

		return convertView;
	}

	/**
	 * Registers this adapter as the link listener, lets the view find links in the message and
	 * applies item and link colours from resources. It switches to LinkMovementMethod only when
	 * the view allows link clicks and has no such method yet; without that movement method, taps
	 * on links would not be delivered.
	 */
	private void setCommentMessage(@NonNull LinkEnabledTextView view, @NonNull String message, List<String> mentions,
																 int textColor) {
		view.setOnTextLinkClickListener(this);
		view.gatherLinksForText(message);
		view.setTextColor(mContext.getResources().getColor(R.color.item_text_color));
		view.setLinkTextColor(mContext.getResources().getColor(R.color.link_color));

		MovementMethod m = view.getMovementMethod();

		if ((m == null) || !(m instanceof LinkMovementMethod)) {
			if (view.getLinksClickable()) {
				view.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}
	}

	public void setUserId(String userId) {
		mUserId = userId;
	}

	@Override
	public void onClick(View view) {
		// The tag is the Integer stored in getView and the cast unboxes it, so a view without the
		// tag would fail here.
		int position = (int) view.getTag(R.id.tag_position_key);
		switch (view.getId()) {
			// The reply text and the reply icon share one branch and report the same row position.
			case R.id.comment_reply_icon:
			case R.id.comment_reply:
				if (mReplyListener != null) {
					mReplyListener.onClickReply(view, position);
				}
				break;

			// Shop authors go to the shop-profile callback and everyone else to the user-profile
			// one; a missing listener, comment or author makes the tap do nothing.
			case R.id.comment_user_avatar:
				CommentModel comment = (CommentModel) getItem(position);
				if (mListener != null && comment != null) {
					UserModel user = comment.getUser();
					if (user != null) {
						if (user.isShop()) {
							mListener.onClickShopProfile(view, position, user);
						} else {
							mListener.onClickUserProfile(view, position, user);
						}
					}
				}
				break;

			case R.id.delete_button:
				if (mDeleteListener != null) {
					mDeleteListener.onClickDelete(view, position);
				}
				break;
		}
	}

	public OnClickDeleteView getOnClickDeleteView() {
		return mDeleteListener;
	}

	public void setOnClickDeleteView(OnClickDeleteView listener) {
		this.mDeleteListener = listener;
	}

	public OnClickAvatarView getOnClickAvatarView() {
		return mListener;
	}

	public void setOnClickAvatarView(OnClickAvatarView listener) {
		this.mListener = listener;
	}

	public OnClickMention getOnClickMention() {
		return mMentionListener;
	}

	public void setOnClickMention(OnClickMention listener) {
		this.mMentionListener = listener;
	}

	public OnClickReply getOnClickReply() {
		return mReplyListener;
	}

	public void setOnClickReply(OnClickReply listener) {
		this.mReplyListener = listener;
	}

	@Override
	public void onTextLinkClick(View view, String mention) {
		if (mMentionListener != null) {
			mMentionListener.onClickMentionUser(view, mention);
		}
	}

	/**
	 * Removes comments whose id matches, but does not call notifyDataSetChanged, so the list shows
	 * the change only after its next redraw.
	 */
	public void clearItem(String id) {
		for (int i = 0; i < mComments.size(); i++) {
			if (mComments.get(i).getId().equals(id)) {
				mComments.remove(i);
			}
		}
	}

	/**
	 * Returns true as soon as one comment's author id equals mUserId, skips comments with no
	 * author, and returns false for an empty list.
	 */
	public boolean isHasOwnerComment() {
		for (int i = 0; i < mComments.size(); i++) {
			UserModel user = mComments.get(i).getUser();
			if (user != null && user.getId().equals(mUserId)) {
				return true;
			}
		}
		return false;
	}

	private static class ViewHolder {
		ImageView avatar;
		TextView delete;
		TextView reply;
		ImageView replyIcon;
		LinkEnabledTextView comment;
		TextView time;
		TextView username;
	}
}

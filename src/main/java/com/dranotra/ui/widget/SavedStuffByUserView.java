/*
 * Shows a card holding a row of round user avatars sized to fit the row's measured width, plus a
 * "+N" bubble for users not shown. display maps the users to UserModel, works out how many 40dp
 * slots fit, then fills the row. Tapping an avatar passes that user's id to the listener set
 * through seOnClickSavedByItemListener. If the row has not been measured yet when display runs,
 * the card is hidden.
 */
package com.dranotra.ui.widget;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dranotra.R;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.model.UserModel;
import com.dranotra.util.AppUtil;
import com.dranotra.util.Lists;

import java.util.List;

public class SavedStuffByUserView extends CardView {

    /**
     * Row that holds the avatar and bubble views. It is found once in init and cleared at the
     * start of each non-empty display.
     */
    private LinearLayout mLayoutSavedBy;

    /**
     * Stays null until set, and while it is null avatar taps do nothing.
     */
    private OnClickSavedByItemListener mListener;

    public SavedStuffByUserView(Context context) {
        super(context);
        init(context);
    }

    public SavedStuffByUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SavedStuffByUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        inflate(context, R.layout.widget_saved_stuff_by_user, this);

        mLayoutSavedBy = (LinearLayout) findViewById(R.id.layout_stuff_save_by);
    }

    public void display(List<User> userList, int totalUser) {
        // An empty list hides the card without clearing the views an earlier call added to the
        // row.
        if (userList.size() > 0) {
            mLayoutSavedBy.removeAllViews();
            int diameter = (int) AppUtil.convertDpToPixel(40, getContext());
            int outerMargin = (int) AppUtil.convertDpToPixel(4, getContext());

            int totalWidth = diameter + outerMargin * 2;

            // This reads the width from the last layout pass. Before the first pass it is 0, which
            // fails the check below and hides the card.
            int containerWidth = mLayoutSavedBy.getMeasuredWidth();
            if (containerWidth >= totalWidth) {
                int maxUserShow = containerWidth / totalWidth;
                // Spare width is shared out as extra margin. At density 1 a slot is 40+4*2=48px,
                // so a 200px row gives 200/48=4 slots and margin 4+(50-48)/2=5, and four 50px
                // slots fill the row.
                int margin = outerMargin + (containerWidth / maxUserShow - totalWidth) / 2;

                // This single params object is shared by every child added below.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(diameter, diameter);
                layoutParams.setMargins(margin, margin, margin, margin);

                List<UserModel> list = Lists.transform(userList, new UserModel.TransformModelFn());

                // One slot is kept back for the "+N" bubble, so four slots show at most three
                // avatars. N is counted from totalUser, not from the list size.
                int max = maxUserShow - 1;
                int size = list.size();
                if (size > max) {
                    String bracket = String.format("+%d", totalUser - max);

                    CircleTextView circleTextView = new CircleTextView(getContext());
                    circleTextView.setLayoutParams(layoutParams);
                    circleTextView.setText(bracket);

                    mLayoutSavedBy.addView(circleTextView);
                } else {
                    // Every user fits, so no bubble is added. A list of exactly maxUserShow users
                    // still goes to the bubble branch, because size is greater than max.
                    max = size;
                }

                for (int i = 0; i < max; i++) {
                    UserModel model = list.get(i);

                    ImageView imageView = new ImageView(getContext());
                    imageView.setLayoutParams(layoutParams);
                    // The id is stored on the view's tag, and the click handler reads it back from
                    // there as a String.
                    imageView.setTag(R.id.tag_value_key, model.getId());
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null) {
                                String id = (String) view.getTag(R.id.tag_value_key);
                                mListener.onClickSavedByItem(id);
                            }
                        }
                    });
                    ImageViewExtensionsKt.loadAvatar(imageView, model.getAvatar());
                    // Inserting at index 0 reverses the list order and keeps the bubble, added
                    // first, at the end of the row.
                    mLayoutSavedBy.addView(imageView, 0);
                }

                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    public void seOnClickSavedByItemListener(OnClickSavedByItemListener listener) {
        mListener = listener;
    }

    public interface OnClickSavedByItemListener {
        void onClickSavedByItem(String userId);
    }
}

/*
 * Card that inflates a comment section, shows at most the last two comments and a comment count,
 * and forwards taps on the add-comment view and the count to a listener. setCommentList builds a
 * fresh adapter on each call, and clicks are ignored while no listener is set.
 */
package com.dranotra.ui.widget;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.adapter.CommentAdapter;
import com.dranotra.service.remote.response.Comment;
import com.dranotra.ui.model.CommentModel;

import java.util.ArrayList;
import java.util.List;

public class CommentStuffView extends CardView implements View.OnClickListener {

    private ExpandableHeightListView mListViewCommentList;
    private TextView mTextViewCommentAmount;
    private OnCommentClickListener mListener;

    public CommentStuffView(Context context) {
        super(context);
        init(context);
    }

    public CommentStuffView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentStuffView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        inflate(context, R.layout.widget_comment_stuff, this);
        View addCommentView = this.findViewById(R.id.view_add_comment);
        mTextViewCommentAmount = (TextView) this.findViewById(R.id.textview_comment_amount);
        mListViewCommentList = (ExpandableHeightListView) this.findViewById(R.id.listview_comment);

        // The view itself handles both clicks and onClick tells them apart by id, so the count
        // label doubles as a see-all link.
        mTextViewCommentAmount.setOnClickListener(this);
        addCommentView.setOnClickListener(this);
    }

    public void setCommentList(List<Comment> commentList) {

        if (commentList != null && commentList.size() > 0) {
            List<CommentModel> commentModels = new ArrayList<>();

            /* Only the last two comments of the list are shown. */
            int size = commentList.size();
            // For example, 5 comments give a first index of 3, showing comments 3 and 4; 1 comment
            // gives index 0.
            int firstCommentIndex = size - (size <= 2 ? size : 2);

            for (int i = firstCommentIndex; i < size; i++) {
                commentModels.add(new CommentModel(commentList.get(i)));
            }

            CommentAdapter adapter = new CommentAdapter(this.getContext());
            adapter.setCanReply(false);
            adapter.setComments(commentModels);
            mListViewCommentList.setVisibility(View.VISIBLE);
            mListViewCommentList.setExpanded(true);
            mListViewCommentList.setAdapter(adapter);
        } else {
            // A null or empty list hides the list view, while the count label and add-comment view
            // stay visible.
            mListViewCommentList.setVisibility(View.GONE);
        }
    }

    public void setCommentAmount(int commentAmount) {
        mTextViewCommentAmount.setText(getResources().getString(R.string.comment_amount, commentAmount));
    }

    @Override
    public void onClick(View v) {

        // Ids other than the two registered views fall through with no action.
        switch (v.getId()) {

            case R.id.view_add_comment:
                if (mListener != null) {
                    mListener.onClickAddComment(v);
                }
                break;

            case R.id.textview_comment_amount:
                if (mListener != null) {
                    mListener.onClickSeeAllComment(v);
                }
                break;
        }
    }

    /**
     * Callback for the two tappable parts of the card; set it through setOnCommentClickListener.
     */
    public interface OnCommentClickListener {

        void onClickAddComment(View view);

        void onClickSeeAllComment(View view);
    }

    /**
     * Passing null turns click forwarding off.
     */
    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.mListener = listener;
    }
}

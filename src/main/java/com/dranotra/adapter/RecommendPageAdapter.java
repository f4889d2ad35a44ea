/*
 * Supplies the items, rows and empty view that EndlessGridRemoteAdapter asks for, for a grid of
 * recommendations. addItems takes the raw response list, converts each entry to a RecommendModel
 * and appends it without notifying. getItemView reuses rows through a ViewHolder kept in the row
 * tag, shows the title and cover, and tags both the title and the image with the row position. The
 * adapter is the click listener for both views, so onClick reads that tag and reports the model to
 * the registered listener.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.adapter.base.EndlessGridRemoteAdapter;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.service.remote.response.Recommend;
import com.dranotra.ui.model.RecommendModel;
import com.dranotra.util.Lists;

import java.util.ArrayList;
import java.util.List;

public class RecommendPageAdapter extends EndlessGridRemoteAdapter implements View.OnClickListener {

    public interface OnClickRecommendView {
        /**
         * Fire when user touch on recommend view
         * @param view touch view
         * @param recommend model
         * @param position recommend position
         */
        void onClickRecommendView(View view, RecommendModel recommend, int position);
    }

    /**
     * Child views cached in the row's tag, so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {

        TextView titleView;

        ImageView imageView;
    }

    private List<RecommendModel> mItems;

    private OnClickRecommendView mClickRecommendListener;

    public RecommendPageAdapter(Context context) {
        super(context);
        mItems = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return  mItems.size();
    }

    @Override
    public RecommendModel getItem(int position) {
        // No bounds check: an out-of-range position throws IndexOutOfBoundsException.
        return mItems.get(position);
    }

    @Override
    public void addItems(Object objects) {
        // The argument must be a List of Recommend; the cast is unchecked.
        List<RecommendModel> recommends = Lists.transform(
                (List<Recommend>) objects, new RecommendModel.TransformModelFn());
        // Does not notify; the new items appear only after a later notifyDataSetChanged.
        mItems.addAll(recommends);
    }

    @Override
    public void clearItems() {
        mItems.clear();
    }

    @Override
    public View getEmptyView() {
        // Inflated without a parent, with its message text set to the recommend-specific string.
        View emptyView = View.inflate(mContext, R.layout.empty_two_line_message, null);

        TextView messageEmpty = (TextView) emptyView.findViewById(R.id.empty_message);
        messageEmpty.setText(R.string.empty_recommend_message);

        return emptyView;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.fragment_recommend_page_item, null);

            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.recommend_title);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.recommend_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final RecommendModel recommend = getItem(position);

        viewHolder.titleView.setText(recommend.getTitle());
        // Cleared first so a recycled row does not keep the previous item's cover while the new
        // one loads, or when the new item has no cover.
        viewHolder.imageView.setImageDrawable(null);

        // Set the on click listener for the title and image
        viewHolder.titleView.setTag(R.id.tag_position_key, position);
        viewHolder.imageView.setTag(R.id.tag_position_key, position);
        viewHolder.titleView.setOnClickListener(this);
        viewHolder.imageView.setOnClickListener(this);

        String coverPath = recommend.getCover();
        if (!TextUtils.isEmpty(coverPath)) {
            ImageViewExtensionsKt.loadImageCrop(viewHolder.imageView, coverPath);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.tag_position_key);
        // The tag is always present, because getItemView sets it on both views that use this
        // listener.
        if (mClickRecommendListener != null) {
            mClickRecommendListener.onClickRecommendView(v, getItem(position), position);
        }
    }

    public void setOnClickRecommendView(OnClickRecommendView listener) {
        mClickRecommendListener = listener;
    }

}

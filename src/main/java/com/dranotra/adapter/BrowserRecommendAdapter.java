/*
 * Shows recommendation cards, each a title and a cover image, backed by a plain list of
 * RecommendModel. addItems converts a raw list through RecommendModel.TransformModelFn and
 * replaces the current content. getView recycles rows through a ViewHolder and tags the title and
 * image with their position. The adapter's onClick uses that position to look up the item and
 * hands the listener both the item and its index.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.ui.model.RecommendModel;
import com.dranotra.util.Lists;

import java.util.ArrayList;
import java.util.List;

public class BrowserRecommendAdapter extends BaseAdapter implements View.OnClickListener {

    public interface OnClickRecommendView {
        void onClickRecommendView(View view, RecommendModel item, int position);
    }

    private List<RecommendModel> mItems;
    private Context mContext;

    private OnClickRecommendView mClickRecommendListener;

    static class ViewHolder {
        TextView titleView;
        ImageView imageView;
    }

    public BrowserRecommendAdapter(Context context) {
        mContext = context;
        mItems = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public RecommendModel getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an item when addItems replaces the list.
        return position;
    }

    /**
     * Takes Object and casts it to a raw List, so an argument that is not a list fails with
     * ClassCastException. The converted items replace the old ones instead of being added to them.
     */
    public void addItems(Object items) {
        List<RecommendModel> newItems = Lists.transform((List) items,
                new RecommendModel.TransformModelFn());
        mItems.clear();
        mItems.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clearItems() {
        mItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_recommend_page_item, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.recommend_title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.recommend_image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RecommendModel item = getItem(position);

        holder.titleView.setText(item.getTitle());

        // Both views share this adapter as their listener; the tag is what tells onClick which row
        // was tapped.
        holder.titleView.setTag(R.id.tag_position_key, position);
        holder.imageView.setTag(R.id.tag_position_key, position);

        holder.titleView.setOnClickListener(this);
        holder.imageView.setOnClickListener(this);

        if (!TextUtils.isEmpty(item.getCover())) {
            ImageViewExtensionsKt.loadImageCrop(holder.imageView, item.getCover());
        } else {
            holder.imageView.setImageDrawable(null);
        }

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The item is looked up at click time, so the listener gets whatever is at that position
        // in the current list.
        int position = (Integer) view.getTag(R.id.tag_position_key);
        if (null != mClickRecommendListener) {
            mClickRecommendListener.onClickRecommendView(view, getItem(position), position);
        }
    }

    public void setOnClickRecommendView(OnClickRecommendView listener) {
        mClickRecommendListener = listener;
    }
}

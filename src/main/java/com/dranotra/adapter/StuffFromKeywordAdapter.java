/*
 * Backs a remote-paged grid of stuff items with one in-memory list of StuffModel that holds all
 * rows. Pages arrive through addItems, which converts raw results with StuffModel.TransformModelFn
 * and appends them. Single items can be inserted at the top, replaced, or removed by position or
 * id. getItemView binds each row to row_stuff_grid, reusing recycled views through a ViewHolder
 * kept in the view tag, and shows the main image at the 240 size plus the price text.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.adapter.base.EndlessGridRemoteAdapter;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.ui.model.ImageModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.util.Lists;

import java.util.ArrayList;
import java.util.List;

public class StuffFromKeywordAdapter extends EndlessGridRemoteAdapter {
    private List<StuffModel> mStuffs;

    public StuffFromKeywordAdapter(Context context) {
        // The page size goes to the base class as an integer resource id, not as a count.
        super(context, R.integer.page_size_stuff);
        mStuffs = new ArrayList<>();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions yield null instead of throwing, e.g. position 3 on a two-item
        // list.
        if (position >= 0 && position < mStuffs.size()) {
            return mStuffs.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mStuffs.size();
    }

    @Override
    public View getEmptyView() {
        // Inflated without a parent, so the XML root's layout params are not applied; the message
        // text is set again on every call.
        View emptyView = View.inflate(mContext, R.layout.empty_two_line_message, null);
        TextView emptyMessage = (TextView) emptyView.findViewById(R.id.empty_message);
        emptyMessage.setText(R.string.empty_list_message);

        return emptyView;
    }

    @Override
    public void addItems(Object items) {
        // The raw result is cast to an unchecked List, so elements of another type fail inside the
        // transform; a null result leaves the list and the view untouched.
        List<StuffModel> results = Lists.transform((List) items, new StuffModel.TransformModelFn());
        if (results != null) {
            mStuffs.addAll(results);
            notifyDataSetChanged();
        }
    }

    public void addItem(StuffModel stuff){
        if(stuff != null){
            // Inserts at index 0 so the item shows first; this method does not call
            // notifyDataSetChanged, so the caller must trigger the refresh.
            mStuffs.add(0, stuff);
        }
    }

    public void removeItem(String id){
        for(int i = 0; i < mStuffs.size(); i++){
            StuffModel stuffModel = mStuffs.get(i);
            // Matches by id with equals, so a stored item whose id is null throws here.
            if(stuffModel.getId().equals(id)){
                mStuffs.remove(i);
            }
        }
    }

    public List<StuffModel> getAllItems(){
        // Returns the backing list itself, so a caller's edits change the adapter's rows without
        // any notification.
        return mStuffs;
    }

    /**
     * Returns the first matching index, or -1 when no item has that id; e.g. ids a, b, c searched
     * for b give 1.
     */
    public int getPosition(String stuffId){
        for(int i = 0; i < mStuffs.size(); i++){
            StuffModel stuffModel = mStuffs.get(i);
            if(stuffModel.getId().equals(stuffId)){
                return i;
            }
        }
        return -1;
    }

    public void updateStuff(int position, StuffModel modelSelected){
        // Both a null model and an out-of-range position are ignored silently.
        if(modelSelected != null && position >= 0 && position < mStuffs.size()){
            mStuffs.set(position, modelSelected);
            notifyDataSetChanged();
        }
    }

    public void removeStuff(int position, StuffModel modelSelected){
        // The model is only checked for null; the item removed is whichever one sits at position.
        if(modelSelected != null && position >= 0 && position < mStuffs.size()){
            mStuffs.remove(position);
            notifyDataSetChanged();
        }
    }

    public void removeStuff(StuffModel stuff){
        for(int i = 0; i < mStuffs.size(); i++){
            StuffModel itemStuff = mStuffs.get(i);
            String id = itemStuff.getId();

            // stuff must be non-null; each match removes that row and refreshes the view.
            if(stuff.getId().equals(id)){
                mStuffs.remove(i);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void clearItems(){
        mStuffs.clear();
        notifyDataSetChanged();
    }

    /**
     * Caches the two child views of a row so a recycled row skips findViewById.
     */
    private static class ViewHolder {
        TextView price;
        ImageView image;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Unlike getItem, there is no bounds check, so the position must be inside the list.
        StuffModel stuffModel = mStuffs.get(position);
        ViewHolder viewHolder;

        // getMainImage is dereferenced directly, so an item without a main image throws here.
        String imageUrl = stuffModel.getMainImage().getImageWithSize(ImageModel.ImageSize.STUFF_240);
        String priceWithType = stuffModel.getPriceWithType();

        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflating against the parent with attachToRoot false gives the row correct layout
            // params without adding it to the parent twice.
            View stuffItemLayout = inflater.inflate(R.layout.row_stuff_grid, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.price =  (TextView) stuffItemLayout.findViewById(R.id.price);
            viewHolder.image = (ImageView) stuffItemLayout.findViewById(R.id.stuff_image);
            stuffItemLayout.setTag(viewHolder);
            convertView = stuffItemLayout;
        }else{
            // A recycled row already carries its holder in the tag, set when the row was first
            // inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //build view
        viewHolder.price.setText(priceWithType);

        // The grid image dimension resource is passed along with the URL.
        ImageViewExtensionsKt.loadStuff(viewHolder.image, imageUrl, R.dimen.grid_stuff_image_size);

        return convertView;
    }
}

/*
 * Backs a paged list of sold items. It hands EndlessRemoteAdapter the sold page-size resource and
 * implements the row, item and empty-view hooks that class declares. addItems receives an untyped
 * page, casts it to a List of Stuff, converts each entry to StuffModel and appends without
 * notifying. Rows reuse the selling row layout and show the main image at the STUFF_120 size, the
 * sender count, the price, and a delete label only while edit mode is on. clearItem drops every
 * item with a given id, again without notifying.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.adapter.base.EndlessRemoteAdapter;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.service.remote.response.Stuff;
import com.dranotra.ui.model.ImageModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.util.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for sold list of stuffs
 *
 */
public class SoldListAdapter extends EndlessRemoteAdapter {

    private List<StuffModel> mStuffs = new ArrayList<>();

    /**
     * Read on each getItemView. setEditMode does not notify, so rows change only when they are
     * next bound.
     */
    private boolean mIsEditMode;

    public SoldListAdapter(Context context) {
        super(context, R.integer.page_size_sold);

        mStuffs = new ArrayList<>();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= mStuffs.size()) {
            return null;
        }

        return mStuffs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public void addItems(Object objects) {
        // The argument must be a List of Stuff; the cast is unchecked.
        List<StuffModel> stuffs = Lists.transform((List<Stuff>) objects,
                new StuffModel.TransformModelFn());
        mStuffs.addAll(stuffs);
    }

    @Override
    public void clearItems() {
        mStuffs.clear();
    }

    @Override
    public int getItemCount() {
        return mStuffs.size();
    }

    public boolean isEditMode() {
        return mIsEditMode;
    }

    public void setEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
    }

    public void clearItem(String itemId) {
        // Stepping i back after a removal re-checks the element that shifted into slot i. Example:
        // with ids x,y,y and itemId y, both y entries are removed and x remains.
        for (int i = 0; i < mStuffs.size(); i++) {
            if (mStuffs.get(i).getId().equals(itemId)) {
                mStuffs.remove(i);
                i--;
            }
        }
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        StuffModel stuff = mStuffs.get(position);

        // Assumes every stuff has a main image; a null one throws here.
        final String imageUrl = stuff.getMainImage().getImageWithSize(ImageModel.ImageSize.STUFF_120);
        final String amount = Integer.toString(stuff.getSenderAmount());
        final String priceText = stuff.getPriceWithType();

        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_selling_list_row, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.stuffImage = (ImageView) convertView.findViewById(R.id.stuff_image);
            viewHolder.amountView = (TextView) convertView.findViewById(R.id.amount_sender);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.stuff_price);
            viewHolder.deleteView = (TextView) convertView.findViewById(R.id.delete_button);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The sender count is formatted into the people string resource.
        viewHolder.amountView.setText(mContext.getString(R.string.people, amount));
        viewHolder.priceView.setText(priceText);

        if (mIsEditMode) {
            viewHolder.deleteView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.deleteView.setVisibility(View.GONE);
        }

        ImageViewExtensionsKt.loadStuff(viewHolder.stuffImage, imageUrl,
                R.dimen.grid_stuff_image_size);

        return convertView;
    }

    @Override
    public View getEmptyView() {
        // Unlike the selling list, both the title and the message of the empty view are set.
        View emptyView = View.inflate(mContext, R.layout.empty_two_line_message, null);

        TextView titleEmpty = (TextView) emptyView.findViewById(R.id.empty_title);
        TextView messageEmpty = (TextView) emptyView.findViewById(R.id.empty_message);

        titleEmpty.setText(R.string.dialog_title_sold);
        messageEmpty.setText(R.string.empty_sold_message);

        return emptyView;
    }

    private static class ViewHolder {

        ImageView stuffImage;

        TextView amountView;

        TextView priceView;

        TextView deleteView;

    }
}

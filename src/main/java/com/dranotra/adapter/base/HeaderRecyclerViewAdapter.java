/*
 * RecyclerView adapter whose position 0 is always a header, with data items following from
 * position 1, so adapter positions are data indexes plus one. View types split on that position,
 * and view holder creation is handed to the two abstract factory methods.
 */
package com.dranotra.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderRecyclerViewAdapter<M>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Context mContext;
    private List<M> mItems;

    public HeaderRecyclerViewAdapter(Context context) {
        mContext = context;
        mItems = new ArrayList<>();
    }

    protected abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(
            ViewGroup parent, int viewType);

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(
            ViewGroup parent, int viewType);

    public Context getContext() {
        return mContext;
    }

    public List<M> getItems() {
        // Returns the live list; changes made through it are not announced to the RecyclerView.
        return mItems;
    }

    public M getItem(int index) {
        // Shifts past the header: getItem(1) gives mItems.get(0), while getItem(0) or any position
        // past the data gives null.
        int dataIndex = index - 1;

        M item = null;
        if (0 <= dataIndex && dataIndex < getNonHeaderItemCount()) {
            item = mItems.get(dataIndex);
        }

        return item;
    }

    public void addItems(List<M> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public int getNonHeaderItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header, present even when there is no data.
        return mItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (TYPE_HEADER == viewType) {
            return onCreateHeaderViewHolder(parent, viewType);
        } else if (TYPE_ITEM == viewType) {
            return onCreateItemViewHolder(parent, viewType);
        }

        // Reached only for a view type other than the two this adapter returns.
        return null;
    }

    public boolean isHeader(int position) {
        return position == TYPE_HEADER;
    }

}

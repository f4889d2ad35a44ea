package com.dranotra.adapter.base;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items that shows a single loading, empty or error row instead
 * of the items while it is in one of those states. It starts loading. addAll replaces the items
 * and shows the empty row for an empty list; appendAll adds a page of items.
 */
public abstract class MultipleStateRecyclerAdapter<T, VH extends MultipleStateRecyclerAdapter.ViewHolder>
        extends RecyclerView.Adapter<MultipleStateRecyclerAdapter.ViewHolder> {

    /**
     * MultipleStateGridLayoutManager keeps its columns for a lone row of this type; a lone state
     * row fills the width.
     */
    static final int VIEW_TYPE_ITEM = 101;
    private static final int VIEW_TYPE_EMPTY = 102;
    private static final int VIEW_TYPE_LOADING = 103;
    private static final int VIEW_TYPE_ERROR = 104;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private final List<T> mItems = new ArrayList<>();
    private int mState = VIEW_TYPE_LOADING;
    private OnItemClickListener mOnItemClickListener;

    @LayoutRes
    protected abstract int getViewResourceId();

    protected abstract VH onCreateViewHolder(View view);

    protected abstract void onBindViewHolder(VH holder, T item, int position);

    public View getEmptyView(ViewGroup parent) {
        return inflate(parent, R.layout.row_empty);
    }

    @Override
    public int getItemCount() {
        return mState == VIEW_TYPE_ITEM ? mItems.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return mState;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                return onCreateViewHolder(inflate(parent, getViewResourceId()));
            case VIEW_TYPE_EMPTY:
                return new ViewHolder(getEmptyView(parent));
            case VIEW_TYPE_ERROR:
                return new ViewHolder(inflate(parent, R.layout.row_epoxy_error));
            default:
                return new ViewHolder(inflate(parent, R.layout.row_epoxy_loading));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) != VIEW_TYPE_ITEM) return;

        // Set before the subclass binds, so a subclass may put its own listener on the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        onBindViewHolder((VH) holder, mItems.get(position), position);
    }

    /**
     * Null for a position outside the items.
     */
    public T getItem(int position) {
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    public List<T> getItems() {
        return mItems;
    }

    public int getItemSize() {
        return mItems.size();
    }

    public void addAll(List<T> items) {
        mItems.clear();
        mItems.addAll(items);
        mState = mItems.isEmpty() ? VIEW_TYPE_EMPTY : VIEW_TYPE_ITEM;
        notifyDataSetChanged();
    }

    public void appendAll(List<T> items) {
        mItems.addAll(items);
        mState = VIEW_TYPE_ITEM;
        notifyDataSetChanged();
    }

    /**
     * Shows the empty row once the last item is gone.
     */
    public boolean remove(T item) {
        boolean removed = mItems.remove(item);
        if (removed) {
            if (mItems.isEmpty()) mState = VIEW_TYPE_EMPTY;
            notifyDataSetChanged();
        }
        return removed;
    }

    public void empty() {
        mItems.clear();
        mState = VIEW_TYPE_EMPTY;
        notifyDataSetChanged();
    }

    public void error() {
        mItems.clear();
        mState = VIEW_TYPE_ERROR;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private static View inflate(ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}

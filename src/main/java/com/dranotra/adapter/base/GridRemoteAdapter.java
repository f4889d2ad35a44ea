/*
 * Grid adapter that, while loading or resetting, pads the end of the grid with blank cells before
 * the loading cell. The padded count is computed once and cached in mCount until
 * notifyDataSetChanged or alterState clears it. getItemViewType gives positions between the real
 * items and the last slot the highest view type, and getView inflates a full-size blank cell for
 * them.
 */
package com.dranotra.adapter.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.dranotra.R;
import com.dranotra.datasource.base.Datasource;

public abstract class GridRemoteAdapter<T, D extends Datasource<T>> extends RemoteAdapter<T, D> {

    public static final int DEFAULT_GRID_COLUMN = 3;

    /**
     * -1 means the count must be recomputed on the next getCount call.
     */
    private int mCount = -1;
    private int mColumnAmount;

    public GridRemoteAdapter(Context context) {
        this(context, DEFAULT_GRID_COLUMN);
    }

    public GridRemoteAdapter(Context context, int columnAmount) {
        super(context);
        mColumnAmount = columnAmount;
    }

    @Override
    public int getCount() {
        if (-1 == mCount) {
            /**
             * PageType.LOADING/PageType.EXCEPTION 类型占用一个position,
             *
             * 故判断边界值的时候,
             *
             * 需要仅取非 PageType.LOADING/PageType.EXCEPTION 的 items
             */
            int result = super.getCount();
            // Integer division: 3 columns add 1 cell, 4 add 1, 5 add 2, and one or two columns add
            // none.
            if (State.LOADING == mState
                    || State.RESET == mState) {
                // Extra empty cells placed before the loading cell
                result += ((mColumnAmount - 1) / 2);
            }

            mCount = result;
        }

        return mCount;
    }

    @Override
    public int getItemViewType(int position) {
        /**
         * position == getCount() - 1: loading
         *
         * getItemCount() <= position < getCount() - 1: empty cell
         */
        int itemCount = getItemCount();
        int count = getCount();
        // The highest view type number is reserved for empty cells.
        int emptyCellViewType = getViewTypeCount() - 1;
        int itemType = super.getItemViewType(position);

        /**
         * 可处理两种类型栏目避免复用:
         *
         * 1. load more
         *
         * 2. empty cell
         */
        if (State.LOADING == mState || State.RESET == mState) {
            if (position >= itemCount) {
                // For example, if super.getCount() returned 7 with 6 items and 3 columns, count is
                // 8: position 6 becomes an empty cell and position 7 the loading cell.
                itemType = position + 1 == count ?
                        PageType.LOADING.ordinal() : emptyCellViewType;
            }
        }

        return itemType;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Empty cells (the highest view type) get their own recycled or newly inflated view,
        // stretched to fill the cell; super would give each of them one shared blank view.
        View view = getItemViewType(position) == getViewTypeCount() - 1
                ? convertView : super.getView(position, convertView, parent);
        if (view == null) {
            AbsListView.LayoutParams params =
                    new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            AbsListView.LayoutParams.MATCH_PARENT);

            view = View.inflate(parent.getContext(), R.layout.grid_empty_cell, null);
            view.setLayoutParams(params);
        }

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Cleared before super notifies, since the views it notifies can call getCount right away
        // and must not read the old cached value.
        setNeedCalulateCount();
        super.notifyDataSetChanged();
    }

    @Override
    public void alterState(@NonNull State state, Object data) {
        setNeedCalulateCount();
        super.alterState(state, data);
    }

    private void setNeedCalulateCount() {
        mCount = -1;
    }
}

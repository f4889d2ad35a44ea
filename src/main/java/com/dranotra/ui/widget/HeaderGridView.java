package com.dranotra.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView with a header view above its items that spans the whole width.
 * <p>
 * The header must be added before {@link #setAdapter(ListAdapter)}. The adapter is then wrapped:
 * the first row holds the header in its first cell, measured to the full grid width, and empty
 * cells of the header's height in the others. The items follow from the second row on.
 */
public class HeaderGridView extends GridView {

    private View mHeaderView;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addHeaderView(View view) {
        mHeaderView = view;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(mHeaderView == null || adapter == null ? adapter : new HeaderAdapter(adapter));
    }

    /**
     * The column count is known only once the grid has been measured; the header row is rebuilt
     * when it changes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderAdapter) {
            ((HeaderAdapter) adapter).setColumns(getColumnCount());
        }
    }

    private int getColumnCount() {
        return Math.max(1, getNumColumns());
    }

    /** The header's cell: as wide as the grid's content area, whatever the column width. */
    private class FullWidthLayout extends FrameLayout {

        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            HeaderGridView grid = HeaderGridView.this;
            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /** The other cells of the header row: empty, as tall as the header. */
    private class HeaderFiller extends View {

        private final View mHeaderCell;

        HeaderFiller(Context context, View headerCell) {
            super(context);
            mHeaderCell = headerCell;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mHeaderCell.getMeasuredHeight());
        }
    }

    private class HeaderAdapter extends BaseAdapter {

        private final ListAdapter mAdapter;
        private FullWidthLayout mHeaderCell;
        private int mColumns = getColumnCount();

        private final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };
        private int mObserverCount;

        HeaderAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            if (mObserverCount++ == 0) {
                mAdapter.registerDataSetObserver(mObserver);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            if (--mObserverCount == 0) {
                mAdapter.unregisterDataSetObserver(mObserver);
            }
        }

        void setColumns(int columns) {
            if (columns != mColumns) {
                mColumns = columns;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mColumns + mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            int columns = mColumns;
            return position < columns ? null : mAdapter.getItem(position - columns);
        }

        @Override
        public long getItemId(int position) {
            int columns = mColumns;
            return position < columns ? -1 : mAdapter.getItemId(position - columns);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int columns = mColumns;
            return position >= columns && mAdapter.isEnabled(position - columns);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int columns = mColumns;
            // The header row's cells are never recycled.
            return position < columns ? IGNORE_ITEM_VIEW_TYPE : mAdapter.getItemViewType(position - columns);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int columns = mColumns;
            if (position >= columns) {
                return mAdapter.getView(position - columns, convertView, parent);
            }
            if (mHeaderCell == null) {
                mHeaderCell = new FullWidthLayout(parent.getContext());
                if (mHeaderView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
                }
                mHeaderCell.addView(mHeaderView);
            }
            return position == 0 ? mHeaderCell : new HeaderFiller(parent.getContext(), mHeaderCell);
        }
    }
}

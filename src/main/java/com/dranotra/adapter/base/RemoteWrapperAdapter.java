/*
 * Wraps a NewRemoteAdapter and changes what the RecyclerView shows based on the load state the
 * inner adapter reports. In NORMAL it shows the inner rows. In LOADING it shows those rows plus
 * blank fill cells and a ProgressBar, and in ERROR or EMPTY it shows one full-size view. Attaching
 * to a RecyclerView registers this wrapper for state callbacks, and mDataObserver relays the inner
 * adapter's change events. Each callback sets mCurrentState, swaps between the list's own layout
 * manager and a shared LinearLayoutManager, then calls notifyDataSetChanged. The State ordinal
 * doubles as the view type, so getItemViewType, onCreateViewHolder and onBindViewHolder must agree
 * on that mapping.
 */
package com.dranotra.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dranotra.data.entity.base.ErrorEntity;

public class RemoteWrapperAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NewRemoteAdapter.StateChange {

    public static final String TAG = "RemoteWrapperAdapter";

    private Context mContext;

    /**
     * Layout manager the list had before an error or empty state replaced it; restored when
     * loading starts or data arrives.
     */
    private RecyclerView.LayoutManager mRecycleLayoutManager;
    /**
     * Created lazily and reused, so ERROR and EMPTY show their single view in one vertical column.
     */
    private LinearLayoutManager mLinearLayoutManager;

    private RecyclerView mRecycleView;
    private NewRemoteAdapter<VH, ?> mAdapter;

    private View mLoadingView;
    /**
     * Must be set through setErrorView before ERROR is shown, because onCreateViewHolder sets
     * layout params on it directly.
     */
    private View mErrorView;
    /**
     * Must be set through setEmptyView before EMPTY is shown, for the same reason as the error
     * view.
     */
    private View mEmptyView;

    private State mCurrentState = State.NORMAL;

    /**
     * Passes inner positions through unchanged, which lines up with the wrapper because inner
     * items start at position 0 in both NORMAL and LOADING.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    };

    public RemoteWrapperAdapter(Context context, NewRemoteAdapter<VH, ?> adapter) {
        this.mContext = context;
        this.mCurrentState = State.NORMAL;
        this.mAdapter = adapter;
        // The loading row is a plain ProgressBar built from the context; it is created once and
        // reused.
        this.mLoadingView = new ProgressBar(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType is a State ordinal from getItemViewType, so values()[viewType] maps it back;
        // for example, 4 gives FILL.
        switch (State.values()[viewType]) {
            case NORMAL:
                // The inner adapter receives the NORMAL ordinal, 2, as its view type.
                holder = mAdapter.onCreateViewHolder(parent, viewType);
                break;
            case LOADING:
                holder = new EmptyViewHolder(mLoadingView);
                break;
            // Blank cells complete the last row and push the spinner inward: with 3 spans and 7
            // items, two cells fill the row and one more takes column 0, so the spinner lands in
            // column 1.
            case FILL:
                View view = new View(mContext);
                holder = new EmptyViewHolder(view);
                break;
            case ERROR:
                // Sized to the parent's measured width and height so the single row fills the
                // list.
                mErrorView.setLayoutParams(getFullLayoutParams(parent));
                holder = new EmptyViewHolder(mErrorView);
                break;
            case EMPTY:
            default:
                mEmptyView.setLayoutParams(getFullLayoutParams(parent));
                holder = new EmptyViewHolder(mEmptyView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only NORMAL rows go to the inner adapter; the raw cast lets a RecyclerView.ViewHolder
        // pass where VH is expected.
        if (holder.getItemViewType() == State.NORMAL.ordinal())
            ((NewRemoteAdapter) mAdapter).onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        int itemCount = 1;
        switch (mCurrentState) {
            case NORMAL:
                itemCount = mAdapter.getItemCount();
                break;
            case LOADING:
                final int spanCount = spanAmount(mRecycleView.getLayoutManager());
                // Inner items, then the cells missing from the last row plus spanCount / 2 fill
                // cells, then one spinner. With 7 items and 3 spans: 7 + 2 + 1 + 1 = 11. With one
                // span it is items + 1. This needs the RecyclerView to be attached.
                itemCount = 1 + (mAdapter.getItemCount() + computeFillRow(spanCount) + computFillCenter(spanCount));
                break;
            case ERROR:
            case EMPTY:
                itemCount = 1;
                break;
            default:
                itemCount = 0;
                break;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // In LOADING, positions below the inner count are items, the rest are FILL, and the last
        // position is the spinner. With 11 rows from 7 items: 0–6 NORMAL, 7–9 FILL, 10 LOADING.
        if (State.LOADING == mCurrentState) {
            if (position < mAdapter.getItemCount()) return State.NORMAL.ordinal();
            else if (mAdapter.getItemCount() <= position && position < getItemCount() - 1)
                return State.FILL.ordinal();
        }

        // Outside LOADING, every row takes the state's own type; EMPTY's single row, for example,
        // is type 1.
        return mCurrentState.ordinal();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so state callbacks can swap its layout manager, and so getItemCount can read the
        // span count.
        mRecycleView = recyclerView;

        if (mAdapter != null) {
            // State callbacks reach this wrapper only while it is attached, and stop in
            // onDetachedFromRecyclerView.
            mAdapter.registerStateChange(this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecycleView = null;

        if (mAdapter != null) {
            mAdapter.unregisterStateChange(this);
        }
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        // Each observer registered here also subscribes mDataObserver to the inner adapter, so
        // inner changes reach the wrapper's observers.
        mAdapter.registerAdapterDataObserver(mDataObserver);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        mAdapter.unregisterAdapterDataObserver(mDataObserver);
    }

    @Override
    public void onError(ErrorEntity error) {
        mCurrentState = State.ERROR;
        // The full-screen manager is applied before notifying, so the single error row is laid out
        // in the linear manager.
        applyFullScreenLayoutManager();
        notifyDataSetChanged();
    }

    @Override
    public void onLoading() {
        mCurrentState = State.LOADING;
        // The grid is restored before notifying, so spanAmount in getItemCount reads the list's
        // own span count rather than the linear one.
        restoreLayoutManager();
        notifyDataSetChanged();
    }

    @Override
    public void onSuccess() {
        // An empty result becomes EMPTY with one full-size row; any items give NORMAL.
        if (mAdapter.getItemCount() == 0) {
            mCurrentState = State.EMPTY;
            applyFullScreenLayoutManager();
        } else {
            mCurrentState = State.NORMAL;
            restoreLayoutManager();
        }
        notifyDataSetChanged();
    }

    public void setEmptyView(int resId) {
        // Inflated with no parent; its layout params come later from getFullLayoutParams.
        mEmptyView = View.inflate(mContext, resId, null);
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
    }

    public void setErrorView(int resId) {
        mErrorView = View.inflate(mContext, resId, null);
    }

    public void setErrorView(View errorView) {
        mErrorView = errorView;
    }

    private void restoreLayoutManager() {
        // Nothing to restore while detached or before a full-screen switch has saved a manager.
        if (mRecycleView == null || mRecycleLayoutManager == null) return;
        if (mRecycleView.getLayoutManager() != mRecycleLayoutManager)
            mRecycleView.setLayoutManager(mRecycleLayoutManager);
    }

    private void applyFullScreenLayoutManager() {
        if (mLinearLayoutManager == null) mLinearLayoutManager = new LinearLayoutManager(mContext);
        if (mRecycleView != null) {
            // The current manager is saved only when it is not the linear one, so repeated error
            // or empty calls keep the original grid rather than overwriting it.
            if (mRecycleView.getLayoutManager() != mLinearLayoutManager)
                mRecycleLayoutManager = mRecycleView.getLayoutManager();
            mRecycleView.setLayoutManager(mLinearLayoutManager);
        }
    }

    private RecyclerView.LayoutParams getFullLayoutParams(ViewGroup parent) {
        // These measured sizes are 0 until the parent has been measured.
        int width = parent.getMeasuredWidth();
        int height = parent.getMeasuredHeight();
        return new RecyclerView.LayoutParams(width, height);
    }

    private int computeFillRow(int spanCount) {
        // The cells missing from the last row: 7 items, 3 spans gives 2. It is 0 when the count
        // divides evenly.
        return (spanCount - mAdapter.getItemCount() % spanCount) % spanCount;
    }

    private int computFillCenter(int spanCount) {
        // Half the span count, rounded down: 3 spans give 1, 4 give 2, and 1 gives 0.
        return spanCount / 2;
    }

    private int spanAmount(final RecyclerView.LayoutManager layoutManager) {
        // Grid managers give their span count; any other manager counts as one span, which makes
        // both fill counts 0.
        return GridLayoutManager.class.isAssignableFrom(layoutManager.getClass()) ?
                ((GridLayoutManager) layoutManager).getSpanCount()
                : StaggeredGridLayoutManager.class.isAssignableFrom(layoutManager.getClass()) ?
                ((StaggeredGridLayoutManager) layoutManager).getSpanCount() : 1;
    }

    /**
     * A holder with no binding, used for the loading, fill, error and empty views.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Ordinals serve as view types: ERROR 0, EMPTY 1, NORMAL 2, LOADING 3, FILL 4, so reordering
     * these changes every view type.
     */
    public enum State {
        ERROR, EMPTY, NORMAL, LOADING, FILL;
    }
}

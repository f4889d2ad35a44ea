/*
 * ListView adapter that shows a datasource's items plus a single loading, error or empty row,
 * chosen by a State that the datasource callbacks move. onLoading, onSuccess, onError and onReset
 * each go through alterState. alterState stores the state, redraws and forwards the event to one
 * optional StateChange listener. getCount, getItemViewType, getView and isEnabled all read that
 * state to decide how many rows exist and which are real items. Subclasses supply item storage and
 * item views. State and flags can be saved to and restored from a Bundle, and a restore restarts a
 * load that was in progress.
 */
package com.dranotra.adapter.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.dranotra.R;
import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.datasource.base.BaseDatasource;
import com.dranotra.datasource.base.Callback;
import com.dranotra.datasource.base.Datasource;

public abstract class RemoteAdapter<T, D extends Datasource<T>> extends BaseAdapter implements Callback<T> {

	private static final int DEFAULT_LOADING_VIEW_RES = R.layout.progressbar;
	private static final int DEFAULT_EMPTY_VIEW_RES = R.layout.empty;
	private static final int DEFAULT_ERROR_VIEW_RES = R.layout.error;

	private static final String TAG = "RemoteAdapter";

	/**
	 * Keys are prefixed with a caller tag so several adapters can share one Bundle.
	 */
	private static final String SAVE_STATE_STATE = "saveSate.state";
	private static final String SAVE_STATE_IS_CLEAR_ITEM_BEFORE = "saveState.isClearItem";
	private static final String SAVE_STATE_IS_SHOW_LOADING = "saveState.isShowLoading";
	private static final String SAVE_STATE_IS_RESET = "saveState.isReset";

	public enum State {START, LOADING, ERROR, DONE, RESET}

	/**
	 * Ordinals double as view type ids, so getViewTypeCount returns 5 and getItemViewType returns
	 * values from 0 to 4.
	 */
	public enum PageType {LOADING, ERROR, EMPTY, DONE, UNKNOWN}

	protected State mState = State.START;
	protected D mDatasource;
	protected Context mContext;
	protected boolean mIsShowLoading;
	protected boolean mIsReset;
	/**
	 * Starts true. When it is false at reset, items are kept until the next success clears them,
	 * and after that success it reverts to true.
	 */
	protected boolean mIsClearItemBeforeReset;

	protected View mLoadingView;
	protected View mErrorView;
	protected View mEmptyView;
	protected View mUnknowView;
	protected StateChange mListener;

	public RemoteAdapter(Context context) {
		mContext = context;
		mIsShowLoading = true;
		mIsClearItemBeforeReset = true;
		mLoadingView = getLoadingView();
		mErrorView = getErrorView();
		mEmptyView = getEmptyView();
		// Blank placeholder, returned when the loading row is hidden or the row type is unknown.
		mUnknowView = new View(context);
	}

	public void setDatasource(D mDatasource) {
		this.mDatasource = mDatasource;
		this.mDatasource.setCallback(this);
	}

	@Override
	public int getCount() {
		// Example with three items: LOADING gives 4 rows (the items plus the loading row) and DONE
		// gives 3. DONE with no items gives 1 empty row, ERROR gives 1, and START and RESET give
		// 0.
		int result = 1;
		switch (mState) {
			case LOADING:
				result += getItemCount();
				break;
			case DONE:
				// With no items, the single row is the empty view
				if (getItemCount() > 0) {
					result = getItemCount();
				}
				break;
			case ERROR:
				//error view
				break;
			default:
				result = 0;
				break;
		}
		return result;
	}

	@Override
	public int getViewTypeCount() {
		return PageType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		int result = 0;
		// Save current state temp
		State old = mState;

		switch (mState) {
			case LOADING:
				// Positions below the item count are real items. The trailing row is the loading
				// indicator or, when that is hidden, the blank placeholder.
				if (position < getItemCount()) {
					result = PageType.DONE.ordinal();
				} else {
					result = isShowLoading() ? PageType.LOADING.ordinal() : PageType.UNKNOWN.ordinal();
				}
				break;
			case DONE:
				if (getItemCount() > 0) {
					result = PageType.DONE.ordinal();
				} else {
					result = PageType.EMPTY.ordinal();
				}
				break;
			case ERROR:
				result = PageType.ERROR.ordinal();
				break;
		}

		mState = old;
		return result;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PageType type = PageType.UNKNOWN;
		int viewType = getItemViewType(position);

		PageType[] values = PageType.values();
		// UNKNOWN keeps its default here, and any view type at or above its ordinal is treated as
		// UNKNOWN.
		if (viewType < values.length - 1) {
			type = values[viewType];
		}

		View result;
		switch (type) {
			case LOADING:
				if (isShowLoading()) {
					result = mLoadingView;
				} else {
					result = mUnknowView;
				}
				break;
			case ERROR:
				result = mErrorView;
				// Error and empty rows take the parent's measured size so they fill the whole list
				// area.
				result.setLayoutParams(getFullLayoutParams(parent));
				break;
			case EMPTY:
				result = mEmptyView;
				result.setLayoutParams(getFullLayoutParams(parent));
				break;
			case DONE:
				result = getItemView(position, convertView, parent);
				break;
			default:
				result = mUnknowView;
				break;
		}
		return result;
	}

	//data source call back methods
	@Override
	public void onSuccess(T items) {
		// After a reset, the first success clears any items that onReset left in place. It then
		// ends the reset cycle and turns clear-before-reset back on.
		if (mIsReset) {
			if (!isClearItemBeforeReset()) {
				clearItems();
			}
			mIsReset = false;
			mIsClearItemBeforeReset = true;
		}
		// The loading row is shown again for later loads.
		mIsShowLoading = true;
		addItems(items);
		alterState(State.DONE, items);
	}

	@Override
	public void onError(ErrorEntity error) {
		// An error ends the reset cycle without clearing items that were left in place.
		mIsReset = false;
		alterState(State.ERROR, error);
	}

	@Override
	public void onLoading() {
		alterState(State.LOADING, null);
	}

	@Override
	public void onReset() {
		if (isClearItemBeforeReset()) {
			clearItems();
		}
		// This flag tells the next onSuccess that a reset happened.
		mIsReset = true;
		alterState(State.RESET, null);
	}

	@Override
	public boolean isEmpty() {
		return getItemCount() == 0;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Error rows cannot be clicked. In DONE, rows are enabled unless only the empty row is
		// shown. While loading, only item rows are enabled.
		if (State.ERROR == mState) {
			return false;
		} else if (State.RESET == mState) {
			return true;
		} else if (State.DONE == mState) {
			return getItemCount() != 0;
		} else if (State.LOADING == mState) {
			return position < getItemCount();
		}
		return super.isEnabled(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	//public methods
	public abstract void clearItems();

	public abstract View getItemView(int position, View convertView, ViewGroup parent);

	public abstract void addItems(T entity);

	public abstract int getItemCount();

	/**
	 * The state is stored and the list redrawn before the listener runs, so the listener sees the
	 * updated rows. For DONE the listener gets the raw result passed to onSuccess, and for ERROR
	 * the data must be an ErrorEntity.
	 */
	public void alterState(State state, Object data) {
		mState = state;
		notifyDataSetChanged();
		if (mListener != null) {
			switch (mState) {
				case ERROR:
					mListener.onStateError((ErrorEntity) data);
					break;
				case DONE:
					mListener.onSuccess(data);
					break;
				case LOADING:
					mListener.onStateLoading();
					break;
				case RESET:
					mState = State.RESET;
					break;
			}
		}
	}

	//view utils methods
	@NonNull
	private AbsListView.LayoutParams getFullLayoutParams(@NonNull ViewGroup parent) {
		int width = parent.getMeasuredWidth();
		int height = parent.getMeasuredHeight();
		return new AbsListView.LayoutParams(width, height);
	}

	//getter, setter methods

	public StateChange getOnStateChange() {
		return mListener;
	}

	public void setOnStateChange(StateChange listener) {
		this.mListener = listener;
	}

	public View getLoadingView() {
		return View.inflate(mContext, DEFAULT_LOADING_VIEW_RES, null);
	}

	public View getErrorView() {
		return View.inflate(mContext, DEFAULT_ERROR_VIEW_RES, null);
	}

	public View getEmptyView() {
		return View.inflate(mContext, DEFAULT_EMPTY_VIEW_RES, null);
	}

	public State getState() {
		return mState;
	}

	public boolean isShowLoading() {
		return this.mIsShowLoading;
	}

	public void setShowLoading(boolean isLoading) {
		this.mIsShowLoading = isLoading;
	}

	public boolean isReset() {
		return mIsReset;
	}

	/**
	 * Clears the reset flag, so the next success adds to the current items without clearing them.
	 */
	public void enableLoadOnceTime() {
		mIsReset = false;
	}

	public boolean isClearItemBeforeReset() {
		return mIsClearItemBeforeReset;
	}

	public void setClearItemBeforeReset(boolean mIsClearItemBeforeReset) {
		this.mIsClearItemBeforeReset = mIsClearItemBeforeReset;
	}

	public void onSaveInstanceState(Bundle outState) {
		onSaveInstanceState(outState, TAG);
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		onRestoreInstanceState(savedInstanceState, TAG);
	}

	public void onSaveInstanceState(Bundle outState, String tag) {
		// Save adapter state here
		outState.putSerializable(tag + SAVE_STATE_STATE, mState);
		outState.putBoolean(tag + SAVE_STATE_IS_CLEAR_ITEM_BEFORE, mIsClearItemBeforeReset);
		outState.putBoolean(tag + SAVE_STATE_IS_SHOW_LOADING, mIsShowLoading);
		outState.putBoolean(tag + SAVE_STATE_IS_RESET, mIsReset);

		// Save data source state here
		if (mDatasource != null) {
			if (mDatasource instanceof BaseDatasource) {
				(((BaseDatasource) mDatasource)).onSaveInstanceState(outState, tag);
			}
		}
	}

	/**
	 * The datasource should be set before this call, or its state is not restored and no reload
	 * starts.
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState, String tag) {
		// Missing keys fall back to START with every flag true.
		if (savedInstanceState != null) {
			// Restore adapter state here
			mState = savedInstanceState.containsKey(tag + SAVE_STATE_STATE) ?
					(State) savedInstanceState.getSerializable(tag + SAVE_STATE_STATE) : State.START;
			mIsClearItemBeforeReset = savedInstanceState.getBoolean(tag + SAVE_STATE_IS_CLEAR_ITEM_BEFORE, true);
			mIsReset = savedInstanceState.getBoolean(tag + SAVE_STATE_IS_RESET, true);
			mIsShowLoading = savedInstanceState.getBoolean(tag + SAVE_STATE_IS_SHOW_LOADING, true);

			// Restore data source state here
			if (mDatasource != null) {
				if (mDatasource instanceof BaseDatasource) {
					(((BaseDatasource) mDatasource)).onRestoreInstanceState(savedInstanceState, tag);
				}
			}

			// A state saved mid-load or mid-reset starts loading again, so the list is refilled
			// after the restore.
			if ((mState == State.LOADING && mDatasource != null)
					|| (mState == State.RESET && mDatasource != null)) {
				mDatasource.load();
			}
		}
	}

	//call back methods definition
	public interface StateChange {

		void onStateLoading();

		void onSuccess(Object object);

		void onStateError(ErrorEntity entity);
	}

}

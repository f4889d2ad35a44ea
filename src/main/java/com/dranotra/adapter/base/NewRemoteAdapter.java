/*
 * Base RecyclerView adapter that takes a datasource's callbacks and turns them into item changes
 * and listener events. A subclass supplies addItems and clearItems. setDatasource makes this
 * adapter the datasource's callback. After that, onLoading, onSuccess and onError each notify
 * every registered StateChange listener and redraw the list. onReset clears items only when the
 * clear-before-reset flag is on, and that flag starts off.
 */
package com.dranotra.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.datasource.base.Callback;
import com.dranotra.datasource.base.Datasource;

import java.util.ArrayList;
import java.util.List;

public abstract class NewRemoteAdapter<T extends RecyclerView.ViewHolder, DT> extends RecyclerView.Adapter<T> implements Callback<DT> {
	private static final String TAG = "NewRemoteAdapter";

	protected List<StateChange> mListeners;
	protected Datasource<DT> mDatasource;
	protected Context mContext;

	/**
	 * Because this starts false, a reset keeps the current items, and new results are appended to
	 * them.
	 */
	private boolean mClearItemBeforeReset;

	public NewRemoteAdapter(Context context) {
		mContext = context;
		mListeners = new ArrayList<>();
		mClearItemBeforeReset = false;
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public void onLoading() {
		for (StateChange listener : mListeners) {
			listener.onLoading();
		}
		notifyDataSetChanged();
	}

	@Override
	public void onReset() {
		if (isClearItemBeforeReset()) {
			clearItems();
			notifyDataSetChanged();
		}
	}

	@Override
	public void onSuccess(DT result) {
		// Items are added before listeners hear of success, so a listener that reads the adapter
		// already sees the new data.
		addItems(result);
		for (StateChange listener : mListeners) {
			listener.onSuccess();
		}
		notifyDataSetChanged();
	}

	@Override
	public void onError(ErrorEntity entity) {
		for (StateChange listener : mListeners) {
			listener.onError(entity);
		}
		notifyDataSetChanged();
	}

	public Datasource getDatasource() {
		return mDatasource;
	}

	public void setDatasource(Datasource datasource) {
		// The old datasource is stopped if it is still loading, then detached, so its late results
		// no longer reach this adapter.
		if (mDatasource != null) {
			if(mDatasource.isLoading()){
				mDatasource.stop();
			}
			mDatasource.setCallback(null);
		}
		mDatasource = datasource;
		mDatasource.setCallback(this);
	}

	public void registerStateChange(StateChange listener){
		// Duplicates are ignored, so each listener is called once per event.
		if(!mListeners.contains(listener)){
			mListeners.add(listener);
		}
	}

	public void unregisterStateChange(StateChange listener){
		if(mListeners.contains(listener)){
			mListeners.remove(listener);
		}
	}
	public boolean isClearItemBeforeReset() {
		return mClearItemBeforeReset;
	}

	public void setClearItemBeforeReset(boolean mClearItemBeforeReset) {
		this.mClearItemBeforeReset = mClearItemBeforeReset;
	}

	protected abstract void addItems(DT result);

	protected abstract void clearItems();

	public interface StateChange {
		void onSuccess();

		void onError(ErrorEntity entity);

		void onLoading();
	}
}

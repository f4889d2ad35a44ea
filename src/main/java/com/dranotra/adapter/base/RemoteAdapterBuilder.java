/*
 * Fluent setup that wraps a NewRemoteAdapter in a RemoteWrapperAdapter carrying error and empty
 * views. It gives the root adapter its datasource and attaches the wrapper to a RecyclerView.
 * Calls go with, then errorAndEmpty once, then source, optionally endless, and finally attach.
 * attach returns the root adapter for data access.
 */
package com.dranotra.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranotra.datasource.base.Datasource;
import com.dranotra.datasource.base.IteratorDatasource;

public class RemoteAdapterBuilder {
	private RemoteWrapperAdapter mWrapper;
	private NewRemoteAdapter mRoot;
	private boolean mEndless;

	private RemoteAdapterBuilder(NewRemoteAdapter adapter) {
		mRoot = adapter;
		mWrapper = null;
		mEndless = false;
	}

	public static RemoteAdapterBuilder with(NewRemoteAdapter adapter) {
		return new RemoteAdapterBuilder(adapter);
	}

	public RemoteAdapterBuilder errorAndEmpty(Context context, View error, View empty) {
		// A second errorAndEmpty call is rejected because the wrapper is built only once.
		if (mWrapper != null) {
			throw new IllegalArgumentException("Could not set error and empty twice");
		}
		mWrapper = new RemoteWrapperAdapter(context, mRoot);
		mWrapper.setEmptyView(empty);
		mWrapper.setErrorView(error);
		return this;
	}

	public RemoteAdapterBuilder errorAndEmpty(Context context, int error, int empty) {
		if (mWrapper != null) {
			throw new IllegalArgumentException("Could not set error and empty twice");
		}
		mWrapper = new RemoteWrapperAdapter(context, mRoot);
		mWrapper.setEmptyView(empty);
		mWrapper.setErrorView(error);
		return this;
	}

	public RemoteAdapterBuilder source(Datasource datasource) {
		mRoot.setDatasource(datasource);
		return this;
	}

	public RemoteAdapterBuilder endless() {
		mEndless = true;
		return this;
	}

	public NewRemoteAdapter attach(RecyclerView recyclerView) {
		// The RecyclerView receives the wrapper, not the root adapter.
		recyclerView.setAdapter(mWrapper);
		if (mEndless) {
			// Endless scrolling needs source to have been called first, with an
			// IteratorDatasource. Otherwise attach throws.
			boolean isIterator = IteratorDatasource.class.isAssignableFrom(mRoot.getDatasource().getClass());
			if (!isIterator) {
				throw new IllegalArgumentException("Endless must use with IteratorDatasource");
			}
			recyclerView.setOnScrollListener(EndlessScrollListener.instance((IteratorDatasource) mRoot.getDatasource(), recyclerView));
		}
		return mRoot;
	}
}

package com.dranotra.adapter.action;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the view shown while loading, when the result is empty, and on error; each is built for
 * the given parent.
 */
public interface ViewAction {

	/**
	 * 加載資料中
	 * 
	 * @param parent
	 *            ViewGroup parent
	 */
	View getLoadingView(ViewGroup parent);

	/**
	 * 加載結果為空
	 * 
	 * @param parent
	 *            ViewGroup parent
	 */
	View getEmptyView(ViewGroup parent);

	/**
	 * 加載資料發生錯誤
	 * 
	 * @param parent
	 *            ViewGroup parent
	 */
	View getErrorView(ViewGroup parent);
}

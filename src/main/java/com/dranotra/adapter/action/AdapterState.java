/*
 * Consecutive integer codes, starting at 100, for the loading, done, error and empty states.
 */
package com.dranotra.adapter.action;

public class AdapterState {

	public static final int LOADING = 100;
	public static final int DONE = LOADING + 1;
	public static final int ERROR = LOADING + 2;
	public static final int EMPTY = LOADING + 3;
}

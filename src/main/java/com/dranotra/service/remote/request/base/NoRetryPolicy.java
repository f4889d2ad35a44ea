/*
 * Retry policy that keeps the given socket timeout but never allows a second attempt, so Volley
 * reports the first failure at once.
 */
package com.dranotra.service.remote.request.base;

import com.android.volley.DefaultRetryPolicy;

public class NoRetryPolicy extends DefaultRetryPolicy {
	public NoRetryPolicy() {
		this(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS);
	}

	public NoRetryPolicy(int socketTimeout) {
		super(socketTimeout,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
	}

	@Override
	protected boolean hasAttemptRemaining() {
		return false;
	}

	@Override
	public int getCurrentRetryCount() {
		return 0;
	}
}

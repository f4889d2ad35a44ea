/*
 * Sends Timber logs to Crashlytics, skipping VERBOSE and DEBUG. For each other priority it first
 * sets the priority, tag and message as custom keys, then reports a non-fatal exception. That
 * exception is the given throwable or, when none is passed, a new Exception built from the
 * message.
 */
package com.dranotra.log

import android.util.Log
import com.crashlytics.android.core.CrashlyticsCore
import timber.log.Timber

/**
 * A simple Timber tree designed to log exceptions and parameters to Crashlytics
 */
class CrashlyticsTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return
        }
        // The three keys are overwritten on every call, so they always hold the values of the
        // latest logged call.
        val crashlytics = CrashlyticsCore.getInstance()
        crashlytics.setInt(CRASHLYTICS_KEY_PRIORITY, priority)
        crashlytics.setString(CRASHLYTICS_KEY_TAG, tag)
        crashlytics.setString(CRASHLYTICS_KEY_MESSAGE, message)
        if (t == null) {
            crashlytics.logException(Exception(message))
        } else {
            crashlytics.logException(t)
        }
    }

    companion object {

        private const val CRASHLYTICS_KEY_PRIORITY = "priority"
        private const val CRASHLYTICS_KEY_TAG = "tag"
        private const val CRASHLYTICS_KEY_MESSAGE = "message"
    }
}

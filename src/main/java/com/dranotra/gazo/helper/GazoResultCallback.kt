/*
 * Receives a finished result as an Intent, or an exception, either possibly null.
 */
package com.dranotra.gazo.helper

import android.content.Intent

interface GazoResultCallback {
  fun onResultComplete(data: Intent?)
  fun onResultError(exception: Exception?)
}

/*
 * Holds shared constants: a temporary directory name, an intent extra key, fetch status codes, a
 * permission request code and selection and compression defaults.
 */
package com.dranotra.gazo.helper

class GazoConstants {
  companion object {
    val TEMPORARY_DIRECTORY = "Temporary"
    val INTENT_EXTRA_IMAGE = ":INTENT_EXTRA_IMAGE"

    val FETCH_DATA = 30000
    val FETCH_COMPLETE = 30010
    val FETCH_ERROR = 30020

    val PERMISSION_REQUEST_CODE = 10000

    val DEFAULT_SELECTOR_LIMIT = 5
    val DEFAULT_COMPRESS_FACTOR = 85
  }
}

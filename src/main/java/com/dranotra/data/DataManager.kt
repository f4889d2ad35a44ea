/*
 * Holds one process-wide DataManager that bundles the API service, the preferences helper and the
 * repository factory. The private constructor forces creation through getInstance, which builds
 * the instance once. clear discards it, so the next call rebuilds everything.
 */
package com.dranotra.data

import android.content.Context
import com.dranotra.service.remote.APIService
import com.dranotra.util.PreferencesHelper

open class DataManager private constructor(
        val apiService: APIService,
        val preferenceHelper: PreferencesHelper,
        internal val API: APIFactory) {

    companion object {
        private var instance: DataManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): DataManager {
            if (instance == null) {
                instance = DataManager(APIService.getInstance(context), PreferencesHelper.getInstance(context), APIFactoryImpl())
            }
            return instance as DataManager
        }

        @JvmStatic
        fun clear() { instance = null }
    }

}

package com.dranotra.data.param.base

abstract class SSParam {
    private val mParams: MutableMap<String, String> = LinkedHashMap()

    protected abstract fun composeParams()

    var qs: String? = null

    // checkEmpty also skips blank values; otherwise only null values are skipped
    protected fun addParam(key: String, value: String?, checkEmpty: Boolean = false) {
        if (checkEmpty) {
            addNotEmptyValueToParam(key, value)
        } else {
            addNotNullValueToParam(key, value)
        }
    }

    private fun addNotNullValueToParam(key: String, value: String?) {
        value?.let {
            mParams[key] = it
        }
    }

    private fun addNotEmptyValueToParam(key: String, value: String?) {
        value?.takeIf {
            it.isNotBlank()
        }?.let {
            mParams[key] = it
        }
    }

    /**
     * The same map as getParams(), for Kotlin callers that read it as a property.
     */
    val params: Map<String, String>
        @JvmName("params") get() = getParams()

    /**
     * Every call recomposes into the same map and returns it directly. Keys are never removed, so
     * a qs cleared to null stays from an earlier call.
     */
    fun getParams(): Map<String, String> {
        composeParams()

        // Added after composeParams, so it overrides any subclass "qs".
        qs?.let {
            addParam("qs", it)
        }

        return mParams
    }
}

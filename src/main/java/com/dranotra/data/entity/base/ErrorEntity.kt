/*
 * Builds an error record of domain, code, message and extra details from a Volley failure, from
 * any exception, or from explicit values. On the Volley path, connection and auth failures map to
 * fixed codes. Any other failure with a response has its body parsed as a ResultEntity JSON
 * wrapper, and the nested error's fields are copied. If parsing fails, the raw body text is kept
 * instead. Domain and code both default to 0, which marks an external error.
 */
package com.dranotra.data.entity.base

import com.android.volley.AuthFailureError
import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.dranotra.data.volley.GsonFactory
import com.dranotra.data.volley.TypeReference

open class ErrorEntity {
    var domain: Int = ERROR_EXTERNAL_DOMAIN
    var code: Int = ERROR_EXTERNAL_CODE
    var message: String? = null
    var reference: Any? = null
    var fields: Map<String, ErrorEntity>? = null
    var tag: Any? = null

    companion object {
        @JvmField val ERROR_EXTERNAL_DOMAIN = 0
        @JvmField val ERROR_EXTERNAL_CODE = 0
        @JvmField val ERROR_NOINTERNET_CODE = 1001
        @JvmField val ERROR_SESSION_INVALID_CODE = 403

        @JvmField val ERROR_DOMAIN_SHIPPING_NOT_MATCH = 3000
        @JvmField val ERROR_CODE_SHIPPING_NOT_MATCH = 3030

        @JvmField val ERROR_DOMAIN_STOCK_UNAVAILABLE = 150000
        @JvmField val ERROR_CODE_STOCK_UNAVAILABLE = 5004
    }

    /**
     * The type checks come first, so a NoConnectionError or AuthFailureError never has its body
     * read. The message starts as Volley's own and later branches may overwrite it.
     */
    constructor(volleyError: VolleyError) {
        domain = ERROR_EXTERNAL_DOMAIN

        message = volleyError.message

        if (volleyError is NoConnectionError) {
            code = ERROR_NOINTERNET_CODE
        } else if (volleyError is AuthFailureError) {
            code = ERROR_SESSION_INVALID_CODE
        } else if (volleyError.networkResponse != null) {
            // Kotlin's String(ByteArray) decodes the body as UTF-8.
            val jsonString = String(volleyError.networkResponse.data)
            val gson = GsonFactory.getInstance()
            try {
                // The anonymous subclass lets the full generic type ResultEntity<ErrorEntity> be
                // read through .type and handed to Gson.
                val typeToken: java.lang.reflect.Type? = object : TypeReference<ResultEntity<ErrorEntity>>(){}.type
                val resultEntity = gson.fromJson<ResultEntity<ErrorEntity>>(jsonString, typeToken)
                message = resultEntity.error?.message
                // If the body has no error object, domain and code fall back to 0 and the message
                // becomes null. For example, a body of {"action":true} gives domain 0, code 0 and
                // message null.
                domain = resultEntity.error?.domain ?: ERROR_EXTERNAL_DOMAIN
                code = resultEntity.error?.code ?: ERROR_EXTERNAL_CODE
                reference = resultEntity.error?.reference
                fields = resultEntity.error?.fields
                tag = resultEntity.error?.tag
            } catch (e: Exception) {
                message = jsonString
                code = ERROR_EXTERNAL_CODE
            }
        } else {
            // A Volley error with no response and no recognised type gets an empty message, which
            // replaces Volley's own.
            message = ""
            code = ERROR_EXTERNAL_CODE
        }
    }

    /**
     * Keeps only the exception's message, under the external domain and code.
     */
    constructor(exception: Exception) {
        domain = ERROR_EXTERNAL_DOMAIN
        code = ERROR_EXTERNAL_CODE
        message = exception.message
    }

    constructor(domain: Int, code: Int, message: String) {
        this.domain = domain
        this.code = code
        this.message = message
    }
}

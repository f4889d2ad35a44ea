/*
 * Glide module built on the OkHttp3 integration that stores Glide's request under the
 * R.id.glide_request view tag and prefers ARGB_8888 decoding, which keeps alpha and full colour
 * depth.
 */
package com.dranotra.ui.glide

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.ViewTarget
import com.dranotra.R

class SSGlideModule : OkHttpGlideModule() {
    override fun applyOptions(context: Context?, builder: GlideBuilder?) {
        super.applyOptions(context, builder)
        ViewTarget.setTagId(R.id.glide_request)

        builder?.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888)

    }
}

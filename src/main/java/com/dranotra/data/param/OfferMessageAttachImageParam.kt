/*
 * Adds the stuffId and groupMessageId values under the keys stuff and offer, after the parent's
 * own image params.
 */
package com.dranotra.data.param

import java.io.InputStream

class OfferMessageAttachImageParam(
    image: InputStream, tag: String? = null,
    val stuffId: String? = null,
    val groupMessageId: String? = null
) : AttachImageParam(image, tag) {

    override fun composeParams() {
        super.composeParams()
        addParam("stuff", stuffId)
        addParam("offer", groupMessageId)
    }
}

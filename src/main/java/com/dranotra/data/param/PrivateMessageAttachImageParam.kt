/*
 * Calls the parent's composeParams first, then adds the recipient under the key to.
 */
package com.dranotra.data.param

import java.io.InputStream

class PrivateMessageAttachImageParam(
    image: InputStream, tag: String? = null,
    val to: String? = null
) : AttachImageParam(image, tag) {

    override fun composeParams() {
        super.composeParams()
        addParam("to", to)
    }
}

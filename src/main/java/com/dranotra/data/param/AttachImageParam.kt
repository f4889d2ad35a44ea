/*
 * Abstract base that holds an image stream and an optional tag. composeParams adds only the fields
 * list and the tag, not the stream.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSParam
import java.io.InputStream

abstract class AttachImageParam(
    val image: InputStream,
    val tag: String? = null
): SSParam() {

    override fun composeParams() {
        addParam("fields", "id,name,username")
        addParam("tag", tag)
    }
}

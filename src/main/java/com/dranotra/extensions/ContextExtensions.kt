/*
 * Copies text to the system clipboard as a plain-text clip under the given label; when message is
 * non-null it also shows it as a long toast, otherwise it copies silently.
 */
package com.dranotra.extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

fun Context.copyText(label: String, text: String, message: String? = null) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(label, text)
    clipboard.primaryClip = clip
    if (message != null) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}

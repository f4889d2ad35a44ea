/*
 * Holds the Uri of an image file and its type for upload.
 */
package com.dranotra.data.param

import android.net.Uri

class UploadFileByUriParam(val fileUri: Uri, val imageType: String)

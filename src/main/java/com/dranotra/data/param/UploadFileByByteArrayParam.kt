/*
 * Holds raw image bytes and their image type for an upload.
 */
package com.dranotra.data.param

class UploadFileByByteArrayParam(val byteArray: ByteArray, val imageType: String)

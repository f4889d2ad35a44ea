/*
 * Fails an image list that is unset, empty, made only of "rm" entries, or left with more than
 * maxSize entries after those are removed.
 */
package com.dranotra.validation

import com.dranotra.service.remote.response.FileTemp

open class ItemImageListValidator(var maxSize: Int) : ValidationRule<List<*>>() {
    override fun hasError(): Boolean? {
        val imageList = validateValue ?: return true
        if (imageList.isNotEmpty()) {
            // Images marked "rm" are pending removal and do not count
            if (imageList.all { (it as FileTemp).id == "rm" }) return true
            val newImageList =
                imageList.filter { (it as FileTemp).id != "rm" }
            // Every element must be a FileTemp or the cast throws; with three entries, one "rm"
            // and maxSize 2, two remain and the check passes.
            return newImageList.size > maxSize
        }
        return true
    }
}

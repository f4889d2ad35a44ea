/*
 * Converts an AccessEntity into an AccessModel. The update, create and devices values pass through
 * unchanged, and both millisecond timestamps become Date objects. A null entity gives null.
 */
package com.dranotra.ui.model.mapper

import com.dranotra.data.entity.AccessEntity
import com.dranotra.ui.model.AccessModel

import java.util.Date

object AccessDataMapper {

    fun toAccessModel(entity: AccessEntity?) : AccessModel? {
        return if (entity != null) {
            // A missing date becomes Date(0), the 1970 epoch, instead of a null date.
            AccessModel(
                    entity.update,
                    entity.create,
                    entity.devices,
                    Date(entity.updatedDate?.toLong() ?: 0),
                    Date(entity.createdDate?.toLong() ?: 0)
            )
        } else {
            null
        }
    }

}

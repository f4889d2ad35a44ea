/*
 * Describes one point-history entry: its point count, a color resource for its label, the related
 * order, a title, an optional image and a creation date, with the entry's kind given by PointType.
 */
package com.dranotra.ui.model

import android.support.annotation.ColorRes
import com.dranotra.data.entity.PointHistoryEntity
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class PointHistoryModel @ParcelConstructor constructor(val type: PointHistoryModel.PointType,
                                                            val point: Int,
                                                            @ColorRes val pointLabelColor: Int,
                                                            val orderId: String,
                                                            val title: String,
                                                            val imagePath: String?,
                                                            val createdDate: String) {
    /**
     * Each constant carries the matching type string from PointHistoryEntity, while the parcel
     * wrapper sends the constant name instead.
     */
    enum class PointType(val type: String) {
        TRANSACTION(PointHistoryEntity.Companion.TYPE_TRANSACTION),
        ADMIN(PointHistoryEntity.Companion.TYPE_ADMIN)
    }
}

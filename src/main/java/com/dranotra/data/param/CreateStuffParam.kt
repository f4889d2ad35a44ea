/*
 * Gathers the fields for creating a stuff listing. In composeParams it flattens them into string
 * params, serializing variations and promotion to JSON with Gson and images to a comma-joined
 * token list.
 */
package com.dranotra.data.param

import com.google.gson.Gson
import com.dranotra.data.entity.FileTempEntity
import com.dranotra.data.entity.PromotionEntity
import com.dranotra.data.entity.VariationsEntity
import com.dranotra.data.param.base.SSParam

class CreateStuffParam(
    val mName: String,
    val mProcessingDuration: Int,
    val mCategory: String,
    val mDescription: String,
    val mPrice: Float,
    val mQuantity: Int,
    val mVariations: List<VariationsEntity>,
    val mImages: List<FileTempEntity>,
    val mPromotion: PromotionEntity?
): SSParam() {

    override fun composeParams() {
        // An empty variation list is sent as an empty string rather than as the JSON "[]".
        val variationString = if (mVariations.isEmpty()) ""
        else Gson().toJson(mVariations)
        addParam("name", mName)
        addParam("processingDuration", mProcessingDuration.toString())
        addParam("categories", mCategory)
        addParam("description", mDescription)
        addParam("price", mPrice.toString())
        addParam("quantity", mQuantity.toString())
        addParam("variations", variationString, true)
        // Images contribute only their ids, so ids a and b become "a,b".
        addParam("tokens", mImages.joinToString(separator = ",") { it.id })
        // The promotion key is left out entirely when there is no promotion.
        if (mPromotion != null) {
            addParam("promotion", Gson().toJson(mPromotion))
        }
    }
}

/*
 * Builds the params for updating a stuff item, adding the fields in a fixed order each time
 * composeParams runs. Numbers become text, variations and promotion are encoded as JSON with Gson,
 * and image ids are joined with commas.
 */
package com.dranotra.data.param

import com.google.gson.Gson
import com.dranotra.data.entity.FileTempEntity
import com.dranotra.data.entity.PromotionEntity
import com.dranotra.data.entity.VariationsEntity
import com.dranotra.data.param.base.SSParam

class UpdateStuffParam(val mStuffId: String, val mName: String,
                       val mProcessingDuration: Int,
                       val mCategory: String, val mDescription: String,
                       val mPrice: Float, val mQuantity: Int,
                       val mVariations: List<VariationsEntity>,
                       val mImages: List<FileTempEntity>,
                       val mPromotion: PromotionEntity?) : SSParam() {


    override fun composeParams() {

        // An empty variation list is sent as the text [] without calling Gson.
        val variations = if (mVariations.isEmpty()) "[]" else Gson().toJson(mVariations)

        addParam("id", mStuffId, true)
        addParam("name", mName)
        addParam("processingDuration", mProcessingDuration.toString())
        addParam("categories", mCategory)
        addParam("description", mDescription)
        addParam("price", mPrice.toString())
        addParam("quantity", mQuantity.toString())
        addParam("variations", variations)
        // Image tokens are sent as a comma-separated list of file ids
        addParam("tokens", mImages.joinToString(separator = ",") { it.id })

        // A null promotion leaves the promotion key out entirely; otherwise it is sent as one JSON
        // object.
        mPromotion?.apply {
            addParam("promotion", Gson().toJson(mPromotion))
        }
    }
}

/*
 * Describes a PUT to the shop logistic endpoint that updates one logistic method. The six nullable
 * constructor values are wrapped into a single LogisticRequestEntity, turned into JSON with Gson
 * and sent as the logisticProviders parameter. getEventType tags the outcome as
 * UPDATE_LOGISTIC_METHOD.
 */
package com.dranotra.service.remote.request

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.google.gson.Gson
import com.dranotra.data.entity.LogisticRequestEntity
import com.dranotra.data.entity.base.ResultEntity
import com.dranotra.data.volley.TypeReference
import com.dranotra.service.remote.event.EventType
import com.dranotra.service.remote.request.base.SsRequest
import com.dranotra.ui.model.UserModel

class UpdateLogisticMethodRequest(val mName: String?,
                                  val mPrice: Float?,
                                  val mNextPrice: Float?,
                                  val mFreeQuantity: Int?,
                                  val mFreePrice: Float?,
                                  val mEnable: Boolean?) : SsRequest<List<LogisticRequestEntity>>(Request.Method.PUT, "https://api.market.example/shop/logistic", object : TypeReference<ResultEntity<UserModel>>() {}.type) {

    override fun getEventType(): EventType = EventType.UPDATE_LOGISTIC_METHOD

    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        // The list always holds exactly one entity built from this request's fields.
        val logisticRequestEntities = listOf(LogisticRequestEntity(mName, mPrice, mNextPrice, mFreeQuantity, mFreePrice, mEnable))
        // Gson writes the list as a JSON array, so the server receives an array even for one
        // method, and Gson by default leaves out fields whose value is null.
        putParam("logisticProviders", if (logisticRequestEntities.isEmpty()) "" else Gson().toJson(logisticRequestEntities), true)
        return super.getParams()
    }
}

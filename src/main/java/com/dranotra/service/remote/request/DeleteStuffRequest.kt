/*
 * Describes a DELETE call to the stuff endpoint that sends the id of the item to remove as the
 * stuffId parameter and expects a ResultEntity wrapping a Stuff. getEventType tags the outcome as
 * DELETE_STUFF.
 */
package com.dranotra.service.remote.request

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.dranotra.data.entity.base.ResultEntity
import com.dranotra.data.volley.TypeReference
import com.dranotra.service.remote.event.EventType
import com.dranotra.service.remote.request.base.SsRequest
import com.dranotra.service.remote.response.Stuff

class DeleteStuffRequest(val mStuffId: String) : SsRequest<Stuff>(Request.Method.DELETE, "https://api.market.example/stuff", object : TypeReference<ResultEntity<Stuff>>() {}.type) {

    override fun getEventType(): EventType = EventType.DELETE_STUFF

    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        putParam("stuffId", mStuffId)
        return super.getParams()
    }
}

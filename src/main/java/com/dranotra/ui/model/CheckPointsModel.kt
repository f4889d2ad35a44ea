/*
 * Holds one shipment tracking checkpoint as four nullable strings and maps its tag to a display
 * string and an icon drawable. Both lookup methods compare the tag against the eight status
 * constants in the companion in the same order. Each falls back to a default when the tag is null
 * or matches none of them.
 */
package com.dranotra.ui.model

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes

import com.dranotra.R

import kotlin.jvm.JvmField

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class CheckPointsModel @ParcelConstructor constructor(
        val createdDate: String?,
        val location: String?,
        val tag: String?,
        val checkpointTime: String?
){
        /**
         * Tag values the lookup methods recognise; == on strings is exact and case-sensitive, so
         * e.g. "delivered" matches nothing and gets the defaults.
         */
        companion object {
                @JvmField val STATUS_PENDING = "Pending"
                @JvmField val STATUS_INFO_RECEIVED = "InfoReceived"
                @JvmField val STATUS_IN_TRANSIT = "InTransit"
                @JvmField val STATUS_OUT_FOR_DELIVERY = "OutForDelivery"
                @JvmField val STATUS_ATTEMPTFAIL = "AttemptFail"
                @JvmField val STATUS_DELIVERED = "Delivered"
                @JvmField val STATUS_EXCEPTION = "Exception"
                @JvmField val STATUS_EXPIRED = "Expired"
        }
        /**
         * Returns a string resource id for the tag; a null tag reaches the final branch, because
         * null equals none of the constants.
         */
        @StringRes
        fun getTrackingStatusText(): Int {
                return if (tag == STATUS_PENDING) {
                        R.string.aftership_pending
                } else if ( tag == STATUS_INFO_RECEIVED) {
                        R.string.aftership_info_received
                } else if ( tag == STATUS_IN_TRANSIT) {
                        R.string.aftership_in_transit
                } else if ( tag == STATUS_OUT_FOR_DELIVERY) {
                        R.string.aftership_out_for_delivery
                } else if ( tag == STATUS_ATTEMPTFAIL) {
                        R.string.aftership_failed_attempt
                } else if ( tag == STATUS_DELIVERED) {
                        R.string.aftership_delivered
                }  else if ( tag == STATUS_EXCEPTION) {
                        R.string.aftership_exception
                } else if ( tag == STATUS_EXPIRED) {
                        R.string.aftership_expired
                } else {
                        // Generic delivery-status text for unrecognised or null tags.
                        R.string.aftership_delivery_status
                }
        }
        /**
         * Same tag checks in the same order as getTrackingStatusText, but yields a drawable id;
         * e.g. tag "InTransit" selects the in-transit icon.
         */
        @DrawableRes
        fun getTrackingBackgroudRes() : Int {
                return if (tag == STATUS_PENDING) {
                        R.drawable.ic_aftership_pending
                } else if ( tag == STATUS_INFO_RECEIVED) {
                        R.drawable.ic_aftership_info_received
                } else if ( tag == STATUS_IN_TRANSIT) {
                        R.drawable.ic_aftership_in_transit
                } else if ( tag == STATUS_OUT_FOR_DELIVERY) {
                        R.drawable.ic_aftership_out_for_delivery
                } else if ( tag == STATUS_ATTEMPTFAIL) {
                        R.drawable.ic_aftership_failed_attempt
                } else if ( tag == STATUS_DELIVERED) {
                        R.drawable.ic_aftership_delivered
                }  else if ( tag == STATUS_EXCEPTION) {
                        R.drawable.ic_aftership_exception
                } else if ( tag == STATUS_EXPIRED) {
                        R.drawable.ic_aftership_expired
                } else {
                        // Unrecognised or null tags reuse the pending icon.
                        R.drawable.ic_aftership_pending
                }
        }
}

/*
 * Models the JSON body of a shipment tracking response for Gson: a meta status block plus a data
 * envelope that holds one tracking record. Every constructor parameter has a default, so Kotlin
 * also generates a no-argument constructor, and fields missing from the JSON keep those defaults.
 * @SerializedName maps snake_case keys to camelCase properties, and unannotated properties must
 * match their JSON key exactly.
 */
package com.dranotra.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Both parts are nullable, so a body that carries only meta, or only data, still parses; callers
 * must null-check each one.
 */
data class TrackingResponseEntity(
    val meta: MetaEntity? = null,

    val data: DataEntity? = null,
) {
    /**
     * Status block for the request; each of the three fields stays null when its key is absent.
     */
    data class MetaEntity(
        val code: Int? = null,
        val message: String? = null,
        val type: String? = null,
    )

    /**
     * Wrapper that places the tracking record under the data.tracking path of the JSON.
     */
    data class DataEntity(
        val tracking: TrackingEntity? = null,
    )

    /**
     * The nullable lists default to empty, but an explicit JSON null still replaces that default
     * with null. The non-null active flag and the two counts fall back to false and 0 when their
     * keys are absent.
     */
    data class TrackingEntity(
        val id: String? = null,

        @SerializedName("created_at")
        val createdDate: String? = null,

        @SerializedName("updated_at")
        val updatedDate: String? = null,

        @SerializedName("tracking_number")
        val trackingNumber: String? = null,

        @SerializedName("tracking_account_number")
        val trackingAccountNumber: String? = null,

        @SerializedName("tracking_postal_code")
        val trackingPostalCode: String? = null,

        @SerializedName("tracking_ship_date")
        val trackingShipDate: String? = null,

        val slug: String? = null,
        val active: Boolean = false,

        @SerializedName("custom_fields")
        val customFieldsEntity: TrackingCustomFieldsEntity? = null,

        @SerializedName("customer_name")
        val customerName: String? = null,

        @SerializedName("destination_country_iso3")
        val destinationCountryIso3: String? = null,

        val emails: List<String>? = arrayListOf(),

        @SerializedName("expected_delivery")
        val expectedDelivery: String? = null,

        val note: String? = null,

        @SerializedName("order_id")
        val orderId: String? = null,

        @SerializedName("order_id_path")
        val orderIdPath: String? = null,

        @SerializedName("origin_country_iso3")
        val originCountryIso3: String? = null,

        @SerializedName("shipment_package_count")
        val shipmentPackageCount: Int = 0,

        @SerializedName("shipment_type")
        val shipmentType: String? = null,

        @SerializedName("signed_by")
        val signedBy: String? = null,

        val smses: List<String>? = arrayListOf(),
        val source: String? = null,
        val tag: String? = null,
        val title: String? = null,

        @SerializedName("tracked_count")
        val trackedCount: Int = 0,

        @SerializedName("unique_token")
        val uniqueToken: String? = null,

        val checkpoints: List<CheckPointsEntity>? = null,
        val language: String? = null,
    )
}

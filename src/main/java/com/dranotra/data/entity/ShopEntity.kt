/*
 * Holds a shop's profile as one value with read-only properties: text for contact, social, policy
 * and branding content, two boolean flags, and lists of brand images and highlight strings.
 */
package com.dranotra.data.entity

/**
 * Every property has a default (null, or false for the flags), so a caller can pass any subset by
 * name. Generated equals and copy() cover all of them.
 */
data class ShopEntity(
    val prettyUrl: String? = null,
    val name: String? = null,
    val logo: String? = null,
    val cover: String? = null,
    val policy: String? = null,
    val welcomeMessage: String? = null,
    val headline: String? = null,
    val tel: String? = null,
    val website: String? = null,
    val facebook: String? = null,
    val instagram: String? = null,
    val line: String? = null,
    val address: String? = null,
    val verified: Boolean = false,
    val guarantee: Boolean = false,
    val brandStory: String? = null,
    val brandImages: List<FileTempEntity>? = null,
    val youtubeLink: String? = null,
    val paymentPolicy: String? = null,
    val shippingPolicy: String? = null,
    val refundPolicy: String? = null,
    val additionalPolicy: String? = null,
    val status: String? = null,
    val highlight: List<String>? = null,
    val userId: String? = null,
)

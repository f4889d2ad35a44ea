/*
 * Plain value holder for stuff shown in an alert, with owner, price, images and optional display
 * fields defaulting to null.
 */
package com.dranotra.ui.model

class AlertStuffModel (
    val id: String,
    val path: String?,
    val price: Float?,
    val owner: AlertUserModel?,
    val ownerId: String?,
    val images: ImageModel?,
    val timeDiff: String? = null,
    val name: String? = null,
    val type: String? = null,
    val size: String? = null,
)

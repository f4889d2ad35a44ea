package com.dranotra.data.entity.shop

import com.dranotra.data.entity.ShopEntity

/**
 * Passing data from Data Layer to UI Layer.
 * Missing values of the entity become empty strings.
 */
open class ShopDTO(shopEntity: ShopEntity) {
  /**
   * Values are copied once when the DTO is built, so later changes to the entity do not show here.
   */
  val userId      = shopEntity.userId ?: ""
  val logo        = shopEntity.logo ?: ""
  val cover       = shopEntity.cover ?: ""
  val prettyUrl   = shopEntity.prettyUrl ?: ""
  val name        = shopEntity.name ?: ""
  val status      = shopEntity.status ?: ""
}

/*
 * Subtype of ShopDTO that adds no fields, plus a nested function object that turns each ShopEntity
 * into one instance.
 */
package com.dranotra.data.entity.shop

import com.dranotra.data.entity.ShopEntity
import com.dranotra.util.Function

class GuaranteeShopDTO(shopEntity: ShopEntity) : ShopDTO(shopEntity) {
  companion object {
    class TransformModelFn : Function<ShopEntity, GuaranteeShopDTO> {
      override fun apply(source: ShopEntity): GuaranteeShopDTO {
        return GuaranteeShopDTO(source)
      }
    }
  }
}

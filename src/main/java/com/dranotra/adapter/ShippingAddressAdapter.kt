/*
 * Shows a selectable list of shipping addresses: an add-address entry first, one item per address,
 * then a cart-summary footer. When there are no addresses it shows only the add entry and the
 * empty model. Selection lives in each item model's isSelected flag. Item taps and
 * setDefaultSelectedShippingAddress rewrite that flag on every item, and
 * getSelectedShippingAddress reads it back. Listeners are copied into models when they are built,
 * so set them before setAddressList or empty runs.
 */
package com.dranotra.adapter

import com.dranotra.adapter.epoxymodel.CartSummaryFooterModel_
import com.dranotra.adapter.epoxymodel.ShippingAddressAddModel
import com.dranotra.adapter.epoxymodel.ShippingAddressAddModel_
import com.dranotra.adapter.epoxymodel.ShippingAddressEmptyModel_
import com.dranotra.adapter.epoxymodel.ShippingAddressItemModel
import com.dranotra.adapter.epoxymodel.ShippingAddressItemModel_
import com.dranotra.ui.model.ShippingModel

open class ShippingAddressAdapter : BaseEpoxyAdapter() {

    var onAddShippingAddressClickListener: (() -> Unit)? = null
    var onDeleteShippingAddressClickListener: ((ShippingModel) -> Unit)? = null
    var onShippingAddressSelectedClickListener: ((addressId: String?) -> Unit)? = null

    /**
     * Every item model gets this listener. On a tap it marks only the item whose address id equals
     * the tapped id and re-renders each item. It calls the public selection listener once per item
     * model.
     */
    private val mShippingAddressSelectedListener: ((String?) -> Unit) = { shippingAddressId ->
        models.filterIsInstance<ShippingAddressItemModel>()
                .forEach { item ->
                    val model = item as ShippingAddressItemModel_
                    model.isSelected(model.shippingAddress()?.id == shippingAddressId)
                    notifyModelChanged(model)
                    onShippingAddressSelectedClickListener?.invoke(shippingAddressId)
                }
    }

    override fun getEmptyModel() = ShippingAddressEmptyModel_()

    override fun clearItemList() = removeAllModels()

    override fun empty() {
        clearItemList()
        addModels(createAddButtonModel(), emptyModel)
    }

    open fun initial() {
        loading()
    }

    /**
     * defaultShippingId picks the item that starts selected, by id equality. With addresses A and
     * B and id B, only B starts selected.
     */
    fun setAddressList(defaultShippingId: String, shippingList: List<ShippingModel>) {
        if (shippingList.isNotEmpty()) {
            clearItemList()
            addModels(listOf(createAddButtonModel()) + shippingList.map { shipping ->
                ShippingAddressItemModel_()
                        .shippingAddress(shipping)
                        .isSelected(defaultShippingId == shipping.id)
                        .onDeleteShippingAddressClickListener(onDeleteShippingAddressClickListener)
                        .onShippingAddressSelectedListener(mShippingAddressSelectedListener)
            })
            addModel(CartSummaryFooterModel_())
        } else {
            empty()
        }
    }

    /**
     * Returns the address of the first selected item. It returns null when no item is selected or
     * there are no items.
     */
    fun getSelectedShippingAddress(): ShippingModel? {
        return (models.find { model ->
                    model is ShippingAddressItemModel_ && model.isSelected()
                } as? ShippingAddressItemModel_)?.shippingAddress()
    }

    private fun createAddButtonModel(): ShippingAddressAddModel = ShippingAddressAddModel_()
            .onAddShippingAddressClickListener(onAddShippingAddressClickListener)

    /**
     * A null shippingId selects only items whose address or address id is null. So the default
     * call deselects every address that has an id.
     */
    fun setDefaultSelectedShippingAddress(shippingId: String? = null) {
        models.filterIsInstance<ShippingAddressItemModel>()
                .forEach { item ->
                    val model = item as ShippingAddressItemModel_
                    model.isSelected(model.shippingAddress()?.id == shippingId)
                    notifyModelChanged(model)
                    onShippingAddressSelectedClickListener?.invoke(shippingId)
                }
    }

}

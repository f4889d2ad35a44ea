/*
 * Holds a seller's logistic options as a base catalogue and the shop's own list, which is changed
 * in place. Items are matched by name throughout. A pending change is staged in
 * temporaryUpdateItem. updateListItem then either writes that change into the shop list or flips
 * back the enable flag of the matching entry.
 */
package com.dranotra.ui.viewmodel

import com.dranotra.ui.fragment.cart.model.LogisticMethod
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
class LogisticMethodViewModel @ParcelConstructor constructor(var sellerId: String, var baseLogisticList: List<LogisticMethod>, var shopLogisticList : MutableList<LogisticMethod>, var temporaryUpdateItem : LogisticMethod? = null) {
    /**
     * Appends each base item whose name is absent from the shop list, then returns that same
     * mutated list, so a repeat call adds nothing.
     */
    fun getAvailableLogisticList() : List<LogisticMethod> {
        val shopLogisticNames = shopLogisticList.map {
            it.name
        }
        val missingBaseLogisticList = mutableListOf<LogisticMethod>()

        baseLogisticList.forEach {
            if (!shopLogisticNames.contains(it.name))
                missingBaseLogisticList.add(it)
        }

        shopLogisticList.addAll(missingBaseLogisticList)
        return shopLogisticList
    }

    fun getBaseLogisticItem(logisticName: String?) : LogisticMethod? {
        return baseLogisticList.find {
            logisticName == it.name
        }
    }

    fun getShopLogisticItem(logisticName: String?) : LogisticMethod? {
        return shopLogisticList.find {
            logisticName == it.name
        }
    }

    fun updateEnableLogistic(logisticName: String?, isEnabled : Boolean){
        shopLogisticList.find {
            logisticName == it.name
        }?.enable = isEnabled
    }

    fun updateListItem(isSuccess : Boolean){
        // The index is -1 when no shop item matches the staged item's name, or when nothing is
        // staged.
        val index = shopLogisticList.indexOfFirst { it.name == temporaryUpdateItem?.name }
        if (isSuccess)
            updateShopList(index)
        else restoreUpdateItem(index)
    }

    /**
     * True only when exactly one shop item is enabled, not when several are.
     */
    fun isHaveLogisticEnable() : Boolean{
        return shopLogisticList.count { it.enable } == 1
    }

    private fun updateShopList(index : Int){
        if (index != -1 && index <= shopLogisticList.size) {
            temporaryUpdateItem?.let {
                shopLogisticList[index] = it
            }
        }
        // Cleared only on the success path; restoreUpdateItem leaves the staged item in place.
        temporaryUpdateItem = null
    }

    private fun restoreUpdateItem(index : Int){
        if (index != -1 && index <= shopLogisticList.size) {
            shopLogisticList[index].enable = !shopLogisticList[index].enable
        }
    }
}

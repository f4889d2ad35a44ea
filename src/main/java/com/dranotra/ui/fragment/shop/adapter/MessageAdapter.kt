/*
 * Lists message groups with Epoxy models. The adapter starts in the loading state; initMessageList
 * then replaces every model with message items, or calls empty() when the list is empty, and
 * appendMessageList adds more items after the existing ones. clearItemList removes all models,
 * since this list keeps no header. markAsRead clears isNewMessage on the first matching item and
 * redraws only that row. onItemClickListener is read when items are built, so it must be set
 * before the lists are passed in.
 */
package com.dranotra.ui.fragment.shop.adapter

import com.dranotra.adapter.BaseEpoxyAdapter
import com.dranotra.adapter.epoxymodel.MessageEmptyModel_
import com.dranotra.adapter.epoxymodel.MessageItemModel_
import com.dranotra.ui.model.GroupMessageModel

class MessageAdapter : BaseEpoxyAdapter() {

    var onItemClickListener: ((GroupMessageModel) -> Unit)? = null

    init {
        loading()
    }

    override fun getEmptyModel(): MessageEmptyModel_ = MessageEmptyModel_()

    override fun clearItemList() {
        removeAllModels()
    }

    fun markAsRead(message: GroupMessageModel) {
        // Only a model with the same id that is still marked new matches, so a repeated call does
        // nothing.
        val model = models.firstOrNull {
            it is MessageItemModel_
                    && it.message()?.id == message?.id
                    && it.message()?.isNewMessage == true
        } as? MessageItemModel_

        model?.let {
            model.message()?.isNewMessage = false

            notifyModelChanged(model)
        }
    }

    fun initMessageList(itemList: List<GroupMessageModel>) {
        if (itemList.isNotEmpty()) {
            clearItemList()
            appendMessageList(itemList)
        } else {
            empty()
        }
    }

    fun appendMessageList(messageList: List<GroupMessageModel>) {
        addModels(messageList.map {
            MessageItemModel_()
                    .message(it)
                    .onItemClickListener(onItemClickListener)
        })
    }

}

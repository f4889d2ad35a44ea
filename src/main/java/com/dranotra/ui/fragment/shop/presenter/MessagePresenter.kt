/*
 * Contract for a message-list presenter: first load, paged load by number, and handling a tapped
 * message.
 */
package com.dranotra.ui.fragment.shop.presenter

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.GroupMessageModel

interface MessagePresenter<V: BaseView>: BasePresenter<V> {
    fun loadMessageList()
    fun loadMoreMessageList(page: Int)
    fun clickMessage(message: GroupMessageModel)
}

/*
 * Callbacks from the message presenter: the first page replaces the list and later pages append.
 * Load errors are reported. A tapped message opens a private thread, or an offer thread that also
 * carries its stuff.
 */
package com.dranotra.ui.fragment.shop.view

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.GroupMessageModel
import com.dranotra.ui.model.StuffModel

interface MessageView: BaseView {
    fun initMessageList(messageList: List<GroupMessageModel>)
    fun appendMessageList(messageList: List<GroupMessageModel>)
    fun errorLoadMessage()
    fun navigateToPrivateMessage(groupId: String, fromUserId: String)
    fun navigateToOfferMessage(groupId: String, fromUserId: String, stuff: StuffModel)
}

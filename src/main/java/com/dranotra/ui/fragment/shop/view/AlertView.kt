/*
 * Callbacks an alert screen implements. They fill or extend the alert list and report load
 * failures. They open the screen an alert points to, such as stuff details, message threads,
 * profiles, web pages, order or group-order details, comments and purchase or sales history. They
 * also report the outcome of email confirmation and mark-as-read, and show config messages or an
 * email to verify.
 */
package com.dranotra.ui.fragment.shop.view

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.AlertModel
import com.dranotra.ui.model.StuffModel

interface AlertView : BaseView {

    fun initAlertList(alertList: List<AlertModel>)

    fun appendAlertList(alertList: List<AlertModel>)

    fun errorLoadAlert()

    fun navigateToStuffDetail(stuffId: String)

    fun navigateToPrivateMessage(senderId: String)

    fun navigateToOfferMessage(stuffModel: StuffModel, userId: String)

    fun navigateToShopProfile(userId: String)

    fun navigateToWebView(url: String)

    fun navigateToGroupOrderDetail(groupOrderId: String)

    fun completedConfirmEmail(email: String)

    fun errorConfirmEmail()

    fun navigateToComment(stuffId: String)

    fun navigateToBrowseDetail(recommendId: String)

    fun navigateToProfileHolder(userId: String)

    fun doneMarkAsRead()

    fun navigateToPurchaseHistory(isShowOnTabComplete: Boolean)

    fun navigateToSellerHistory(isShowOnTabComplete: Boolean)

    fun navigateToOrderDetail(orderId: String, isSeller: Boolean)

    fun displayConfigMessage(configModel: AlertModel)

    fun displayVerifyEmail(email: String)
}

package com.dranotra.ui.fragment.shop.presenter

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.AlertModel

/**
 * Contract for the alert screen: email verification banner, system message, paged alert list,
 * confirmation email and navigation when an alert is tapped.
 */
interface AlertPresenter<V : BaseView> : BasePresenter<V> {

    /**
     * Checking verify email
     */
    fun checkingVerifyEmail()

    /**
     * Load system message
     *
     */
    fun loadSystemMessage()

    /**
     * Load Alert List
     *
     */
    fun loadAlertList()

    /**
     * Load more alert list
     *
     */
    fun loadMoreAlertList(page: Int)

    /**
     * Send confirm email
     *
     */
    fun sendConfirmEmail()

    /**
     * Click alert
     */
    fun clickAlert(alert: AlertModel)

}

/*
 * Builds an alert list from Epoxy models: one header model is added first, then a loading model,
 * and alert item models are added after them from each list. clearItemList removes only what
 * follows the header, so the header and any verify-email banner inserted above it stay in place
 * when the items are reloaded. The listener properties are read only when a model is built, so
 * they must be set before setAlertHeader, displayVerifyEmail or the list methods run; changing
 * them later does not reach models that already exist.
 */
package com.dranotra.ui.fragment.shop.adapter

import com.dranotra.adapter.BaseEpoxyAdapter
import com.dranotra.adapter.epoxymodel.AlertEmptyModel_
import com.dranotra.adapter.epoxymodel.AlertHeaderModel_
import com.dranotra.adapter.epoxymodel.AlertItemModel_
import com.dranotra.adapter.epoxymodel.AlertVerifyEmailModel_
import com.dranotra.ui.model.AlertModel

class AlertAdapter : BaseEpoxyAdapter() {

    var onItemClickListener: ((AlertModel) -> Unit)? = null

    var onHeaderItemClickListener: ((AlertModel) -> Unit)? = null

    var onStuffClickListener: ((AlertModel) -> Unit)? = null

    var onConfirmEmailClickListener: (() -> Unit)? = null

    var onChangeEmailClickListener: (() -> Unit)? = null

    /**
     * Created once and used as the anchor for clearing and for inserting the banner.
     */
    private val mAlertHeaderModel = AlertHeaderModel_()

    init {
        addModel(mAlertHeaderModel)

        // The loading model sits after the header, so the first clearItemList removes it.
        addModel(getLoadingModel())
    }

    override fun getEmptyModel(): AlertEmptyModel_ = AlertEmptyModel_()

    override fun clearItemList() {
        removeAllAfterModel(mAlertHeaderModel)
    }

    fun markAsRead(alert: AlertModel) {
        // A match needs the same id and an alert that is still unread; an alert already read gives
        // null, and nothing is redrawn.
        val model = models.firstOrNull {
            it is AlertItemModel_
                    && it.alert()?.id == alert?.id
                    && it.alert()?.isRead == false
        } as? AlertItemModel_

        model?.let {
            // Changes the alert object held by the model, then redraws only that row.
            model.alert()?.isRead = true

            notifyModelChanged(model)
        }
    }

    fun displayVerifyEmail(email: String) {
        // Goes above the header, at the top of the list; each call inserts another banner.
        insertModelBefore(
                AlertVerifyEmailModel_()
                        .email(email)
                        .onConfirmEmailClickListener(onConfirmEmailClickListener)
                        .onChangeEmailClickListener(onChangeEmailClickListener),
                mAlertHeaderModel
        )
    }

    fun setAlertHeader(configModel: AlertModel?) {
        // A null config leaves the header as it was.
        configModel?.let {
            mAlertHeaderModel.onHeaderItemClickListener(onHeaderItemClickListener)
                    .configModel(configModel)

            notifyModelChanged(mAlertHeaderModel)
        }
    }

    fun initAlertList(itemList: List<AlertModel>) {
        // An empty list goes to empty() without clearing first; a non-empty list replaces
        // everything after the header.
        if (itemList.isNotEmpty()) {
            clearItemList()
            appendAlertList(itemList)
        } else {
            empty()
        }
    }

    fun appendAlertList(itemList: List<AlertModel>) {
        // Adds after the existing models without clearing, so repeated calls keep growing the
        // list.
        addModels(itemList.map {
            AlertItemModel_()
                    .alert(it)
                    .onItemClickListener(onItemClickListener)
                    .onStuffClickListener(onStuffClickListener)
        })
    }

}

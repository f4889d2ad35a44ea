/*
 * Shows a seller's logistic methods in a recycler list and passes user actions on to a presenter.
 * onViewReady builds the presenter from the seller id argument and the DataManager, wires up the
 * adapter and validator, and only then calls the presenter's onCreate. The presenter answers
 * through the LogisticListView callbacks, which fill or refresh the adapter, reload single rows,
 * navigate or show alerts. Taps on a row's enable toggle or price entry reach the presenter
 * through two lambda listeners. When the edit screen started from here returns, the list data is
 * fetched again.
 */
package com.dranotra.ui.fragment.sell

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import com.dranotra.R
import com.dranotra.adapter.ShopLogisticMethodAdapter
import com.dranotra.data.DataManager
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.cart.model.LogisticMethod
import com.dranotra.ui.fragment.sell.presenter.LogisticMethodListPresenter
import com.dranotra.ui.fragment.sell.presenter.LogisticMethodListPresenterImpl
import com.dranotra.ui.fragment.sell.view.LogisticListView
import com.dranotra.ui.request.fragment.LogisticMethodEditItemFragmentRequest
import com.dranotra.ui.viewmodel.LogisticMethodViewModel
import com.dranotra.ui.widget.recyclerview.BottomMarginDecoration
import com.dranotra.validation.LowerThresholdLengthValidator
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.layout_recyclerview_full.*

class LogisticMethodListFragment : BaseKotlinFragment(), LogisticListView {

    companion object {
        @JvmField val EXTRAS_LOGISTIC_METHOD = "extras-logistic-method"
        /**
         * Key of the argument read in onViewReady to get the seller id passed to the presenter.
         */
        @JvmField val EXTRAS_SELLER_ID = "extras-seller-id"

        /**
         * Sent along with the edit-screen navigation so onActivityResult can tell that screen's
         * result apart from others.
         */
        private const val REQUEST_CODE_EDIT_LOGISTIC_ITEM = 5
    }

    // Assigned in onViewReady; the click listeners and onActivityResult use it, so none of them
    // may run before that.
    private lateinit var mPresenter: LogisticMethodListPresenter<out LogisticListView>
    private val mAdapter: ShopLogisticMethodAdapter by lazy {
        ShopLogisticMethodAdapter()
    }
    private val mLogisticListLengthValidator: LowerThresholdLengthValidator by lazy {
        LowerThresholdLengthValidator()
    }

    // Least number of logistic methods that must stay enabled; it sets the validator limit and
    // fills the rejection messages.
    private val minEnabledLogisticCount = 1

    // Handed to the adapter in setupLogisticMethodListAdapter, so price taps go straight to the
    // presenter.
    private val onClickShopLogisticPriceListener: (priceListName: String?) -> Unit = {
        priceListName ->
        mPresenter.onClickShopLogisticPrice(priceListName)
    }

    private val onClickEnableLogisticListener: (logisticName: String?, isEnable: Boolean) -> Unit = {
        logisticName, isEnable ->
        mPresenter.onClickEnableLogistic(logisticName, isEnable)
    }

    override fun getViewContentId(): Int = R.layout.layout_recyclerview_full

    override fun onViewReady(savedInstanceState: Bundle?) {
        setTitle(R.string.logistic_method)
        // Bundle.getString yields null for a missing key, and that null goes to the presenter
        // unchanged.
        val sellerId = nonEmptyArguments.getString(EXTRAS_SELLER_ID)
        val dataManager = DataManager.getInstance(context)
        // The adapter is set up before onCreate runs, so presenter callbacks such as
        // setAdapterModel find it attached.
        mPresenter = LogisticMethodListPresenterImpl(this, dataManager, sellerId)
        setupLogisticMethodListAdapter()
        setupValidator()
        mPresenter.onCreate(savedInstanceState)
    }

    override fun onBackPressed() {
        // Every back press reports RESULT_OK with an empty intent, whether or not anything
        // changed.
        setResult(Activity.RESULT_OK, Intent())
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode and data are ignored, so even a cancelled edit makes the presenter fetch the
        // data again.
        if (requestCode == REQUEST_CODE_EDIT_LOGISTIC_ITEM) {
            mPresenter.getLogisticData()
        }
    }

    override fun setAdapterModel(logisticMethodViewModel: LogisticMethodViewModel) {
        // Only the available logistic list is taken from the view model.
        mAdapter.addLogisticMethodList(logisticMethodViewModel.getAvailableLogisticList())
    }

    override fun updateAdapterModel(logisticMethodViewModel: LogisticMethodViewModel) {
        mAdapter.updateLogisticMethodList(logisticMethodViewModel.getAvailableLogisticList())
    }

    override fun onUpdateComplete() {
        alert(getString(R.string.update_logistic_completed))
    }

    override fun onUpdateError() {
        alert(getString(R.string.update_logistic_error))
    }

    override fun setupLogisticMethodListAdapter() {
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val itemDecoration = BottomMarginDecoration(context, R.dimen.line_normal_size)
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.adapter = mAdapter
        mAdapter.setOnClickEnableLogisticListener(onClickEnableLogisticListener)
        mAdapter.setOnClickShopLogisticPriceListener(onClickShopLogisticPriceListener)
    }

    override fun reloadModel(logisticName: String) {
        mAdapter.reloadModel(logisticName)
    }

    override fun onRejectToEnable() {
        // The count is passed as text, so with the limit of 1 the message receives "1".
        alert(getString(R.string.validate_logistic_selected, minEnabledLogisticCount.toString()))
    }

    override fun navigateToEditLogistic(baseItem: LogisticMethod?, shopItem: LogisticMethod?, sellerId: String?) {
        // The request code makes this screen's return land in onActivityResult and trigger a
        // reload.
        navigateTo(LogisticMethodEditItemFragmentRequest(
                baseItem, shopItem, sellerId), REQUEST_CODE_EDIT_LOGISTIC_ITEM)
    }

    private fun setupValidator() {
        // A limit of 1 is set here, and the listener below shows the same warning text as
        // onRejectToEnable, but in a dialog.
        mLogisticListLengthValidator.setLimitLengthValue(minEnabledLogisticCount)
        mLogisticListLengthValidator.setErrorListener {
            AlertDialog.Builder(context)
                    .setTitle(R.string.dialog_title_warning)
                    .setMessage(getString(R.string.validate_logistic_selected, minEnabledLogisticCount.toString()))
                    .setPositiveButton(R.string.dialog_button_close, null)
                    .create()
                    .show()
        }
    }
}

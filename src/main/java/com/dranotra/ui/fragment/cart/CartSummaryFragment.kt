/*
 * Shows the cart as a list of per-shop summaries and acts as the passive view for a cart summary
 * presenter. Actions from the list adapter, the toolbar delete item, the select-all checkbox,
 * pull-to-refresh and the checkout button are forwarded to the presenter. The presenter answers
 * through the display, error and bin-button callbacks here. The adapter must exist before the
 * presenter starts, because the presenter's first results are written into it. Presenter state is
 * saved into, and restored from, the same Bundle across recreation, and a successful return from
 * checkout reloads the cart.
 */
package com.dranotra.ui.fragment.cart

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.CompoundButton

import com.dranotra.R
import com.dranotra.adapter.CartSummaryAdapter
import com.dranotra.analytic.SSAnalytics
import com.dranotra.data.DataManager
import com.dranotra.data.entity.cart.CheckoutCampaignCodeDTO
import com.dranotra.extensions.hide
import com.dranotra.extensions.show
import com.dranotra.extensions.toDecimalFormat
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.cart.presenter.CartSummaryPresenter
import com.dranotra.ui.fragment.cart.presenter.CartSummaryPresenterImpl
import com.dranotra.ui.fragment.cart.view.CartSummaryView
import com.dranotra.ui.model.CartModel
import com.dranotra.ui.model.CartSummaryModel
import com.dranotra.ui.model.CheckoutModel
import com.dranotra.ui.model.mapper.CartDataMapper
import com.dranotra.ui.request.fragment.ShopProfileFragmentRequest
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest
import com.dranotra.ui.request.fragment.cart.CheckoutLogisticFragmentRequest
import com.dranotra.ui.widget.SSDialog
import kotlinx.android.synthetic.main.fragment_cart_summary.*

class CartSummaryFragment : BaseKotlinFragment(), CartSummaryView, SwipeRefreshLayout.OnRefreshListener {

    // Assigned in onViewReady. Every adapter callback and click listener reads it lazily, so none
    // of them may fire before that assignment.
    private lateinit var mPresenter: CartSummaryPresenter<out CartSummaryView>
    private lateinit var mAdapter: CartSummaryAdapter
    // Null until onCreateOptionsMenu runs. Show, hide, enable and disable calls made before then
    // leave the delete item untouched.
    private var mMenuDelete: MenuItem? = null

    override fun getViewContentId(): Int = R.layout.fragment_cart_summary

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        val ctx = context
        setupToolbar()
        // The adapter is built before the presenter, because the presenter's onCreate below may at
        // once display results or restored state into it.
        setupCartSummaryRecyclerView(ctx)
        mPresenter = CartSummaryPresenterImpl(
                this,
                DataManager.getInstance(ctx),
                SSAnalytics.getInstance(ctx),
                CartDataMapper)

        // Puts the list into its loading state before the presenter starts fetching or restoring.
        mAdapter.loading()
        mPresenter.onCreate(savedInstanceState)
        // A campaign code dialog restored with the screen has lost its listener; it gets it again.
        (fragmentManager?.findFragmentByTag(CampaignCodeDialogFragment.TAG) as? CampaignCodeDialogFragment)
                ?.setCampaignCodeListener(onCheckValidCampaignCodeListener)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // The presenter writes its state into the same Bundle it later receives in onCreate.
        mPresenter.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners and the adapter are detached from the views before the presenter is told the
        // view is gone, so the views stop calling back into this fragment.
        this@CartSummaryFragment.pullToRefreshLayout.setOnRefreshListener(null)
        this@CartSummaryFragment.checkboxSelectedAllInCart.setOnCheckedChangeListener(null)
        this@CartSummaryFragment.buttonCheckout.setOnClickListener(null)
        this@CartSummaryFragment.recyclerViewShoppingCart.adapter = null
        mPresenter.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater) {
        inflater.inflate(R.menu.delete, menu)
        mMenuDelete = menu?.findItem(R.id.action_delete)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            // Delete only opens a confirmation. The item is still passed on to the superclass,
            // whose result is returned.
            confirmToDeleteCart()
        }
        return super.onOptionsItemSelected(item)
    }

    // The select-all checkbox gets no listener here. updateCheckAllView attaches it once the
    // adapter first reports cart state.
    override fun onBindEvent() {
        this@CartSummaryFragment.pullToRefreshLayout.setOnRefreshListener(this)
        this@CartSummaryFragment.buttonCheckout.setOnClickListener { mPresenter.clickCheckout() }
    }

    override fun navigateToCheckout(checkoutModel: CheckoutModel) {
        navigateTo(CheckoutLogisticFragmentRequest(checkoutModel), REQUEST_CHECKOUT)
    }

    override fun displayShoppingCart(shoppingCartList: List<CartSummaryModel>?) {
        this@CartSummaryFragment.pullToRefreshLayout.setRefreshComplete()
        dismissDialog()
        // With a null list the adapter and the label keep their old content, but the cart controls
        // are still shown below.
        shoppingCartList?.run {
            mAdapter.setCartSummaryList(shoppingCartList)
            // Counts items across all shops. For example, summaries holding 3 and 2 cart entries
            // give a label showing 5.
            this@CartSummaryFragment.textViewSelectedAllInCart.text =
                    getString(R.string.select_all_available_items, shoppingCartList.sumBy { it.cartList.size }.toDecimalFormat())
        }
        showCartView()
    }

    override fun displayCartListFromInstance(checkoutModel: CheckoutModel) {
        mAdapter.displayStateFromInstance(checkoutModel)
        showCartView()
    }

    override fun displayTransactionPrice(checkoutModel: CheckoutModel) {
        this@CartSummaryFragment.layoutTransactionPriceView.setCheckoutModel(checkoutModel)
    }

    override fun displayUpdateCart(cart: CartModel) {
        mAdapter.updateCartItem(cart)
    }

    override fun displayCampaignCodeDialog(checkoutModel: CheckoutModel?) {
        // Does nothing for a null model. The dialog is shown under its TAG so onViewReady can find
        // it again after recreation.
        checkoutModel?.let {
            CampaignCodeDialogFragment.newInstance(it.cartSummaryTotalPrice, it.campaignCode)
                    .apply {
                        setCampaignCodeListener(onCheckValidCampaignCodeListener)
                        show(this@CartSummaryFragment.fragmentManager, CampaignCodeDialogFragment.TAG)
                    }
        }
    }

    override fun updateDiscountSelector(checkoutModel: CheckoutModel) {
        mAdapter.setDiscountSelectorValue(checkoutModel)
    }

    override fun errorCartEmpty() {
        hideCartView()
        mAdapter.empty()
    }

    override fun errorLoadCartSummary() {
        hideCartView()
        // Unlike the other errors, this one ends the screen: dismissing the failure dialog
        // finishes the hosting activity.
        showFailure(R.string.error_get_cart_summary, DialogInterface.OnClickListener { _, _ ->
            finishActivity()
        })
    }

    override fun errorUpdateCartQuantitySummary() {
        // Non-fatal errors are shown as snackbars anchored on the checkout button and leave the
        // list as it is.
        snackBar(this@CartSummaryFragment.buttonCheckout, R.string.error_update_cart_amount)
    }

    override fun errorDeleteCart() {
        snackBar(this@CartSummaryFragment.buttonCheckout, R.string.error_delete_cart)
    }

    override fun errorSelectedCartEmpty() {
        snackBar(this@CartSummaryFragment.buttonCheckout, R.string.error_selected_cart_empty)
    }

    override fun errorSelectedCartOutOfStock() {
        snackBar(this@CartSummaryFragment.buttonCheckout, R.string.error_selected_cart_out_of_stock)
    }

    override fun errorSelectedCartUnavailableQuantity() {
        snackBar(this@CartSummaryFragment.buttonCheckout, R.string.error_selected_cart_unavailable)
    }

    override fun scrollToBottom() {
        // Targets the adapter's item count so the list scrolls toward its end.
        this@CartSummaryFragment.recyclerViewShoppingCart.smoothScrollToPosition(mAdapter.itemCount)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return from checkout reloads the cart. Any other result leaves the
        // current list and selection in place.
        if (requestCode == REQUEST_CHECKOUT && Activity.RESULT_OK == resultCode) {
            mPresenter.listCartSummary()
        }
    }

    override fun onRefresh() {
        mPresenter.listCartSummary()
    }

    private val onPointToggleListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        mPresenter.onPointToggle(isChecked)
    }

    private val onCheckAllListener = CompoundButton.OnCheckedChangeListener { checkBox, isChecked ->
        // Undo the click; the checkbox follows the adapter's cart state callback instead
        checkBox.isChecked = !isChecked
        mAdapter.toggleSelectAllItemInCart(isChecked)
    }

    private fun setupToolbar() {
        baseActivity.setSupportActionBar(this@CartSummaryFragment.toolbar)
        baseActivity.supportActionBar?.apply {
            setTitle(R.string.my_cart)
            setHomeAsUpIndicator(R.drawable.ic_action_bar_back)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setupCartSummaryRecyclerView(ctx: Context) {
        mAdapter = CartSummaryAdapter().also {
            it.onQuantityChangeListener = { cartModel, quantity, tag ->
                mPresenter.onChangeQuantity(cartModel, quantity, tag)
            }
            it.onGetUsablePointListener = {
                mPresenter.getUsablePoint()
            }
            it.onClickUseCampaignCodeListener = {
                mPresenter.useCampaignCode()
            }
            it.onClickShopProfileListener = { shopId ->
                navigateTo(ShopProfileFragmentRequest(shopId))
            }
            it.onClickCartItemListener = { stuffId ->
                navigateTo(StuffDetailFragmentRequest(stuffId))
            }
            it.onPointToggleListener = onPointToggleListener
            // Fired by the adapter when the selection changes. The select-all box mirrors whether
            // the selection is complete, and the presenter receives the current cart list.
            it.onCartStateChangeListener = { isCompleted, cartList ->
                updateCheckAllView(isCompleted)
                mPresenter.onCartStateChange(cartList)
            }
        }
        this@CartSummaryFragment.recyclerViewShoppingCart.apply {
            layoutManager = LinearLayoutManager(ctx)
            // With no item animator, changes such as quantity updates are redrawn without change
            // animations.
            itemAnimator = null
            adapter = mAdapter
        }
    }

    private fun updateCheckAllView(isChecked: Boolean) {
        // The listener is removed first, so this programmatic change is not taken for a user click
        // and sent back to the adapter. onCheckAllListener is then attached, which is the first
        // attachment if none existed yet.
        this@CartSummaryFragment.checkboxSelectedAllInCart.setOnCheckedChangeListener(null)
        this@CartSummaryFragment.checkboxSelectedAllInCart.isChecked = isChecked
        this@CartSummaryFragment.checkboxSelectedAllInCart.setOnCheckedChangeListener(onCheckAllListener)
    }

    private fun showCartView() {
        this@CartSummaryFragment.layoutSelectedAllInCart.show()
        this@CartSummaryFragment.layoutCheckout.show()
        // Runs on every display of the cart, so each reload or restore reapplies the
        // available-items setting.
        mAdapter.toggleOnlyAvailableItemInCart(true)
        mMenuDelete?.isVisible = true
    }

    private fun hideCartView() {
        // Also stops the refresh spinner, because an empty or failed load may come from
        // pull-to-refresh and displayShoppingCart is not called in that case.
        this@CartSummaryFragment.pullToRefreshLayout.setRefreshComplete()
        this@CartSummaryFragment.layoutSelectedAllInCart.hide()
        this@CartSummaryFragment.layoutCheckout.hide()
        mMenuDelete?.isVisible = false
    }

    // A single instance is kept so that both a newly shown dialog and one restored with the screen
    // report to the current presenter.
    private val onCheckValidCampaignCodeListener = object : CampaignCodeDialogFragment.CampaignCodeListener {
        override fun onCampaignCodeValid(campaignCode: CheckoutCampaignCodeDTO?) {
            mPresenter.onCampaignCodeValid(campaignCode)
        }

        override fun onCancelCampaignCode() {
            mPresenter.onCancelCampaignCode()
        }
    }

    private fun confirmToDeleteCart() {
        // The delete request reaches the presenter only through the positive button. Cancel just
        // closes the dialog.
        SSDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(R.string.dialog_message_delete_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, DialogInterface.OnClickListener { _, _ ->
                    mPresenter.deleteCart()
                })
                .show()
    }

    override fun isSelectCart(checkoutModel: CheckoutModel){
        // The bin is enabled only when the adapter finds a selection in the given model. Otherwise
        // it is greyed out with the disabled icon.
        if(mAdapter.checkSelected(checkoutModel)){
            enableButtonBin()
        }else{
            disableButtonBin()
        }
    }

    override fun enableButtonBin(){
        mMenuDelete?.isEnabled = true
        mMenuDelete?.setIcon(R.drawable.ic_remove)
    }

    override fun disableButtonBin(){
        mMenuDelete?.isEnabled = false
        mMenuDelete?.setIcon(R.drawable.ic_remove_disable)
    }

    companion object {
        /**
         * Request code for the checkout screen, matched in onActivityResult.
         */
        private const val REQUEST_CHECKOUT = 1
    }
}

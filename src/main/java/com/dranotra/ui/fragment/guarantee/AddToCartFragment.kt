/*
 * A bottom sheet lets the user pick a quantity and, when offered, a variation of the StuffModel it
 * was created with, then hands that choice to a presenter to add to the cart. onCreateDialog
 * builds the presenter from the fragment arguments. setupDialog then inflates and binds the views
 * before asking the presenter to fill them. The presenter receives this fragment as its
 * AddToCartView, so the display, hide and error methods are how it updates the sheet. A touch flag
 * set on the variation scroll area is read by the bottom-sheet callback to keep the sheet expanded
 * while variations are scrolled.
 */
package com.dranotra.ui.fragment.guarantee

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.CoordinatorLayout
import android.support.v4.content.ContextCompat
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.dranotra.R
import com.dranotra.analytic.SSAnalytics
import com.dranotra.data.DataManager
import com.dranotra.extensions.getCurrencyText
import com.dranotra.extensions.hide
import com.dranotra.extensions.loadStuff
import com.dranotra.extensions.show
import com.dranotra.extensions.toCurrencyText
import com.dranotra.extensions.toDecimalFormat
import com.dranotra.ui.base.BaseKotlinBottomSheetDialogFragment
import com.dranotra.ui.fragment.guarantee.presenter.AddToCartPresenter
import com.dranotra.ui.fragment.guarantee.presenter.AddToCartPresenterImpl
import com.dranotra.ui.fragment.guarantee.view.AddToCartView
import com.dranotra.ui.model.StuffModel
import com.dranotra.ui.request.fragment.LoginWithEmailFragmentRequest
import com.dranotra.ui.widget.NumberStepper
import com.dranotra.ui.widget.TagView

class AddToCartFragment : BaseKotlinBottomSheetDialogFragment(), AddToCartView {

    companion object {
        private val ARGS_STUFF = "args-stuff"

        private val MIN_QUANTITY = 1

        @JvmStatic
        fun newInstance(stuff: StuffModel): AddToCartFragment {
            val fragment = AddToCartFragment()

            val args = Bundle()
            args.putParcelable(ARGS_STUFF, stuff)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Assigned in onCreateDialog; any click, view callback or onDestroyView reaching it before
     * that throws because the lateinit is still unset.
     */
    private lateinit var mPresenter: AddToCartPresenter<AddToCartView>

    @BindView(R.id.imageViewStuffImage)
    lateinit var mImageViewStuffImage: ImageView

    @BindView(R.id.textViewStuffPrice)
    lateinit var mTextViewStuffPrice: TextView

    @BindView(R.id.labelStuffVariant)
    lateinit var mLabelStuffVariant: View

    @BindView(R.id.layoutTagView)
    lateinit var mLayoutTagView: ScrollView

    @BindView(R.id.tagView)
    lateinit var mTagView: TagView

    @BindView(R.id.textViewAvailableQuantity)
    lateinit var mTextViewAvailableQuantity: TextView

    @BindView(R.id.numberStepperQuantity)
    lateinit var mNumberStepperQuantity: NumberStepper

    @BindView(R.id.textViewStuffOriginalPrice)
    lateinit var mTextViewStuffOriginalPrice: TextView

    @BindView(R.id.textViewEarnPointFromStuff)
    lateinit var mTextViewEarnPointFromStuff: TextView

    /**
     * Only invoked from addToCartCompleted; if left null, a completed add has no effect on the
     * caller.
     */
    var addToCartListener: (() -> Unit)? = null

    private var mBehavior: BottomSheetBehavior<*>? = null

    /**
     * True from a down event until an up or cancel event on the variation scroll area.
     */
    private var mIsScrollingVariation = false

    // region BaseKotlinBottomSheetDialogFragment implementation.

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context
        val stuff = arguments!!.getParcelable<StuffModel>(ARGS_STUFF)
        val dataManager = DataManager.getInstance(context)
        val ssAnalytics = SSAnalytics.getInstance(context)
        // The presenter exists before the dialog and its views, so it must not touch the view
        // until initial is called from setupDialog.
        mPresenter = AddToCartPresenterImpl(this, dataManager, ssAnalytics, stuff)
        mPresenter.onCreate(savedInstanceState)

        return BottomSheetDialog(context, theme)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // No parent is given, so the view is attached only by setContentView; binding first makes
        // the fields and click handlers ready.
        val contentView = View.inflate(context, R.layout.layout_bottom_sheet_addtocart, null)
        ButterKnife.bind(this, contentView)
        dialog.setContentView(contentView)

        // Must follow setContentView: the view's parent, whose layout params carry the behavior,
        // exists only after the dialog wraps the view, and a null parent makes the cast throw.
        setupBottomSheetBehavior(contentView)

        // The stepper minimum is set before onInitial lets the presenter set the maximum through
        // displayAvailableQuantity.
        setupView()
        onInitial()
        onBindEvent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the callback stops state changes from calling back into a fragment whose view
        // is gone.
        mBehavior?.setBottomSheetCallback(null)
        mPresenter.onDestroyView()
    }

    // endregion

    // region AddToCartView implementation.

    override fun displayStuffImage(imageUrl: String) {
        mImageViewStuffImage.loadStuff(imageUrl, R.dimen.avatar_size_normal)
    }

    override fun displayStuffPrice(price: Float) {
        mTextViewStuffPrice.text = price.getCurrencyText()
        // Resets to gray; a later setTextColorRedStuffPricePromoPrice call turns it red, so call
        // order decides the colour.
        mTextViewStuffPrice.setTextColor(ContextCompat.getColor(context!!, R.color.gray_dark))
    }

    override fun displayStuffVariation(variationList: List<TagView.TagItem>) {
        mTagView.setTagItemList(variationList)
    }

    override fun hideStuffVariation() {
        mLabelStuffVariant.hide()
        mLayoutTagView.hide()
    }

    override fun displayEarnPointFromStuff(point: Int) {
        mTextViewEarnPointFromStuff.text = getString(R.string.point_earn_from_stuff_for_item, point.toDecimalFormat())
    }

    override fun displayAvailableQuantity(quantity: Int) {
        mTextViewAvailableQuantity.text = getString(R.string.quantity_available, quantity.toDecimalFormat())
        // The available count becomes the stepper's upper bound; with 5 available and MIN_QUANTITY
        // 1 the stepper runs from 1 to 5.
        mNumberStepperQuantity.maxValue = quantity
    }

    override fun displayStuffOriginalPrice(originalPrice: Double) {
        mTextViewStuffOriginalPrice.show()
        // OR-ing adds strike-through while keeping the paint flags already set.
        mTextViewStuffOriginalPrice.paintFlags = mTextViewStuffOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        mTextViewStuffOriginalPrice.text = originalPrice.toCurrencyText()
    }

    override fun hideStuffOriginalPrice() {
        mTextViewStuffOriginalPrice.hide()
    }

    override fun setTextColorRedStuffPricePromoPrice() {
        mTextViewStuffPrice.setTextColor(ContextCompat.getColor(context!!, R.color.dranotra_red))
    }

    override fun errorStuffInvalid() {
        // The failure dialog's button closes the whole sheet.
        showFailure(R.string.error_stuff_not_ready, DialogInterface.OnClickListener { _, _ -> dismiss() })
    }

    override fun errorAmountInvalid() {
        mNumberStepperQuantity.setError(true)
    }

    override fun addToCartCompleted() {
        addToCartListener?.invoke()
    }

    override fun sessionInvalidRequest() {
        startActivity(LoginWithEmailFragmentRequest().buildIntent(context))
    }

    // endregion

    // region Events.

    @OnClick(R.id.imageViewCloseButton)
    fun onClickCloseButton() {
        dismiss()
    }

    @OnClick(R.id.layoutButtonAddToCart)
    fun onClickAddToCart() {
        val quantity = mNumberStepperQuantity.getValue()
        val tagValue = mTagView.getActiveTagItem()
        // With no active tag, for example when variations are hidden, null is passed as the
        // variation.
        mPresenter.addToCart(quantity, tagValue?.text)
    }

    // endregion

    // region Init methods.

    private fun setupBottomSheetBehavior(contentView: View) {
        // Assumes the parent sits in a CoordinatorLayout; other layout params make the cast throw.
        val params = (contentView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior

        // Any other behavior leaves mBehavior null, and the safe calls on it then do nothing.
        if (behavior != null && behavior is BottomSheetBehavior<*>) {
            mBehavior = behavior
            mBehavior?.setBottomSheetCallback(mBottomSheetBehaviorCallback)
            // Skipping the collapsed state makes a downward drag go straight to hidden, which
            // dismisses the sheet.
            mBehavior?.skipCollapsed = true
            mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun setupView() {
        mNumberStepperQuantity.minValue = MIN_QUANTITY
    }

    private fun onInitial() {
        mPresenter.initial()
    }

    private fun onBindEvent() {
        disableTouchWhenScrollVariation()

        // region Event TagView click.

        mTagView.setTagClickListener { _, index ->
            mPresenter.changedStuffVariation(index)
        }

        // endregion
    }

    // endregion

    // region Utility methods.

    private val mBottomSheetBehaviorCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                // A drag or collapse that starts while a finger is on the variation list is
                // undone, so scrolling variations does not move the sheet.
                BottomSheetBehavior.STATE_DRAGGING, BottomSheetBehavior.STATE_COLLAPSED -> {
                    disableWhenScrollingVariation()
                }
                BottomSheetBehavior.STATE_HIDDEN -> {
                    // Hiding the sheet by dragging it down dismisses the fragment as well.
                    dismiss()
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Do nothing.
        }
    }


    private fun disableTouchWhenScrollVariation() {
        // Every branch returns false, so the ScrollView still scrolls normally; the listener only
        // records whether a touch is in progress.
        mLayoutTagView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mIsScrollingVariation = true
                    return@setOnTouchListener false
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    mIsScrollingVariation = false
                    return@setOnTouchListener false
                }
                else -> return@setOnTouchListener false
            }
        }
    }


    // Keeps the sheet expanded while the variation list is being scrolled.
    private fun disableWhenScrollingVariation() {
        // Without a touch on the variation area the flag is false and the sheet drags as usual.
        if (mIsScrollingVariation) {
            mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    // endregion
}

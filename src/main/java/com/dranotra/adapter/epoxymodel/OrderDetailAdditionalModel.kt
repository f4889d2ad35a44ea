/*
 * Renders the extra section of an order detail screen: shipping address with a copy action,
 * contact number, payment method label, shipping method, tracking number and courier checkpoint
 * status. bind fills the shared fields from whichever attributes are non-null, then
 * setViewShowDetail picks the seller or customer layout. Both layouts reach setShowTrackingNumber,
 * which styles the check-status button as enabled or disabled. setEnableButtonCheckStatus and
 * setDisableButtonCheckStatus set the tracking-number colour before setShowTrackingNumber may
 * override it, so their call order matters.
 */
package com.dranotra.adapter.epoxymodel

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.extensions.copyText
import com.dranotra.extensions.hide
import com.dranotra.extensions.show
import com.dranotra.ui.fragment.payment.model.PaymentMethod
import com.dranotra.ui.model.CheckPointsModel
import com.dranotra.ui.model.OrderModel
import com.dranotra.ui.model.ShippingModel
import com.dranotra.ui.widget.OrderStatusAfterShipView
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_order_detail_additional)
abstract class OrderDetailAdditionalModel : EpoxyModelWithHolder<OrderDetailAdditionalModel.ViewHolder>() {

  /**
   * Null or empty shows "-" in the tracking field and disables the check-status button.
   */
  @EpoxyAttribute
  @JvmField
  protected var trackingNumber : String? = null

  @EpoxyAttribute
  @JvmField
  protected var shippingAddress : ShippingModel? = null

  @EpoxyAttribute
  @JvmField
  protected var paymentMethod : PaymentMethod? = null

  /**
   * Nullable; bind treats null as false, so an unset value gets the customer layout.
   */
  @EpoxyAttribute
  @JvmField
  protected var isSeller    : Boolean? = null

  @EpoxyAttribute
  @JvmField
  protected var orderModel  : OrderModel? = null

  /**
   * Receives orderModel?.id, not the tracking number, and is wired up only while the check-status
   * button is enabled.
   */
  @EpoxyAttribute
  @JvmField
  protected var onClickCheckStatus: ((String?) -> Unit)? = null

  /**
   * When a tracking number exists, a non-null checkpoint decides whether the status view is shown
   * and the button enabled.
   */
  @EpoxyAttribute
  @JvmField
  protected var checkpoint    : CheckPointsModel? = null

  /**
   * Read only in the customer layout, together with isOrderUnpaid.
   */
  @EpoxyAttribute
  @JvmField
  protected var isOrderCancel : Boolean = false

  @EpoxyAttribute
  @JvmField
  protected var isOrderUnpaid : Boolean = false

  @EpoxyAttribute
  @JvmField
  protected var orderStatus   : String? = null

  @EpoxyAttribute
  @JvmField
  protected var customerId    : String? = null

  @EpoxyAttribute
  @JvmField
  protected var customerName  : String? = null

  override fun bind(holder: ViewHolder) {
    super.bind(holder)

    // When shippingAddress is null, the address text, copy label and contact number are not
    // touched by this bind.
    shippingAddress?.let { model ->
      val addressText = model.getFullAddress(false)
      holder.textViewShippingAddress.setText(addressText)

      // Captured here because the click listener below needs it after bind returns.
      val context = holder.textViewShippingAddress.context

      holder.textviewShippingAddressCopy.show()
      holder.layoutShippingAddressCopy.setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View) {
          context.copyText("Address", addressText, context.getString(R.string.copied_address))
        }
      })

      holder.textViewContactNumber.setText(model.tel)
    }

    paymentMethod?.let { paymentMethod ->
      val context = holder.textViewPaymentMethod.context

      // Any value other than CARD or INTERNET_BANKING falls through to the bank transfer label.
      if (PaymentMethod.CARD == paymentMethod) {
        holder.textViewPaymentMethod.setText(context.getString(R.string.payment_credit_and_debit_card))
      } else if (PaymentMethod.INTERNET_BANKING == paymentMethod) {
        holder.textViewPaymentMethod.setText(context.getString(R.string.internet_banking))
      } else {
        holder.textViewPaymentMethod.setText(context.getString(R.string.payment_bank_transfer))
      }
    }

    orderModel?.let { order ->
      holder.textViewShippingMethod.setText(order.logistic?.label)
    }

    setViewShowDetail(holder, isSeller ?: false)
  }

  fun setViewShowDetail(holder: ViewHolder, isSeller: Boolean) {
    if (isSeller) {
      setVisitedSellerDetail(holder)
    } else {
      setVisitedCustomerDetail(holder)
    }
  }

  /**
   * The customer view never shows the shipping method. A cancelled or unpaid order hides the
   * tracking section. If paymentMethod is null, the bank view keeps whatever visibility it already
   * had.
   */
  fun setVisitedCustomerDetail(holder: ViewHolder) {
    holder.layoutShippingMethod.hide()

    if (isOrderCancel || isOrderUnpaid) {
      paymentMethod?.let {
        if (PaymentMethod.INTERNET_BANKING == it) { // Cancelled or unpaid order: bank details are shown unless paid by internet banking
          holder.dranoTraBankView.hide()
        } else {
          holder.dranoTraBankView.show()
        }
      }
      holder.layoutTrackingNumber.hide()
    } else {
      holder.dranoTraBankView.hide()
      setShowTrackingNumber(holder)
    }
  }

  fun setVisitedSellerDetail(holder: ViewHolder) {
    holder.dranoTraBankView.hide()
    holder.layoutShippingMethod.show()
    // Hidden first so that setShowTrackingNumber shows it again only when a checkpoint exists.
    holder.layoutOrderStatusAfterShip.hide()
    setShowTrackingNumber(holder)
  }

  /**
   * Three outcomes: a tracking number with a checkpoint gives an enabled button and a filled
   * status view; a tracking number without one gives a hidden status view and a disabled button;
   * null or "" gives "-" and a disabled button. In the last case the status view's visibility is
   * left as it was.
   */
  fun setShowTrackingNumber(holder: ViewHolder) {
    holder.layoutTrackingNumber.show()

    val isTrackingNumberEmpty = trackingNumber.isNullOrEmpty()
    if (!isTrackingNumberEmpty) {

      holder.textViewTrackingNumber.setText(trackingNumber)

      checkpoint?.let {
        setEnableButtonCheckStatus(holder)
        holder.layoutOrderStatusAfterShip.show()
        holder.layoutOrderStatusAfterShip.setIconAfterShip(it.getTrackingBackgroudRes())
        holder.layoutOrderStatusAfterShip.setAfterShipStatus(it.getTrackingStatusText())
        holder.layoutOrderStatusAfterShip.setAfterShipUpdate(it.checkpointTime)
      }?:run {
        holder.layoutOrderStatusAfterShip.hide()
        setDisableButtonCheckStatus(holder)
        // Must follow setDisableButtonCheckStatus, which sets the dark caption colour; this
        // restores blue so an existing number still stands out.
        holder.textViewTrackingNumber.setTextColor(ContextCompat.getColor(holder.textViewTrackingNumber.context, R.color.blue))
      }
    } else {
      holder.textViewTrackingNumber.setText("-")
      setDisableButtonCheckStatus(holder)
    }
  }

  /**
   * The listener reads onClickCheckStatus and orderModel when clicked, so it uses the values this
   * model holds at that moment.
   */
  fun setEnableButtonCheckStatus(holder: ViewHolder) {
    val context = holder.textviewCheckStatus.context

    holder.textViewTrackingNumber.setTextColor(ContextCompat.getColor(context, R.color.blue))
    holder.textviewCheckStatus.setTextColor(ContextCompat.getColor(context, R.color.gray_dark))
    holder.textviewCheckStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_button_gray_dark_ghost_press))
    holder.layoutTrackingCheckStatus.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View?) {
        onClickCheckStatus?.invoke(orderModel?.id)
      }
    })
  }

  fun setDisableButtonCheckStatus(holder: ViewHolder) {
    val context = holder.textviewCheckStatus.context

    holder.textViewTrackingNumber.setTextColor(ContextCompat.getColor(context, R.color.dark_caption))
    holder.textviewCheckStatus.setTextColor(ContextCompat.getColor(context, R.color.gray_light_000))
    holder.textviewCheckStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_button_gray_light_transparent))
    // Clearing the listener removes the callback set by setEnableButtonCheckStatus for a recycled
    // holder.
    holder.layoutTrackingCheckStatus.setOnClickListener(null)
  }

  /**
   * Inner, so the model's methods can use its view fields directly. Each lateinit field throws if
   * read before the views are bound.
   */
  inner class ViewHolder : BaseEpoxyHolder() {
    // Tracking Number /////////////////////////////////////////////////////////////////////////////
    @BindView(R.id.layoutTrackingNumber) lateinit var layoutTrackingNumber   : LinearLayout
    @BindView(R.id.textViewTrackingNumber) lateinit var textViewTrackingNumber  : TextView

    // Check Status
    @BindView(R.id.layoutTrackingCheckStatus) lateinit var layoutTrackingCheckStatus  : LinearLayout
    @BindView(R.id.textviewCheckStatus) lateinit var textviewCheckStatus  : TextView

    // Shipping Address ////////////////////////////////////////////////////////////////////////////
    @BindView(R.id.layoutShippingAddressCopy) lateinit var layoutShippingAddressCopy : LinearLayout
    @BindView(R.id.textViewShippingAddress) lateinit var textViewShippingAddress : TextView
    @BindView(R.id.textviewShippingAddressCopy) lateinit var textviewShippingAddressCopy : TextView
    // Contact Number
    @BindView(R.id.textViewContactNumber) lateinit var textViewContactNumber : TextView
    // Payment Method //////////////////////////////////////////////////////////////////////////////
    @BindView(R.id.textViewPaymentMethod) lateinit var textViewPaymentMethod : TextView
    /**
     * Declared as a plain View because the model only shows or hides it.
     */
    @BindView(R.id.dranoTraBankView) lateinit var dranoTraBankView       : View
    // Shipping Method /////////////////////////////////////////////////////////////////////////////
    @BindView(R.id.layoutShippingMethod) lateinit var layoutShippingMethod : LinearLayout
    @BindView(R.id.textViewShippingMethod) lateinit var textViewShippingMethod : TextView
    /**
     * Custom widget that holds the checkpoint icon, status text and update time set in
     * setShowTrackingNumber.
     */
    @BindView(R.id.layoutOrderStatusAfterShip ) lateinit var layoutOrderStatusAfterShip : OrderStatusAfterShipView
  }
}

/*
 * Carries the extra order-detail data for one row in fields inherited from
 * OrderDetailAdditionalModel. These are the payment method, seller flag, status text, customer id
 * and name, the order and checkpoint models, shipping address, tracking number, a status-check
 * listener and two primitive flags for unpaid and cancelled. Each setter writes one field and
 * returns this, and the id, layout, show and hide overrides keep the chain typed as the subclass.
 * reset, equals, hashCode and toString all walk the same twelve fields in one order, so changing
 * the field set means updating all four together.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.fragment.payment.model.PaymentMethod;
import com.dranotra.ui.model.CheckPointsModel;
import com.dranotra.ui.model.OrderModel;
import com.dranotra.ui.model.ShippingModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class OrderDetailAdditionalModel_ extends OrderDetailAdditionalModel
    {
  public OrderDetailAdditionalModel_ paymentMethod(@Nullable PaymentMethod paymentMethod)
  {
    this.paymentMethod = paymentMethod;
    return this;
  }

  @Nullable
  public PaymentMethod paymentMethod()
  {
    return paymentMethod;
  }

  /**
   * isSeller is a nullable Boolean with three states: null, true and false. equals treats null as
   * different from false.
   */
  public OrderDetailAdditionalModel_ isSeller(@Nullable Boolean isSeller)
  {
    this.isSeller = isSeller;
    return this;
  }

  @Nullable
  public Boolean isSeller()
  {
    return isSeller;
  }

  public OrderDetailAdditionalModel_ orderStatus(@Nullable String orderStatus)
  {
    this.orderStatus = orderStatus;
    return this;
  }

  @Nullable
  public String orderStatus()
  {
    return orderStatus;
  }

  public OrderDetailAdditionalModel_ customerId(@Nullable String customerId)
  {
    this.customerId = customerId;
    return this;
  }

  @Nullable
  public String customerId()
  {
    return customerId;
  }

  /**
   * Unlike most fields here, this is a primitive boolean and cannot hold null; reset sets it back
   * to false.
   */
  public OrderDetailAdditionalModel_ isOrderUnpaid(boolean isOrderUnpaid)
  {
    this.isOrderUnpaid = isOrderUnpaid;
    return this;
  }

  public boolean isOrderUnpaid()
  {
    return isOrderUnpaid;
  }

  public OrderDetailAdditionalModel_ orderModel(@Nullable OrderModel orderModel)
  {
    this.orderModel = orderModel;
    return this;
  }

  @Nullable
  public OrderModel orderModel()
  {
    return orderModel;
  }

  public OrderDetailAdditionalModel_ checkpoint(@Nullable CheckPointsModel checkpoint)
  {
    this.checkpoint = checkpoint;
    return this;
  }

  @Nullable
  public CheckPointsModel checkpoint()
  {
    return checkpoint;
  }

  /**
   * The listener receives a String when invoked; this class only stores it and hands it back
   * through the getter.
   */
  public OrderDetailAdditionalModel_ onClickCheckStatus(@Nullable Function1<? super String, Unit> onClickCheckStatus)
  {
    this.onClickCheckStatus = onClickCheckStatus;
    return this;
  }

  @Nullable
  public Function1<? super String, Unit> onClickCheckStatus()
  {
    return onClickCheckStatus;
  }

  public OrderDetailAdditionalModel_ isOrderCancel(boolean isOrderCancel)
  {
    this.isOrderCancel = isOrderCancel;
    return this;
  }

  public boolean isOrderCancel()
  {
    return isOrderCancel;
  }

  public OrderDetailAdditionalModel_ shippingAddress(@Nullable ShippingModel shippingAddress)
  {
    this.shippingAddress = shippingAddress;
    return this;
  }

  @Nullable
  public ShippingModel shippingAddress()
  {
    return shippingAddress;
  }

  public OrderDetailAdditionalModel_ customerName(@Nullable String customerName)
  {
    this.customerName = customerName;
    return this;
  }

  @Nullable
  public String customerName()
  {
    return customerName;
  }

  public OrderDetailAdditionalModel_ trackingNumber(@Nullable String trackingNumber)
  {
    this.trackingNumber = trackingNumber;
    return this;
  }

  @Nullable
  public String trackingNumber()
  {
    return trackingNumber;
  }

  /**
   * Delegates to the base id and returns this as OrderDetailAdditionalModel_, so a chain such as
   * id(5L).orderStatus("paid") still compiles. The remaining id, layout, show and hide overrides
   * repeat this pattern.
   */
  @Override
  public OrderDetailAdditionalModel_ id(long id)
  {
    super.id(id);
    return this;
  }

  @Override
  public OrderDetailAdditionalModel_ id(CharSequence key)
  {
    super.id(key);
    return this;
  }

  @Override
  public OrderDetailAdditionalModel_ id(CharSequence key, long secondaryKey)
  {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
    public OrderDetailAdditionalModel_ layout(@LayoutRes int layoutRes)
  {
    super.layout(layoutRes);
    return this;
  }

  @Override
    public OrderDetailAdditionalModel_ show()
  {
    super.show();
    return this;
  }

  @Override
    public OrderDetailAdditionalModel_ show(boolean show)
  {
    super.show(show);
    return this;
  }

  @Override
    public OrderDetailAdditionalModel_ hide()
  {
    super.hide();
    return this;
  }

  @Override
  protected OrderDetailAdditionalModel.ViewHolder createNewHolder()
  {
    return new OrderDetailAdditionalModel.ViewHolder();
  }

  /**
   * Returns every field to its empty value, null for objects and false for the two primitive
   * flags, then delegates to the base reset.
   */
  @Override
  public OrderDetailAdditionalModel_ reset()
  {
    paymentMethod = null;
    isSeller = null;
    orderStatus = null;
    customerId = null;
    isOrderUnpaid = false;
    orderModel = null;
    checkpoint = null;
    onClickCheckStatus = null;
    isOrderCancel = false;
    shippingAddress = null;
    customerName = null;
    trackingNumber = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == this)
    {
      return true;
    }
    if (!(o instanceof OrderDetailAdditionalModel_))
    {
      return false;
    }
    if (!super.equals(o))
    {
      return false;
    }
    OrderDetailAdditionalModel_ that = (OrderDetailAdditionalModel_) o;
    // Object fields are compared null-safely, and two nulls match. Comparisons of OrderModel,
    // CheckPointsModel, ShippingModel and PaymentMethod depend on those types' own equals, which
    // is identity if they do not define one.
    if (paymentMethod != null ? !paymentMethod.equals(that.paymentMethod) : that.paymentMethod != null)
    {
      return false;
    }
    if (isSeller != null ? !isSeller.equals(that.isSeller) : that.isSeller != null)
    {
      return false;
    }
    if (orderStatus != null ? !orderStatus.equals(that.orderStatus) : that.orderStatus != null)
    {
      return false;
    }
    if (customerId != null ? !customerId.equals(that.customerId) : that.customerId != null)
    {
      return false;
    }
    // The primitive flags are compared directly with != because they cannot be null.
    if (isOrderUnpaid != that.isOrderUnpaid)
    {
      return false;
    }
    if (orderModel != null ? !orderModel.equals(that.orderModel) : that.orderModel != null)
    {
      return false;
    }
    if (checkpoint != null ? !checkpoint.equals(that.checkpoint) : that.checkpoint != null)
    {
      return false;
    }
    // The listener is compared with its own equals. Rebuilding the model with a new function
    // object therefore makes it unequal to the previous one, unless that object overrides equals.
    if (onClickCheckStatus != null ? !onClickCheckStatus.equals(that.onClickCheckStatus) : that.onClickCheckStatus != null)
    {
      return false;
    }
    if (isOrderCancel != that.isOrderCancel)
    {
      return false;
    }
    if (shippingAddress != null ? !shippingAddress.equals(that.shippingAddress) : that.shippingAddress != null)
    {
      return false;
    }
    if (customerName != null ? !customerName.equals(that.customerName) : that.customerName != null)
    {
      return false;
    }
    if (trackingNumber != null ? !trackingNumber.equals(that.trackingNumber) : that.trackingNumber != null)
    {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode()
  {
    // Each field is folded in as 31 * result plus its hash, in the same order equals checks them.
    // A null contributes 0, and the primitive flags contribute 1 for true or 0 for false. Two
    // models differing only in isOrderUnpaid therefore have hashes 31^7 apart (modulo int
    // overflow), because seven more fields are folded in after it.
    int result = super.hashCode();
    result = 31 * result + (paymentMethod != null ? paymentMethod.hashCode() : 0);
    result = 31 * result + (isSeller != null ? isSeller.hashCode() : 0);
    result = 31 * result + (orderStatus != null ? orderStatus.hashCode() : 0);
    result = 31 * result + (customerId != null ? customerId.hashCode() : 0);
    result = 31 * result + (isOrderUnpaid ? 1 : 0);
    result = 31 * result + (orderModel != null ? orderModel.hashCode() : 0);
    result = 31 * result + (checkpoint != null ? checkpoint.hashCode() : 0);
    result = 31 * result + (onClickCheckStatus != null ? onClickCheckStatus.hashCode() : 0);
    result = 31 * result + (isOrderCancel ? 1 : 0);
    result = 31 * result + (shippingAddress != null ? shippingAddress.hashCode() : 0);
    result = 31 * result + (customerName != null ? customerName.hashCode() : 0);
    result = 31 * result + (trackingNumber != null ? trackingNumber.hashCode() : 0);
    return result;
  }

  @Override
  public String toString()
  {
    // Primitive flags print as true or false and null objects as "null"; the base class's string
    // follows the closing brace.
    return "OrderDetailAdditionalModel_{" +
        "paymentMethod=" + paymentMethod +
        ", isSeller=" + isSeller +
        ", orderStatus=" + orderStatus +
        ", customerId=" + customerId +
        ", isOrderUnpaid=" + isOrderUnpaid +
        ", orderModel=" + orderModel +
        ", checkpoint=" + checkpoint +
        ", onClickCheckStatus=" + onClickCheckStatus +
        ", isOrderCancel=" + isOrderCancel +
        ", shippingAddress=" + shippingAddress +
        ", customerName=" + customerName +
        ", trackingNumber=" + trackingNumber +
        "}" + super.toString();
  }

  /**
   * Names row_order_detail_additional as this model's default layout resource.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout()
  {
    return R.layout.row_order_detail_additional;
  }
}

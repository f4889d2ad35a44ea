/*
 * Holds the values for one price row: an id string, three nullable Double amounts and a cancel
 * listener that takes a String. Each value is stored in a field inherited from
 * OrderCheckoutPriceModel and is set through a chained setter and read through a getter of the
 * same name. The base-class overrides only narrow the return type. reset, equals, hashCode and
 * toString all cover the same five fields plus the base class's share, so equal models always hash
 * alike.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class OrderCheckoutPriceModel_ extends OrderCheckoutPriceModel
    {
  /**
   * Stores the value and returns this so calls chain, for example
   * model.refId("a").totalPrice(10.0).codeDiscount(null).
   */
  public OrderCheckoutPriceModel_ refId(@Nullable String refId)
  {
    this.refId = refId;
    return this;
  }

  @Nullable
  public String refId()
  {
    return refId;
  }

  public OrderCheckoutPriceModel_ totalPrice(@Nullable Double totalPrice)
  {
    this.totalPrice = totalPrice;
    return this;
  }

  @Nullable
  public Double totalPrice()
  {
    return totalPrice;
  }

  public OrderCheckoutPriceModel_ codeDiscount(@Nullable Double codeDiscount)
  {
    this.codeDiscount = codeDiscount;
    return this;
  }

  @Nullable
  public Double codeDiscount()
  {
    return codeDiscount;
  }

  public OrderCheckoutPriceModel_ pointDiscount(@Nullable Double pointDiscount)
  {
    this.pointDiscount = pointDiscount;
    return this;
  }

  @Nullable
  public Double pointDiscount()
  {
    return pointDiscount;
  }

  public OrderCheckoutPriceModel_ onClickCancelOrderListener(@Nullable Function1<? super String, Unit> onClickCancelOrderListener)
  {
    this.onClickCancelOrderListener = onClickCancelOrderListener;
    return this;
  }

  @Nullable
  public Function1<? super String, Unit> onClickCancelOrderListener()
  {
    return onClickCancelOrderListener;
  }

  /**
   * Calls the base id and returns this typed as the subclass, so the setters above stay reachable
   * after id in a chain. The other id, layout, show and hide overrides below follow the same
   * pattern.
   */
  @Override
  public OrderCheckoutPriceModel_ id(long id)
  {
    super.id(id);
    return this;
  }

  @Override
  public OrderCheckoutPriceModel_ id(CharSequence key)
  {
    super.id(key);
    return this;
  }

  @Override
  public OrderCheckoutPriceModel_ id(CharSequence key, long secondaryKey)
  {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
    public OrderCheckoutPriceModel_ layout(@LayoutRes int layoutRes)
  {
    super.layout(layoutRes);
    return this;
  }

  @Override
    public OrderCheckoutPriceModel_ show()
  {
    super.show();
    return this;
  }

  @Override
    public OrderCheckoutPriceModel_ show(boolean show)
  {
    super.show(show);
    return this;
  }

  @Override
    public OrderCheckoutPriceModel_ hide()
  {
    super.hide();
    return this;
  }

  @Override
  protected OrderCheckoutPriceModel.ViewHolder createNewHolder()
  {
    return new OrderCheckoutPriceModel.ViewHolder();
  }

  /**
   * Nulls all five fields set by this class and then delegates to the base reset, returning this
   * for chaining.
   */
  @Override
  public OrderCheckoutPriceModel_ reset()
  {
    refId = null;
    totalPrice = null;
    codeDiscount = null;
    pointDiscount = null;
    onClickCancelOrderListener = null;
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
    if (!(o instanceof OrderCheckoutPriceModel_))
    {
      return false;
    }
    if (!super.equals(o))
    {
      return false;
    }
    OrderCheckoutPriceModel_ that = (OrderCheckoutPriceModel_) o;
    // Each field is compared null-safely: two nulls match, but null against a value does not.
    // Amounts use Double.equals, which compares bit patterns, so 0.0 and -0.0 are unequal while
    // two NaN values are equal.
    if (refId != null ? !refId.equals(that.refId) : that.refId != null)
    {
      return false;
    }
    if (totalPrice != null ? !totalPrice.equals(that.totalPrice) : that.totalPrice != null)
    {
      return false;
    }
    if (codeDiscount != null ? !codeDiscount.equals(that.codeDiscount) : that.codeDiscount != null)
    {
      return false;
    }
    if (pointDiscount != null ? !pointDiscount.equals(that.pointDiscount) : that.pointDiscount != null)
    {
      return false;
    }
    if (onClickCancelOrderListener != null ? !onClickCancelOrderListener.equals(that.onClickCancelOrderListener) : that.onClickCancelOrderListener != null)
    {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode()
  {
    // Folds the fields in the same order that equals checks them, multiplying by 31 at each step
    // and letting int overflow wrap. A null adds 0, so with all five fields null the result is
    // super.hashCode() * 31^5.
    int result = super.hashCode();
    result = 31 * result + (refId != null ? refId.hashCode() : 0);
    result = 31 * result + (totalPrice != null ? totalPrice.hashCode() : 0);
    result = 31 * result + (codeDiscount != null ? codeDiscount.hashCode() : 0);
    result = 31 * result + (pointDiscount != null ? pointDiscount.hashCode() : 0);
    result = 31 * result + (onClickCancelOrderListener != null ? onClickCancelOrderListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString()
  {
    return "OrderCheckoutPriceModel_{" +
        "refId=" + refId +
        ", totalPrice=" + totalPrice +
        ", codeDiscount=" + codeDiscount +
        ", pointDiscount=" + pointDiscount +
        ", onClickCancelOrderListener=" + onClickCancelOrderListener +
        "}" + super.toString();
  }

  /**
   * Names row_order_checkout_priceview as this model's default layout resource.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout()
  {
    return R.layout.row_order_checkout_priceview;
  }
}

/*
 * Holds a customer row's id, display name and two listeners that take a String, one for the name
 * and one for chat, in fields inherited from OrderCustomerChatModel. Setters store a value and
 * return this. The id, layout, show and hide overrides pass through to the base class and return
 * the subclass type, so chaining continues. reset, equals, hashCode and toString each walk the
 * same four fields, so equal models get identical hashes.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class OrderCustomerChatModel_ extends OrderCustomerChatModel
    {
  public OrderCustomerChatModel_ customerId(@Nullable String customerId)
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
   * The parameter is named onClickCustomerName but it lands in the field
   * onClickCustomerNameListener. That field is also the one the getter, equals and reset use.
   */
  public OrderCustomerChatModel_ onClickCustomerNameListener(
      @Nullable Function1<? super String, Unit> onClickCustomerName)
  {
    this.onClickCustomerNameListener = onClickCustomerName;
    return this;
  }

  @Nullable
  public Function1<? super String, Unit> onClickCustomerNameListener()
  {
    return onClickCustomerNameListener;
  }

  public OrderCustomerChatModel_ onClickChatListener(
      @Nullable Function1<? super String, Unit> onClickChat)
  {
    this.onClickChatListener = onClickChat;
    return this;
  }

  @Nullable
  public Function1<? super String, Unit> onClickChatListener()
  {
    return onClickChatListener;
  }

  public OrderCustomerChatModel_ customerName(@Nullable String customerName)
  {
    this.customerName = customerName;
    return this;
  }

  @Nullable
  public String customerName()
  {
    return customerName;
  }

  @Override
  public OrderCustomerChatModel_ id(long id)
  {
    super.id(id);
    return this;
  }

  @Override
  public OrderCustomerChatModel_ id(CharSequence key)
  {
    super.id(key);
    return this;
  }

  @Override
  public OrderCustomerChatModel_ id(CharSequence key, long secondaryKey)
  {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
    public OrderCustomerChatModel_ layout(@LayoutRes int layoutRes)
  {
    super.layout(layoutRes);
    return this;
  }

  @Override
    public OrderCustomerChatModel_ show()
  {
    super.show();
    return this;
  }

  @Override
    public OrderCustomerChatModel_ show(boolean show)
  {
    super.show(show);
    return this;
  }

  @Override
    public OrderCustomerChatModel_ hide()
  {
    super.hide();
    return this;
  }

  /**
   * Returns a fresh OrderCustomerChatModel.ViewHolder on every call; no holder is cached here.
   */
  @Override
  protected OrderCustomerChatModel.ViewHolder createNewHolder()
  {
    return new OrderCustomerChatModel.ViewHolder();
  }

  /**
   * Clears both strings and both listeners, then lets the base class reset its own state, and
   * returns the model for chaining.
   */
  @Override
  public OrderCustomerChatModel_ reset()
  {
    customerId = null;
    onClickCustomerNameListener = null;
    onClickChatListener = null;
    customerName = null;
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
    if (!(o instanceof OrderCustomerChatModel_))
    {
      return false;
    }
    if (!super.equals(o))
    {
      return false;
    }
    OrderCustomerChatModel_ that = (OrderCustomerChatModel_) o;
    if (customerId != null ? !customerId.equals(that.customerId) : that.customerId != null)
    {
      return false;
    }
    // Listeners are compared with their own equals. Passing a new function object on each build
    // therefore makes two models with the same name and id unequal, unless that object overrides
    // equals.
    if (onClickCustomerNameListener != null ? !onClickCustomerNameListener.equals(that.onClickCustomerNameListener) : that.onClickCustomerNameListener != null)
    {
      return false;
    }
    if (onClickChatListener != null ? !onClickChatListener.equals(that.onClickChatListener) : that.onClickChatListener != null)
    {
      return false;
    }
    if (customerName != null ? !customerName.equals(that.customerName) : that.customerName != null)
    {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode()
  {
    // Starts from the base hash and, for each field in equals order, multiplies by 31 and adds the
    // field's hash, or 0 for null. For example, a base hash of 1 with all four fields null gives
    // 31^4 = 923521.
    int result = super.hashCode();
    result = 31 * result + (customerId != null ? customerId.hashCode() : 0);
    result = 31 * result + (onClickCustomerNameListener != null ? onClickCustomerNameListener.hashCode() : 0);
    result = 31 * result + (onClickChatListener != null ? onClickChatListener.hashCode() : 0);
    result = 31 * result + (customerName != null ? customerName.hashCode() : 0);
    return result;
  }

  @Override
  public String toString()
  {
    return "OrderCustomerChatModel_{" +
        "customerId=" + customerId +
        ", onClickCustomerNameListener=" + onClickCustomerNameListener +
        ", onClickChatListener=" + onClickChatListener +
        ", customerName=" + customerName +
        "}" + super.toString();
  }

  /**
   * Names view_customer_chat as this model's default layout resource.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout()
  {
    return R.layout.view_customer_chat;
  }
}

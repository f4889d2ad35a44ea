/*
 * Holds the data and callbacks for one shipping-address row and exposes them through chainable
 * setters and same-named getters. Each setter stores its argument and returns this same object, so
 * a caller can build a row in one expression. The inherited id, layout and visibility calls are
 * overridden only to keep that return type. reset() puts the four fields back to null or false,
 * and equals, hashCode and toString fold those fields into the base-class results.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.ShippingModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class ShippingAddressItemModel_ extends ShippingAddressItemModel
    {
    /**
     * Accepts null, which drops any earlier callback; the return value is this model itself, not a
     * new one.
     */
    public ShippingAddressItemModel_ onShippingAddressSelectedListener(@Nullable Function1<? super String, Unit> onShippingAddressSelectedListener) {
        this.onShippingAddressSelectedListener = onShippingAddressSelectedListener;
        return this;
    }

    @Nullable
    public Function1<? super String, Unit> onShippingAddressSelectedListener() {
        return onShippingAddressSelectedListener;
    }

    /**
     * Defaults to false, which is also the value reset() restores.
     */
    public ShippingAddressItemModel_ isSelected(boolean isSelected) {
        this.isSelected = isSelected;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public ShippingAddressItemModel_ onDeleteShippingAddressClickListener(@Nullable Function1<? super ShippingModel, Unit> onDeleteShippingAddressClickListener) {
        this.onDeleteShippingAddressClickListener = onDeleteShippingAddressClickListener;
        return this;
    }

    @Nullable
    public Function1<? super ShippingModel, Unit> onDeleteShippingAddressClickListener() {
        return onDeleteShippingAddressClickListener;
    }

    /**
     * Null is allowed and is the value reset() leaves behind.
     */
    public ShippingAddressItemModel_ shippingAddress(@Nullable ShippingModel shippingAddress) {
        this.shippingAddress = shippingAddress;
        return this;
    }

    @Nullable
    public ShippingModel shippingAddress() {
        return shippingAddress;
    }

    /**
     * Each id overload forwards to the base class and then returns this typed model, so chained
     * calls keep access to the row's own setters.
     */
    @Override
    public ShippingAddressItemModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ShippingAddressItemModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ShippingAddressItemModel_ id(@Nullable CharSequence key, long secondaryKey) {
        super.id(key, secondaryKey);
        return this;
    }

    @Override
    public ShippingAddressItemModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public ShippingAddressItemModel_ show() {
        super.show();
        return this;
    }

    @Override
    public ShippingAddressItemModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public ShippingAddressItemModel_ hide() {
        super.hide();
        return this;
    }

    /**
     * Builds a new holder on every call; nothing is cached here.
     */
    @Override
    protected ShippingAddressItemModel.ViewHolder createNewHolder() {
        return new ShippingAddressItemModel.ViewHolder();
    }

    /**
     * Clears this row's own fields first, then lets the base class reset its state, and returns
     * this for chaining.
     */
    @Override
    public ShippingAddressItemModel_ reset() {
        onShippingAddressSelectedListener = null;
        isSelected = false;
        onDeleteShippingAddressClickListener = null;
        shippingAddress = null;
        super.reset();
        return this;
    }

    /**
     * Checks identity, then type, then base-class state, then each field in order, stopping at the
     * first difference; a null field matches only a null field. Callbacks are compared with their
     * own equals, so two distinct callback objects make rows unequal unless that equals says
     * otherwise.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ShippingAddressItemModel_)) return false;
        if (!super.equals(o)) return false;
        ShippingAddressItemModel_ that = (ShippingAddressItemModel_) o;
        if ((onShippingAddressSelectedListener != null ? !onShippingAddressSelectedListener.equals(that.onShippingAddressSelectedListener) : that.onShippingAddressSelectedListener != null)) {
            return false;
        }
        if (isSelected != that.isSelected) {
            return false;
        }
        if ((onDeleteShippingAddressClickListener != null ? !onDeleteShippingAddressClickListener.equals(that.onDeleteShippingAddressClickListener) : that.onDeleteShippingAddressClickListener != null)) {
            return false;
        }
        if ((shippingAddress != null ? !shippingAddress.equals(that.shippingAddress) : that.shippingAddress != null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field in as result = 31 * result + fieldHash, with null as 0 and isSelected
        // as 1 or 0. For a base hash of 0, with isSelected true and everything else null, this
        // gives 0, then 1, then 31, then 961.
        int result = super.hashCode();
        result = 31 * result + (onShippingAddressSelectedListener != null ? onShippingAddressSelectedListener.hashCode() : 0);
        result = 31 * result + (isSelected ? 1 : 0);
        result = 31 * result + (onDeleteShippingAddressClickListener != null ? onDeleteShippingAddressClickListener.hashCode() : 0);
        result = 31 * result + (shippingAddress != null ? shippingAddress.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The base-class text follows the closing brace, so it comes after this row's four fields.
        return "ShippingAddressItemModel_{" +
                "onShippingAddressSelectedListener=" + onShippingAddressSelectedListener +
                ", isSelected=" + isSelected +
                ", onDeleteShippingAddressClickListener=" + onDeleteShippingAddressClickListener +
                ", shippingAddress=" + shippingAddress +
                "}" + super.toString();
    }

    /**
     * Layout resource this model reports by default for an address row.
     */
    @Override
    @LayoutRes    protected int getDefaultLayout() {
        return R.layout.row_shippping_address_item;
    }
}

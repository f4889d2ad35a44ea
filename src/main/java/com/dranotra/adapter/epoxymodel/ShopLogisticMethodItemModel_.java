/*
 * Carries one LogisticMethod and two callbacks for a row: one takes a String, the other a String
 * and a Boolean. Setters store values and return this so a row is built by chaining, and the
 * inherited id, layout and visibility calls return this typed class for the same reason. reset
 * nulls all three fields before the base reset. equals and hashCode cover base state plus these
 * three fields in order, so swapping in a different method or callback object makes equals false.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.fragment.cart.model.LogisticMethod;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.Nullable;

public class ShopLogisticMethodItemModel_ extends ShopLogisticMethodItemModel
    {
    /**
     * Takes a one-argument String callback; null clears it.
     */
    public ShopLogisticMethodItemModel_ onClickShopLogisticPriceListener(@Nullable Function1<? super String, Unit> onClickShopLogisticPriceListener) {
        this.onClickShopLogisticPriceListener = onClickShopLogisticPriceListener;
        return this;
    }

    @Nullable
    public Function1<? super String, Unit> onClickShopLogisticPriceListener() {
        return onClickShopLogisticPriceListener;
    }

    /**
     * The callback takes two arguments, a String then a Boolean; null clears it.
     */
    public ShopLogisticMethodItemModel_ onClickEnableLogisticListener(@Nullable Function2<? super String, ? super Boolean, Unit> onClickEnableLogisticListener) {
        this.onClickEnableLogisticListener = onClickEnableLogisticListener;
        return this;
    }

    @Nullable
    public Function2<? super String, ? super Boolean, Unit> onClickEnableLogisticListener() {
        return onClickEnableLogisticListener;
    }

    /**
     * Null is allowed here and is also the value reset() leaves.
     */
    public ShopLogisticMethodItemModel_ logisticMethod(@Nullable LogisticMethod logisticMethod) {
        this.logisticMethod = logisticMethod;
        return this;
    }

    @Nullable
    public LogisticMethod logisticMethod() {
        return logisticMethod;
    }

    /**
     * Forwards to the base id and returns this class so logisticMethod(...) and the listener
     * setters can follow in the same chain.
     */
    @Override
    public ShopLogisticMethodItemModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ShopLogisticMethodItemModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ShopLogisticMethodItemModel_ id(@Nullable CharSequence key, long secondaryKey) {
        super.id(key, secondaryKey);
        return this;
    }

    @Override
    public ShopLogisticMethodItemModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public ShopLogisticMethodItemModel_ show() {
        super.show();
        return this;
    }

    @Override
    public ShopLogisticMethodItemModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public ShopLogisticMethodItemModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected ShopLogisticMethodItemModel.ViewHolder createNewHolder() {
        return new ShopLogisticMethodItemModel.ViewHolder();
    }

    /**
     * All three fields go back to null before the base class resets its own state, and the same
     * object is returned.
     */
    @Override
    public ShopLogisticMethodItemModel_ reset() {
        onClickShopLogisticPriceListener = null;
        onClickEnableLogisticListener = null;
        logisticMethod = null;
        super.reset();
        return this;
    }

    /**
     * Fails fast: type, then base-class state, then price callback, enable callback and method in
     * that order. Null fields match only null fields. Callbacks use their own equals, so two
     * separate callback objects differ unless that equals treats them as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ShopLogisticMethodItemModel_)) return false;
        if (!super.equals(o)) return false;
        ShopLogisticMethodItemModel_ that = (ShopLogisticMethodItemModel_) o;
        if ((onClickShopLogisticPriceListener != null ? !onClickShopLogisticPriceListener.equals(that.onClickShopLogisticPriceListener) : that.onClickShopLogisticPriceListener != null)) {
            return false;
        }
        if ((onClickEnableLogisticListener != null ? !onClickEnableLogisticListener.equals(that.onClickEnableLogisticListener) : that.onClickEnableLogisticListener != null)) {
            return false;
        }
        if ((logisticMethod != null ? !logisticMethod.equals(that.logisticMethod) : that.logisticMethod != null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as 31 * result + fieldHash, with null as 0. With a base hash of
        // 7 and all three fields null: 7*31 = 217, 217*31 = 6727, 6727*31 = 208537.
        int result = super.hashCode();
        result = 31 * result + (onClickShopLogisticPriceListener != null ? onClickShopLogisticPriceListener.hashCode() : 0);
        result = 31 * result + (onClickEnableLogisticListener != null ? onClickEnableLogisticListener.hashCode() : 0);
        result = 31 * result + (logisticMethod != null ? logisticMethod.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The base-class text is appended after this model's closing brace.
        return "ShopLogisticMethodItemModel_{" +
                "onClickShopLogisticPriceListener=" + onClickShopLogisticPriceListener +
                ", onClickEnableLogisticListener=" + onClickEnableLogisticListener +
                ", logisticMethod=" + logisticMethod +
                "}" + super.toString();
    }

    /**
     * Default layout resource for a logistic method row.
     */
    @Override
    @LayoutRes    protected int getDefaultLayout() {
        return R.layout.row_shop_logistic_method_item;
    }
}

/*
 * Describes a header row with no fields of its own, so each override forwards to the base class
 * and returns this typed model for chaining. Because nothing is added, reset, equals, hashCode and
 * toString reduce to the base behaviour, and getDefaultLayout names the header layout.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

import org.jetbrains.annotations.Nullable;

public class ShopLogisticMethodHeaderModel_ extends ShopLogisticMethodHeaderModel
    {
    /**
     * The id, layout, show and hide overrides only narrow the return type. Any rule on ids or
     * visibility lives in the base class.
     */
    @Override
    public ShopLogisticMethodHeaderModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ShopLogisticMethodHeaderModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ShopLogisticMethodHeaderModel_ id(@Nullable CharSequence key, long secondaryKey) {
        super.id(key, secondaryKey);
        return this;
    }

    @Override
    public ShopLogisticMethodHeaderModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public ShopLogisticMethodHeaderModel_ show() {
        super.show();
        return this;
    }

    @Override
    public ShopLogisticMethodHeaderModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public ShopLogisticMethodHeaderModel_ hide() {
        super.hide();
        return this;
    }

    /**
     * A new, empty holder is returned on every call.
     */
    @Override
    protected ShopLogisticMethodHeaderModel.ViewHolder createNewHolder() {
        return new ShopLogisticMethodHeaderModel.ViewHolder();
    }

    /**
     * Only the base reset runs, since this type holds no state of its own.
     */
    @Override
    public ShopLogisticMethodHeaderModel_ reset() {
        super.reset();
        return this;
    }

    /**
     * Equality is identity, or the same type plus equal base-class state.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ShopLogisticMethodHeaderModel_)) return false;
        if (!super.equals(o)) return false;
        ShopLogisticMethodHeaderModel_ that = (ShopLogisticMethodHeaderModel_) o;
        return true;
    }

    @Override
    public int hashCode() {
        // Unchanged base hash, consistent with equals.
        int result = super.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ShopLogisticMethodHeaderModel_{" +
                "}" + super.toString();
    }

    /**
     * Default layout resource for the header row.
     */
    @Override
    @LayoutRes    protected int getDefaultLayout() {
        return R.layout.row_shop_logistic_method_header;
    }
}

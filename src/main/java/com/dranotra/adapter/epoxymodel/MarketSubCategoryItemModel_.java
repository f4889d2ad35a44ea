/*
 * Lets callers set and read a sub-category value and its click callback on
 * MarketSubCategoryItemModel in a chained style, and makes both values count toward the model's
 * equality, hash and text output. Each setter writes the inherited field and returns this. The id,
 * layout, show and hide overrides call the parent and return this typed as
 * MarketSubCategoryItemModel_, so subCategory(...) and subItemClickListener(...) can follow them.
 * reset nulls both fields before the parent's reset.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.SubCategoryModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class MarketSubCategoryItemModel_ extends MarketSubCategoryItemModel {

    /**
     * Stores the reference as given; a null subCategory is allowed and stays null until it is set
     * again or reset.
     */
    public MarketSubCategoryItemModel_ subCategory(@Nullable SubCategoryModel subCategory) {
        this.subCategory = subCategory;
        return this;
    }

    @Nullable
    public SubCategoryModel subCategory() {
        return subCategory;
    }

    /**
     * The callback takes a SubCategoryModel; nothing in this class invokes it, it is only stored,
     * returned and compared.
     */
    public MarketSubCategoryItemModel_ subItemClickListener(@Nullable Function1<? super SubCategoryModel, Unit> subItemClickListener) {
        this.subItemClickListener = subItemClickListener;
        return this;
    }

    @Nullable
    public Function1<? super SubCategoryModel, Unit> subItemClickListener() {
        return subItemClickListener;
    }

    @Override
    public MarketSubCategoryItemModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public MarketSubCategoryItemModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public MarketSubCategoryItemModel_ id(CharSequence key, long secondaryKey) {
        super.id(key, secondaryKey);
        return this;
    }

    @Override
    public MarketSubCategoryItemModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public MarketSubCategoryItemModel_ show() {
        super.show();
        return this;
    }

    @Override
    public MarketSubCategoryItemModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public MarketSubCategoryItemModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected ViewHolder createNewHolder() {
        return new ViewHolder();
    }

    @Override
    public MarketSubCategoryItemModel_ reset() {
        // Both values are cleared first so a recycled instance does not keep the previous item's
        // data or callback.
        subCategory = null;
        subItemClickListener = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MarketSubCategoryItemModel_)) return false;
        if (!super.equals(o)) return false;

        MarketSubCategoryItemModel_ that = (MarketSubCategoryItemModel_) o;

        // Models holding equal SubCategoryModel values but different callback objects are unequal
        // unless the callbacks' own equals says they match.
        if (subCategory != null ? !subCategory.equals(that.subCategory) : that.subCategory != null) return false;
        if (subItemClickListener != null ? !subItemClickListener.equals(that.subItemClickListener) : that.subItemClickListener != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With super hash h, a subCategory hash s and a null listener, the result is
        // 31*(31*h+s)+0.
        result = 31 * result + (subCategory != null ? subCategory.hashCode() : 0);
        result = 31 * result + (subItemClickListener != null ? subItemClickListener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MarketSubCategoryItemModel_{" +
                "subCategory=" + subCategory +
                ", subItemClickListener=" + subItemClickListener +
                "}" + super.toString();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.view_sub_category_item;
    }
}

/*
 * Gives MarketSalePromotionListModel chainable setters and getters for five inherited values: the
 * promotion item list, a click callback taking one MarketStuffModel, a nullable wish flag, a stuff
 * id string, and a wish-toggle callback taking a String and a Boolean. Every setter assigns its
 * field and returns this. The id, layout, show and hide overrides forward to the parent and return
 * the subclass type, so chains continue. equals, hashCode and toString cover all five fields in
 * the same order on top of the parent's results, and reset nulls all five before the parent's
 * reset runs.
 */
package com.dranotra.adapter.epoxymodel;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.MarketStuffModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MarketSalePromotionListModel_ extends MarketSalePromotionListModel {

    /**
     * The Context is handed only to the parent constructor.
     */
    public MarketSalePromotionListModel_(@NotNull Context context) {
        super(context);
    }

    public MarketSalePromotionListModel_ stuffClickListener(@Nullable Function1<? super MarketStuffModel, Unit> stuffClickListener) {
        this.stuffClickListener = stuffClickListener;
        return this;
    }

    @Nullable
    public Function1<? super MarketStuffModel, Unit> stuffClickListener() {
        return stuffClickListener;
    }

    /**
     * The list is kept by reference rather than copied, so equality and hashing track whatever the
     * list holds when they run.
     */
    public MarketSalePromotionListModel_ salePromotionList(@Nullable List<MarketStuffModel> salePromotionList) {
        this.salePromotionList = salePromotionList;
        return this;
    }

    @Nullable
    public List<MarketStuffModel> salePromotionList() {
        return salePromotionList;
    }

    /**
     * isWish is a boxed Boolean with three states, null, TRUE and FALSE, and nothing in this class
     * treats null as false.
     */
    public MarketSalePromotionListModel_ isWish(@Nullable Boolean isWish) {
        this.isWish = isWish;
        return this;
    }

    @Nullable
    public Boolean isWish() {
        return isWish;
    }

    /**
     * No format or emptiness check is made; an empty string is stored and compared like any other
     * value.
     */
    public MarketSalePromotionListModel_ stuffId(@Nullable String stuffId) {
        this.stuffId = stuffId;
        return this;
    }

    @Nullable
    public String stuffId() {
        return stuffId;
    }

    /**
     * The callback is only stored, returned and compared here; nothing in this class invokes it.
     */
    public MarketSalePromotionListModel_ wishToggleListener(@Nullable Function2<? super String, ? super Boolean, Unit> wishToggleListener) {
        this.wishToggleListener = wishToggleListener;
        return this;
    }

    @Nullable
    public Function2<? super String, ? super Boolean, Unit> wishToggleListener() {
        return wishToggleListener;
    }

    @Override
    public MarketSalePromotionListModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public MarketSalePromotionListModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public MarketSalePromotionListModel_ id(CharSequence key, long secondaryKey) {
        super.id(key, secondaryKey);
        return this;
    }

    @Override
    public MarketSalePromotionListModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public MarketSalePromotionListModel_ show() {
        super.show();
        return this;
    }

    @Override
    public MarketSalePromotionListModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public MarketSalePromotionListModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected ViewHolder createNewHolder() {
        return new ViewHolder();
    }

    @Override
    public MarketSalePromotionListModel_ reset() {
        // All five fields are cleared ahead of super.reset(), so a reused instance starts without
        // the previous list, flag, id or callbacks.
        stuffClickListener = null;
        salePromotionList = null;
        isWish = null;
        stuffId = null;
        wishToggleListener = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MarketSalePromotionListModel_)) return false;
        // Only when the inherited state matches are the five fields compared, one by one in
        // declaration order.
        if (!super.equals(o)) return false;

        MarketSalePromotionListModel_ that = (MarketSalePromotionListModel_) o;

        if (stuffClickListener != null ? !stuffClickListener.equals(that.stuffClickListener) : that.stuffClickListener != null) return false;
        if (salePromotionList != null ? !salePromotionList.equals(that.salePromotionList) : that.salePromotionList != null) return false;
        // A null isWish equals only another null, so a model whose flag is FALSE differs from one
        // where it was never set.
        if (isWish != null ? !isWish.equals(that.isWish) : that.isWish != null) return false;
        if (stuffId != null ? !stuffId.equals(that.stuffId) : that.stuffId != null) return false;
        if (wishToggleListener != null ? !wishToggleListener.equals(that.wishToggleListener) : that.wishToggleListener != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, or 0 for null; with super
        // hash h and all five fields null the result is 31^5*h = 28629151*h, wrapping on int
        // overflow.
        int result = super.hashCode();
        result = 31 * result + (stuffClickListener != null ? stuffClickListener.hashCode() : 0);
        result = 31 * result + (salePromotionList != null ? salePromotionList.hashCode() : 0);
        result = 31 * result + (isWish != null ? isWish.hashCode() : 0);
        result = 31 * result + (stuffId != null ? stuffId.hashCode() : 0);
        result = 31 * result + (wishToggleListener != null ? wishToggleListener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MarketSalePromotionListModel_{" +
                "stuffClickListener=" + stuffClickListener +
                ", salePromotionList=" + salePromotionList +
                ", isWish=" + isWish +
                ", stuffId=" + stuffId +
                ", wishToggleListener=" + wishToggleListener +
                "}" + super.toString();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // Uses the same layout resource as MarketCategorySubListModel_.
        return R.layout.layout_recyclerview_market_item;
    }
}

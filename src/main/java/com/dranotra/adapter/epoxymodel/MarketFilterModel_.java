/*
 * Adds chainable access to the tab items and tab-click callback declared by MarketFilterModel, and
 * makes both values part of the model's equality, hash and text form. The callback is a Kotlin
 * two-argument function taking a View and an Integer; this class only stores and compares it and
 * never calls it. The id, layout, show and hide overrides delegate to the parent and return this
 * as MarketFilterModel_, so setter calls can follow them in a chain.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.dranotra.R;
import com.dranotra.ui.widget.TabToggleView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.Nullable;

public class MarketFilterModel_ extends MarketFilterModel {

    /**
     * The list reference is stored as given, so later changes the caller makes to that list are
     * seen by this model, and equals works on the list's current contents.
     */
    public MarketFilterModel_ dataSet(@Nullable List<TabToggleView.TabItem> dataSet) {
        this.dataSet = dataSet;
        return this;
    }

    @Nullable
    public List<TabToggleView.TabItem> dataSet() {
        return dataSet;
    }

    public MarketFilterModel_ tabClickListener(@Nullable Function2<? super View, ? super Integer, Unit> tabClickListener) {
        this.tabClickListener = tabClickListener;
        return this;
    }

    @Nullable
    public Function2<? super View, ? super Integer, Unit> tabClickListener() {
        return tabClickListener;
    }

    /**
     * Narrowing the return type keeps dataSet(...) and tabClickListener(...) callable after
     * id(...) in a chain.
     */
    @Override
    public MarketFilterModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public MarketFilterModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public MarketFilterModel_ id(CharSequence key, long secondaryKey) {
        super.id(key, secondaryKey);
        return this;
    }

    @Override
    public MarketFilterModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public MarketFilterModel_ show() {
        super.show();
        return this;
    }

    @Override
    public MarketFilterModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public MarketFilterModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected ViewHolder createNewHolder() {
        return new ViewHolder();
    }

    @Override
    public MarketFilterModel_ reset() {
        // Clearing both fields before super.reset() leaves no tab data or listener behind when the
        // instance is reused.
        dataSet = null;
        tabClickListener = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MarketFilterModel_)) return false;
        if (!super.equals(o)) return false;

        MarketFilterModel_ that = (MarketFilterModel_) o;

        // List.equals compares element by element, so a different list holding equal TabItems
        // still counts as equal; the listener is compared through its own equals.
        if (dataSet != null ? !dataSet.equals(that.dataSet) : that.dataSet != null) return false;
        if (tabClickListener != null ? !tabClickListener.equals(that.tabClickListener) : that.tabClickListener != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With super hash h, a null dataSet and a listener whose hash is L, the result is
        // 31*(31*h+0)+L.
        result = 31 * result + (dataSet != null ? dataSet.hashCode() : 0);
        result = 31 * result + (tabClickListener != null ? tabClickListener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MarketFilterModel_{" +
                "dataSet=" + dataSet +
                ", tabClickListener=" + tabClickListener +
                "}" + super.toString();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.row_market_filter;
    }
}

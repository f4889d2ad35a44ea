/*
 * Adds chainable setters and getters for a recycled view pool and a sub-category adapter to
 * MarketCategorySubListModel, and makes both values count toward the model's equality, hash and
 * text form. Each setter writes the inherited field and returns this. The id, layout, show and
 * hide overrides call the parent and then return this typed as MarketCategorySubListModel_, so a
 * chain such as id(...).adapter(...).show() keeps access to the setters here. equals, hashCode and
 * toString add both fields on top of the parent's results, and reset clears them before handing
 * over to the parent.
 */
package com.dranotra.adapter.epoxymodel;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;

import com.dranotra.R;
import com.dranotra.adapter.MarketSubCategoryAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MarketCategorySubListModel_ extends MarketCategorySubListModel {

    /**
     * The Context goes straight to the parent constructor; this class keeps no reference to it in
     * a field of its own.
     */
    public MarketCategorySubListModel_(@NotNull Context context) {
        super(context);
    }

    /**
     * Null is accepted and stored as given; the pool is neither checked nor wrapped here.
     */
    public MarketCategorySubListModel_ recycledViewPool(@Nullable RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
        return this;
    }

    @Nullable
    public RecyclerView.RecycledViewPool recycledViewPool() {
        return recycledViewPool;
    }

    public MarketCategorySubListModel_ adapter(@Nullable MarketSubCategoryAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    @Nullable
    public MarketSubCategoryAdapter adapter() {
        return adapter;
    }

    /**
     * The parent's id call does the work; narrowing the return type is what lets adapter(...) or
     * recycledViewPool(...) follow in the same chain.
     */
    @Override
    public MarketCategorySubListModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public MarketCategorySubListModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public MarketCategorySubListModel_ id(CharSequence key, long secondaryKey) {
        super.id(key, secondaryKey);
        return this;
    }

    @Override
    public MarketCategorySubListModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public MarketCategorySubListModel_ show() {
        super.show();
        return this;
    }

    @Override
    public MarketCategorySubListModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public MarketCategorySubListModel_ hide() {
        super.hide();
        return this;
    }

    /**
     * Each call builds a new holder; none is cached or shared by this class.
     */
    @Override
    protected ViewHolder createNewHolder() {
        return new ViewHolder();
    }

    @Override
    public MarketCategorySubListModel_ reset() {
        // Both fields are nulled before the parent's reset runs, so a reused instance carries no
        // pool or adapter from its previous setup.
        recycledViewPool = null;
        adapter = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MarketCategorySubListModel_)) return false;
        // Inherited state is compared first, so models with the same pool and adapter but
        // different inherited state are still unequal.
        if (!super.equals(o)) return false;

        MarketCategorySubListModel_ that = (MarketCategorySubListModel_) o;

        if (recycledViewPool != null ? !recycledViewPool.equals(that.recycledViewPool) : that.recycledViewPool != null) return false;
        if (adapter != null ? !adapter.equals(that.adapter) : that.adapter != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Uses the same two fields as equals, so equal models hash alike; with super hash h and
        // both fields null the result is 31*(31*h+0)+0 = 961*h.
        result = 31 * result + (recycledViewPool != null ? recycledViewPool.hashCode() : 0);
        result = 31 * result + (adapter != null ? adapter.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MarketCategorySubListModel_{" +
                "recycledViewPool=" + recycledViewPool +
                ", adapter=" + adapter +
                "}" + super.toString();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // MarketSalePromotionListModel_ reports this same layout resource.
        return R.layout.layout_recyclerview_market_item;
    }
}

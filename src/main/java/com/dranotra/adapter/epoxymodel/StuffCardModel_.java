/*
 * Describes one grid card for a market item: the MarketStuffModel it shows, a callback that takes
 * that item, and a callback that takes a String and a Boolean. Unlike the other row models beside
 * it, it cannot be built without a non-null Context, which goes straight to the base constructor.
 * Setters and overridden base calls return this for chaining. reset clears the three fields, and
 * equals, hashCode and toString combine them with base state.
 */
package com.dranotra.adapter.epoxymodel;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.MarketStuffModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

 public class StuffCardModel_ extends StuffCardModel
    {public StuffCardModel_(@NotNull Context context) {
        // The Context is marked not-null and is only passed on; this class stores no reference to
        // it.
        super(context);
    }

    /**
     * The click callback receives a MarketStuffModel; null clears it.
     */
    public StuffCardModel_ stuffClickListener(@Nullable Function1<? super MarketStuffModel, Unit> stuffClickListener) {
        this.stuffClickListener = stuffClickListener;
        return this;
    }

    @Nullable
    public Function1<? super MarketStuffModel, Unit> stuffClickListener() {
        return stuffClickListener;
    }

    /**
     * Null is allowed and is what reset() restores.
     */
    public StuffCardModel_ stuff(@Nullable MarketStuffModel stuff) {
        this.stuff = stuff;
        return this;
    }

    @Nullable
    public MarketStuffModel stuff() {
        return stuff;
    }

    /**
     * Two-argument callback taking a String and a Boolean; null clears it.
     */
    public StuffCardModel_ wishToggleListener(@Nullable Function2<? super String, ? super Boolean, Unit> wishToggleListener) {
        this.wishToggleListener = wishToggleListener;
        return this;
    }

    @Nullable
    public Function2<? super String, ? super Boolean, Unit> wishToggleListener() {
        return wishToggleListener;
    }

    @Override
    public StuffCardModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public StuffCardModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public StuffCardModel_ id(@Nullable CharSequence key, long secondaryKey) {
        super.id(key, secondaryKey);
        return this;
    }

    @Override
    public StuffCardModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public StuffCardModel_ show() {
        super.show();
        return this;
    }

    @Override
    public StuffCardModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public StuffCardModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected StuffCardModel.ViewHolder createNewHolder() {
        return new StuffCardModel.ViewHolder();
    }

    /**
     * The click callback, the item and the toggle callback are nulled, then the base reset runs,
     * and this is returned.
     */
    @Override
    public StuffCardModel_ reset() {
        stuffClickListener = null;
        stuff = null;
        wishToggleListener = null;
        super.reset();
        return this;
    }

    /**
     * Compares base state first, then the click callback, the item and the toggle callback,
     * returning false at the first mismatch. Null matches only null. The item is compared with
     * MarketStuffModel's own equals, and each callback with its own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof StuffCardModel_)) return false;
        if (!super.equals(o)) return false;
        StuffCardModel_ that = (StuffCardModel_) o;
        if ((stuffClickListener != null ? !stuffClickListener.equals(that.stuffClickListener) : that.stuffClickListener != null)) {
            return false;
        }
        if ((stuff != null ? !stuff.equals(that.stuff) : that.stuff != null)) {
            return false;
        }
        if ((wishToggleListener != null ? !wishToggleListener.equals(that.wishToggleListener) : that.wishToggleListener != null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses 31 * result + fieldHash for each field, null as 0. From a base hash of 1 with all
        // fields null: 31, 961, 29791.
        int result = super.hashCode();
        result = 31 * result + (stuffClickListener != null ? stuffClickListener.hashCode() : 0);
        result = 31 * result + (stuff != null ? stuff.hashCode() : 0);
        result = 31 * result + (wishToggleListener != null ? wishToggleListener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Base-class text is appended after this card's closing brace.
        return "StuffCardModel_{" +
                "stuffClickListener=" + stuffClickListener +
                ", stuff=" + stuff +
                ", wishToggleListener=" + wishToggleListener +
                "}" + super.toString();
    }

    /**
     * Default grid layout resource for the card.
     */
    @Override
    @LayoutRes    protected int getDefaultLayout() {
        return R.layout.row_market_stuff_grid;
    }
}

/*
 * Holds two nullable strings, a shipping method and a tracking number, set through chainable
 * setters and read through same-named getters. reset nulls both before the base reset. equals,
 * hashCode and toString extend the base results with the two strings, which are compared by String
 * equality, so equal text counts as equal even when held in different String objects.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

import org.jetbrains.annotations.Nullable;

 public class TrackingStatusModel_ extends TrackingStatusModel
    {
    /**
     * Stores the string exactly as given; no trimming or empty check happens here.
     */
    public TrackingStatusModel_ shippingMethod(@Nullable String shippingMethod) {
        this.shippingMethod = shippingMethod;
        return this;
    }

    @Nullable
    public String shippingMethod() {
        return shippingMethod;
    }

    /**
     * Null is accepted and is the value reset() restores.
     */
    public TrackingStatusModel_ trackingNumber(@Nullable String trackingNumber) {
        this.trackingNumber = trackingNumber;
        return this;
    }

    @Nullable
    public String trackingNumber() {
        return trackingNumber;
    }

    /**
     * Each of these overrides only narrows the return type so a chain can continue with
     * shippingMethod(...) or trackingNumber(...).
     */
    @Override
    public TrackingStatusModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public TrackingStatusModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public TrackingStatusModel_ id(@Nullable CharSequence key, long secondaryKey) {
        super.id(key, secondaryKey);
        return this;
    }

    @Override
    public TrackingStatusModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public TrackingStatusModel_ show() {
        super.show();
        return this;
    }

    @Override
    public TrackingStatusModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public TrackingStatusModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected TrackingStatusModel.ViewHolder createNewHolder() {
        return new TrackingStatusModel.ViewHolder();
    }

    /**
     * Both strings are cleared before the base reset runs; returns this for chaining.
     */
    @Override
    public TrackingStatusModel_ reset() {
        shippingMethod = null;
        trackingNumber = null;
        super.reset();
        return this;
    }

    /**
     * After type and base-state checks, the two strings must match by content; null matches only
     * null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TrackingStatusModel_)) return false;
        if (!super.equals(o)) return false;
        TrackingStatusModel_ that = (TrackingStatusModel_) o;
        if ((shippingMethod != null ? !shippingMethod.equals(that.shippingMethod) : that.shippingMethod != null)) {
            return false;
        }
        if ((trackingNumber != null ? !trackingNumber.equals(that.trackingNumber) : that.trackingNumber != null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds in each string's hash with 31 * result + hash, null as 0. From a base hash of 0,
        // shippingMethod "A" (hash 65) and a null trackingNumber: 0*31+65 = 65, then 65*31+0 =
        // 2015.
        int result = super.hashCode();
        result = 31 * result + (shippingMethod != null ? shippingMethod.hashCode() : 0);
        result = 31 * result + (trackingNumber != null ? trackingNumber.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Strings print as their text, or as "null" when unset, followed by the base-class text.
        return "TrackingStatusModel_{" +
                "shippingMethod=" + shippingMethod +
                ", trackingNumber=" + trackingNumber +
                "}" + super.toString();
    }

    /**
     * Default layout resource for the tracking status view.
     */
    @Override
    @LayoutRes    protected int getDefaultLayout() {
        return R.layout.view_tracking_status;
    }
}

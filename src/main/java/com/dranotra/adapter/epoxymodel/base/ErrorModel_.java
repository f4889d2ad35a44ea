/*
 * Specializes ErrorModel for a list row whose default layout is row_epoxy_error. Each
 * builder-style override calls the superclass method and then returns this typed as ErrorModel_.
 * That way chained calls such as id(...).layout(...).show() keep the subclass type and can be
 * followed by more calls. The class adds no fields, so equality and hashing rest on the superclass
 * plus a type check.
 */
package com.dranotra.adapter.epoxymodel.base;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

public class ErrorModel_ extends ErrorModel {

    @Override
    public ErrorModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ErrorModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ErrorModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public ErrorModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public ErrorModel_ show() {
        super.show();
        return this;
    }

    @Override
    public ErrorModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public ErrorModel_ hide() {
        super.hide();
        return this;
    }

    /**
     * Returns a new holder on every call and caches none; ViewHolder is the type resolved through
     * the superclass.
     */
    @Override
    protected ViewHolder createNewHolder() {
        return new ViewHolder();
    }

    @Override
    public ErrorModel_ reset() {
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof returns false for null and for any object that is not an ErrorModel_, before
        // super.equals is called.
        if (!(o instanceof ErrorModel_)) return false;
        if (!super.equals(o)) return false;

        ErrorModel_ that = (ErrorModel_) o;

        return true;
    }

    @Override
    public int hashCode() {
        // The superclass hash is kept unchanged because equals adds no fields of its own, which
        // keeps equals and hashCode consistent.
        int result = super.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ErrorModel_{" +
                "}" + super.toString();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // Used when no layout was set through layout(int).
        return R.layout.row_epoxy_error;
    }
}

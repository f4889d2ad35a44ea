/*
 * Specializes LoadingModel for a list row whose default layout is row_epoxy_loading. Every
 * setter-style override calls the superclass method and then returns this as LoadingModel_, so
 * calls such as id(...).show(false) keep chaining on the subclass type. No state is added, so
 * equality and hashing follow the superclass plus a type check.
 */
package com.dranotra.adapter.epoxymodel.base;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

public class LoadingModel_ extends LoadingModel {

    @Override
    public LoadingModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public LoadingModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public LoadingModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public LoadingModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public LoadingModel_ show() {
        super.show();
        return this;
    }

    @Override
    public LoadingModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public LoadingModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected ViewHolder createNewHolder() {
        // Makes a new holder on each call, with no reuse inside this class.
        return new ViewHolder();
    }

    @Override
    public LoadingModel_ reset() {
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Returns false for null and for any object that is not a LoadingModel_; only then is
        // superclass equality checked.
        if (!(o instanceof LoadingModel_)) return false;
        if (!super.equals(o)) return false;

        LoadingModel_ that = (LoadingModel_) o;

        return true;
    }

    @Override
    public int hashCode() {
        // Unchanged superclass hash, which stays consistent with equals since no fields are added.
        int result = super.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "LoadingModel_{" +
                "}" + super.toString();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // This layout applies only if layout(int) has not picked another one.
        return R.layout.row_epoxy_loading;
    }
}

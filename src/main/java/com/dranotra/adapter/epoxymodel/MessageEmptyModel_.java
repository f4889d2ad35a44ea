/*
 * Wraps MessageEmptyModel, which gets no data of its own here, with id, layout, show and hide
 * overrides that forward to the parent and return MessageEmptyModel_, so a chain keeps this type.
 * reset, equals and hashCode leave all state decisions to the parent, and toString prints an empty
 * brace pair followed by the parent's text.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

public class MessageEmptyModel_ extends MessageEmptyModel {

    @Override
    public MessageEmptyModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public MessageEmptyModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public MessageEmptyModel_ id(CharSequence key, long secondaryKey) {
        super.id(key, secondaryKey);
        return this;
    }

    @Override
    public MessageEmptyModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public MessageEmptyModel_ show() {
        super.show();
        return this;
    }

    @Override
    public MessageEmptyModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public MessageEmptyModel_ hide() {
        super.hide();
        return this;
    }

    /**
     * A new holder is built on every call.
     */
    @Override
    protected ViewHolder createNewHolder() {
        return new ViewHolder();
    }

    @Override
    public MessageEmptyModel_ reset() {
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MessageEmptyModel_)) return false;
        // With no fields of its own, equality rests only on the type check and the parent's
        // equals.
        if (!super.equals(o)) return false;

        MessageEmptyModel_ that = (MessageEmptyModel_) o;

        return true;
    }

    @Override
    public int hashCode() {
        // Returns the parent's hash unchanged, which stays consistent with equals because no
        // fields are added.
        int result = super.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "MessageEmptyModel_{" +
                "}" + super.toString();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.empty;
    }
}

/*
 * Adds chained setters and getters on MessageItemModel for one GroupMessageModel and a click
 * callback that receives a GroupMessageModel, and makes both part of equality, hashing and
 * toString. The id, layout, show and hide overrides forward to the parent and return this as
 * MessageItemModel_, so setter calls can follow them in a chain. reset clears both values before
 * the parent's reset runs.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.GroupMessageModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class MessageItemModel_ extends MessageItemModel {

    /**
     * Stored as given; passing null replaces any earlier callback.
     */
    public MessageItemModel_ onItemClickListener(@Nullable Function1<? super GroupMessageModel, Unit> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @Nullable
    public Function1<? super GroupMessageModel, Unit> onItemClickListener() {
        return onItemClickListener;
    }

    /**
     * The message is kept by reference, so equals and hashCode reflect its state at the moment
     * they are called.
     */
    public MessageItemModel_ message(@Nullable GroupMessageModel message) {
        this.message = message;
        return this;
    }

    @Nullable
    public GroupMessageModel message() {
        return message;
    }

    @Override
    public MessageItemModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public MessageItemModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public MessageItemModel_ id(CharSequence key, long secondaryKey) {
        super.id(key, secondaryKey);
        return this;
    }

    @Override
    public MessageItemModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public MessageItemModel_ show() {
        super.show();
        return this;
    }

    @Override
    public MessageItemModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public MessageItemModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected ViewHolder createNewHolder() {
        return new ViewHolder();
    }

    @Override
    public MessageItemModel_ reset() {
        // Clearing these first means a reused instance shows no stale message or callback from its
        // previous setup.
        onItemClickListener = null;
        message = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MessageItemModel_)) return false;
        if (!super.equals(o)) return false;

        MessageItemModel_ that = (MessageItemModel_) o;

        if (onItemClickListener != null ? !onItemClickListener.equals(that.onItemClickListener) : that.onItemClickListener != null) return false;
        // Whatever equality GroupMessageModel defines decides this step; the inherited state and
        // the callback have already matched by this point.
        if (message != null ? !message.equals(that.message) : that.message != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The callback's hash comes first and the message's second, the same order as in equals
        // and toString; with super hash h and both null the result is 961*h.
        result = 31 * result + (onItemClickListener != null ? onItemClickListener.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MessageItemModel_{" +
                "onItemClickListener=" + onItemClickListener +
                ", message=" + message +
                "}" + super.toString();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.fragment_message_row_item;
    }
}

/*
 * Chainable model for the alert inbox header. It holds a nullable click callback that takes an
 * AlertModel, and a nullable configModel. Each setter stores its field and returns this, and the
 * same-named getter with no argument reads the field back. reset clears both fields and then
 * resets the superclass. equals, hashCode and toString cover both fields on top of the superclass,
 * and the default layout is R.layout.header_inbox_alert.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.AlertModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class AlertHeaderModel_
		extends AlertHeaderModel {

	public AlertHeaderModel_ onHeaderItemClickListener(
			@Nullable Function1<? super AlertModel, Unit> onHeaderItemClickListener) {
		this.onHeaderItemClickListener = onHeaderItemClickListener;
		return this;
	}

	@Nullable
	public Function1<? super AlertModel, Unit> onHeaderItemClickListener() {
		return onHeaderItemClickListener;
	}

	public AlertHeaderModel_ configModel(@Nullable AlertModel configModel) {
		this.configModel = configModel;
		return this;
	}

	@Nullable
	public AlertModel configModel() {
		return configModel;
	}

	@Override
	public AlertHeaderModel_ id(long id) {
		super.id(id);
		return this;
	}

	@Override
	public AlertHeaderModel_ id(@Nullable CharSequence key) {
		super.id(key);
		return this;
	}

	@Override
	public AlertHeaderModel_ id(@Nullable CharSequence key, long secondaryId) {
		super.id(key, secondaryId);
		return this;
	}

	@Override
	public AlertHeaderModel_ layout(@LayoutRes int layoutRes) {
		super.layout(layoutRes);
		return this;
	}

	@Override
	public AlertHeaderModel_ show() {
		super.show();
		return this;
	}

	@Override
	public AlertHeaderModel_ show(boolean show) {
		super.show(show);
		return this;
	}

	@Override
	public AlertHeaderModel_ hide() {
		super.hide();
		return this;
	}

	@Override
	protected AlertHeaderModel.ViewHolder createNewHolder() {
		return new AlertHeaderModel.ViewHolder();
	}

	@Override
	public AlertHeaderModel_ reset() {
		// Both fields are cleared before the superclass reset, so a reset header holds no callback
		// or config.
		this.onHeaderItemClickListener = null;
		this.configModel = null;
		super.reset();
		return this;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof AlertHeaderModel_)) return false;
		if (!super.equals(o)) return false;
		AlertHeaderModel_ that = (AlertHeaderModel_) o;
		// A null-safe comparison: two nulls match, and null against non-null does not. The
		// callback counts too, so two headers with equal configs but different callbacks are
		// unequal.
		if (onHeaderItemClickListener != null ? !onHeaderItemClickListener.equals(that.onHeaderItemClickListener)
				: that.onHeaderItemClickListener != null)
			return false;
		if (configModel != null ? !configModel.equals(that.configModel) : that.configModel != null) return false;
		return true;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		// Combines hashes with 31, using 0 for null. With superclass hash h, a null listener and
		// config hash c, the result is 31*(31*h+0)+c.
		result = 31 * result + (onHeaderItemClickListener != null ? onHeaderItemClickListener.hashCode() : 0);
		result = 31 * result + (configModel != null ? configModel.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// Prints both fields and then the superclass string.
		return "AlertHeaderModel_{"
				+ "onHeaderItemClickListener=" + onHeaderItemClickListener
				+ ", configModel=" + configModel
				+ "}"
				+ super.toString();
	}

	@Override
	@LayoutRes
	protected int getDefaultLayout() {
		return R.layout.header_inbox_alert;
	}
}

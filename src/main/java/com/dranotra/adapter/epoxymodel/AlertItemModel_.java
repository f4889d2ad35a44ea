/*
 * Chainable model for one alert row. It holds a nullable AlertModel and two nullable callbacks
 * that each take an AlertModel: one for the item and one for its stuff action. Each setter stores
 * its field and returns this, and the same-named getter with no argument reads it back. reset
 * nulls all three fields before the superclass reset. equals and hashCode compare all three fields
 * on top of the superclass, and the default layout is R.layout.row_alert_item.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.AlertModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class AlertItemModel_
		extends AlertItemModel {

	public AlertItemModel_ onStuffClickListener(
			@Nullable Function1<? super AlertModel, Unit> onStuffClickListener) {
		this.onStuffClickListener = onStuffClickListener;
		return this;
	}

	@Nullable
	public Function1<? super AlertModel, Unit> onStuffClickListener() {
		return onStuffClickListener;
	}

	public AlertItemModel_ alert(@Nullable AlertModel alert) {
		this.alert = alert;
		return this;
	}

	@Nullable
	public AlertModel alert() {
		return alert;
	}

	public AlertItemModel_ onItemClickListener(
			@Nullable Function1<? super AlertModel, Unit> onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		return this;
	}

	@Nullable
	public Function1<? super AlertModel, Unit> onItemClickListener() {
		return onItemClickListener;
	}

	@Override
	public AlertItemModel_ id(long id) {
		super.id(id);
		return this;
	}

	@Override
	public AlertItemModel_ id(@Nullable CharSequence key) {
		super.id(key);
		return this;
	}

	@Override
	public AlertItemModel_ id(@Nullable CharSequence key, long secondaryId) {
		super.id(key, secondaryId);
		return this;
	}

	@Override
	public AlertItemModel_ layout(@LayoutRes int layoutRes) {
		super.layout(layoutRes);
		return this;
	}

	@Override
	public AlertItemModel_ show() {
		super.show();
		return this;
	}

	@Override
	public AlertItemModel_ show(boolean show) {
		super.show(show);
		return this;
	}

	@Override
	public AlertItemModel_ hide() {
		super.hide();
		return this;
	}

	@Override
	protected AlertItemModel.ViewHolder createNewHolder() {
		return new AlertItemModel.ViewHolder();
	}

	@Override
	public AlertItemModel_ reset() {
		// All three fields are cleared before the superclass reset, so a reset row keeps no alert
		// or callbacks.
		this.onStuffClickListener = null;
		this.alert = null;
		this.onItemClickListener = null;
		super.reset();
		return this;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof AlertItemModel_)) return false;
		if (!super.equals(o)) return false;
		AlertItemModel_ that = (AlertItemModel_) o;
		// Fields are compared null-safely in declaration order, and the first mismatch returns
		// false. Rows with the same alert but different callback objects are therefore unequal.
		if (onStuffClickListener != null ? !onStuffClickListener.equals(that.onStuffClickListener)
				: that.onStuffClickListener != null) return false;
		if (alert != null ? !alert.equals(that.alert) : that.alert != null) return false;
		if (onItemClickListener != null ? !onItemClickListener.equals(that.onItemClickListener)
				: that.onItemClickListener != null) return false;
		return true;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		// Folds the three fields into the superclass hash with multiplier 31, using 0 for null.
		// With h the superclass hash and only the alert set, with hash a, the result is
		// 31*(31*(31*h)+a).
		result = 31 * result + (onStuffClickListener != null ? onStuffClickListener.hashCode() : 0);
		result = 31 * result + (alert != null ? alert.hashCode() : 0);
		result = 31 * result + (onItemClickListener != null ? onItemClickListener.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// Prints the three fields in the order equals compares them, followed by the superclass
		// string.
		return "AlertItemModel_{"
				+ "onStuffClickListener=" + onStuffClickListener
				+ ", alert=" + alert
				+ ", onItemClickListener=" + onItemClickListener
				+ "}"
				+ super.toString();
	}

	@Override
	@LayoutRes
	protected int getDefaultLayout() {
		return R.layout.row_alert_item;
	}
}

/*
 * Model for the empty inbox row with no fields of its own. It overrides the inherited id, layout,
 * show, hide and reset setters only so that each returns AlertEmptyModel_ and calls can be
 * chained. Its holder is a new AlertEmptyModel.ViewHolder, and its default layout is
 * R.layout.empty_inbox.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

public class AlertEmptyModel_
		extends AlertEmptyModel {

	@Override
	public AlertEmptyModel_ id(long id) {
		super.id(id);
		return this;
	}

	@Override
	public AlertEmptyModel_ id(CharSequence key) {
		super.id(key);
		return this;
	}

	@Override
	public AlertEmptyModel_ id(CharSequence key, long secondaryId) {
		super.id(key, secondaryId);
		return this;
	}

	@Override
	public AlertEmptyModel_ layout(@LayoutRes int layoutRes) {
		super.layout(layoutRes);
		return this;
	}

	@Override
	public AlertEmptyModel_ show() {
		super.show();
		return this;
	}

	@Override
	public AlertEmptyModel_ show(boolean show) {
		super.show(show);
		return this;
	}

	@Override
	public AlertEmptyModel_ hide() {
		super.hide();
		return this;
	}

	@Override
	protected AlertEmptyModel.ViewHolder createNewHolder() {
		return new AlertEmptyModel.ViewHolder();
	}

	@Override
	public AlertEmptyModel_ reset() {
		super.reset();
		return this;
	}

	@Override
	public boolean equals(Object o) {
		// Equality needs the same concrete type plus the superclass comparison; with no extra
		// fields, nothing else is compared.
		if (o == this) return true;
		if (!(o instanceof AlertEmptyModel_)) return false;
		if (!super.equals(o)) return false;
		AlertEmptyModel_ that = (AlertEmptyModel_) o;
		return true;
	}

	@Override
	public int hashCode() {
		// Equal to the superclass hash, which keeps it consistent with equals.
		int result = super.hashCode();
		return result;
	}

	@Override
	public String toString() {
		// Prints an empty field block followed by the superclass string.
		return "AlertEmptyModel_{"
				+ "}"
				+ super.toString();
	}

	@Override
	@LayoutRes
	protected int getDefaultLayout() {
		return R.layout.empty_inbox;
	}
}

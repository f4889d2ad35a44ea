/*
 * Chainable model for the verify-email row. It holds a nullable email string and two nullable
 * no-argument callbacks, one to confirm the email and one to change it. Each setter assigns its
 * field and returns this, and the same-named getter with no argument returns it. reset nulls all
 * three fields before the superclass reset. equals and hashCode cover all three on top of the
 * superclass, and the default layout is R.layout.row_alert_verify_email.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public class AlertVerifyEmailModel_
		extends AlertVerifyEmailModel {

	public AlertVerifyEmailModel_ onConfirmEmailClickListener(
			@Nullable Function0<Unit> onConfirmEmailClickListener) {
		this.onConfirmEmailClickListener = onConfirmEmailClickListener;
		return this;
	}

	@Nullable
	public Function0<Unit> onConfirmEmailClickListener() {
		return onConfirmEmailClickListener;
	}

	public AlertVerifyEmailModel_ onChangeEmailClickListener(
			@Nullable Function0<Unit> onChangeEmailClickListener) {
		this.onChangeEmailClickListener = onChangeEmailClickListener;
		return this;
	}

	@Nullable
	public Function0<Unit> onChangeEmailClickListener() {
		return onChangeEmailClickListener;
	}

	public AlertVerifyEmailModel_ email(@Nullable String email) {
		this.email = email;
		return this;
	}

	@Nullable
	public String email() {
		return email;
	}

	@Override
	public AlertVerifyEmailModel_ id(long id) {
		super.id(id);
		return this;
	}

	@Override
	public AlertVerifyEmailModel_ id(@Nullable CharSequence key) {
		super.id(key);
		return this;
	}

	@Override
	public AlertVerifyEmailModel_ id(@Nullable CharSequence key, long secondaryId) {
		super.id(key, secondaryId);
		return this;
	}

	@Override
	public AlertVerifyEmailModel_ layout(@LayoutRes int layoutRes) {
		super.layout(layoutRes);
		return this;
	}

	@Override
	public AlertVerifyEmailModel_ show() {
		super.show();
		return this;
	}

	@Override
	public AlertVerifyEmailModel_ show(boolean show) {
		super.show(show);
		return this;
	}

	@Override
	public AlertVerifyEmailModel_ hide() {
		super.hide();
		return this;
	}

	@Override
	protected AlertVerifyEmailModel.ViewHolder createNewHolder() {
		return new AlertVerifyEmailModel.ViewHolder();
	}

	@Override
	public AlertVerifyEmailModel_ reset() {
		// The callbacks and email are cleared before the superclass reset, so a reset row shows no
		// stale address or actions.
		this.onConfirmEmailClickListener = null;
		this.onChangeEmailClickListener = null;
		this.email = null;
		super.reset();
		return this;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof AlertVerifyEmailModel_)) return false;
		if (!super.equals(o)) return false;
		AlertVerifyEmailModel_ that = (AlertVerifyEmailModel_) o;
		// The callbacks are compared null-safely, so swapping in a new callback object makes
		// otherwise identical rows unequal.
		if (onConfirmEmailClickListener != null
				? !onConfirmEmailClickListener.equals(that.onConfirmEmailClickListener)
				: that.onConfirmEmailClickListener != null)
			return false;
		if (onChangeEmailClickListener != null
				? !onChangeEmailClickListener.equals(that.onChangeEmailClickListener)
				: that.onChangeEmailClickListener != null)
			return false;
		// String equals is case-sensitive, so addresses differing only in letter case count as
		// different.
		if (email != null ? !email.equals(that.email) : that.email != null) return false;
		return true;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		// Each field is multiplied in with 31, using 0 for null. With superclass hash h and only
		// the email set, with hash e, the result is 31*(31*(31*h))+e.
		result = 31 * result + (onConfirmEmailClickListener != null ? onConfirmEmailClickListener.hashCode() : 0);
		result = 31 * result + (onChangeEmailClickListener != null ? onChangeEmailClickListener.hashCode() : 0);
		result = 31 * result + (email != null ? email.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// Prints both callbacks and the email, then the superclass string.
		return "AlertVerifyEmailModel_{"
				+ "onConfirmEmailClickListener=" + onConfirmEmailClickListener
				+ ", onChangeEmailClickListener=" + onChangeEmailClickListener
				+ ", email=" + email
				+ "}"
				+ super.toString();
	}

	@Override
	@LayoutRes
	protected int getDefaultLayout() {
		return R.layout.row_alert_verify_email;
	}
}

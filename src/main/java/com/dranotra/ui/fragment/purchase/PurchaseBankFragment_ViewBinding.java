/*
 * Wires the bank fragment's annotated fields to views in the inflated layout and routes clicks on
 * the add button to onClickAddBankAccount. The constructor does all lookups at bind time. unbind
 * clears every field and the click listener, and an instance can be unbound only once.
 */
package com.dranotra.ui.fragment.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.ExpandableHeightListView;
import com.dranotra.ui.widget.PurchaseForm;

public class PurchaseBankFragment_ViewBinding implements Unbinder {
  private PurchaseBankFragment target;

  /**
   * Kept so that unbind can detach the listener from the add button.
   */
  private View view2131296348;

  @UiThread
  public PurchaseBankFragment_ViewBinding(final PurchaseBankFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field, if the id is absent from the layout.
    target.mBankListLayout = Utils.findRequiredView(source, R.id.bank_list_layout, "field 'mBankListLayout'");
    target.mBankListView = Utils.findRequiredViewAsType(source, R.id.bank_list, "field 'mBankListView'", ExpandableHeightListView.class);
    target.mBankNameView = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'mBankNameView'", PurchaseForm.class);
    target.mBankNumberView = Utils.findRequiredViewAsType(source, R.id.bank_number, "field 'mBankNumberView'", PurchaseForm.class);
    target.mBankAccountView = Utils.findRequiredViewAsType(source, R.id.bank_account, "field 'mBankAccountView'", PurchaseForm.class);
    view = Utils.findRequiredView(source, R.id.bank_add_btn, "method 'onClickAddBankAccount'");
    view2131296348 = view;
    // The debouncing listener ignores a click that comes too soon after the previous one, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAddBankAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseBankFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBankListLayout = null;
    target.mBankListView = null;
    target.mBankNameView = null;
    target.mBankNumberView = null;
    target.mBankAccountView = null;

    view2131296348.setOnClickListener(null);
    view2131296348 = null;
  }
}

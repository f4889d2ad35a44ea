/*
 * Declares the presenter contract for editing a purchase's bank accounts. It covers building the
 * list adapter, adding and deleting accounts, and finishing the screen.
 */
package com.dranotra.ui.fragment.purchase.presenter;

import android.content.Context;

import com.dranotra.ui.base.BasePresenter;
import com.dranotra.ui.base.BaseView;
import com.dranotra.ui.model.BankModel;

import java.util.List;

public interface PurchaseBankPresenter<V extends BaseView> extends BasePresenter<V> {
    void initBankAdapter(Context context, List<BankModel> bankAccountList);
    void onAddPurchaseBank(String bankName, String bankNumber, String bankAccount);
    void onDeletePurchaseBank(int position);
    void onFinishPurchaseBank();
}

/*
 * Callbacks that drive the bank-account editing screen: showing or hiding the list, flagging an
 * invalid name, number or account, confirming a delete by position, and returning the edited list
 * with its starting size.
 */
package com.dranotra.ui.fragment.purchase.view;

import com.dranotra.adapter.BankListAdapter;
import com.dranotra.ui.base.BaseView;
import com.dranotra.ui.model.BankModel;

import java.util.List;

public interface PurchaseBankView extends BaseView {

    void hideBankList();
    void showBankList();
    void setBankListViewAdapter(BankListAdapter bankListViewAdapter);

    void bankNameValidatedError();
    void bankNumberValidatedError();
    void bankAccountValidatedError();

    void confirmDeleteBank(int position);

    void finishBank(int initialSize, List<BankModel> bankList);
}

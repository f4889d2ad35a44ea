package com.dranotra.ui.fragment.purchase.view;

import com.dranotra.adapter.BankListAdapter;
import com.dranotra.ui.base.BaseView;
import com.dranotra.ui.model.BankModel;
import com.dranotra.ui.model.LogisticModel;
import com.dranotra.ui.model.PurchaseOrderModel;
import com.dranotra.ui.model.ShippingModel;
import com.dranotra.ui.model.StuffModel;

import java.util.List;

/**
 * Most callbacks take showEditButton, so one view renders either the buyer's or the seller's side of the
 * order. Bank accounts, shipping and logistic sections each have a show/hide pair plus a route to
 * their edit screen.
 */
public interface PurchaseDetailView extends BaseView{
    void setBankListAdapter(BankListAdapter bankListViewAdapter);

    void displayPurchaseDetail(PurchaseOrderModel purchaseOrder, boolean showEditButton);
    void displayStuffImage(String url);

    void gotoEditPurchaseOrder(String groupMessageId, StuffModel stuff, PurchaseOrderModel purchaseOrder);

    void gotoEditPurchaseBank(List<BankModel> bankList);
    void finishPurchaseOrder(List<BankModel> bankList, boolean updatedPurchaseOrder);
    void hideBankAccounts(boolean showEditButton);
    void showBankAccounts(boolean showEditButton);

    void showShipping(ShippingModel shipping, boolean showEditButton);
    void hideShipping(boolean showEditButton);
    void gotoEditPurchaseShipping(ShippingModel shipping);

    void showLogistic(LogisticModel logistic, boolean showEditButton);
    void hideLogistic(boolean showEditButton);
    void gotoEditPurchaseLogistic(String purchaseOrderId, String groupMessageId, StuffModel stuff, LogisticModel logistic);
}

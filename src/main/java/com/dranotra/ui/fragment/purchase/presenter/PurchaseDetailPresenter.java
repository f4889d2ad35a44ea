/*
 * Declares the presenter contract for the purchase detail screen. It holds the stuff, purchase
 * order and group message id, renders the order, shipping, logistic and bank sections, saves
 * shipping, opens the editor for each section, and reports the final bank list and update flag on
 * finish.
 */
package com.dranotra.ui.fragment.purchase.presenter;

import android.content.Context;

import com.dranotra.ui.base.BasePresenter;
import com.dranotra.ui.base.BaseView;
import com.dranotra.ui.model.BankModel;
import com.dranotra.ui.model.PurchaseOrderModel;
import com.dranotra.ui.model.ShippingModel;
import com.dranotra.ui.model.StuffModel;

import java.util.List;

public interface PurchaseDetailPresenter<V extends BaseView> extends BasePresenter<V> {
    void initBankListAdapter(Context context);
    PurchaseOrderModel getPurchaseOrder();
    StuffModel getStuff();
    String getGroupMessageId();
    void setGroupMessageId(String groupMessageId);
    void setStuff(Context context, StuffModel stuff);
    void setPurchaseOrderUpdated();
    void updateBankList(List<BankModel> sourceBankList);
    void onDisplayPurchaseDetail(PurchaseOrderModel purchaseOrder);
    void onSaveShipping(ShippingModel shippingModel);
    void onFinishPurchaseDetail();
    void onEditPurchaseOrder();
    void onEditPurchaseBank();
    void onEditPurchaseShipping();
    void onEditPurchaseLogistic();
}

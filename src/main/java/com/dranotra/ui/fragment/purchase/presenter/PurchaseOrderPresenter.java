/*
 * Declares the presenter contract for creating or editing a purchase order. It holds the group
 * message id and stuff, displays an existing or default order, and saves the quantity, shipping
 * fee and discount.
 */
package com.dranotra.ui.fragment.purchase.presenter;

import com.dranotra.ui.base.BasePresenter;
import com.dranotra.ui.base.BaseView;
import com.dranotra.ui.model.PurchaseOrderModel;
import com.dranotra.ui.model.StuffModel;

public interface PurchaseOrderPresenter<V extends BaseView> extends BasePresenter<V> {
    String getGroupMessageId();
    void setGroupMessageId(String groupMessageId);
    StuffModel getStuff();
    PurchaseOrderModel getPurchaseOrder();
    void setStuff(StuffModel stuff, String imageUrl);
    void onDisplayPurchaseOrder(PurchaseOrderModel purchaseOrder);
    void onSavePurchaseOrder(String quantity, String shippingFee, String discount);
}

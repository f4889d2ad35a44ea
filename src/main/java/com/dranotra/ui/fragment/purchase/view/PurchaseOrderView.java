/*
 * Callbacks for the purchase order form: rendering the order with an owner flag and item image,
 * flagging invalid quantity, shipping fee or discount, and returning the saved order.
 */
package com.dranotra.ui.fragment.purchase.view;

import com.dranotra.service.remote.response.PurchaseOrder;
import com.dranotra.ui.base.BaseView;
import com.dranotra.ui.model.PurchaseOrderModel;

public interface PurchaseOrderView extends BaseView{
    void displayPurchaseOrder(PurchaseOrderModel model, boolean isOwner);

    void displayStuffImage(String url);

    void quantityValidatedError();
    void shippingFeeValidatedError();
    void discountValidatedError();

    void finishPurchaseOrder(PurchaseOrder model);
}

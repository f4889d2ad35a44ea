/*
 * Callbacks for the logistic editing screen: listing providers, showing the current logistic data,
 * flagging a bad tracking number or provider, and returning the updated purchase order.
 */
package com.dranotra.ui.fragment.purchase.view;

import com.dranotra.service.remote.response.PurchaseOrder;
import com.dranotra.ui.base.BaseView;
import com.dranotra.ui.model.LogisticModel;

public interface PurchaseLogisticView extends BaseView {
    void displayLogisticProviderList();

    void displayPurchaseLogistic(LogisticModel logistic);

    void trackingNumberValidatedError();
    void providerValidatedError();

    void finishPurchaseLogistic(PurchaseOrder purchaseOrder);
}

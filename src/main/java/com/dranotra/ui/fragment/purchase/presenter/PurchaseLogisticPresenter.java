/*
 * Declares the presenter contract for entering a purchase's logistic details. It holds the order
 * id, group message id, stuff and current logistic, shows the provider list, displays the existing
 * logistic, and saves a provider with a tracking number.
 */
package com.dranotra.ui.fragment.purchase.presenter;

import com.dranotra.ui.base.BasePresenter;
import com.dranotra.ui.base.BaseView;
import com.dranotra.ui.model.LogisticModel;
import com.dranotra.ui.model.StuffModel;

public interface PurchaseLogisticPresenter<V extends BaseView> extends BasePresenter<V> {
    String getOrderId();
    void setOrderId(String orderId);
    String getGroupMessageId();
    void setGroupMessageId(String groupMessageId);
    StuffModel getStuff();
    void setStuff(StuffModel stuff);
    LogisticModel getLogistic();
    void initLogisticProvider();
    void onDisplayLogistic(LogisticModel logistic);
    void onSavePurchaseLogistic(String provider, String trackingNumber);
}

/*
 * Declares what a cart screen must show or hide: cart items, totals, point discount, logistic
 * method and fee, campaign code and shipping address layout, plus opening one stuff by id.
 */
package com.dranotra.ui.fragment.cart.view;

import com.dranotra.data.entity.cart.CheckoutCampaignCodeDTO;
import com.dranotra.ui.base.BaseView;
import com.dranotra.ui.model.CartModel;
import com.dranotra.ui.model.PointModel;

import java.util.List;

/**
 * Used for cart view mvp
 */

public interface BaseCartView extends BaseView {

    /**
     * isUsePoint is a boxed Boolean, so an implementation may receive null as well as true or
     * false.
     */
    void displayTotalPrice(double totalPrice, float discountRate, CheckoutCampaignCodeDTO checkoutCampaignCodeDTO,
                           Boolean isUsePoint, PointModel pointModel);

    void navigateToStuff(String stuffId);

    void displayCartList(List<CartModel> cartModelList);

    void displayPointDiscount(double pointDiscount);

    void displayLogisticMethod(String logisticMethod);

    void displayCampaignCode(String couponCode, float discount);

    void displayLogisticFee(double logisticFee);

    void displayShippingAddressLayout();

    void hideShippingAddressLayout();

    void hidePointDiscount();

    void hideLogisticMethod();

    void hideCampaignCode();
}

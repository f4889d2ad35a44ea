/*
 * Contract for a view that shows a list of shipping entries with one marked selected by id, and
 * removes a given entry.
 */
package com.dranotra.ui.fragment.shipping.view;

import com.dranotra.ui.base.BaseView;
import com.dranotra.ui.model.ShippingModel;

import java.util.List;

public interface ShippingView extends BaseView {

    void setShippingList(List<ShippingModel> shippingModelList, String selectedShippingId);

    void deleteShipping(ShippingModel shipping);
}

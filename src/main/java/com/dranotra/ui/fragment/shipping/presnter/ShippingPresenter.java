/*
 * Operations the shipping list screen asks of its presenter: reloading the list, persisting the
 * chosen address, and deleting one after the user confirms.
 */
package com.dranotra.ui.fragment.shipping.presnter;

import com.dranotra.ui.base.BasePresenter;
import com.dranotra.ui.base.BaseView;
import com.dranotra.ui.model.ShippingModel;

/**
 * Shipping Presenter
 */
public interface ShippingPresenter<V extends BaseView> extends BasePresenter<V> {
    void loadShippingList();
    void setSelectedShipping(ShippingModel selectedItem);
    /**
     * When isRemoveSelectedItem is true the stored selection is cleared along with the delete.
     */
    void onClickDeleteShipping(ShippingModel deleteItem, boolean isRemoveSelectedItem);
}

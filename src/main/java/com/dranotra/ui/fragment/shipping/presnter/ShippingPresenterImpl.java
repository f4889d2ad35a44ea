/*
 * Presenter for the shipping list: it loads addresses on creation, keeps the selected address id
 * in the preference helper, and deletes addresses on request. Each request is an observable from
 * UserDataManagerKt whose subscription is kept with addDisposable; its observer then either hands
 * the list plus stored id to the view or removes the deleted row.
 */
package com.dranotra.ui.fragment.shipping.presnter;

import android.os.Bundle;

import com.dranotra.data.DataManager;
import com.dranotra.data.DefaultObserver;
import com.dranotra.data.manager.UserDataManagerKt;
import com.dranotra.ui.base.BasePresenterImpl;
import com.dranotra.ui.fragment.shipping.view.ShippingView;
import com.dranotra.ui.model.ShippingModel;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Implementation of shipping presenter
 */
public class ShippingPresenterImpl extends BasePresenterImpl<ShippingView> implements ShippingPresenter<ShippingView> {

    private DataManager mDataManager;

    public ShippingPresenterImpl(ShippingView view, DataManager dataManager) {
        super(view);
        mDataManager = dataManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Loading starts as soon as the presenter is created, so the view gets a list without
        // asking.
        loadShippingList();
    }

    @Override
    public void loadShippingList() {
        addDisposable(UserDataManagerKt.listShippingAddress(mDataManager).subscribeWith(new ListShippingAddressObserver()));
    }

    @Override
    public void setSelectedShipping(ShippingModel selectedItem) {
        // A null item clears the stored id, leaving no address selected.
        mDataManager.getPreferenceHelper().storeShippingAddressId(selectedItem == null? null : selectedItem.getId());
    }

    @Override
    public void onClickDeleteShipping(final ShippingModel deleteItem, boolean isRemoveSelectedItem) {
        // A null item does nothing; an item with a null id still shows loading and clears the
        // selection if asked, but sends no delete request.
        if(null != deleteItem) {
            getView().showLoading();
            // The selection is cleared before the request runs, so it stays cleared even if the
            // delete fails.
            if(isRemoveSelectedItem) mDataManager.getPreferenceHelper().storeShippingAddressId(null);
            if(null != deleteItem.getId())
                addDisposable(UserDataManagerKt.deleteShippingAddress(mDataManager, deleteItem.getId()).subscribeWith(new DeleteShippingAddressObserver(deleteItem)));
        }
    }

    private final class ListShippingAddressObserver extends DefaultObserver<List<ShippingModel>> {
        @Override
        public void onError(@Nullable Throwable error) {
            getView().showFailure(error.getMessage());
        }
        @Override
        public void onNext(List<ShippingModel> data) {
            // The stored id is read when the list arrives, letting the view mark the matching row
            // as selected.
            String selectedShippingId = mDataManager.getPreferenceHelper().getShippingAddressId();
            getView().setShippingList(data, selectedShippingId);
        }
    }

    private final class DeleteShippingAddressObserver extends DefaultObserver<List<ShippingModel>> {
        private ShippingModel mDeleteItem;

        DeleteShippingAddressObserver (ShippingModel deleteItem) {
            mDeleteItem = deleteItem;
        }

        @Override
        public void onError(@Nullable Throwable error) {
            getView().showFailure(error.getMessage());
        }
        @Override
        public void onNext(List<ShippingModel> data) {
            // The list the server returns is ignored; the view removes the captured item instead,
            // then closes the loading dialog opened in onClickDeleteShipping.
            getView().deleteShipping(mDeleteItem);
            getView().dismissDialog();
        }
    }

}

/*
 * Shows the user's saved shipping addresses, lets them mark one as selected, open another screen
 * to add one, and delete one after a confirmation dialog. The fragment only renders and forwards
 * clicks: the presenter loads the list, stores the selected address id in preferences, and reports
 * back through setShippingList and deleteShipping. A delete goes from the adapter's click to the
 * dialog, then the presenter's request, then back here to remove the row.
 */
package com.dranotra.ui.fragment.shipping;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranotra.R;
import com.dranotra.adapter.ShippingAdapter;
import com.dranotra.data.DataManager;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.fragment.shipping.presnter.ShippingPresenter;
import com.dranotra.ui.fragment.shipping.presnter.ShippingPresenterImpl;
import com.dranotra.ui.fragment.shipping.view.ShippingView;
import com.dranotra.ui.model.ShippingModel;
import com.dranotra.ui.request.AddShippingFragmentRequest;
import com.dranotra.ui.widget.SSDialog;
import com.dranotra.ui.widget.recyclerview.RecyclerViewDivider;

import java.util.List;

/**
 * Shipping Fragment
 */
public class SettingShippingFragment extends BaseFragment implements ShippingView, ShippingAdapter.OnClickListener {

    @BindView(R.id.shipping_recyclerView) RecyclerView mShippingRecyclerView;

    /**
     * Pairs the add-address launch with its result in onActivityResult.
     */
    private static final int REQUEST_CODE_ADD_SHIPPING = 1;
    private ShippingAdapter mShippingRecyclerAdapter;
    private ShippingPresenter mPresenter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.shipping_address);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind before initRecyclerView touches mShippingRecyclerView, and the
        // adapter must exist before the presenter starts, because onCreate triggers the list load
        // whose result is fed into that adapter.
        View view = inflater.inflate(R.layout.fragment_purchase_shipping, container, false);
        ButterKnife.bind(this, view);
        initRecyclerView();
        mPresenter = new ShippingPresenterImpl(this, DataManager.getInstance(getContext()));
        mPresenter.onCreate(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is created in onCreateView, so a new one is built each time the view is
        // rebuilt.
        mPresenter.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the add-address screen reloads the list; a cancelled or
        // unknown result leaves it unchanged.
        if(Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_SHIPPING:
                    mPresenter.loadShippingList();
                    break;

            }
        }
    }

    @OnClick(R.id.buttonAddShippingAddress)
    public void onClickAddShipping() {
        navigateTo(new AddShippingFragmentRequest(), REQUEST_CODE_ADD_SHIPPING);
    }

    @Override
    public void onClickShippingItem(ShippingModel selectedItem) {
        mPresenter.setSelectedShipping(selectedItem);

    }

    @Override
    public void onClickDeleteShipping(final ShippingModel deleteItem, final boolean isRemoveSelectedItem) {
        new SSDialog.Builder(getContext())
            .setTitle(R.string.app_name)
            .setMessage(R.string.dialog_message_delete_confirm)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mPresenter.onClickDeleteShipping(deleteItem, isRemoveSelectedItem);
                }
            })
            .show();
    }

    @Override
    public void deleteShipping(ShippingModel deleteItem) {
        // The row is removed by the item captured when the delete began, not by reloading the
        // list.
        mShippingRecyclerAdapter.remove(deleteItem);
    }

    @Override
    public void setShippingList(List<ShippingModel> shippingList, String selectedShippingId) {
        mShippingRecyclerAdapter.addShippingList(shippingList, selectedShippingId);
        // Writes back whichever item the adapter ends up selecting, so the stored id follows the
        // adapter's choice; a null selection stores a null id.
        mPresenter.setSelectedShipping(mShippingRecyclerAdapter.getSelectedItem());
    }


    private void initRecyclerView() {
        mShippingRecyclerAdapter = new ShippingAdapter();
        mShippingRecyclerAdapter.setOnClickListener(this);

        RecyclerViewDivider itemDecoration = new RecyclerViewDivider(getContext());
        mShippingRecyclerView.addItemDecoration(itemDecoration);
        mShippingRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mShippingRecyclerView.setAdapter(mShippingRecyclerAdapter);
    }

}

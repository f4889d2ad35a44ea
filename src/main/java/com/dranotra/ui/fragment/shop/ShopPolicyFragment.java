/*
 * Read-only screen that shows a shop's payment, refund and shipping policies, each in its own card
 * that is hidden when that policy is empty. The ShopModel comes from the fragment arguments on
 * first creation and from the saved bundle after recreation, and is saved under the same
 * class-name key.
 */
package com.dranotra.ui.fragment.shop;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dranotra.R;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.ShopModel;

/**
 * Class for display shop policies
 */
public class ShopPolicyFragment extends BaseFragment {

    /**
     * The three cards are shown or hidden as a whole, and the three text views inside them hold
     * the policy text.
     */
    @BindView(R.id.shop_payment_policy_layout)
    CardView mShopPaymentPolicyLayout;
    @BindView(R.id.shop_refund_policy_layout)
    CardView mShopRefundPolicyLayout;
    @BindView(R.id.shop_shipping_policy_layout)
    CardView mShopShippingPolicyLayout;

    @BindView(R.id.shop_payment_policy)
    TextView mShopPaymentPolicy;
    @BindView(R.id.shop_refund_policy)
    TextView mShopRefundPolicy;
    @BindView(R.id.shop_shipping_policy)
    TextView mShopShippingPolicy;

    private ShopModel mShop;

    /**
     * Kept so that onDestroyView can release the bindings made in onCreateView.
     */
    private Unbinder mUnbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_shop_policy, container, false);

        // Binding happens before init, because displayShopPolicies writes into the bound views.
        mUnbinder = ButterKnife.bind(this, view);

        setTitle(R.string.shop_policy);

        init(savedInstanceState);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references once the layout is destroyed.
        mUnbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(ShopModel.class.getName(), mShop);
    }

    private void init(Bundle savedInstanceState) {
        if (null == savedInstanceState) {
            mShop = getNonEmptyArguments().getParcelable(ShopModel.class.getName());
        } else {
            mShop = savedInstanceState.getParcelable(ShopModel.class.getName());
        }
        // mShop must be non-null here, because its emptiness checks are called directly.
        displayShopPolicies(mShop);
    }

    private void displayShopPolicies(ShopModel shop) {
        // Each policy is checked on its own, e.g. with only a refund policy the refund card shows
        // and the payment and shipping cards are gone. Visibility is set in both branches, so the
        // result does not depend on the layout's starting state.
        if (shop.isPaymentPolicyEmpty()) {
            mShopPaymentPolicyLayout.setVisibility(View.GONE);
        } else {
            mShopPaymentPolicyLayout.setVisibility(View.VISIBLE);
            mShopPaymentPolicy.setText(shop.getPaymentPolicy());
        }
        if (shop.isRefundPolicyEmpty()) {
            mShopRefundPolicyLayout.setVisibility(View.GONE);
        } else {
            mShopRefundPolicyLayout.setVisibility(View.VISIBLE);
            mShopRefundPolicy.setText(shop.getRefundPolicy());
        }
        if (shop.isShippingPolicyEmpty()) {
            mShopShippingPolicyLayout.setVisibility(View.GONE);
        } else {
            mShopShippingPolicyLayout.setVisibility(View.VISIBLE);
            mShopShippingPolicy.setText(shop.getShippingPolicy());
        }
    }
}

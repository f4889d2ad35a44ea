/*
 * Shows and edits an order's quantity, price, shipping fee and discount for a stuff item, keeps a
 * running total, and saves through a PurchaseOrderPresenter. onCreateView binds the views, builds
 * the presenter and runs init. init attaches the total watcher and hands the presenter the group
 * message id, the stuff with its image, and the order, read from the arguments or from saved
 * state. The presenter calls back to show the image and values, enable the fields by ownership,
 * flag invalid inputs, or finish with the saved PurchaseOrder. The done menu item gathers the
 * editable fields and passes them to the presenter.
 */
package com.dranotra.ui.fragment.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranotra.R;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.data.DataManager;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.service.remote.response.PurchaseOrder;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.fragment.purchase.presenter.PurchaseOrderPresenter;
import com.dranotra.ui.fragment.purchase.presenter.PurchaseOrderPresenterImpl;
import com.dranotra.ui.fragment.purchase.view.PurchaseOrderView;
import com.dranotra.ui.model.ImageModel;
import com.dranotra.ui.model.PurchaseOrderModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.util.TextWatcherUtil;

public class PurchaseOrderFragment extends BaseFragment implements PurchaseOrderView {

    public static final String TAG = PurchaseOrderFragment.class.getName();
    /**
     * Used as a key for both the arguments and the saved state, so init reads either bundle the
     * same way.
     */
    public static final String REQUEST_PARAM_GROUP_MESSAGE_ID = TAG + ":groupMessageId";

    private PurchaseOrderPresenter mPresenter;

    @BindView(R.id.purchase_order_stuff) ImageView mOrderStuffImageView;
    @BindView(R.id.purchase_order_quantity) EditText mOrderQuantity;
    @BindView(R.id.purchase_order_price) EditText mOrderPrice;
    @BindView(R.id.purchase_order_shipping_fee) EditText mOrderShippingFee;
    @BindView(R.id.purchase_order_discount) EditText mOrderDiscount;
    @BindView(R.id.purchase_order_total) TextView mOrderTotal;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View createdView = inflater.inflate(R.layout.fragment_purchase_order, container, false);
        ButterKnife.bind(this, createdView);

        Context context = getContext();
        mPresenter = new PurchaseOrderPresenterImpl(this,
                DataManager.getInstance(context), SSAnalytics.getInstance(context));

        init(savedInstanceState);
        return createdView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mPresenter.onDestroyView();
    }

    /**
     * Recomputes the shown total from the four fields each time onNotingChanged fires; while any
     * of them is empty, the previous total stays on screen.
     */
    private TextWatcherUtil.DelayTextWatcher textWatcher = new TextWatcherUtil.DelayTextWatcher() {

        @Override
        protected void onNotingChanged() {
            String quantity = mOrderQuantity.getText().toString().trim();
            String price = mOrderPrice.getText().toString().trim();
            String shippingFee = mOrderShippingFee.getText().toString().trim();
            String discount = mOrderDiscount.getText().toString().trim();

            // Calculate the total price
            if (!TextUtils.isEmpty(quantity) && !TextUtils.isEmpty(price) &&
                    !TextUtils.isEmpty(shippingFee) && !TextUtils.isEmpty(discount)) {
                // Validate discount value
                if (Float.valueOf(discount) > Float.valueOf(price)) {
                    // Writing this field notifies the same watcher again; on that pass the
                    // discount equals the price, so no further clamping happens.
                    mOrderDiscount.setText(price);
                    discount = price;
                }

                // A throwaway model: all four inputs overwrite their constructor values, and
                // calculateTotalPrice then does the arithmetic.
                PurchaseOrderModel purchaseOrder = new PurchaseOrderModel("1", "0.00", "0.00");
                purchaseOrder.setQuantity(quantity);
                purchaseOrder.setPrice(price);
                purchaseOrder.setShippingFee(shippingFee);
                purchaseOrder.setDiscount(discount);

                // Set total
                float total = purchaseOrder.calculateTotalPrice();
                // Formatted to two decimals using the default locale's number format.
                mOrderTotal.setText(String.format("%.2f", total));
            }
        }
    };

    /**
     * Initial purchase-order
     */
    private void init(Bundle savedInstanceState) {
        String groupMessageId;
        StuffModel stuff;
        PurchaseOrderModel purchaseOrder;

        if (savedInstanceState == null) {
            Bundle bundle = getNonEmptyArguments();
            groupMessageId = bundle.getString(REQUEST_PARAM_GROUP_MESSAGE_ID);
            stuff = bundle.getParcelable("com.dranotra.ui.model.StuffModel");
            purchaseOrder = bundle.getParcelable(PurchaseOrderModel.TAG);
        } else {
            groupMessageId = savedInstanceState.getString(REQUEST_PARAM_GROUP_MESSAGE_ID);
            stuff = savedInstanceState.getParcelable("com.dranotra.ui.model.StuffModel");
            purchaseOrder = savedInstanceState.getParcelable(PurchaseOrderModel.TAG);
        }

        // Listener for total
        mOrderQuantity.addTextChangedListener(textWatcher);
        // The price field gets no watcher, so only edits to quantity, shipping fee or discount
        // trigger a recalculation.
        mOrderShippingFee.addTextChangedListener(textWatcher);
        mOrderDiscount.addTextChangedListener(textWatcher);

        // The main image at STUFF_120 size is looked up only when stuff is present; otherwise null
        // goes to the presenter.
        String stuffImage = stuff != null ?
                stuff.getMainImage().getImageWithSize(ImageModel.ImageSize.STUFF_120) : null;

        // Initial data
        mPresenter.setGroupMessageId(groupMessageId);
        mPresenter.setStuff(stuff, stuffImage);
        mPresenter.onDisplayPurchaseOrder(purchaseOrder);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(REQUEST_PARAM_GROUP_MESSAGE_ID, mPresenter.getGroupMessageId());
        outState.putParcelable("com.dranotra.ui.model.StuffModel", mPresenter.getStuff());
        // Stored directly as a Parcelable, and init reads it back the same way.
        outState.putParcelable(PurchaseOrderModel.TAG, mPresenter.getPurchaseOrder());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this, onCreateOptionsMenu is never called and the done action never appears.
        setHasOptionsMenu(true);
        setTitle(R.string.purchase_detail);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_done:
                doSavePurchaseOrder();
                break;
        }

        // Returns true for every item, not only done, so each one is treated as handled here.
        return true;
    }

    /**
     * Price is left out; the presenter gets only the three fields that isOwner can enable.
     */
    private void doSavePurchaseOrder() {
        String quantity = mOrderQuantity.getText().toString().trim();
        String shippingFee = mOrderShippingFee.getText().toString().trim();
        String discount = mOrderDiscount.getText().toString().trim();

        mPresenter.onSavePurchaseOrder(quantity, shippingFee, discount);
    }

    // Display view
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void displayStuffImage(String stuffImage) {
        ImageViewExtensionsKt.loadStuff(mOrderStuffImageView, stuffImage, R.dimen.grid_stuff_image_size);
    }

    @Override
    public void displayPurchaseOrder(PurchaseOrderModel purchaseOrder, boolean isOwner) {
        // Enable for purchase
        mOrderQuantity.setEnabled(isOwner);
        // With isOwner false the three fields are read-only, and price is never enabled here.
        mOrderShippingFee.setEnabled(isOwner);
        mOrderDiscount.setEnabled(isOwner);

        // Setting these texts notifies the watcher on the three watched fields, while mOrderTotal
        // takes the model's stored amount directly instead of a fresh calculation.
        mOrderQuantity.setText(purchaseOrder.getQuantity());
        mOrderPrice.setText(purchaseOrder.getPrice());
        mOrderShippingFee.setText(purchaseOrder.getShippingFee());
        mOrderDiscount.setText(purchaseOrder.getDiscount());
        mOrderTotal.setText(purchaseOrder.getAmount());
    }

    @Override
    public void finishPurchaseOrder(PurchaseOrder purchaseOrder) {
        // Unlike the logistic screen, the result and RESULT_OK are set even when purchaseOrder is
        // null.
        Intent intent = new Intent();
        intent.putExtra("com.dranotra.service.remote.response.PurchaseOrder", purchaseOrder);
        setResult(Activity.RESULT_OK, intent);

        finishActivity();
    }

    @Override
    public void quantityValidatedError() {
        mOrderQuantity.setError(getString(R.string.purchase_validate_require_field, getString(R.string.purchase_quantity)));
        mOrderQuantity.requestFocus();
    }

    @Override
    public void shippingFeeValidatedError() {
        mOrderShippingFee.setError(getString(R.string.purchase_validate_require_field, getString(R.string.shipping_cost)));
        mOrderShippingFee.requestFocus();
    }

    @Override
    public void discountValidatedError() {
        mOrderDiscount.setError(getString(R.string.purchase_validate_require_field, getString(R.string.purchase_discount)));
        mOrderDiscount.requestFocus();
    }
}

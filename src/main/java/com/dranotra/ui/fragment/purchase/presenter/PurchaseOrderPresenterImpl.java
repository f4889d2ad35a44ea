/*
 * Backs the purchase order form for a stuff item, either creating a new order or updating the
 * existing one. setStuff records the stuff, decides whether the current user owns it, and shows
 * its image. onDisplayPurchaseOrder fills the form and substitutes a default order when none
 * exists. Saving validates the three fields, then sends a create request when no order is stored,
 * or an update request with the old and new values when the values changed. A successful response
 * returns the server's order to the view to finish the screen. setStuff must come before display
 * or save, since both read the stuff.
 */
package com.dranotra.ui.fragment.purchase.presenter;

import android.text.TextUtils;

import com.android.volley.Response;
import com.dranotra.R;
import com.dranotra.analytic.Analytics;
import com.dranotra.data.DataManager;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.CreatePurchaseOrderRequest;
import com.dranotra.service.remote.request.UpdatePurchaseOrderRequest;
import com.dranotra.service.remote.response.Message;
import com.dranotra.service.remote.response.PurchaseOrder;
import com.dranotra.ui.base.BasePresenterImpl;
import com.dranotra.ui.fragment.purchase.view.PurchaseOrderView;
import com.dranotra.ui.model.PurchaseOrderModel;
import com.dranotra.ui.model.StuffModel;

public class PurchaseOrderPresenterImpl extends BasePresenterImpl<PurchaseOrderView>
    implements PurchaseOrderPresenter<PurchaseOrderView> {

    public static final String TAG = PurchaseOrderPresenterImpl.class.getSimpleName();

    private DataManager mDataManager;
    private Analytics mAnalytics;
    /**
     * Null until an order is displayed or a first save builds one; onSavePurchaseOrder uses it to
     * choose between create and update.
     */
    private PurchaseOrderModel mPurchaseOrder;
    private StuffModel mStuff;
    /**
     * Result of the owner comparison in setStuff, passed to the view when the order is displayed.
     */
    private boolean mIsOwner;
    private String mGroupMessageId;

    public PurchaseOrderPresenterImpl(PurchaseOrderView view, DataManager dataManager,
                                      Analytics analytics) {
        super(view);
        mDataManager = dataManager;
        mAnalytics = analytics;
    }

    @Override
    public String getGroupMessageId() {
        return mGroupMessageId;
    }

    @Override
    public void setGroupMessageId(String groupMessageId) {
        mGroupMessageId = groupMessageId;
    }

    @Override
    public StuffModel getStuff() {
        return mStuff;
    }

    @Override
    public PurchaseOrderModel getPurchaseOrder() {
        return mPurchaseOrder;
    }

    @Override
    public void setStuff(StuffModel stuff, String imageUrl) {
        mStuff = stuff;
        // The owner id must be non-null, because equals is called on it. The image is shown only
        // when a non-empty URL is given.
        mIsOwner = mStuff.getOwnerId().equals(mDataManager.getPreferenceHelper().getUserId());
        if (!TextUtils.isEmpty(imageUrl)) {
            getView().displayStuffImage(imageUrl);
        }
    }

    @Override
    public void onDisplayPurchaseOrder(PurchaseOrderModel purchaseOrder) {
        mPurchaseOrder = purchaseOrder;
        // a default order is only displayed; the field stays null so saving creates a new order
        purchaseOrder = (purchaseOrder == null)
                ? new PurchaseOrderModel("1", "0.00", "0.00")
                : purchaseOrder;

        // The price is always taken from the stuff. The amount is computed only when it is empty;
        // for example, a total of 12 becomes "12.00".
        purchaseOrder.setPrice(String.valueOf(mStuff.getPrice()));
        if (TextUtils.isEmpty(purchaseOrder.getAmount())) {
            purchaseOrder.setAmount(String.format("%.2f", purchaseOrder.calculateTotalPrice()));
        }
        getView().displayPurchaseOrder(purchaseOrder, mIsOwner);
    }

    @Override
    public void onSavePurchaseOrder(String quantity, String shippingFee, String discount) {
        if (validatePurchaseOrder(quantity, shippingFee, discount)) {
            // The new order is stored before its request is sent. A further save on this presenter
            // therefore takes the update path and compares against these values, even if creation
            // fails.
            if (mPurchaseOrder == null) {
                mPurchaseOrder = new PurchaseOrderModel(quantity, shippingFee, discount);
                doCreatePurchaseOrder(mPurchaseOrder);

            } else {
                PurchaseOrderModel newPurchaseOrder = new PurchaseOrderModel(
                        quantity, shippingFee, discount);
                // When isOrderUpdated reports no difference, no request is sent and the
                // purchase_no_change message is shown.
                if (mPurchaseOrder.isOrderUpdated(newPurchaseOrder)) {
                    doUpdatePurchaseOrder(mPurchaseOrder, newPurchaseOrder);
                } else {
                    getView().alert(R.string.purchase_no_change);
                }
            }
        }
    }

    @Override
    public void onCancelRequest() {
        mDataManager.getApiService().cancelAll(TAG);
    }

    /**
     * Only emptiness is checked, in the order quantity, shipping fee, discount. The first empty
     * field gets its error, and the fields after it are not checked.
     */
    private boolean validatePurchaseOrder(String quantity, String shippingFee, String discount) {
        if (TextUtils.isEmpty(quantity)) {
            getView().quantityValidatedError();
            return false;
        }
        if (TextUtils.isEmpty(shippingFee)) {
            getView().shippingFeeValidatedError();
            return false;
        }
        if (TextUtils.isEmpty(discount)) {
            getView().discountValidatedError();
            return false;
        }
        return true;
    }

    private void doCreatePurchaseOrder(PurchaseOrderModel purchaseOrder) {
        // Analytics receives the new order before the request is sent.
        mAnalytics.createPurchaseOrder(purchaseOrder);

        CreatePurchaseOrderRequest orderRequest = new CreatePurchaseOrderRequest(mGroupMessageId,
                mStuff.getId(), purchaseOrder);
        orderRequest.setTag(TAG);
        orderRequest.setListener(new Response.Listener<SsEvent<Message>>() {
            @Override
            public void onResponse(SsEvent<Message> event) {
                // Create and update handle the response the same way: the server's order finishes
                // the screen, and an error is shown as an alert.
                if (!event.isError()) {
                    PurchaseOrder newOrder = event.getMessage().getPurchaseOrder();
                    getView().finishPurchaseOrder(newOrder);
                } else {
                    getView().alert(event.getError().getMessage());
                }
            }
        });
        mDataManager.getApiService().add(orderRequest);
    }

    private void doUpdatePurchaseOrder(PurchaseOrderModel oldOrder, PurchaseOrderModel newOrder) {
        // Analytics records the old order values, not the new ones.
        mAnalytics.updatePurchaseOrder(oldOrder);

        // Both the old and the new order go into the request.
        UpdatePurchaseOrderRequest orderRequest = new UpdatePurchaseOrderRequest(
                mGroupMessageId, mStuff.getId(), oldOrder, newOrder);
        orderRequest.setTag(TAG);
        orderRequest.setListener(new Response.Listener<SsEvent<Message>>() {
            @Override
            public void onResponse(SsEvent<Message> event) {
                if (!event.isError()) {
                    PurchaseOrder newOrder = event.getMessage().getPurchaseOrder();
                    getView().finishPurchaseOrder(newOrder);
                } else {
                    getView().alert(event.getError().getMessage());
                }
            }
        });
        mDataManager.getApiService().add(orderRequest);
    }
}

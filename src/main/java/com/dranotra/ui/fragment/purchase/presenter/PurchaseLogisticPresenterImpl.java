/*
 * Backs the logistic editor of a purchase order. The caller stores the order id, group message id
 * and stuff through the setters, then onDisplayLogistic shows any existing logistic. Saving logs
 * analytics, checks that the provider and tracking number are present, and sends an update request
 * built from the stored ids. The purchase order in a successful response is handed to the view to
 * finish the screen. Pending requests share a tag, so onCancelRequest can drop them together.
 */
package com.dranotra.ui.fragment.purchase.presenter;

import android.text.TextUtils;

import com.android.volley.Response;
import com.dranotra.analytic.Analytics;
import com.dranotra.data.DataManager;
import com.dranotra.data.param.UpdateLogisticParam;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.UpdatePurchaseLogisticRequest;
import com.dranotra.service.remote.response.Message;
import com.dranotra.service.remote.response.PurchaseOrder;
import com.dranotra.ui.base.BasePresenterImpl;
import com.dranotra.ui.fragment.purchase.view.PurchaseLogisticView;
import com.dranotra.ui.model.LogisticModel;
import com.dranotra.ui.model.PurchaseOrderModel;
import com.dranotra.ui.model.StuffModel;

public class PurchaseLogisticPresenterImpl extends BasePresenterImpl<PurchaseLogisticView>
    implements PurchaseLogisticPresenter<PurchaseLogisticView> {

    public static final String TAG = PurchaseLogisticPresenterImpl.class.getSimpleName();

    private DataManager mDataManager;
    private Analytics mAnalytics;
    private String mOrderId;
    private String mGroupMessageId;
    private StuffModel mStuff;
    /**
     * Holds the last value given to onDisplayLogistic, including null, and is what getLogistic
     * returns.
     */
    private LogisticModel mLogistic;

    public PurchaseLogisticPresenterImpl(PurchaseLogisticView view, DataManager dataManager,
                                         Analytics analytics) {
        super(view);
        mDataManager = dataManager;
        mAnalytics = analytics;

    }

    @Override
    public String getOrderId() {
        return mOrderId;
    }

    @Override
    public void setOrderId(String orderId) {
        mOrderId = orderId;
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
    public void setStuff(StuffModel stuff) {
        mStuff = stuff;
    }

    @Override
    public LogisticModel getLogistic() {
        return mLogistic;
    }

    @Override
    public void initLogisticProvider() {
        // The provider list comes from the view; the presenter only triggers its display.
        getView().displayLogisticProviderList();
    }

    @Override
    public void onDisplayLogistic(LogisticModel logistic) {
        mLogistic = logistic;
        // A null logistic is stored, but nothing is displayed.
        if (mLogistic != null) {
            getView().displayPurchaseLogistic(mLogistic);
        }
    }

    @Override
    public void onSavePurchaseLogistic(String provider, String trackingNumber) {
        // Counted before validation, so saves rejected for empty fields are logged too.
        mAnalytics.addTrackingNumber();

        if (validateLogistic(provider, trackingNumber)) {
            UpdateLogisticParam logisticParam = new UpdateLogisticParam(provider, trackingNumber);
            // mOrderId, mGroupMessageId and mStuff come from the setters and must be set before
            // saving; mStuff is dereferenced here.
            UpdatePurchaseLogisticRequest updateShippingRequest = new UpdatePurchaseLogisticRequest(
                    mOrderId, mGroupMessageId, mStuff.getId(), logisticParam);
            updateShippingRequest.setTag(TAG);
            updateShippingRequest.setListener(new Response.Listener<SsEvent<Message>>() {
                @Override
                public void onResponse(SsEvent<Message> event) {
                    // On success the screen finishes with the purchase order from the response
                    // message. On failure the error is shown and the form stays open.
                    if (!event.isError()) {
                        PurchaseOrder purchaseOrder = event.getMessage().getPurchaseOrder();
                        getView().finishPurchaseLogistic(purchaseOrder);
                    } else {
                        getView().alert(event.getError().getMessage());
                    }
                }
            });
            mDataManager.getApiService().add(updateShippingRequest);
        }
    }

    @Override
    public void onCancelRequest() {
        mDataManager.getApiService().cancelAll(TAG);
    }

    /**
     * The provider is checked before the tracking number, and only the first empty one (null or
     * zero length) gets an error.
     */
    private boolean validateLogistic(String provider, String trackingNumber) {
        if (TextUtils.isEmpty(provider)) {
            getView().providerValidatedError();
            return false;
        }
        if (TextUtils.isEmpty(trackingNumber)) {
            getView().trackingNumberValidatedError();
            return false;
        }
        return true;
    }
}

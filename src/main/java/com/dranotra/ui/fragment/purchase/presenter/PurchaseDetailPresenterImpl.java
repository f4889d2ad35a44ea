/*
 * Renders the detail of one purchase order for a stuff item and routes edits to the editor for
 * each section. setStuff records the stuff, works out whether the current user owns it, and shows
 * its thumbnail. onDisplayPurchaseDetail then draws the order, shipping and logistic sections, and
 * updateBankList fills the bank section. Ownership is decided once in setStuff and reused by every
 * section, so setStuff has to run before anything is displayed. Shipping is the only section saved
 * from here: it is drawn locally first and then sent to the server, and finishing reports the bank
 * list and whether the order changed.
 */
package com.dranotra.ui.fragment.purchase.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.dranotra.adapter.BankListAdapter;
import com.dranotra.data.DataManager;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.UpdatePurchaseShippingRequest;
import com.dranotra.service.remote.response.Message;
import com.dranotra.ui.base.BasePresenterImpl;
import com.dranotra.ui.fragment.purchase.view.PurchaseDetailView;
import com.dranotra.ui.model.BankModel;
import com.dranotra.ui.model.ImageModel;
import com.dranotra.ui.model.LogisticModel;
import com.dranotra.ui.model.PurchaseOrderModel;
import com.dranotra.ui.model.ShippingModel;
import com.dranotra.ui.model.StuffModel;

import java.util.List;

public class PurchaseDetailPresenterImpl extends BasePresenterImpl<PurchaseDetailView>
    implements PurchaseDetailPresenter<PurchaseDetailView> {

    public static final String TAG = PurchaseDetailPresenterImpl.class.getSimpleName();

    private DataManager mDataManager;
    private StuffModel mStuff;
    private PurchaseOrderModel mPurchaseOrder;
    private String mGroupMessageId;
    private BankListAdapter mBankListAdapter;
    /**
     * Set by setPurchaseOrderUpdated and by onSaveShipping, and never cleared in this class. It is
     * reported to the view on finish.
     */
    private boolean mIsPurchaseOrderUpdated;
    /**
     * True when the stuff's owner id equals the stored user id; false until setStuff runs.
     */
    private boolean mIsOwner;

    public PurchaseDetailPresenterImpl(PurchaseDetailView view, DataManager dataManager) {
        super(view);
        mDataManager = dataManager;
    }

    @Override
    public void initBankListAdapter(Context context) {
        // Must run before updateBankList, onEditPurchaseBank or onFinishPurchaseDetail, because
        // each of them reads this adapter.
        mBankListAdapter = new BankListAdapter(context);
        getView().setBankListAdapter(mBankListAdapter);
    }

    @Override
    public PurchaseOrderModel getPurchaseOrder() {
        return mPurchaseOrder;
    }

    @Override
    public StuffModel getStuff() {
        return mStuff;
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
    public void setStuff(Context context, StuffModel stuff) {
        mStuff = stuff;

        // equals is called on the owner id, so the stuff must carry a non-null owner id.
        mIsOwner = mStuff.getOwnerId().equals(mDataManager.getPreferenceHelper().getUserId());

        // display thumb image of stuff
        ImageModel imageModel = mStuff.getMainImage();
        // The 120-size variant of the main image is requested. When it comes back empty, no image
        // is displayed.
        String imageUrl = imageModel.getImageWithSize(ImageModel.ImageSize.STUFF_120);
        if (!TextUtils.isEmpty(imageUrl)) {
            getView().displayStuffImage(imageUrl);
        }
    }

    @Override
    public void setPurchaseOrderUpdated() {
        mIsPurchaseOrderUpdated = true;
    }

    @Override
    public void onDisplayPurchaseDetail(PurchaseOrderModel purchaseOrder) {
        mPurchaseOrder = purchaseOrder;
        // A null order is stored, but nothing is drawn.
        if (mPurchaseOrder != null) {
            displayPurchaseDetail(mPurchaseOrder);
            displayShipping(mPurchaseOrder);
            displayLogistic(mPurchaseOrder);
        }
    }

    private void displayPurchaseDetail(PurchaseOrderModel purchaseOrder) {
        // Falls back to a default order with quantity "1" and fees "0.00" when given null.
        purchaseOrder = (purchaseOrder == null)
                ? new PurchaseOrderModel("1", "0.00", "0.00")
                : purchaseOrder;

        // The price always comes from the stuff and overwrites any price the order held. The
        // amount is filled only when it is empty; for example, a total of 25.5 is written as
        // "25.50".
        purchaseOrder.setPrice(String.valueOf(mStuff.getPrice()));
        if (TextUtils.isEmpty(purchaseOrder.getAmount())) {
            purchaseOrder.setAmount(String.format("%.2f", purchaseOrder.calculateTotalPrice()));
        }
        getView().displayPurchaseDetail(purchaseOrder, mIsOwner);
    }

    private void displayLogistic(PurchaseOrderModel purchaseOrder) {
        // display logistic
        LogisticModel logistic = purchaseOrder.getLogistic();
        if (logistic != null) {
            getView().showLogistic(logistic, mIsOwner);
        } else {
            getView().hideLogistic(mIsOwner);
        }
    }

    private void displayShipping(PurchaseOrderModel purchaseOrder) {
        // display shipping
        ShippingModel shipping = purchaseOrder.getShipping();
        if (shipping != null) {
            // Shipping gets the inverse of the ownership flag, while the logistic and bank
            // sections get the flag as it is.
            getView().showShipping(shipping, !mIsOwner);
        } else {
            getView().hideShipping(!mIsOwner);
        }
    }

    @Override
    public void updateBankList(List<BankModel> bankList) {
        // The bank list is passed to addItems. The section is shown for a non-empty list and
        // hidden for an empty one, and the ownership flag is passed in both cases.
        mBankListAdapter.addItems(bankList);
        if (bankList.size() > 0) {
            getView().showBankAccounts(mIsOwner);
        } else {
            getView().hideBankAccounts(mIsOwner);
        }
    }

    @Override
    public void onSaveShipping(ShippingModel shippingModel) {
        // The change is marked and drawn locally before any server call, so the screen shows the
        // new shipping even if the request later fails. getPurchaseOrder must not be null here.
        setPurchaseOrderUpdated();

        PurchaseOrderModel purchaseOrder = getPurchaseOrder();
        purchaseOrder.setShipping(shippingModel);
        onDisplayPurchaseDetail(purchaseOrder);

        // A null shipping clears the order's shipping locally and sends nothing. Otherwise the
        // request carries the order id, group message id and stuff id, and only a failure is acted
        // on, with an alert.
        if (shippingModel != null) {
            UpdatePurchaseShippingRequest updateShippingRequest = new UpdatePurchaseShippingRequest(
                    purchaseOrder.getPurchaseOrderId(), mGroupMessageId, mStuff.getId(),
                    shippingModel);
            updateShippingRequest.setTag(TAG);
            updateShippingRequest.setListener(new Response.Listener<SsEvent<Message>>() {
                @Override
                public void onResponse(SsEvent<Message> event) {
                    if (event.isError()) {
                        getView().alert(event.getError().getMessage());
                    }
                }
            });
            mDataManager.getApiService().add(updateShippingRequest);
        }
    }

    @Override
    public void onEditPurchaseOrder() {
        // Each edit action needs a stored order; when there is none, it does nothing.
        if (mPurchaseOrder != null) {
            getView().gotoEditPurchaseOrder(mGroupMessageId, mStuff, mPurchaseOrder);
        }
    }

    @Override
    public void onEditPurchaseBank() {
        // The adapter's current items are handed to the bank editor.
        getView().gotoEditPurchaseBank(mBankListAdapter.getItems());
    }

    @Override
    public void onEditPurchaseShipping() {
        if (mPurchaseOrder != null) {
            getView().gotoEditPurchaseShipping(mPurchaseOrder.getShipping());
        }
    }

    @Override
    public void onEditPurchaseLogistic() {
        if (mPurchaseOrder != null) {
            getView().gotoEditPurchaseLogistic(mPurchaseOrder.getPurchaseOrderId(),
                    mGroupMessageId, mStuff, mPurchaseOrder.getLogistic());
        }
    }

    @Override
    public void onFinishPurchaseDetail() {
        // Reports the adapter items plus the flag, so the caller learns whether the order changed
        // on this screen.
        getView().finishPurchaseOrder(mBankListAdapter.getItems(), mIsPurchaseOrderUpdated);
    }

    @Override
    public void onCancelRequest() {
        // Cancels every request tagged with this presenter's TAG.
        mDataManager.getApiService().cancelAll(TAG);
    }
}

/*
 * Shows one purchase order in four sections (order amounts, shipping, bank accounts, logistics)
 * and leaves every decision to a PurchaseDetailPresenter, which answers through the display, show,
 * hide and goto methods below. onCreateView binds the views, builds the presenter and runs init,
 * which loads the group message id, stuff and order from the arguments or from saved state;
 * onSaveInstanceState writes the same three keys back from the presenter. Edit and add clicks, and
 * the back press, are forwarded to the presenter. Screens opened by the goto methods report back
 * through onActivityResult, which passes the returned data to the presenter, and
 * finishPurchaseOrder hands the bank list and an update flag to the calling activity.
 */
package com.dranotra.ui.fragment.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranotra.R;
import com.dranotra.adapter.BankListAdapter;
import com.dranotra.adapter.LogisticProviderAdapter;
import com.dranotra.data.DataManager;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.service.remote.response.PurchaseOrder;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.fragment.purchase.presenter.PurchaseDetailPresenter;
import com.dranotra.ui.fragment.purchase.presenter.PurchaseDetailPresenterImpl;
import com.dranotra.ui.fragment.purchase.view.PurchaseDetailView;
import com.dranotra.ui.model.BankModel;
import com.dranotra.ui.model.LogisticModel;
import com.dranotra.ui.model.PurchaseOrderModel;
import com.dranotra.ui.model.ShippingModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.request.fragment.PurchaseBankFragmentRequest;
import com.dranotra.ui.request.fragment.PurchaseLogisticFragmentRequest;
import com.dranotra.ui.request.fragment.PurchaseOrderFragmentRequest;
import com.dranotra.ui.widget.ExpandableHeightListView;
import com.dranotra.ui.widget.PurchaseForm;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class PurchaseDetailFragment extends BaseFragment implements PurchaseDetailView{
    /**
     * Child indexes for the three section ViewAnimators: 0 is the add button, 1 the filled-in data
     * and 2 the not-owner view. They must follow the child order in the layout, because
     * setDisplayedChild picks children by position.
     */
    private static final int VIEW_SWITCHER_SHOW_ADD_BUTTON = 0;
    private static final int VIEW_SWITCHER_SHOW_DATA = 1;
    private static final int VIEW_SWITCHER_SHOW_NOT_OWNER = 2;

    public static final String TAG = "com.dranotra.ui.fragment.purchase.PurchaseDetailFragment";
    /**
     * Keys are prefixed with TAG, so they stay apart from other screens' keys in the same Bundle
     * or Intent.
     */
    public static final String REQUEST_PARAM_GROUP_MESSAGE_ID = TAG + ":groupMessageId";
    public static final String REQUEST_PARAM_BANKS = TAG + ":banks";
    /**
     * Result extra that is put in only when the order changed, and then always as true; when the
     * order did not change the key is absent.
     */
    public static final String RESULT_PARAM_ORDER_UPDATED = TAG + ":purchaseOrderUpdated";

    /**
     * Request codes passed to navigateTo; onActivityResult switches on them to pick the handler
     * for the returned Intent.
     */
    private static final int ACTION_REQUEST_PURCHASE_ORDER = 1;
    private static final int ACTION_REQUEST_PURCHASE_SHIPPING = 2;
    private static final int ACTION_REQUEST_PURCHASE_BANK = 3;
    private static final int ACTION_REQUEST_PURCHASE_LOGISTIC = 4;

    @BindView(R.id.purchase_order_edit) TextView mOrderEditButton;

    @BindView(R.id.purchase_order_stuff) ImageView mOrderStuffImageView;

    @BindView(R.id.purchase_order_quantity) EditText mOrderQuantityView;
    @BindView(R.id.purchase_order_price) EditText mOrderPriceView;
    @BindView(R.id.purchase_order_shipping_fee) EditText mOrderShippingFeeView;
    @BindView(R.id.purchase_order_discount) EditText mOrderDiscountView;
    @BindView(R.id.purchase_order_total) TextView mOrderTotalView;

    @BindView(R.id.purchase_shipping_edit) TextView mShippingEditButton;
    @BindView(R.id.purchase_shipping_layout) ViewAnimator mShippingViewSwitcher;

    @BindView(R.id.purchase_shipping_name) PurchaseForm mShippingNameView;
    @BindView(R.id.purchase_shipping_tel) PurchaseForm mShippingTelView;
    @BindView(R.id.purchase_shipping_email) PurchaseForm mShippingEmailView;
    @BindView(R.id.purchase_shipping_postal) PurchaseForm mShippingPostalView;
    @BindView(R.id.purchase_shipping_address) PurchaseForm mShippingAddressView;

    @BindView(R.id.purchase_bank_edit) TextView mBankEditButton;
    @BindView(R.id.purchase_bank_layout) ViewAnimator mBankViewSwitcher;

    @BindView(R.id.purchase_bank_list) ExpandableHeightListView mBankListView;

    @BindView(R.id.purchase_logistic_edit) TextView mLogisticEditButton;
    @BindView(R.id.purchase_logistic_layout) ViewAnimator mLogisticViewSwitcher;

    @BindView(R.id.purchase_logistic_provider) PurchaseForm mLogisticProviderView;
    @BindView(R.id.purchase_logistic_tracking) PurchaseForm mLogisticTrackingNumberView;

    /**
     * Created in onCreateView and told about onDestroyView. It supplies the order, stuff and group
     * id that onSaveInstanceState writes out.
     */
    private PurchaseDetailPresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_purchase_detail, container, false);
        // The fields must be bound before init runs, because the view methods the presenter may
        // call write straight into them.
        ButterKnife.bind(this, rootView);

        Context context = getContext();
        mPresenter = new PurchaseDetailPresenterImpl(
                this,
                DataManager.getInstance(context)
        );

        init(savedInstanceState);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is told after the base class has torn down its view.
        mPresenter.onDestroyView();
    }

    private void init(Bundle savedInstanceState){
        Bundle args = getNonEmptyArguments();

        StuffModel stuffModel;
        PurchaseOrderModel purchaseOrderModel;
        String groupMessageId;

        // On first creation the three values come from the arguments. After recreation the saved
        // state is read instead, so an order reloaded during this session is kept. Both sources
        // use the same keys.
        if (null == savedInstanceState){
            groupMessageId = args.getString(REQUEST_PARAM_GROUP_MESSAGE_ID);
            stuffModel = args.getParcelable("com.dranotra.ui.model.StuffModel");
            purchaseOrderModel = args.getParcelable(PurchaseOrderModel.TAG);
        }else{
            groupMessageId = savedInstanceState.getString(REQUEST_PARAM_GROUP_MESSAGE_ID);
            stuffModel = savedInstanceState.getParcelable("com.dranotra.ui.model.StuffModel");
            purchaseOrderModel = savedInstanceState.getParcelable(PurchaseOrderModel.TAG);
        }

        mPresenter.setGroupMessageId(groupMessageId);
        mPresenter.setStuff(getActivity(), stuffModel);
        mPresenter.onDisplayPurchaseDetail(purchaseOrderModel);

        // Banks are read from the arguments in both cases, because onSaveInstanceState does not
        // write them.
        ArrayList<BankModel> banks = args.getParcelableArrayList(REQUEST_PARAM_BANKS);
        // The adapter is set up before updateBankList fills it.
        mPresenter.initBankListAdapter(getActivity());
        mPresenter.updateBankList(banks);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes exactly the three keys that init reads back after recreation.
        outState.putParcelable(PurchaseOrderModel.TAG, mPresenter.getPurchaseOrder());
        outState.putParcelable("com.dranotra.ui.model.StuffModel", mPresenter.getStuff());
        outState.putString(REQUEST_PARAM_GROUP_MESSAGE_ID, mPresenter.getGroupMessageId());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle(R.string.purchase_detail);
    }

    /**
     * The order fields are EditTexts, but this screen only displays them. The only caller passes
     * false.
     */
    private void setPurchaseViewEnabled(boolean status){
        mOrderQuantityView.setEnabled(status);
        mOrderPriceView.setEnabled(status);
        mOrderShippingFeeView.setEnabled(status);
        mOrderDiscountView.setEnabled(status);
    }

    @Override
    public void displayStuffImage(String imageUrl) {
        ImageViewExtensionsKt.loadStuff(mOrderStuffImageView, imageUrl, R.dimen.grid_stuff_image_size);
    }

    @Override
    public void displayPurchaseDetail(PurchaseOrderModel purchaseOrder, boolean showEditButton) {
        setPurchaseViewEnabled(false);

        mOrderQuantityView.setText(purchaseOrder.getQuantity());
        mOrderPriceView.setText(purchaseOrder.getPrice());
        mOrderShippingFeeView.setText(purchaseOrder.getShippingFee());
        mOrderDiscountView.setText(purchaseOrder.getDiscount());
        mOrderTotalView.setText(purchaseOrder.getAmount());

        // GONE, not INVISIBLE, so a hidden button takes no space.
        mOrderEditButton.setVisibility(showEditButton ? View.VISIBLE: View.GONE);
    }

    @Override
    public void showShipping(ShippingModel shipping, boolean showEditButton) {
        mShippingNameView.setValueText(shipping.getName());
        mShippingTelView.setValueText(shipping.getTel());
        mShippingEmailView.setValueText(shipping.getEmail());
        mShippingPostalView.setValueText(shipping.getPostalCode());
        mShippingAddressView.setValueText(shipping.getAddress());

        mShippingEditButton.setVisibility(showEditButton? View.VISIBLE: View.GONE);
        // Switches the section to child 1, the filled-in data.
        mShippingViewSwitcher.setDisplayedChild(VIEW_SWITCHER_SHOW_DATA);
    }

    @Override
    public void hideShipping(boolean showEditButton) {
        // The edit button is always hidden for an empty section. showEditButton instead chooses
        // what fills the section: the add button (0) when true, the not-owner view (2) when false.
        mShippingEditButton.setVisibility(View.GONE);
        mShippingViewSwitcher.setDisplayedChild(
                showEditButton ?
                        VIEW_SWITCHER_SHOW_ADD_BUTTON :
                        VIEW_SWITCHER_SHOW_NOT_OWNER
        );
    }

    @Override
    public void showLogistic(LogisticModel logistic, boolean showEditButton) {
        // The provider value is mapped to a display name by LogisticProviderAdapter before it is
        // shown.
        mLogisticProviderView.setValueText(LogisticProviderAdapter.getProviderName(logistic.getProvider()));
        mLogisticTrackingNumberView.setValueText(logistic.getTrackingNumber());

        mLogisticEditButton.setVisibility(showEditButton? View.VISIBLE: View.GONE);
        mLogisticViewSwitcher.setDisplayedChild(VIEW_SWITCHER_SHOW_DATA);
    }

    @Override
    public void hideLogistic(boolean showEditButton) {
        mLogisticEditButton.setVisibility(View.GONE);
        mLogisticViewSwitcher.setDisplayedChild(
                showEditButton ?
                        VIEW_SWITCHER_SHOW_ADD_BUTTON :
                        VIEW_SWITCHER_SHOW_NOT_OWNER
        );
    }

    @Override
    public void setBankListAdapter(BankListAdapter adapter) {
        mBankListView.setExpanded(true);
        mBankListView.setAdapter(adapter);
    }

    @Override
    public void showBankAccounts(boolean showEditButton) {
        // No data is written here. The rows come from the adapter attached in setBankListAdapter.
        mBankEditButton.setVisibility(showEditButton ? View.VISIBLE: View.GONE);
        mBankViewSwitcher.setDisplayedChild(VIEW_SWITCHER_SHOW_DATA);
    }

    @Override
    public void hideBankAccounts(boolean showEditButton) {
        mBankEditButton.setVisibility(View.GONE);
        mBankViewSwitcher.setDisplayedChild(
                showEditButton ?
                        VIEW_SWITCHER_SHOW_ADD_BUTTON :
                        VIEW_SWITCHER_SHOW_NOT_OWNER
        );
    }

    @Override
    public void gotoEditPurchaseShipping(ShippingModel shipping) {

    }

    @Override
    public void finishPurchaseOrder(List<BankModel> bankList, boolean updatedPurchaseOrder) {
        Intent data = new Intent();
        // Uses the same extra key that onActivityResultPurchaseBank reads from the bank screen, so
        // the caller can read the list with that key. The raw cast requires bankList to be an
        // ArrayList at runtime; any other List type throws ClassCastException.
        data.putParcelableArrayListExtra("com.dranotra.ui.fragment.purchase.PurchaseBankFragment:banks", (ArrayList)bankList);

        // Readers should treat a missing flag as false.
        if (updatedPurchaseOrder){
            data.putExtra(RESULT_PARAM_ORDER_UPDATED, true);
        }

        setResult(Activity.RESULT_OK, data);
        finishActivity();
    }

    @Override
    public void gotoEditPurchaseOrder(String groupMessageId, StuffModel stuff, PurchaseOrderModel purchaseOrder) {
        PurchaseOrderFragmentRequest request = new PurchaseOrderFragmentRequest(
                groupMessageId,
                stuff,
                purchaseOrder
        );

        // The result comes back through onActivityResult under ACTION_REQUEST_PURCHASE_ORDER.
        navigateTo(request, ACTION_REQUEST_PURCHASE_ORDER);
    }

    @Override
    public void gotoEditPurchaseBank(List<BankModel> banks) {
        navigateTo(new PurchaseBankFragmentRequest(banks), ACTION_REQUEST_PURCHASE_BANK);
    }

    @Override
    public void gotoEditPurchaseLogistic(String purchaseOrderId, String groupMessageId, StuffModel stuff, LogisticModel logistic) {
        PurchaseLogisticFragmentRequest request =
                new PurchaseLogisticFragmentRequest(purchaseOrderId, groupMessageId, stuff, logistic);

        navigateTo(request, ACTION_REQUEST_PURCHASE_LOGISTIC);
    }

    @OnClick(R.id.purchase_order_edit)
    public void onClickEditPurchaseOrder(){
        mPresenter.onEditPurchaseOrder();
    }

    /**
     * The edit button and the add button run the same presenter call; the presenter decides what
     * happens next.
     */
    @OnClick({R.id.purchase_shipping_edit, R.id.purchase_shipping_add})
    public void onClickEditPurchaseShippping(){
        mPresenter.onEditPurchaseShipping();
    }

    @OnClick({R.id.purchase_bank_edit, R.id.purchase_bank_add})
    public void onClickEditPurchaseBank(){
        mPresenter.onEditPurchaseBank();
    }

    @OnClick({R.id.purchase_logistic_edit, R.id.purchase_logistic_add})
    public void onClickEditPurchaseLogistic(){
        mPresenter.onEditPurchaseLogistic();
    }

    @Override
    public void onBackPressed() {
        mPresenter.onFinishPurchaseDetail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes not listed here are ignored. The logistic result goes through the order
        // handler as well, so it is read as a PurchaseOrder extra.
        switch(requestCode){
            case ACTION_REQUEST_PURCHASE_ORDER:
                onActivityResultPurchaseOrder(resultCode, data);
                break;
            case ACTION_REQUEST_PURCHASE_SHIPPING:
                onActivityResultShipping(resultCode, data);
                break;
            case ACTION_REQUEST_PURCHASE_BANK:
                onActivityResultPurchaseBank(resultCode, data);
                break;
            case ACTION_REQUEST_PURCHASE_LOGISTIC:
                onActivityResultPurchaseOrder(resultCode, data);
                break;
        }
    }

    private void onActivityResultShipping(int resultCode, Intent data){
        // Cancelled results change nothing. The shipping extra is wrapped by Parceler, so it is
        // unwrapped rather than cast.
        if (Activity.RESULT_OK == resultCode){
            ShippingModel shipping = Parcels.unwrap(data.getParcelableExtra(ShippingModel.TAG));
            mPresenter.onSaveShipping(shipping);
        }
    }

    private void onActivityResultPurchaseOrder(int resultCode, Intent data){
        if (Activity.RESULT_OK == resultCode){
            // The response object is converted into the UI model. The presenter is flagged as
            // updated before the new order is displayed.
            PurchaseOrder purchaseOrderResponse = data.getParcelableExtra("com.dranotra.service.remote.response.PurchaseOrder");
            PurchaseOrderModel purchaseOrder = new PurchaseOrderModel(purchaseOrderResponse);

            mPresenter.setPurchaseOrderUpdated();
            mPresenter.onDisplayPurchaseDetail(purchaseOrder);
        }
    }

    private void onActivityResultPurchaseBank(int resultCode, Intent data){
        if (Activity.RESULT_OK == resultCode){
            // Replaces the presenter's list with the list the bank screen returned under its banks
            // key.
            ArrayList<BankModel> bankList = data.getParcelableArrayListExtra("com.dranotra.ui.fragment.purchase.PurchaseBankFragment:banks");
            mPresenter.updateBankList(bankList);
        }
    }
}

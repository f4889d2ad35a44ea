/*
 * Lets the user pick a shipping provider and enter a tracking number for an order, and leaves data
 * handling and validation to a PurchaseLogisticPresenter. onCreateView binds the views, builds the
 * presenter and runs init. init feeds the presenter the order id, group message id, stuff and
 * existing logistic, read from the fragment arguments on first creation or from saved state
 * afterwards. The presenter calls back through the PurchaseLogisticView methods to fill the
 * spinner, show an existing logistic, flag missing fields or close the activity with the saved
 * PurchaseOrder. The presenter holds the current values between calls, so onSaveInstanceState
 * reads them back from it.
 */
package com.dranotra.ui.fragment.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranotra.R;
import com.dranotra.adapter.LogisticProviderAdapter;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.data.DataManager;
import com.dranotra.service.remote.response.PurchaseOrder;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.fragment.purchase.model.LogisticProvider;
import com.dranotra.ui.fragment.purchase.presenter.PurchaseLogisticPresenter;
import com.dranotra.ui.fragment.purchase.presenter.PurchaseLogisticPresenterImpl;
import com.dranotra.ui.fragment.purchase.view.PurchaseLogisticView;
import com.dranotra.ui.model.LogisticModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.widget.PurchaseForm;

import org.parceler.Parcels;

public class PurchaseLogisticFragment extends BaseFragment implements PurchaseLogisticView, AdapterView.OnItemSelectedListener {

    public static final String TAG = PurchaseLogisticFragment.class.getName();
    /**
     * Keys carry the class name as a prefix, and the same keys serve both the arguments and the
     * saved state, so init reads either bundle the same way.
     */
    public static final String REQUEST_PARAM_ORDER_ID = TAG + ":orderId";
    public static final String REQUEST_PARAM_GROUP_MESSAGE_ID = TAG + ":groupMessageId";

    /**
     * Built in onCreateView and told in onDestroyView when the views go away; its getters are the
     * source for everything onSaveInstanceState stores.
     */
    private PurchaseLogisticPresenter mPresenter;

    @BindView(R.id.logistic_provider) AppCompatSpinner mProviderView;
    @BindView(R.id.logistic_provider_other) EditText mProviderOtherView;
    @BindView(R.id.logistic_tracking_number) PurchaseForm mTrackingNumberView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View createdView = inflater.inflate(R.layout.fragment_purchase_logistic, container, false);
        ButterKnife.bind(this, createdView);

        Context context = getContext();
        mPresenter = new PurchaseLogisticPresenterImpl(this,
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
     * Initial logistic
     */
    private void init(Bundle savedInstanceState) {
        String orderId = null;
        String groupMessageId = null;
        StuffModel stuff = null;
        LogisticModel logistic = null;

        // A null state means first creation, so values come from the caller's arguments; after
        // recreation they come from onSaveInstanceState, stored under the same keys.
        if (savedInstanceState == null) {
            Bundle bundle = getNonEmptyArguments();
            orderId = bundle.getString(REQUEST_PARAM_ORDER_ID);
            groupMessageId = bundle.getString(REQUEST_PARAM_GROUP_MESSAGE_ID);
            stuff = bundle.getParcelable("com.dranotra.ui.model.StuffModel");
            // LogisticModel is stored wrapped by Parceler and must be unwrapped here, while
            // StuffModel is read as a plain Parcelable.
            logistic = Parcels.unwrap(bundle.getParcelable(LogisticModel.TAG));
        } else {
            orderId = savedInstanceState.getString(REQUEST_PARAM_ORDER_ID);
            groupMessageId = savedInstanceState.getString(REQUEST_PARAM_GROUP_MESSAGE_ID);
            stuff = savedInstanceState.getParcelable("com.dranotra.ui.model.StuffModel");
            logistic = Parcels.unwrap(savedInstanceState.getParcelable(LogisticModel.TAG));
        }

        // Initial display
        mPresenter.initLogisticProvider();

        // Initial data
        mPresenter.setOrderId(orderId);
        mPresenter.setGroupMessageId(groupMessageId);
        mPresenter.setStuff(stuff);
        // Called after the provider list is requested, because displayPurchaseLogistic skips every
        // field while the spinner still has no adapter.
        mPresenter.onDisplayLogistic(logistic);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(REQUEST_PARAM_ORDER_ID, mPresenter.getOrderId());
        outState.putString(REQUEST_PARAM_GROUP_MESSAGE_ID, mPresenter.getGroupMessageId());
        outState.putParcelable("com.dranotra.ui.model.StuffModel", mPresenter.getStuff());
        // Wrapped so that the Parcels.unwrap in init can read it back.
        outState.putParcelable(LogisticModel.TAG, Parcels.wrap(mPresenter.getLogistic()));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle(R.string.purchase_logistic);
    }

    // Display view
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void displayLogisticProviderList() {
        LogisticProviderAdapter providerAdapter = new LogisticProviderAdapter(getActivity());
        mProviderView.setAdapter(providerAdapter);
        // Each selection change goes to onItemSelected, which shows or hides the free-text
        // provider field.
        mProviderView.setOnItemSelectedListener(this);
    }

    @Override
    public void displayPurchaseLogistic(LogisticModel logistic) {
        LogisticProviderAdapter providerAdapter = (LogisticProviderAdapter) mProviderView.getAdapter();
        if (providerAdapter != null) {
            // getSelectedPosition maps the stored provider string to a spinner row. The same
            // string is also copied into the free-text field, which is visible only when the
            // chosen row has an empty key.
            int position = providerAdapter.getSelectedPosition(logistic.getProvider());
            mProviderView.setSelection(position);
            mProviderOtherView.setText(logistic.getProvider());

            mTrackingNumberView.setValueText(logistic.getTrackingNumber());
        }
    }

    @Override
    public void providerValidatedError() {
        mProviderOtherView.setError(getString(R.string.purchase_validate_require_field, getString(R.string.purchase_logistic_provider)));
        mProviderOtherView.requestFocus();
    }

    @Override
    public void trackingNumberValidatedError() {
        // The PurchaseForm's inner view is cast to EditText so that the error marker and the focus
        // land on the input itself.
        EditText valueView = (EditText) mTrackingNumberView.getView();
        valueView.setError(getString(R.string.purchase_validate_require_field, getString(R.string.purchase_logistic_tracking)));
        valueView.requestFocus();
    }

    @Override
    public void finishPurchaseLogistic(PurchaseOrder purchaseOrder) {
        // A null order still closes the activity, but without RESULT_OK or the order extra.
        if (purchaseOrder != null) {
            Intent intent = new Intent();
            intent.putExtra("com.dranotra.service.remote.response.PurchaseOrder", purchaseOrder);
            setResult(Activity.RESULT_OK, intent);
        }

        finishActivity();
    }

    // User interaction
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Save logistic
     */
    @OnClick(R.id.logistic_save_btn)
    public void onClickLogisticSave() {
        // An empty key marks the entry that takes a typed provider, and for it the trimmed
        // free-text value is used instead, e.g. "  Local Post " becomes "Local Post". Checking
        // both values is left to the presenter, which reports back through providerValidatedError
        // or trackingNumberValidatedError.
        String provider = ((LogisticProvider) mProviderView.getSelectedItem()).getKey();
        if (TextUtils.isEmpty(provider)) { // Other
            // Get other
            provider = mProviderOtherView.getText().toString().trim();
        }

        String trackingNumber = mTrackingNumberView.getValue();

        // Save logistic
        mPresenter.onSavePurchaseLogistic(provider, trackingNumber);
    }

    // Spinner listener
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads the spinner's current item rather than the position argument, and uses the same
        // empty-key rule as onClickLogisticSave.
        LogisticProvider provider = (LogisticProvider) mProviderView.getSelectedItem();
        if (TextUtils.isEmpty(provider.getKey())) { // Other
            mProviderOtherView.setVisibility(View.VISIBLE);
        } else {
            mProviderOtherView.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing to do here; the free-text field keeps whatever visibility it last had.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}

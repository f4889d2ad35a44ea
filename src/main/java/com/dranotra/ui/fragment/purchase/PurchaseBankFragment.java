/*
 * Shows a list of bank accounts passed in by the caller and a form to add one, forwarding every
 * add, delete and back press to a presenter that owns the list. The presenter is built in onCreate
 * and fills the list's adapter from the fragment arguments on first creation. It then drives this
 * view through the show/hide, validation-error and confirm-delete callbacks. Leaving goes through
 * the presenter to finishBank, which hands the list back as the activity result only when its size
 * changed.
 */
package com.dranotra.ui.fragment.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranotra.R;
import com.dranotra.adapter.BankListAdapter;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.data.DataManager;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.fragment.purchase.presenter.PurchaseBankPresenter;
import com.dranotra.ui.fragment.purchase.presenter.PurchaseBankPresenterImpl;
import com.dranotra.ui.fragment.purchase.view.PurchaseBankView;
import com.dranotra.ui.model.BankModel;
import com.dranotra.ui.widget.ExpandableHeightListView;
import com.dranotra.ui.widget.PurchaseForm;
import com.dranotra.ui.widget.SSDialog;

import java.util.ArrayList;
import java.util.List;

public class PurchaseBankFragment extends BaseFragment implements PurchaseBankView {

    public static final String TAG = PurchaseBankFragment.class.getName();

    /**
     * The request and result keys are the same string, so the caller reads the result list under
     * the key it used for the request.
     */
    public static final String REQUEST_PARAM_BANKS =
            "com.dranotra.ui.fragment.purchase.PurchaseBankFragment:banks";

    public static final String RESULT_PARAM_BANKS =
            "com.dranotra.ui.fragment.purchase.PurchaseBankFragment:banks";

    @BindView(R.id.bank_list_layout)
    View mBankListLayout;

    @BindView(R.id.bank_list)
    ExpandableHeightListView mBankListView;

    @BindView(R.id.bank_name)
    PurchaseForm mBankNameView;

    @BindView(R.id.bank_number)
    PurchaseForm mBankNumberView;

    @BindView(R.id.bank_account)
    PurchaseForm mBankAccountView;

    private PurchaseBankPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Context context = getContext();

        // Built in onCreate, which runs before onCreateView, so init can already use the
        // presenter.
        mPresenter = new PurchaseBankPresenterImpl(this,
                DataManager.getInstance(context),
                SSAnalytics.getInstance(context));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_bank, container, false);
        ButterKnife.bind(this, view);

        init(savedInstanceState);
        return view;
    }

    private void init(Bundle savedInstanceState) {
        // Adapter setup from the arguments runs only on a fresh start; when state is being
        // restored, this branch is skipped.
        if (savedInstanceState == null) {
            Bundle arguments = getNonEmptyArguments();

            ArrayList<BankModel> bankList = arguments.getParcelableArrayList(REQUEST_PARAM_BANKS);
            mPresenter.initBankAdapter(getBaseActivity(), bankList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle(R.string.purchase_bank);
    }

    @Override
    public void setBankListViewAdapter(BankListAdapter adapter) {
        mBankListView.setExpanded(true);
        mBankListView.setAdapter(adapter);
    }

    @Override
    public void showBankList() {
        mBankListLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBankList() {
        mBankListLayout.setVisibility(View.GONE);
    }

    @Override
    public void finishBank(int initialSize, List<BankModel> bankList) {
        // A result is set only when the size differs from initialSize: 3 banks in and one deleted
        // gives 2, so RESULT_OK carries the list; an add followed by a delete leaves 3, and no
        // result is set. A null list sets no result.
        if (bankList != null && initialSize != bankList.size()) {
            Intent data = new Intent();
            // The cast needs bankList to be an ArrayList at runtime; any other List type throws
            // ClassCastException here.
            data.putParcelableArrayListExtra(RESULT_PARAM_BANKS, (ArrayList<? extends Parcelable>) bankList);

            setResult(Activity.RESULT_OK, data);
        }

        finishActivity();
    }

    @Override
    public void confirmDeleteBank(final int position) {
        SSDialog.Builder builder = new SSDialog.Builder(getContext());

        // Cancel has no listener, so only OK reaches the presenter.
        builder.setTitle(R.string.app_name)
                .setMessage(R.string.dialog_message_delete_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position is captured when the dialog is built, so it refers to the row
                        // chosen at that moment.
                        mPresenter.onDeletePurchaseBank(position);
                    }
                }).create().show();
    }

    @Override
    public void bankNameValidatedError() {
        // Casts the form's inner view to EditText to set an inline error; the message fills the
        // shared require-field text with this field's label, and focus moves to the field.
        EditText view = (EditText) mBankNameView.getView();
        view.setError(getString(R.string.purchase_validate_require_field, getString(R.string.purchase_bank_name)));
        view.requestFocus();
    }

    @Override
    public void bankNumberValidatedError() {
        EditText view = (EditText) mBankNumberView.getView();
        view.setError(getString(R.string.purchase_validate_require_field, getString(R.string.purchase_bank_number)));
        view.requestFocus();
    }

    @Override
    public void bankAccountValidatedError() {
        EditText view = (EditText) mBankAccountView.getView();
        view.setError(getString(R.string.purchase_validate_require_field, getString(R.string.purchase_bank_account)));
        view.requestFocus();
    }

    @OnClick(R.id.bank_add_btn)
    public void onClickAddBankAccount() {
        // Sends the three form values as entered and leaves checking to the presenter, which has
        // the ValidatedError methods above for reporting a bad field.
        mPresenter.onAddPurchaseBank(mBankNameView.getValue(),
                mBankNumberView.getValue(),
                mBankAccountView.getValue());
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the presenter rather than finishing here, so it can call finishBank
        // with the list's starting size and its current contents.
        mPresenter.onFinishPurchaseBank();
    }
}

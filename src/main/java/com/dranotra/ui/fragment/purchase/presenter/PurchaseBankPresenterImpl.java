/*
 * Drives the bank-account editing screen. It builds a deletable bank list adapter from the
 * accounts it is given, validates and sends create and delete requests, and redraws the list from
 * the account list in each successful response. A delete click in the adapter only asks the view
 * to confirm; the removal itself goes through onDeletePurchaseBank. initBankAdapter must run
 * first, because every other path reads the adapter. Finishing hands the view the starting count
 * together with the adapter's current items.
 */
package com.dranotra.ui.fragment.purchase.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.dranotra.adapter.BankListAdapter;
import com.dranotra.analytic.Analytics;
import com.dranotra.data.DataManager;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.CreateBankAccountRequest;
import com.dranotra.service.remote.request.DeleteBankAccountRequest;
import com.dranotra.service.remote.response.Bank;
import com.dranotra.ui.base.BasePresenterImpl;
import com.dranotra.ui.fragment.purchase.view.PurchaseBankView;
import com.dranotra.ui.model.BankModel;
import com.dranotra.util.Lists;

import java.util.List;

public class PurchaseBankPresenterImpl extends BasePresenterImpl<PurchaseBankView>
    implements PurchaseBankPresenter<PurchaseBankView>, BankListAdapter.OnClickDeleteBank {

    /**
     * Set on every request so that onCancelRequest can cancel all of this presenter's pending
     * calls with one cancelAll call.
     */
    public static final String TAG = PurchaseBankPresenterImpl.class.getSimpleName();

    private DataManager mDataManager;
    private Analytics mAnalytics;
    private BankListAdapter mBankListAdapter;
    /**
     * Number of accounts passed to initBankAdapter. It is not changed afterwards and is handed
     * back to the view on finish, alongside the adapter's current items.
     */
    private int mBankInitSize;

    public PurchaseBankPresenterImpl(PurchaseBankView view, DataManager dataManager, Analytics analytics) {
        super(view);
        mDataManager = dataManager;
        mAnalytics = analytics;
    }

    @Override
    public void initBankAdapter(Context context, List<BankModel> bankAccountList) {
        // The adapter is created here and not in the constructor, so it is null until this method
        // runs. Registering this presenter as the delete listener routes the adapter's delete
        // clicks to onClickDeleteBank.
        mBankListAdapter = new BankListAdapter(context);
        mBankListAdapter.setCanDelete(true);
        mBankListAdapter.setOnClickDeleteBank(this);

        getView().setBankListViewAdapter(mBankListAdapter);
        mBankInitSize = bankAccountList.size();
        updateBankList(bankAccountList);
    }

    /**
     * Shared by the initial load and both response listeners. The list is passed to the adapter's
     * addItems, and the list view is shown for one or more accounts and hidden for an empty list.
     */
    private void updateBankList(List<BankModel> bankList) {
        mBankListAdapter.addItems(bankList);
        if (bankList.size() > 0) {
            getView().showBankList();
        } else {
            getView().hideBankList();
        }
    }

    @Override
    public void onAddPurchaseBank(String bankName, String bankNumber, String bankAccount) {
        // Analytics is recorded before validation, so attempts with empty fields are counted too.
        mAnalytics.addBankAccount();

        if (validateBankAccount(bankName, bankNumber, bankAccount)) {
            BankModel bankModel = new BankModel(bankName, bankNumber, bankAccount);
            CreateBankAccountRequest bankRequest = new CreateBankAccountRequest(bankModel);
            bankRequest.setTag(TAG);
            bankRequest.setListener(new Response.Listener<SsEvent<List<Bank>>>() {
                @Override
                public void onResponse(SsEvent<List<Bank>> event) {
                    // On success the server's account list is converted to BankModel items with
                    // Lists.transform and redrawn. On failure the error message is shown and the
                    // list is left as it was.
                    if (!event.isError()) {
                        List<BankModel> bankList = Lists.transform(event.getMessage(),
                                new BankModel.TransformModelFn());
                        updateBankList(bankList);
                    } else {
                        getView().alert(event.getError().getMessage());
                    }
                }
            });
            mDataManager.getApiService().add(bankRequest);
        }
    }

    @Override
    public void onDeletePurchaseBank(int position) {
        // If the adapter yields no item for the position, no request is sent.
        BankModel bankModel = mBankListAdapter.getItem(position);
        if (bankModel != null) {
            DeleteBankAccountRequest bankRequest = new DeleteBankAccountRequest(bankModel.getId());
            bankRequest.setTag(TAG);
            bankRequest.setListener(new Response.Listener<SsEvent<List<Bank>>>() {
                @Override
                public void onResponse(SsEvent<List<Bank>> event) {
                    if (!event.isError()) {
                        List<BankModel> bankList = Lists.transform(event.getMessage(),
                                new BankModel.TransformModelFn());
                        updateBankList(bankList);
                    } else {
                        getView().alert(event.getError().getMessage());
                    }
                }
            });
            mDataManager.getApiService().add(bankRequest);
        }
    }

    @Override
    public void onFinishPurchaseBank() {
        getView().finishBank(mBankInitSize, mBankListAdapter.getItems());
    }

    @Override
    public void onClickDeleteBank(View view, int position) {
        // Deletion does not start here; the view is asked to confirm and is given the position.
        getView().confirmDeleteBank(position);
    }

    @Override
    public void onCancelRequest() {
        mDataManager.getApiService().cancelAll(TAG);
    }

    /**
     * Fields are checked in the order name, number, account, and only the first empty one (null or
     * zero length, per TextUtils.isEmpty) gets its error shown. For example, an empty name and an
     * empty number report only the name error.
     */
    private boolean validateBankAccount(String bankName, String bankNumber, String bankAccount) {
        if (TextUtils.isEmpty(bankName)) {
            getView().bankNameValidatedError();
            return false;
        }
        if (TextUtils.isEmpty(bankNumber)) {
            getView().bankNumberValidatedError();
            return false;
        }
        if (TextUtils.isEmpty(bankAccount)) {
            getView().bankAccountValidatedError();
            return false;
        }
        return true;
    }
}

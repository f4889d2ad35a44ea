/*
 * Picks the source bank and edits an optional text field. The arguments supply a
 * TransactionBankModel and an optional string, and both go into the presenter. The presenter is
 * then asked to restore input and fetch banks; its callbacks fill the adapter through
 * displayBankList and the EditText through setFieldOptional. Row clicks store the checked item, or
 * null, in the presenter. On back, the trimmed field text is saved to the presenter first, and
 * then both the bank and the optional value are read back from it into the RESULT_OK intent.
 */
package com.dranotra.ui.fragment.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import com.dranotra.R
import com.dranotra.data.DataManager
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.payment.adapter.BankListAdapter
import com.dranotra.ui.fragment.payment.presenter.BankListTransferPresenter
import com.dranotra.ui.fragment.payment.presenter.BankListTransferPresenterImpl
import com.dranotra.ui.fragment.payment.view.BankListTransferView
import com.dranotra.ui.model.TransactionBankModel
import com.dranotra.util.TextWatcherUtil
import org.parceler.Parcels

/**
 * Same picker as the Dranotra one, but shows every bank and also returns the optional text field.
 */
class BankListTransferFragment : BaseKotlinFragment(), BankListTransferView {

    /**
     * Set in onViewReady; every later call into the presenter assumes that has already happened.
     */
    private lateinit var mPresenter: BankListTransferPresenter<out BankListTransferView>

    private val mAdapter by lazy { BankListAdapter() }

    private val mOnClickSetLastBankIdListener: BankListAdapter.OnItemClickListener = object : BankListAdapter.OnItemClickListener {

        // Unchecking the selected row stores null, so the returned bank is cleared.
        override fun onClickSetLastBankId() {
            if (mAdapter.lastBankChecked) {
                mPresenter.setLastBankItem(mAdapter.mLastBankEntityItem as TransactionBankModel)
            } else {
                mPresenter.setLastBankItem(null)
            }
        }
    }

    override fun getViewContentId(): Int = R.layout.fragment_transfer_bank

    override fun onViewReady(savedInstanceState: Bundle?) {

        setTitle(R.string.transfer_from)

        val request = getNonEmptyArguments()
        val bankModel = Parcels.unwrap<TransactionBankModel>(request.getParcelable(TransactionBankModel.TAG))
        val optional = request.getString(TransactionBankModel.OPTIONAL)

        mPresenter = BankListTransferPresenterImpl(this, DataManager.getInstance(context), bankModel, optional)
        mPresenter.onCreate(savedInstanceState)

        // Restoring input before the list request lets the presenter write the optional field
        // through setFieldOptional before any banks arrive.
        mPresenter.setInputFromInstance()
        // The list is requested before setupBankListAdapter runs. A result that arrives at once
        // still works, because the lazy adapter is created on first use and attached right after.
        mPresenter.requestBankList()

        setupBankListAdapter()

        // A TextWatcher only reacts to changes made after it is added. Text already placed by
        // setFieldOptional is therefore not reformatted until the user edits it.
        view!!.findViewById<EditText>(R.id.editTextOptional).addTextChangedListener(TextWatcherUtil.BankAccountFormatWatcher())
    }

    override fun onBackPressed() {
        // Surrounding spaces are dropped, so "  1234 " is stored as "1234". The extra below reads
        // the value back from the presenter rather than from the field.
        val optional = view!!.findViewById<EditText>(R.id.editTextOptional).text.toString()
        mPresenter.setOptional(optional.trim())

        val intent = Intent()
        intent.putExtra(TransactionBankModel.TAG, Parcels.wrap(mPresenter.getLastBankItem()))
        intent.putExtra(TransactionBankModel.OPTIONAL, mPresenter.getOptional())
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun setFieldOptional(optional: String?) {
        // EDITABLE keeps the restored text editable by the user and by the format watcher.
        view!!.findViewById<EditText>(R.id.editTextOptional).setText(optional, TextView.BufferType.EDITABLE)
    }

    override fun displayBankList(bankList: List<TransactionBankModel>) {
        mAdapter.addAll(bankList)
    }

    private fun setupBankListAdapter() {
        mAdapter.setOnClickSetLastBankIdListener(mOnClickSetLastBankIdListener)
        mAdapter.lastBankId = mPresenter.getLastBankItem()?.id

        view!!.findViewById<RecyclerView>(R.id.recyclerViewTransferFrom).setHasFixedSize(true)

        view!!.findViewById<RecyclerView>(R.id.recyclerViewTransferFrom).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.recyclerViewTransferFrom).adapter = mAdapter
    }
}

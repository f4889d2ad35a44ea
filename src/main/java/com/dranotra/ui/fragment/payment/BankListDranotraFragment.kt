/*
 * Picks a bank for a transfer. The fragment reads the current TransactionBankModel from its
 * arguments and builds the presenter from it. The presenter fetches banks and calls back
 * displayBankList, which keeps the Dranotra ones. Adapter clicks push either the checked item or
 * null into the presenter, and the presenter is the single holder of the selection. On back, the
 * presenter's last bank item is packed into the result. The presenter must exist before
 * setupBankListAdapter runs, because that method reads the current selection to seed the adapter.
 */
package com.dranotra.ui.fragment.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.dranotra.R
import com.dranotra.data.DataManager
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.payment.adapter.BankListAdapter
import com.dranotra.ui.fragment.payment.presenter.BankListDranotraPresenter
import com.dranotra.ui.fragment.payment.presenter.BankListDranotraPresenterImpl
import com.dranotra.ui.fragment.payment.view.BankListDranotraView
import com.dranotra.ui.model.TransactionBankModel
import org.parceler.Parcels

/**
 * Lists only banks for which isDranotraBank() is true and hands the chosen one back to the caller
 * when back is pressed.
 */
class BankListDranotraFragment : BaseKotlinFragment(), BankListDranotraView {

    /**
     * Assigned in onViewReady, so the click listener, onDestroyView and onBackPressed all depend
     * on onViewReady having run first.
     */
    private lateinit var mPresenter: BankListDranotraPresenter<out BankListDranotraView>

    private val mAdapter by lazy { BankListAdapter() }

    private val mOnClickSetLastBankIdListener: BankListAdapter.OnItemClickListener = object : BankListAdapter.OnItemClickListener {

        // Unchecking the current row sends null, which clears the selection that onBackPressed
        // will return.
        override fun onClickSetLastBankId() {
            if (mAdapter.lastBankChecked) {
                mPresenter.setLastBankItem(mAdapter.mLastBankEntityItem as TransactionBankModel)
            } else {
                mPresenter.setLastBankItem(null)
            }
        }
    }

    override fun getViewContentId(): Int = R.layout.fragment_dranotra_bank

    override fun onViewReady(savedInstanceState: Bundle?) {
        setTitle(R.string.transfer_to)

        val request = getNonEmptyArguments()
        val model = Parcels.unwrap<TransactionBankModel>(request.getParcelable(TransactionBankModel.TAG))

        // The presenter is created and onCreate is called before the adapter is set up, so
        // getLastBankItem already reflects the argument model. The list request comes last, when
        // the adapter is already attached.
        mPresenter = BankListDranotraPresenterImpl(this, DataManager.getInstance(context), model)
        mPresenter.onCreate(savedInstanceState)
        setupBankListAdapter()
        mPresenter.requestBankList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.onDestroyView()
    }

    override fun onBackPressed() {
        val intent = Intent()
        // The result is always RESULT_OK, and the extra carries whatever getLastBankItem returns,
        // including null when nothing is chosen.
        intent.putExtra(TransactionBankModel.TAG, Parcels.wrap(mPresenter.getLastBankItem()))
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun displayBankList(bankList: List<TransactionBankModel>) {
        // For example, a list of five banks of which two report isDranotraBank() as true reaches
        // the adapter as those two, in their original order.
        val bankDranotraList = mutableListOf<TransactionBankModel>()
        bankList.forEach {
            if (it.isDranotraBank()) {
                bankDranotraList.add(it)
            }
        }

        mAdapter.addAll(bankDranotraList)
    }

    private fun setupBankListAdapter() {
        mAdapter.setOnClickSetLastBankIdListener(mOnClickSetLastBankIdListener)
        // Seeds the adapter with the preselected bank's id, or with null when there is none.
        mAdapter.lastBankId = mPresenter.getLastBankItem()?.id

        view!!.findViewById<RecyclerView>(R.id.recyclerViewTransferTo).setHasFixedSize(true)

        view!!.findViewById<RecyclerView>(R.id.recyclerViewTransferTo).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.recyclerViewTransferTo).adapter = mAdapter
    }
}

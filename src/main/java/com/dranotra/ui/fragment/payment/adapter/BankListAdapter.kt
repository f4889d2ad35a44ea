/*
 * Lists banks as checkable rows and keeps at most one of them selected. Selection is tracked three
 * ways: by bank id (lastBankId), by the checkbox view and adapter position last seen for that id,
 * and by the selected model (mLastBankEntityItem). A bank the user has just unchecked is
 * remembered in uncheckedBankId, so rebinding does not tick it again. Each row click toggles the
 * row through setItemCheck and then notifies the listener, which can read lastBankId,
 * lastBankChecked and mLastBankEntityItem.
 */
package com.dranotra.ui.fragment.payment.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.dranotra.R
import com.dranotra.ui.model.TransactionBankModel

class BankListAdapter() : RecyclerView.Adapter<BankListAdapter.BankListViewHolder>() {

    /**
     * addAll only appends, so calling it twice lists the same banks twice.
     */
    private val mItems = mutableListOf<TransactionBankModel>()
    /**
     * Public so a caller can preselect a bank before binding.
     */
    var lastBankId: String? = null
    /**
     * Holds a view that RecyclerView recycles, so it may by now be showing a different row.
     */
    private var lastChecked: CheckBox? = null
    private var lastCheckedPos = 0
    var lastBankChecked: Boolean = false
    private var uncheckedBankId: String? = null
    var mLastBankEntityItem: TransactionBankModel? = null

    val items: List<TransactionBankModel>
        get() = mItems

    private var mOnClickSetLastBankIdListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BankListViewHolder? {
        // The inflation throws if parent is null.
        val v = LayoutInflater.from(parent!!.context).inflate(R.layout.view_bank_item, parent, false)

        return BankListViewHolder(v)
    }

    interface OnItemClickListener {
        fun onClickSetLastBankId()
    }

    override fun onBindViewHolder(holder: BankListViewHolder?, position: Int) {
        val bankItem = mItems.get(position)
        holder?.bindBankItem(bankItem)
        holder?.bindEvent(bankItem, position)
        // After binding, the checkbox of the preselected bank is captured, so a later click on
        // another row can clear it; for example, lastBankId "B" bound at position 3 sets
        // lastCheckedPos to 3.
        if(bankItem.id == lastBankId) {
            lastChecked = holder?.itemView?.findViewById<CheckBox>(R.id.checkboxBank)
            lastCheckedPos = position
        }

    }

    override fun getItemCount(): Int = mItems.size

    fun addAll(items: List<TransactionBankModel>) {
        mItems.addAll(items)
        notifyDataSetChanged()
    }

    fun setOnClickSetLastBankIdListener(listener: OnItemClickListener) {
        mOnClickSetLastBankIdListener = listener
    }

    inner class BankListViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        fun bindBankItem(item: TransactionBankModel) {
            val bankLabel = itemView.findViewById<TextView>(R.id.bankLabel)
            bankLabel.text = item.label

            val imageResRound = item.imageResource

            if(imageResRound != TransactionBankModel.OTHERBANK_RES_ID) {
                itemView.findViewById<ImageView>(R.id.bankImage).setImageResource(imageResRound)
                itemView.findViewById<ImageView>(R.id.bankImage).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.bankImage).visibility = View.GONE
            }


            // Only the row whose id is lastBankId, and not just unchecked, is forced on. Every
            // other row shows its model flag, and that flag is then reset to false.
            if(item.id == lastBankId && item.id != uncheckedBankId) {
                val checkboxBank = itemView.findViewById<CheckBox>(R.id.checkboxBank)
                checkboxBank.isChecked = true
                item.checked = true
            } else {
                val checkboxBank = itemView.findViewById<CheckBox>(R.id.checkboxBank)
                checkboxBank.isChecked = item.checked
                item.checked = false
            }
        }

        fun bindEvent(item: TransactionBankModel, position: Int) {
            itemView.setOnClickListener {
                setItemCheck(item, position)
                mOnClickSetLastBankIdListener?.onClickSetLastBankId()
            }
        }

        fun setItemCheck(item: TransactionBankModel, position: Int) {

            val checkboxBank = itemView.findViewById<CheckBox>(R.id.checkboxBank)
            // The model flag and the checkbox are toggled together. For example, with A at
            // position 0 selected, clicking B at position 2 unticks A's box, sets
            // mItems[0].checked to false and moves all tracking to B. Clicking B again clears
            // lastChecked and stores B in uncheckedBankId, while lastBankId stays "B".
            item.checked = !item.checked
            checkboxBank.isChecked = item.checked

            if(checkboxBank.isChecked) {
                // Only one bank can be selected: clear the previous selection
                if(lastChecked != null) {
                    // The identity check keeps the box that was just ticked from being unticked
                    // when the same view is clicked again.
                    if(lastChecked !== checkboxBank) (lastChecked as CheckBox).isChecked = false
                    // lastCheckedPos is an index into mItems, so it must stay in step with the
                    // list.
                    mItems.get(lastCheckedPos).checked = false
                }

                lastChecked = checkboxBank
                lastCheckedPos = position
                mLastBankEntityItem = item
                lastBankId = item.id
                lastBankChecked = true
                uncheckedBankId = null
            } else {
                lastChecked = null
                lastBankChecked = false
                uncheckedBankId = item.id
            }

            itemView.findViewById<CheckBox>(R.id.checkboxBank).isChecked = checkboxBank.isChecked
        }
    }

}

/*
 * Shows a list of logistic methods, one row each, with the method's label and a cost line of the
 * form "price/next-item price". addAll replaces the whole contents and redraws every row. The
 * items property returns the same backing list, so it reflects later addAll calls. Each view
 * holder looks up its two text views and fills them when bound.
 */
package com.dranotra.ui.fragment.sell.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dranotra.R
import com.dranotra.ui.fragment.cart.model.LogisticMethod

class SellItemLogisticMethodAdapter : RecyclerView.Adapter<SellItemLogisticMethodAdapter.SellItemLogisticMethodViewHolder>() {

    /**
     * Only addAll changes this list.
     */
    private val mItems: MutableList<LogisticMethod> = ArrayList<LogisticMethod>()

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): SellItemLogisticMethodViewHolder? {
        val inflater = LayoutInflater.from(parent!!.context)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val itemView = inflater.inflate(R.layout.view_stuff_shipping_cost, parent, false)
        return SellItemLogisticMethodViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SellItemLogisticMethodViewHolder?, position: Int) {
        val item = mItems.get(position)
        holder?.bindLogisticMethodItem(item)
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    /**
     * Clears before adding, so calling it twice with the same list does not duplicate rows.
     */
    fun addAll(items: List<LogisticMethod>) {
        mItems.clear()
        mItems.addAll(items)
        notifyDataSetChanged()
    }

    val items: List<LogisticMethod>
        get() = mItems

    inner class SellItemLogisticMethodViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView){

        fun bindLogisticMethodItem(logistic: LogisticMethod) {
            // A missing option or a zero or negative next-item price all display as "-". For
            // example, a price of 10.0 with no option renders as "10.0/-", and a next-item price
            // of 2.5 renders as "10.0/2.5".
            val nextItemPrice = logistic.logisticOption?.nextItemPrice ?: 0f
            val nextItemCost = if (nextItemPrice > 0) nextItemPrice.toString() else "-"
            val costPerMethod = itemView.findViewById(R.id.textViewLogisticCost) as TextView
            costPerMethod.text = "${logistic.price}/$nextItemCost"
            val method = itemView.findViewById(R.id.textViewLogisticMethod) as TextView
            method.text = logistic.label
        }

    }
}

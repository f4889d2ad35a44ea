/*
 * Shows one section per character, each with its own three-column grid of shops and a "More" link
 * that opens the full list for that character. itemReference fixes the order of the characters,
 * and mItems holds the shops for each character, filled through add as each character's data
 * arrives. getItemCount counts the entries in mItems, while binding reads itemReference by
 * position, so row n always shows itemReference[n]. For example, with itemReference [a, b, c] and
 * only add('b', list) called, the count is 1 and row 0 binds 'a' with a null list: the grid is
 * empty and More is hidden. Each bind builds a new nested adapter for the section's grid.
 */
package com.dranotra.ui.fragment.shop.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dranotra.R
import com.dranotra.adapter.base.MultipleStateGridLayoutManager
import com.dranotra.data.entity.shop.GuaranteeShopDTO
import com.dranotra.ui.request.GuaranteeShopListByCharFragmentRequest
import com.dranotra.ui.widget.recyclerview.MarginDecoration

class GuaranteeShopListByCharAdapter(
        private val itemReference: List<Char>
) : RecyclerView.Adapter<GuaranteeShopListByCharAdapter.GuaranteeShopByCharacterViewHolder>() {

    /**
     * Adding again under a key already present replaces its list and does not change the count.
     */
    val mItems: MutableMap<Char, List<GuaranteeShopDTO>> = mutableMapOf()

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): GuaranteeShopByCharacterViewHolder {
        // Throws if parent is null.
        return LayoutInflater.from(parent!!.context).inflate(R.layout.view_shop_by_char_item, parent, false).let {
            GuaranteeShopByCharacterViewHolder(it)
        }
    }

    override fun onBindViewHolder(holder: GuaranteeShopByCharacterViewHolder?, position: Int) {
        holder?.bindItem(itemReference.get(position), mItems[itemReference.get(position)])
        holder?.bindEvent(itemReference.get(position))
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    fun add(key: Char, value: List<GuaranteeShopDTO>) {
        // Rebinds every row, so each section rebuilds its nested adapter.
        mItems.put(key, value)
        notifyDataSetChanged()
    }

    inner class GuaranteeShopByCharacterViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {

        /**
         * Three columns per section grid.
         */
        private val mLayoutManager = MultipleStateGridLayoutManager(itemView?.context, 3)

        /**
         * Configures the nested list once per holder; nested scrolling is turned off so the outer
         * list handles scrolling.
         */
        init {
            itemView?.findViewById<RecyclerView>(R.id.recyclerViewShopList)
                    ?.setHasFixedSize(true)

            itemView?.findViewById<RecyclerView>(R.id.recyclerViewShopList)
                    ?.setLayoutManager(mLayoutManager)

            itemView?.findViewById<RecyclerView>(R.id.recyclerViewShopList)
                    ?.addItemDecoration(MarginDecoration(itemView.context, R.dimen.margin_small))

            itemView?.findViewById<RecyclerView>(R.id.recyclerViewShopList)
                    ?.setNestedScrollingEnabled(false)
        }

        fun bindItem(c: Char, shopList: List<GuaranteeShopDTO>?) {
            // Shows the character in upper case, e.g. 'a' becomes "A".
            itemView.findViewById<TextView>(R.id.textViewCharacter).text = c.toString().toUpperCase()

            initShopListAdapter(shopList)
        }

        fun bindEvent(c: Char) {
            itemView.findViewById<TextView>(R.id.textViewMore).setOnClickListener(object : View.OnClickListener {

                override fun onClick(view: View?) {
                    // Passes the character as a one-character string.
                    GuaranteeShopListByCharFragmentRequest(c.toString())
                            .buildIntent(itemView.context).let {
                                itemView.context.startActivity(it)
                            }
                }

            })
        }

        private fun initShopListAdapter(shopList: List<GuaranteeShopDTO>?) {
            // A new vertical-layout adapter on every bind; it replaces the one set by the holder's
            // earlier bind.
            val adapter = GuaranteeShopListAdapter()

            itemView?.findViewById<RecyclerView>(R.id.recyclerViewShopList)
                    ?.setAdapter(adapter)

            adapter.addAll(shopList)

            // "More" is visible only when the list has shops.
            if (shopList?.isNotEmpty() == true) {
                itemView.findViewById<TextView>(R.id.textViewMore).setVisibility(View.VISIBLE)
            } else {
                itemView.findViewById<TextView>(R.id.textViewMore).setVisibility(View.GONE)
            }
        }

    }

}

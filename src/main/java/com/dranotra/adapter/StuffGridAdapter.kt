/*
 * A plain RecyclerView adapter that shows a grid of stuff rows from its own list, and every change
 * redraws the whole data set. The click listener is passed into each view holder when it is
 * created, so set it before the grid first renders.
 */
package com.dranotra.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.dranotra.R
import com.dranotra.adapter.viewholder.StuffGridViewHolder
import com.dranotra.ui.model.StuffModel

class StuffGridAdapter : RecyclerView.Adapter<StuffGridViewHolder>() {

    private var mStuffItemClickListener: ((StuffModel) -> Unit)? = null
    private val mStuffList = mutableListOf<StuffModel>()

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): StuffGridViewHolder {
        return StuffGridViewHolder(LayoutInflater.from(parent?.context)
                .inflate(R.layout.row_stuff_grid, parent, false),
                mStuffItemClickListener)
    }

    override fun getItemCount() = mStuffList.size

    override fun onBindViewHolder(holder: StuffGridViewHolder?, position: Int) {
        holder?.bindItem(getStuffItem(position))
    }

    fun setOnStuffItemClickListener(listener: (StuffModel) -> Unit) {
        this.mStuffItemClickListener = listener
    }

    /**
     * Empties the backing list. setStuffList builds on this to replace the list instead of
     * appending to it.
     */
    fun clear() {
        mStuffList.clear()
        notifyDataSetChanged()
    }

    fun appendStuff(stuffList: List<StuffModel>) {
        mStuffList.addAll(stuffList)
        notifyDataSetChanged()
    }

    fun setStuffList(stuffList: List<StuffModel>) {
        clear()
        appendStuff(stuffList)
    }

    /**
     * Guards the index. With three items, positions 0 to 2 return an item, while -1 or 3 return
     * null, and bindItem receives that null.
     */
    private fun getStuffItem(position: Int) =
            if (position < 0 || position > this@StuffGridAdapter.itemCount - 1) {
                null
            } else {
                mStuffList[position]
            }

}

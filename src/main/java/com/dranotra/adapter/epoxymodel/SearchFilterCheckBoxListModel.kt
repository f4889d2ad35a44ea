/*
 * Epoxy model that shows a titled filter section holding its own nested vertical list of checkbox
 * entries. Each model instance keeps one adapter, reuses it on every bind and hands it the current
 * data set. bind also sets up the nested list's divider, layout manager and animator, and records
 * the divider on the holder so the next bind of that holder can remove it. unbind removes the
 * divider this model added.
 */
package com.dranotra.adapter.epoxymodel

import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import butterknife.BindView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.SearchFilterCheckBoxListAdapter
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.ui.model.FilterViewModel
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.layout_recyclerview_search_filter)
abstract class SearchFilterCheckBoxListModel : EpoxyModelWithHolder<SearchFilterCheckBoxListModel.ViewHolder>() {

    private var mDividerItemDecoration: DividerItemDecoration? = null
    private var mAdapter: SearchFilterCheckBoxListAdapter = SearchFilterCheckBoxListAdapter()
    @EpoxyAttribute @JvmField protected var dataSet: List<FilterViewModel<*>>? = null
    @EpoxyAttribute @JvmField protected var textHeader: String? = null

    /**
     * Takes the full span count, so the section fills a whole row in a grid layout.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun bind(holder: SearchFilterCheckBoxListModel.ViewHolder) {
        super.bind(holder)

        val context = holder.recyclerView.context

        // A new decoration is made on every bind. The one the holder already carries is removed
        // first, so the list keeps one divider set.
        holder.dividerItemDecoration?.let { holder.recyclerView.removeItemDecoration(it) }
        mDividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)

        holder.recyclerView.addItemDecoration(mDividerItemDecoration)
        holder.dividerItemDecoration = mDividerItemDecoration
        holder.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // With no item animator, list changes show at once without animation.
        holder.recyclerView.itemAnimator = null
        holder.recyclerView.adapter = mAdapter

        // A null data set or header leaves the adapter's list or the header text as the previous
        // bind left it.
        dataSet?.let { mAdapter.setDataList(it) }
        textHeader?.let { holder.textViewHeader.text = it }
    }

    override fun unbind(holder: SearchFilterCheckBoxListModel.ViewHolder) {
        super.unbind(holder)
        holder.recyclerView.removeItemDecoration(mDividerItemDecoration)
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.recyclerView)
        lateinit var recyclerView: RecyclerView

        @BindView(R.id.textViewHeader)
        lateinit var textViewHeader: TextView

        /**
         * Kept on the holder rather than the model, so whichever model binds this holder next can
         * find and remove the old decoration.
         */
        var dividerItemDecoration: DividerItemDecoration? = null
    }
}

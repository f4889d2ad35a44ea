/*
 * Shows a header above a nested vertical list of filter options, and the model always fills a
 * whole row. Each bind sets up the holder's RecyclerView with a fresh divider, a linear layout
 * manager and this model's own adapter. It then pushes dataSet into the adapter and textHeader
 * into the header view.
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
import com.dranotra.adapter.SearchFilterRadioButtonListAdapter
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.ui.model.FilterViewModel
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.layout_recyclerview_search_filter)
abstract class SearchFilterRadioButtonListModel : EpoxyModelWithHolder<SearchFilterRadioButtonListModel.ViewHolder>() {

	@EpoxyAttribute
	@JvmField
	protected var dataSet: List<FilterViewModel<*>>? = null

	@EpoxyAttribute
	@JvmField
	protected var textHeader: String? = null

	/**
	 * A new divider is made on every bind, and unbind removes only the most recent one. A bind
	 * first removes the divider the holder already carries, so dividers do not stack up.
	 */
	private lateinit var mDividerItemDecoration: DividerItemDecoration

	/**
	 * The adapter is created once with the model and reused on every bind of that model.
	 */
	private val mAdapter = SearchFilterRadioButtonListAdapter()

	override fun bind(holder: ViewHolder) {
		super.bind(holder)
		val context = holder.recyclerView.context
		holder.dividerItemDecoration?.let { holder.recyclerView.removeItemDecoration(it) }
		mDividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
		holder.recyclerView.addItemDecoration(mDividerItemDecoration)
		holder.dividerItemDecoration = mDividerItemDecoration
		holder.recyclerView.layoutManager =
			LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
		// With no item animator, changes to the adapter appear without change animations.
		holder.recyclerView.itemAnimator = null
		holder.recyclerView.adapter = mAdapter

		// A null dataSet or textHeader leaves what the adapter or header already shows, and on a
		// recycled holder that may come from an earlier model.
		dataSet?.let {
			mAdapter.setDataList(it)
		}

		textHeader?.let {
			holder.textViewHeader.text = it
		}
	}

	override fun unbind(holder: ViewHolder) {
		super.unbind(holder)

		holder.recyclerView.removeItemDecoration(mDividerItemDecoration)
	}

	/**
	 * Returning the full span count makes this list take a whole row in a grid.
	 */
	override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int =
		totalSpanCount

	inner class ViewHolder : BaseEpoxyHolder() {
		@BindView(R.id.recyclerView)
		lateinit var recyclerView: RecyclerView

		@BindView(R.id.textViewHeader)
		lateinit var textViewHeader: TextView

		var dividerItemDecoration: DividerItemDecoration? = null
	}
}

/*
 * Describes a full-width row showing a horizontal list of sale and promotion items, with a
 * gradient background and a white header. The constructor builds one adapter, one horizontal
 * layout manager and one margin decoration from the given context. Each bind hands these to the
 * holder's list, along with the click and wish listeners, the wish state of a single item and the
 * item list.
 */
package com.dranotra.adapter.epoxymodel

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.HorizontalStuffCardAdapter
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.ui.model.MarketStuffModel
import com.dranotra.ui.widget.recyclerview.HorizontalMarginDecoration

@EpoxyModelClass(layout = R.layout.layout_recyclerview_market_item)
abstract class MarketSalePromotionListModel : EpoxyModelWithHolder<MarketSalePromotionListModel.ViewHolder> {

    private val mContext: Context

    /**
     * Created once per model and reused on every bind, so items and listeners set on the adapter
     * carry over from one bind to the next.
     */
    private val mMarginDecoration: HorizontalMarginDecoration
    private val mAdapter: HorizontalStuffCardAdapter
    private val mLayoutManager: LinearLayoutManager

    @EpoxyAttribute
    @JvmField
    protected var stuffClickListener: ((MarketStuffModel) -> Unit)? = null
    @EpoxyAttribute
    @JvmField
    protected var wishToggleListener: ((String, Boolean) -> Unit)? = null
    @EpoxyAttribute
    @JvmField
    protected var salePromotionList: List<MarketStuffModel>? = null
    @EpoxyAttribute
    @JvmField
    protected var stuffId: String? = null
    @EpoxyAttribute
    @JvmField
    protected var isWish: Boolean? = null

    constructor(context: Context) {
        mContext = context

        mAdapter = HorizontalStuffCardAdapter(mContext)

        mLayoutManager = LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false)

        mMarginDecoration = HorizontalMarginDecoration(mContext, R.dimen.category_item_space)
    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)

        holder.recyclerView.layoutManager = mLayoutManager
        // Removing before adding keeps a rebind of the same view from stacking a second copy of
        // the decoration and doubling the margins.
        holder.recyclerView.removeItemDecoration(mMarginDecoration)
        holder.recyclerView.addItemDecoration(mMarginDecoration)
        holder.recyclerView.itemAnimator = null

        mAdapter.stuffClickListener = stuffClickListener
        mAdapter.wishToggleListener = wishToggleListener

        // Wish state is pushed only when both the id and the flag are set; if either is null, no
        // wish change is made.
        if (stuffId != null && isWish != null) {
            mAdapter.wishStuff(stuffId!!, isWish!!)
        }

        holder.recyclerView.adapter = mAdapter

        holder.layoutRecyclerView.setBackgroundResource(R.drawable.bg_gradient_sale_and_promotion)
        holder.textViewHeader.text = mContext.getString(R.string.sale_and_promotion)
        holder.textViewHeader.setTextColor(ContextCompat.getColor(mContext, R.color.dranotra_white))

        // A null list leaves the shared adapter's earlier items in place.
        if (salePromotionList != null) {
            mAdapter.setStuffList(salePromotionList!!)
        }
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        holder.recyclerView.removeItemDecoration(mMarginDecoration)
        // A layout manager can belong to only one RecyclerView at a time, so clearing it here lets
        // the shared instance be set on the next view this model binds to.
        holder.recyclerView.layoutManager = null
    }

    /**
     * Full span count, so the row fills a grid line.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount


    inner class ViewHolder : BaseEpoxyHolder() {

        @BindView(R.id.layoutRecyclerView)
        lateinit var layoutRecyclerView: LinearLayout

        @BindView(R.id.recyclerView)
        lateinit var recyclerView: RecyclerView

        @BindView(R.id.textViewHeader)
        lateinit var textViewHeader: TextView

    }
}

/*
 * Shows guarantee shops as rows with a name and a logo, using a horizontal or vertical row layout
 * chosen by the ViewType given at construction. The overrides give the base adapter a layout id, a
 * holder for each inflated view, per-item binding and an empty view with a shop-list message.
 * Binding sets the text and the logo, then attaches a click listener that opens the shop profile
 * for that shop's userId. The view lookups happen once per holder, and the views are reused on
 * each bind.
 */
package com.dranotra.ui.fragment.shop.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.dranotra.R
import com.dranotra.adapter.base.MultipleStateRecyclerAdapter
import com.dranotra.data.entity.shop.GuaranteeShopDTO
import com.dranotra.extensions.loadShopLogo
import com.dranotra.ui.request.fragment.ShopProfileFragmentRequest

class GuaranteeShopListAdapter(
        val mViewType: ViewType  = ViewType.VERTICAL
) : MultipleStateRecyclerAdapter<GuaranteeShopDTO, GuaranteeShopListAdapter.GuaranteeShopListViewHolder>() {

    /**
     * The default, VERTICAL, uses the plain list item layout.
     */
    override fun getViewResourceId(): Int {
        return if(ViewType.HORIZONTAL == mViewType) R.layout.view_shop_list_horizontal_item else R.layout.view_shop_list_item
    }

    override fun onCreateViewHolder(inflatedView: View?): GuaranteeShopListViewHolder = GuaranteeShopListViewHolder(inflatedView)

    /**
     * A null item changes nothing, so a recycled holder keeps its previous text, logo and
     * listener.
     */
    override fun onBindViewHolder(holder: GuaranteeShopListViewHolder?, item: GuaranteeShopDTO?, position: Int) {
        holder?.bindItem(item)
        holder?.bindEvent(item)
    }

    override fun getEmptyView(parent: ViewGroup): View {
        // attachToRoot is false, so the view is returned unattached and is added by the caller.
        val emptyView = LayoutInflater.from(parent.context).inflate(R.layout.empty, parent, false)
        emptyView.findViewById<TextView>(R.id.emptyTextView).setText(R.string.empty_shop_list)
        return emptyView
    }

    inner class GuaranteeShopListViewHolder(itemView: View?) : MultipleStateRecyclerAdapter.ViewHolder(itemView) {

        private val mTextViewShopName = itemView?.findViewById<View>(R.id.textViewShopName) as TextView

        private val mImageViewShopLogo = itemView?.findViewById<View>(R.id.imageViewShopLogo) as ImageView

        fun bindItem(item: GuaranteeShopDTO?) {
            item?.let {
                mTextViewShopName.text = item.name
                mImageViewShopLogo.loadShopLogo(item.logo, R.dimen.shop_logo_size_large)
            }
        }

        fun bindEvent(item: GuaranteeShopDTO?) {
            item?.let {
                // Set again on every bind, so the listener captures the item that is currently
                // bound, not one from an earlier use of the holder.
                itemView.setOnClickListener(object : View.OnClickListener {

                    override fun onClick(view: View?) {
                        // The request is built from the shop's userId and started with the row's
                        // own context.
                        ShopProfileFragmentRequest(item.userId)
                                .buildIntent(itemView.context).let {
                                    itemView.context.startActivity(it)
                                }
                    }

                })
            }
        }

    }

    /**
     * Controls only which row layout is inflated.
     */
    enum class ViewType { VERTICAL, HORIZONTAL }
}

/*
 * Shows GazoImageModel items as square thumbnails in a RecyclerView, marking selected ones by
 * dimming them plus either a check icon in single-select mode or their selection order number. The
 * caller fills the list through addAll or appendAll, both of which redraw everything, and handles
 * taps through a position callback. The adapter never changes selection itself, so the caller must
 * update the models and then trigger a refresh.
 */
package com.dranotra.gazo.ui.adapter

import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.dranotra.gazo.R
import com.dranotra.gazo.model.GazoImageModel
import kotlinx.android.synthetic.main.row_gazo_square_image.view.*

import android.support.v4.content.res.ResourcesCompat

class GazoImageListAdapter : RecyclerView.Adapter<GazoImageListAdapter.GazoImageListViewHolder>() {

  private var mOnItemClickListener: ((position: Int) -> Unit)? = null
  private var mIsSingleSelected = false
  private val mItems: MutableList<GazoImageModel> = mutableListOf()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GazoImageListViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.row_gazo_square_image, parent, false)
    return GazoImageListViewHolder(view)
  }

  override fun onBindViewHolder(holder: GazoImageListViewHolder, position: Int) {
    holder.bindItem(getItem(position), position)
  }

  override fun getItemCount(): Int {
    return mItems.size
  }

  fun setOnItemClickListener(listener: (position: Int) -> Unit) {
    this.mOnItemClickListener = listener
  }

  /**
   * Only rows bound afterwards use the new mode, so rows already on screen keep their old marker
   * until they are rebound.
   */
  fun setIsSingleSelected(isSingle: Boolean) {
    this.mIsSingleSelected = isSingle
  }

  fun getItem(position: Int): GazoImageModel {
    return this.mItems[position]
  }

  /**
   * Read-only view of the same backing list, so it reflects later addAll and appendAll calls.
   */
  val items: List<GazoImageModel> get() {
    return mItems
  }

  /**
   * Replaces the list, because clearing before appendAll means an empty argument leaves the grid
   * empty.
   */
  fun addAll(items: List<GazoImageModel>) {
    mItems.clear()
    appendAll(items)
  }

  fun appendAll(items: List<GazoImageModel>) {
    mItems.addAll(items)
    notifyDataSetChanged()
  }

  inner class GazoImageListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindItem(item: GazoImageModel, position: Int) {
      itemView.setOnClickListener {
        mOnItemClickListener?.invoke(position)
      }

      // Each branch sets both the alpha and the current mode's marker, because recycled holders
      // keep the previous item's state.
      if (item.isSelected) {
        itemView.viewAlpha.alpha = 0.5f

        if (mIsSingleSelected) {
          itemView.layoutGazoImageView.foreground = mCheckedIcon
        } else {
          itemView.textViewSelectedOrder.text = item.selectedOrder.toString()
          itemView.textViewSelectedOrder.visibility = View.VISIBLE
        }
      } else {
        itemView.viewAlpha.alpha = 0f

        if (mIsSingleSelected) {
          itemView.layoutGazoImageView.foreground = null
        } else {
          itemView.textViewSelectedOrder.text = ""
          itemView.textViewSelectedOrder.visibility = View.GONE
        }
      }

      Glide.with(itemView.context)
          .load(item.imageUri)
          .centerCrop()
          .crossFade()
          .placeholder(R.color.gazo_gray_light)
          .into(itemView.gazoSquareImageView)
    }


    /**
     * Loaded once per holder on first use and reused for later binds.
     */
    private val mCheckedIcon: Drawable? by lazy {
      ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.ic_check_circle, null)
    }
  }
}

/*
 * Draws one sub-category row in an Epoxy list. bind copies the subCategory attribute's label into
 * the text view, picks the icon drawable from its name, and makes a tap on the row container pass
 * that sub-category to subItemClickListener. MarketSubCategoryItemModel$ViewHolder_ViewBinding
 * looks up the ViewHolder's three views by id, so they must be set before bind runs. unbind
 * removes the click listener that bind installed.
 */
package com.dranotra.adapter.epoxymodel

import android.support.v4.content.ContextCompat
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.ui.model.SubCategoryModel

/**
 * The ids bound in ViewHolder are looked up inside this layout, so renaming or removing one of
 * them there stops rows from binding.
 */
@EpoxyModelClass(layout = R.layout.view_sub_category_item)
abstract class MarketSubCategoryItemModel : EpoxyModelWithHolder<MarketSubCategoryItemModel.ViewHolder>() {

    /**
     * bind touches the views only when this is non-null; with null it sets no text, icon or click
     * listener on the holder.
     */
    @EpoxyAttribute
    @JvmField
    protected var subCategory: SubCategoryModel? = null
    /**
     * Receives the sub-category of the tapped row; while this is null, taps are ignored.
     */
    @EpoxyAttribute
    @JvmField
    protected var subItemClickListener: ((SubCategoryModel) -> Unit)? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        // The local copy lets Kotlin smart-cast the mutable field to non-null, and fixes the value
        // the click lambda below hands out.
        val subCategory = this.subCategory
        if (subCategory != null) {
            // The container's context is used only to resolve the icon drawable.
            val context = holder.layoutSubCategoryItem.context
            holder.layoutSubCategoryItem.setOnClickListener {
                // The listener field is read at tap time, not at bind time, so the lambda passes
                // the sub-category to whatever subItemClickListener holds at that moment.
                subItemClickListener?.invoke(subCategory)
            }
            // In the icon choice below, a name such as "women_hats" maps to ic_women_hats, while
            // "lifestyle_other" and any name not listed both land on ic_other.
            holder.textViewSubCategory.text = subCategory.label
            // Icon is chosen by the sub-category key; unknown keys fall back to the generic icon
            holder.imgViewSubCategoryIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    when (subCategory.name) {
                        "men_pants" -> R.drawable.ic_men_pants
                        "women_watches" -> R.drawable.ic_women_watches
                        "men_shoes" -> R.drawable.ic_men_shoes
                        "men_shorts" -> R.drawable.ic_men_shorts
                        "men_sports" -> R.drawable.ic_men_sports
                        "women_jackets_blazers" -> R.drawable.ic_women_jackets_blazers
                        "lifestyle_books" -> R.drawable.ic_lifestyle_books
                        "women_beauty_skincare" -> R.drawable.ic_women_beauty_skincare
                        "women_shoes" -> R.drawable.ic_women_shoes
                        "men_jewelry" -> R.drawable.ic_men_jewelry
                        "women_underwear" -> R.drawable.ic_women_underwear
                        "women_dresses" -> R.drawable.ic_women_dresses
                        "women_hats" -> R.drawable.ic_women_hats
                        "women_tops" -> R.drawable.ic_women_tops
                        "women_shorts" -> R.drawable.ic_women_shorts
                        "women_skirts" -> R.drawable.ic_women_skirts
                        "women_sports" -> R.drawable.ic_women_sports
                        "lifestyle_phone_accessories" -> R.drawable.ic_lifestyle_phone_accessories
                        "women_pants_leggings" -> R.drawable.ic_women_pants_leggings
                        "women_accessories" -> R.drawable.ic_women_accessories
                        "lifestyle_gadget_tech" -> R.drawable.ic_lifestyle_gadget_tech
                        "lifestyle_for_home" -> R.drawable.ic_lifestyle_for_home
                        "lifestyle_for_kids" -> R.drawable.ic_lifestyle_for_kids
                        "women_jewelry" -> R.drawable.ic_women_jewelry
                        "men_hats" -> R.drawable.ic_men_hats
                        "men_tops" -> R.drawable.ic_men_tops
                        "lifestyle_pets" -> R.drawable.ic_lifestyle_pets
                        "men_underwear" -> R.drawable.ic_men_underwear
                        "men_swimwear" -> R.drawable.ic_men_swimwear
                        "lifestyle_gift_ideas" -> R.drawable.ic_lifestyle_gift_ideas
                        "men_glasses" -> R.drawable.ic_men_glasses
                        "men_bags_wallets" -> R.drawable.ic_men_bags_wallets
                        "following" -> R.drawable.ic_following
                        "lifestyle_toys_collectibles" -> R.drawable.ic_lifestyle_toys_collectibles
                        "women_glasses" -> R.drawable.ic_women_glasses
                        "men_watches" -> R.drawable.ic_men_watches
                        "men_jackets_blazers" -> R.drawable.ic_men_jackets_blazers
                        "lifestyle_stationeries" -> R.drawable.ic_lifestyle_stationeries
                        "lifestyle_crafts" -> R.drawable.ic_lifestyle_crafts
                        "women_swimwear" -> R.drawable.ic_women_swimwear
                        "lifestyle_sports" -> R.drawable.ic_lifestyle_sports
                        "women_bags_wallets" -> R.drawable.ic_women_bags_wallets
                        "lifestyle_popular" -> R.drawable.ic_lifestyle_popular

                        "men_other",
                        "women_other",
                        "lifestyle_other" -> R.drawable.ic_other
                        else -> R.drawable.ic_other
                    }
                )
            )
        }
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        // Dropping the listener releases the lambda, which holds this model and its sub-category,
        // before the holder is reused for another model.
        holder.layoutSubCategoryItem.setOnClickListener(null)
    }

    /**
     * Its lateinit views are set by the view binding; reading one before that, or after the
     * binding has cleared them, throws.
     */
    class ViewHolder : BaseEpoxyHolder() {

        @BindView(R.id.layoutSubCategoryItem)
        lateinit var layoutSubCategoryItem: LinearLayout
        @BindView(R.id.imgViewSubCategoryIcon)
        lateinit var imgViewSubCategoryIcon: ImageView
        @BindView(R.id.textViewSubCategory)
        lateinit var textViewSubCategory: TextView
    }
}

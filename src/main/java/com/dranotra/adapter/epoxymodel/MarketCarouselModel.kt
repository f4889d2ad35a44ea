/*
 * Epoxy model for a full-width image carousel. bind builds one DefaultSliderView per
 * RecommendModel, loading cover2 and reporting a tap on that slide to itemClickListener. It then
 * adds the slides to the SliderLayout and starts auto-cycling with a visible indicator. unbind
 * stops cycling and removes all sliders, so each bind starts from an empty layout instead of
 * appending to slides from an earlier bind.
 */
package com.dranotra.adapter.epoxymodel

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.glide.slider.library.Indicators.PagerIndicator
import com.glide.slider.library.SliderLayout
import com.glide.slider.library.SliderTypes.BaseSliderView
import com.glide.slider.library.SliderTypes.DefaultSliderView
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.ui.model.RecommendModel

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_recommend_carousel)
abstract class MarketCarouselModel : EpoxyModelWithHolder<MarketCarouselModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var recommendList: List<RecommendModel> = emptyList()

    @EpoxyAttribute
    @JvmField
    protected var itemClickListener: ((RecommendModel) -> Unit)? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        with(holder.carouselView) {
            val context = context
            mutableListOf<BaseSliderView>().also { list ->
                recommendList.forEach { cover ->
                    list.add(
                        DefaultSliderView(context).apply {
                            // Each slide captures its own cover, so tapping the third slide
                            // reports recommendList[2].
                            image(cover.cover2)
                            setOnSliderClickListener {
                                itemClickListener?.invoke(cover)
                            }
                        }
                    )
                }

                list.forEach { addSlider(it) }
            }

            // Cycling and the indicator are switched on for any list size, and the single-entry
            // check below turns both back off.
            startAutoCycle()
            setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible)

            // A single slide neither cycles nor shows an indicator
            if (recommendList.size == 1) {
                stopAutoCycle()
                setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible)
            }
        }

    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        holder.carouselView.apply {
            stopAutoCycle()
            removeAllSliders()
        }
    }

    /**
     * Returning totalSpanCount makes the carousel span the whole grid row, e.g. 3 of 3 spans.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.carouselView)
        lateinit var carouselView: SliderLayout
    }
}

/*
 * Shows one filter option as a row whose radio button takes its label and checked state from a
 * FilterViewModel; a tap stores the new state back into that same object and then reports it.
 */
package com.dranotra.adapter.epoxymodel

import android.support.v7.widget.AppCompatRadioButton
import android.widget.LinearLayout
import butterknife.BindView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.ui.model.FilterViewModel
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_sortby_radio_button)
abstract class SearchFilterRadioButtonItemModel : EpoxyModelWithHolder<SearchFilterRadioButtonItemModel.ViewHolder>() {

	@EpoxyAttribute
	@JvmField
	protected var data: FilterViewModel<*>? = null

	@EpoxyAttribute
	@JvmField
	protected var onRadioClickListener: ((data: FilterViewModel<*>) -> Unit)? = null

	override fun bind(holder: ViewHolder) {
		super.bind(holder)

		this.data?.let {
			holder.radioButton.text = it.label

			holder.radioButton.isChecked = it.selected

			// The whole row takes the click, and the tap flips the current state, so tapping a
			// checked row unchecks it.
			holder.layoutRadioButtonItem.setOnClickListener {
				this.data?.let { data ->

					holder.radioButton.isChecked = !holder.radioButton.isChecked

					this.data?.selected = holder.radioButton.isChecked

					// This runs after selected is written, so the callback sees the new value.
					this.onRadioClickListener?.invoke(data)
				}
			}
		}
	}

	inner class ViewHolder : BaseEpoxyHolder() {

		@BindView(R.id.layoutRadioButtonItem)
		lateinit var layoutRadioButtonItem: LinearLayout

		@BindView(R.id.radioButton)
		lateinit var radioButton: AppCompatRadioButton
	}
}

/*
 * Keeps an editable remark field and the model's remark in step. bind writes remark into the
 * EditText and attaches a watcher that copies each edit back into remark. The holder remembers
 * which watcher it carries, so a reused row can shed the previous one, and unbind detaches the
 * watcher again.
 */
package com.dranotra.adapter.epoxymodel

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import butterknife.BindView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_checkout_remark_input)
abstract class CheckoutRemarkInputModel : EpoxyModelWithHolder<CheckoutRemarkInputModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var remark: String? = null

    @EpoxyAttribute
    @JvmField
    protected var sellerId: String? = null

    /**
     * Only afterTextChanged does work: it overwrites remark with the full current text, or with
     * null when no text is passed.
     */
    private val mTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            remark = s?.toString()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        // The old watcher must go before setText; otherwise filling in this remark would also be
        // copied into the model that last used this row.
        holder.textWatcher?.let { holder.editTextRemark.removeTextChangedListener(it) }
        holder.editTextRemark.setText(remark)
        holder.editTextRemark.addTextChangedListener(mTextWatcher)
        holder.textWatcher = mTextWatcher
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        holder.editTextRemark.removeTextChangedListener(mTextWatcher)
        holder.textWatcher = null
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.editTextRemark)
        lateinit var editTextRemark: EditText

        var textWatcher: TextWatcher? = null
    }

}

/*
 * Shows the details of one uploaded transfer receipt for a group order: the receipt image, date,
 * time, amount and the source and destination banks. onViewReady unwraps the GroupOrderModel from
 * the arguments, builds the presenter around it, hands it the saved state and then asks it for the
 * bank list. The setter overrides are this class's side of UploadReceiptDetailView, which the
 * presenter is given as its view. Tapping the receipt image opens an image viewer on the path the
 * presenter reports.
 */
package com.dranotra.ui.fragment.payment

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.dranotra.R
import com.dranotra.data.DataManager
import com.dranotra.extensions.loadImage
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.payment.presenter.UploadReceiptDetailPresenter
import com.dranotra.ui.fragment.payment.presenter.UploadReceiptDetailPresenterImpl
import com.dranotra.ui.fragment.payment.view.UploadReceiptDetailView
import com.dranotra.ui.model.GroupOrderModel
import com.dranotra.ui.model.ReceiptModel
import com.dranotra.ui.model.TransactionBankModel
import com.dranotra.ui.request.fragment.ImageViewerFragmentRequest
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.fragment_upload_receipt_detail.*
import org.parceler.Parcels

class UploadReceiptDetailFragment : BaseKotlinFragment(), UploadReceiptDetailView {

    private lateinit var mPresenter: UploadReceiptDetailPresenter<out UploadReceiptDetailView>

    override fun onViewReady(savedInstanceState: Bundle?) {
        super.onViewReady(savedInstanceState)

        setTitle(R.string.receipt)

        // The arguments must hold a Parceler-wrapped GroupOrderModel under EXTRAS_GROUP_ORDER.
        val groupOrderEntityItem = Parcels.unwrap<GroupOrderModel>(nonEmptyArguments.getParcelable(EXTRAS_GROUP_ORDER))

        // mPresenter is only assigned here, so onSaveInstanceState and the image click must not
        // run before onViewReady, or the lateinit access throws.
        mPresenter = UploadReceiptDetailPresenterImpl(this, DataManager.getInstance(context), groupOrderEntityItem)

        // The presenter receives the saved state before it is asked for the bank list.
        mPresenter.onCreate(savedInstanceState)

        mPresenter.requestBankList()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)

        mPresenter.onSaveInstanceState(outState)
    }

    override fun getViewContentId(): Int {
        return R.layout.fragment_upload_receipt_detail;
    }

    override fun onBindEvent() {
        super.onBindEvent()

        imageViewReceiptExample.setOnClickListener {
            showImageExampleView()
        }
    }

    override fun setReceiptImageView(uri: String) {
        imageViewReceiptExample.loadImage(uri)
    }

    override fun setDateView(date: String) {
        dateUploadReceipt.text = date
    }

    override fun setTimeView(time: String) {
        timeUploadReceipt.text = time
    }

    /**
     * One pass matches both ends of the transfer by id, so a single bank can fill both fields; if
     * no id matches, a field keeps whatever it showed before.
     */
    override fun setBankDetailView(bankList: List<TransactionBankModel>, receipt: ReceiptModel) {
        for(bank in bankList) {
            if(bank.id == receipt.fromBankId) {
                val imageBank = bank.imageResource
                textViewTransferFrom.text = bank.label

                // A bank using OTHERBANK_RES_ID gets no icon, and passing 0 everywhere removes any
                // drawable left from an earlier call.
                if(imageBank != TransactionBankModel.OTHERBANK_RES_ID) {
                    textViewTransferFrom.setCompoundDrawablesWithIntrinsicBounds(imageBank, 0,0,0)
                } else {
                    textViewTransferFrom.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
                }

            }

            if(bank.id == receipt.toBankId) {
                val imageBank = bank.imageResource
                textViewTransferTo.text = bank.label

                if(imageBank != TransactionBankModel.OTHERBANK_RES_ID) {
                    textViewTransferTo.setCompoundDrawablesWithIntrinsicBounds(imageBank, 0,0,0)
                } else {
                    textViewTransferTo.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
                }

            }
        }

    }

    override fun setAmountTransferView(amount: String) {
        textViewAmountTransfer.text = amount
    }

    private fun showImageExampleView() {
        // The viewer opens whatever path the presenter holds, not the URI last passed to
        // setReceiptImageView.
        val imagePath = mPresenter.getImagePath()
        navigateTo(ImageViewerFragmentRequest(imagePath))
    }

    companion object {
        @JvmField
        val EXTRAS_GROUP_ORDER = "extras-group-order"
    }
}

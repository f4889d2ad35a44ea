/*
 * Runs the screen where a user uploads a payment receipt for a group order: choosing the paying
 * and receiving banks, the transfer date and time, the amount, and a photo of the slip. The
 * fragment is a passive view: it forwards clicks and activity results to the presenter, and the
 * presenter calls back the setField, errorValidator and display methods to fill the screen. The
 * presenter is created in onViewReady from the order in the arguments, so every later callback
 * depends on that having run. A photo flows from the media plugin's bus result into a crop screen,
 * then back through onActivityResult to the presenter's uploadImage. A confirmed submit calls
 * uploadReceipt, and success ends in uploadReceiptCompleted.
 */
package com.dranotra.ui.fragment.payment

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.dranotra.R
import com.dranotra.data.DataManager
import com.dranotra.service.remote.response.ImageType
import com.dranotra.ui.activity.plugin.media.MediaPlugin
import com.dranotra.ui.activity.plugin.media.MediaType
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.payment.presenter.UploadReceiptPresenter
import com.dranotra.ui.fragment.payment.presenter.UploadReceiptPresenterImpl
import com.dranotra.ui.fragment.payment.view.UploadReceiptView
import com.dranotra.ui.model.GroupOrderModel
import com.dranotra.ui.request.fragment.ImageViewerFragmentRequest
import com.dranotra.ui.request.fragment.payment.BankListDranotraFragmentRequest
import com.dranotra.ui.request.fragment.payment.BankListTransferFragmentRequest
import com.dranotra.ui.widget.AddImageView
import com.dranotra.ui.widget.SSDialog
import com.dranotra.ui.widget.datetime.DatePickerFragment
import com.dranotra.ui.widget.datetime.TimePickerFragment
import com.dranotra.util.BitmapUtil
import com.dranotra.validation.DecimalDigitsInputFilter
import com.squareup.otto.Subscribe
import com.yalantis.ucrop.UCrop

import java.io.File
import java.util.Calendar

import kotlin.jvm.JvmField

import org.parceler.Parcels

class UploadReceiptFragment : BaseKotlinFragment(), UploadReceiptView {

    /**
     * Assigned only in onViewReady, so onSaveInstanceState, onDestroyView or a click handled
     * before then would throw UninitializedPropertyAccessException.
     */
    private lateinit var mPresenter: UploadReceiptPresenter<UploadReceiptView>

    /**
     * A single lazily made picker is reused for every show, so the listener set in onBindEvent and
     * the default set in setDefaultDateTimeOnCreateDialog carry over between openings.
     */
    private val mNewDateFragment: DatePickerFragment by lazy { DatePickerFragment() }

    private val mNewTimeFragment: TimePickerFragment by lazy { TimePickerFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enables both gallery and camera as sources; the plugin is opened by posting a
        // MediaAction on the bus, and its pick comes back through onMediaResult.
        addPlugin(MediaPlugin(activity, *arrayOf(MediaType.GALLERY, MediaType.CAMERA)))
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        super.onViewReady(savedInstanceState)
        setTitle(R.string.upload_receipt)

        val bundle = nonEmptyArguments
        // The arguments must hold a Parcels-wrapped GroupOrderModel under EXTRAS_GROUP_ORDER; the
        // presenter is built around this order.
        val groupOrderModel: GroupOrderModel = Parcels.unwrap(bundle.getParcelable(EXTRAS_GROUP_ORDER))
        mPresenter = UploadReceiptPresenterImpl(this, DataManager.getInstance(context), groupOrderModel)

        // The saved bundle is handed to the presenter before the default date and time are set and
        // before it pushes its input back to the view.
        mPresenter.onCreate(savedInstanceState)
        mPresenter.setDefaultDateTime(savedInstanceState)
        mPresenter.setInputFromInstance()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        mPresenter.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.onDestroyView()
    }

    override fun onBindEvent() {
        super.onBindEvent()

        // Tapping the empty slot and tapping an already shown image both open the media picker, so
        // choosing again replaces the current receipt.
        view!!.findViewById<AddImageView>(R.id.buttonAddItemImage).setOnClickListener(object : AddImageView.OnClickListener {
            override fun onClickAddImage(v: View) {
                bus.post(MediaPlugin.MediaAction(MediaPlugin.Action.OPEN))
            }

            override fun onClickImage(v: View) {
                bus.post(MediaPlugin.MediaAction(MediaPlugin.Action.OPEN))
            }

            override fun onClickDeleteImage(v: View) {

            }
        })

        view!!.findViewById<ImageView>(R.id.imageViewReceiptExample).setOnClickListener { navigateTo(ImageViewerFragmentRequest(R.drawable.img_payment_slip_large)) }

        view!!.findViewById<TextView>(R.id.datePickerUploadReceipt).setOnClickListener { displayDatePickerDialog() }

        view!!.findViewById<TextView>(R.id.timePickerUploadReceipt).setOnClickListener { displayTimePickerDialog() }

        // Passes the presenter's current selections to the bank list; the choice returns through
        // onActivityResult under REQUEST_CODE_BANK_TRANSFER_FROM.
        view!!.findViewById<TextView>(R.id.textViewTransferFrom).setOnClickListener {
            navigateTo(
                BankListTransferFragmentRequest(mPresenter.getBankItemTransferFrom(), mPresenter.getBankItemTransferFromOptional()),
                REQUEST_CODE_BANK_TRANSFER_FROM
            )
        }

        view!!.findViewById<TextView>(R.id.textViewTransferTo).setOnClickListener {
            navigateTo(
                BankListDranotraFragmentRequest(mPresenter.getBankItemTransferTo()),
                REQUEST_CODE_BANK_TRANSFER_TO
            )
        }

        // Trimming drops every leading and trailing char up to and including space, so " 150.00\n"
        // is validated as "150.00". Only a passing validate shows the dialog, and only OK uploads;
        // Cancel has a null listener and just dismisses.
        view!!.findViewById<AppCompatButton>(R.id.uploadReceiptButton).setOnClickListener {
            val editTextAmountTransfer = view!!.findViewById<EditText>(R.id.editTextAmountTransfer)
            val amount = editTextAmountTransfer.text.toString().trim { it <= ' ' }
            if (mPresenter.validate(amount)) {

                SSDialog.Builder(context)
                        .setTitle(R.string.upload_confirm_your_payment)
                        .setMessage(R.string.upload_information_correct)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, DialogInterface.OnClickListener { dialog, which -> mPresenter.uploadReceipt() })
                        .show()

            }
        }

        val editTextAmountTransfer = view!!.findViewById<EditText>(R.id.editTextAmountTransfer)
        // Caps the amount at two digits after the decimal point, as the filter's argument
        // requests.
        editTextAmountTransfer.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(digitsAfterPoint = 2))

        // DatePickerDialog reports a zero-based month (0 is January), and it is passed to the
        // presenter unchanged, in day, month, year order.
        mNewDateFragment.setOnDateChangedListener(DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth -> mPresenter.updateDatePicker(dayOfMonth, month, year) })

        mNewTimeFragment.setOnTimeChangedListener(TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute -> mPresenter.updateTimePicker(hourOfDay, minute) })
    }

    override fun getViewContentId(): Int {
        return R.layout.fragment_upload_receipt
    }

    /**
     * Routes each result by its request code; any other code is ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_BANK_TRANSFER_FROM) {
            mPresenter.onActivityResultBankTransferFrom(resultCode, data)
        } else if (requestCode == REQUEST_CODE_BANK_TRANSFER_TO) {
            mPresenter.onActivityResultBankTransferTo(resultCode, data)
        } else if (requestCode == REQUEST_CODE_BANK_RECEIPT_CROP) {
            onActivityResultUploadReceipt(resultCode, data)
        }
    }

    /**
     * Each validator error shows a snackbar anchored at the field that failed, so the message
     * appears next to what must be fixed.
     */
    override fun errorValidatorInProgressUploadImage() {
        snackBar(view!!.findViewById(R.id.buttonAddItemImage), R.string.validate_upload_inprogress)
    }

    override fun errorValidatorBankIdTransferFrom() {
        snackBar(view!!.findViewById(R.id.textViewTransferFrom), R.string.validate_bank_transfer_from)
    }

    override fun errorValidatorBankIdTransferTo() {
        snackBar(view!!.findViewById(R.id.textViewTransferTo), R.string.validate_bank_transfer_to)
    }

    override fun errorValidatorImgUri() {
        snackBar(view!!.findViewById(R.id.buttonAddItemImage), R.string.validate_receipt)
    }

    override fun errorValidatorAmountTransfer() {
        snackBar(view!!.findViewById(R.id.editTextAmountTransfer), R.string.validate_transfer_amount)
    }

    /**
     * A null label falls back to the select-bank prompt; the bank icon is drawn on the left and
     * the next arrow on the right.
     */
    override fun setFieldBankTransferFrom(bankTransferFromImageResId: Int, bankTransferFromLabel: String?) {
        view!!.findViewById<TextView>(R.id.textViewTransferFrom).text = bankTransferFromLabel ?: getString(R.string.upload_receipt_select_bank)
        view!!.findViewById<TextView>(R.id.textViewTransferFrom).setCompoundDrawablesWithIntrinsicBounds(bankTransferFromImageResId, 0, R.drawable.icon_next, 0)
    }

    override fun setFieldBankTransferTo(bankTransferToImageResId: Int, bankTransferToLabel: String?) {
        view!!.findViewById<TextView>(R.id.textViewTransferTo).text = bankTransferToLabel ?: getString(R.string.upload_receipt_select_bank)
        view!!.findViewById<TextView>(R.id.textViewTransferTo).setCompoundDrawablesWithIntrinsicBounds(bankTransferToImageResId, 0, R.drawable.icon_next, 0)
    }

    override fun setFieldImageUri(imageUri: String?) {
        if (imageUri != null) {
            view!!.findViewById<AddImageView>(R.id.buttonAddItemImage).displayImage(imageUri)
        }
    }

    /**
     * The entered amount takes priority; when the presenter has none, the order's net price is
     * prefilled instead.
     */
    override fun setFieldAmountTransfer(amountTransfer: String?, netPrice: String?) {
        if (amountTransfer != null) {
            view!!.findViewById<EditText>(R.id.editTextAmountTransfer).setText(amountTransfer, TextView.BufferType.EDITABLE)
        } else {
            view!!.findViewById<EditText>(R.id.editTextAmountTransfer).setText(netPrice, TextView.BufferType.EDITABLE)
        }
    }

    override fun setFieldDatePicker(date: String) {
        view!!.findViewById<TextView>(R.id.datePickerUploadReceipt).text = date
    }

    override fun setFieldTimePicker(time: String) {
        view!!.findViewById<TextView>(R.id.timePickerUploadReceipt).text = time
    }

    /**
     * Both pickers open on the same Calendar value, keeping date and time consistent.
     */
    override fun setDefaultDateTimeOnCreateDialog(datetime: Calendar) {
        mNewDateFragment.setDefaultOnCreateDialog(datetime)
        mNewTimeFragment.setDefaultOnCreateDialog(datetime)
    }

    /**
     * Applies the same trimming as the submit click, so the presenter sees identical text from
     * both paths.
     */
    override fun getAmountTransferInput(): String? {
        val editTextAmountTransfer = view!!.findViewById<EditText>(R.id.editTextAmountTransfer)
        return editTextAmountTransfer.text.toString().trim { it <= ' ' }
    }

    override fun displayAddItemImageLoading() {
        view!!.findViewById<AddImageView>(R.id.buttonAddItemImage).loading()
    }

    override fun displayAddItemImageComplete(imageUrl: String) {
        view!!.findViewById<AddImageView>(R.id.buttonAddItemImage).displayImage(imageUrl)
    }

    /**
     * Marks the image slot as failed and shows the message in a snackbar anchored at the amount
     * field.
     */
    override fun displayAddItemImageFail(message: String?) {
        view!!.findViewById<AddImageView>(R.id.buttonAddItemImage).error()
        snackBar(view!!.findViewById(R.id.editTextAmountTransfer), message)
    }

    /**
     * Returns RESULT_OK to whoever started the host activity, then closes that activity.
     */
    override fun uploadReceiptCompleted(groupOrderModel: GroupOrderModel) {
        setResult(Activity.RESULT_OK)

        finishActivity()
    }

    /**
     * Receives every media pick from the bus and sends it straight to cropping; nothing is
     * uploaded before the crop finishes.
     */
    @Subscribe
    fun onMediaResult(result: MediaPlugin.MediaResult) {
        startCrop(result.mediaUri)
    }

    private fun startCrop(uri: Uri) {
        val colorWhite = ContextCompat.getColor(context, R.color.dranotra_white)
        val colorRed = ContextCompat.getColor(context, R.color.dranotra_red)

        // The crop output always goes to the same file, "cropped" in the cache directory, so each
        // crop overwrites the one before.
        val destinationFileUri = Uri.fromFile(File(context.cacheDir, "cropped"))
        val uCrop = UCrop.of(uri, destinationFileUri)

        val options = UCrop.Options()
        options.setStatusBarColor(colorRed)
        options.setToolbarWidgetColor(colorRed)
        options.setToolbarColor(colorWhite)

        // Starting through the fragment delivers the crop result to this fragment's
        // onActivityResult under REQUEST_CODE_BANK_RECEIPT_CROP.
        uCrop.withOptions(options)
                .start(context, this, REQUEST_CODE_BANK_RECEIPT_CROP)
    }

    /**
     * On RESULT_OK with data, the cropped Uri is opened as a stream tagged with a "fileTmp"
     * ImageType and handed to the presenter's uploadImage. A crop error shows its throwable's
     * message. Missing data in either case shows the generic crop error. Any other result code,
     * such as a cancelled crop, does nothing.
     */
    private fun onActivityResultUploadReceipt(resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> if (data != null) {
                val output = UCrop.getOutput(data)
                val imageType = ImageType("fileTmp")
                val inputStream = BitmapUtil.convertImageUriToInputSteam(context, output, imageType)
                mPresenter.uploadImage(inputStream, imageType)
            } else {
                alert(R.string.error_crop_image)
            }

            UCrop.RESULT_ERROR -> if (data != null) {
                val throwable = UCrop.getError(data)
                alert(throwable?.message)
            } else {
                alert(R.string.error_crop_image)
            }
        }
    }

    private fun displayDatePickerDialog() {
        // Shown through the host activity's support fragment manager, with tags naming each
        // picker.
        mNewDateFragment.show(activity.supportFragmentManager, "datePicker")
    }

    private fun displayTimePickerDialog() {
        mNewTimeFragment.show(activity.supportFragmentManager, "timePicker")
    }

    companion object {

        /**
         * JvmField exposes the key as a plain static field, so Java callers can build the
         * arguments bundle without going through Companion.
         */
        @JvmField
        val EXTRAS_GROUP_ORDER = "extras-group-order"

        /**
         * These three codes tell the bank-from, bank-to and crop results apart in
         * onActivityResult, so they must stay distinct.
         */
        private const val REQUEST_CODE_BANK_TRANSFER_FROM = 1

        private const val REQUEST_CODE_BANK_TRANSFER_TO = 2

        private const val REQUEST_CODE_BANK_RECEIPT_CROP = 3
    }
}

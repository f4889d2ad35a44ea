/*
 * Hosts the form for editing a seller's logistic pricing: a first item price and an optional next
 * item price. On view setup it reads two LogisticMethod objects stored under client and server
 * keys, plus a seller id, from the fragment arguments. It hands these to a presenter, then asks
 * the presenter to fill the form through the view callbacks below. The done action and the back
 * key each open a confirm dialog, and only the dialog's positive button passes control to the
 * presenter. finishLogisticMethodEdit returns the seller id to the calling activity with
 * RESULT_OK.
 */
package com.dranotra.ui.fragment.sell

import android.app.Activity
import com.dranotra.extensions.requireView
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dranotra.R
import com.dranotra.data.DataManager
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.cart.model.LogisticMethod
import com.dranotra.ui.fragment.sell.presenter.LogisticMethodEditItemPresenter
import com.dranotra.ui.fragment.sell.presenter.LogisticMethodEditItemPresenterImpl
import com.dranotra.ui.fragment.sell.view.LogisticMethodEditItemView
import org.parceler.Parcels

class LogisticMethodEditItemFragment : BaseKotlinFragment(), LogisticMethodEditItemView{
    /**
     * Assigned only in onViewReady; any callback that reaches it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPresenter: LogisticMethodEditItemPresenter<out LogisticMethodEditItemView>


    companion object{
        @JvmField
        val EXTRAS_LOGISTIC_CLIENT_ITEM = "extras-logistic-client"
        @JvmField
        val EXTRAS_LOGISTIC_SERVER_ITEM = "extras-logistic-server"
        @JvmField
        val EXTRAS_SELLER_ID = "extras-seller-id"

        @JvmField
        val RESULT_SELLER_ID = "result-seller-id"
    }


    override fun onViewReady(savedInstanceState: Bundle?) {
        // Enables the options menu so onCreateOptionsMenu runs and the done action appears.
        setHasOptionsMenu(true)
        super.onViewReady(savedInstanceState)

        val extra = getNonEmptyArguments()
        // Both items arrive wrapped by Parceler and are unwrapped back to LogisticMethod; the
        // seller id may be absent, leaving it null.
        val clientData = Parcels.unwrap<LogisticMethod>(extra.getParcelable(EXTRAS_LOGISTIC_CLIENT_ITEM))
        val serverData = Parcels.unwrap<LogisticMethod>(extra.getParcelable(EXTRAS_LOGISTIC_SERVER_ITEM))
        val sellerId: String? = extra.getString(EXTRAS_SELLER_ID)

        mPresenter = LogisticMethodEditItemPresenterImpl(this, DataManager.getInstance(requireContext()), clientData, serverData, sellerId)
        // onCreate receives the saved state before setInputFromInstance is asked to populate the
        // fields.
        mPresenter.onCreate(savedInstanceState)
        mPresenter.setInputFromInstance()
    }


    override fun getViewContentId(): Int = R.layout.fragment_edit_logistic_method


    /**
     * Replaces the default back behaviour with a discard prompt; Cancel has no listener, so it
     * only dismisses and keeps the user on the form.
     */
    override fun onBackPressed() {
        val dialog: AlertDialog = AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title_warning)
                .setMessage(R.string.discard_change)
                .setPositiveButton(R.string.discard, { dialog: DialogInterface, id: Int ->
                    mPresenter.onClickConfirmBackPress()
                })
                .setNegativeButton(R.string.dialog_button_cancel, null)
                .create()

        dialog.show()
    }

    /**
     * Puts the possibly null seller id under RESULT_SELLER_ID, sets RESULT_OK and closes the
     * hosting activity.
     */
    override fun finishLogisticMethodEdit(sellerId: String?) {
        val intent = Intent()
        intent.putExtra(RESULT_SELLER_ID, sellerId)
        setResult(Activity.RESULT_OK, intent)
        super.finishActivity()
    }


    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.done, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.action_done) {
            updateLogisticItem()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setActionBarTitle(title: String) = setTitle(title)

    /**
     * Float.toString renders e.g. 15f as "15.0"; the EDITABLE buffer type keeps the text editable.
     */
    override fun setFirstItemPrice(price: Float) {
        val textFirstItemPrice: EditText = requireView().findViewById(R.id.editTextFirstPrice)
        textFirstItemPrice.setText(java.lang.Float.toString(price), TextView.BufferType.EDITABLE)
    }

    /**
     * Shows the next item row before filling it, undoing any earlier setNextItemPriceHidden.
     */
    override fun setNextItemPrice(price: Float) {
        val layoutNextItemPrice: LinearLayout = requireView().findViewById(R.id.layoutNextItemPrice)
        layoutNextItemPrice.visibility = View.VISIBLE

        val textNextItemPrice: EditText = requireView().findViewById(R.id.editTextNextItemPrice)
        textNextItemPrice.setText(java.lang.Float.toString(price), TextView.BufferType.EDITABLE)
    }

    override fun setNextItemPriceHidden() {
        val layoutNextItemPrice: LinearLayout = requireView().findViewById(R.id.layoutNextItemPrice)
        layoutNextItemPrice.visibility = View.GONE
    }

    /**
     * Reads both fields, trimmed, when Done is tapped and captures them in the dialog's listener.
     * The next item field is read even when its row is hidden, and the raw strings go to the
     * presenter unparsed.
     */
    private fun updateLogisticItem() {
        val priceResult: String = requireView().findViewById<EditText>(R.id.editTextFirstPrice).text.toString().trim()
        val nextItemPriceResult: String = requireView().findViewById<EditText>(R.id.editTextNextItemPrice).text.toString().trim()

        // Ask user to confirm
        val dialog = AlertDialog.Builder(context)
                .setTitle(R.string.dialog_button_confirm)
                .setMessage(R.string.dialog_confirm_save)
                .setPositiveButton(R.string.dialog_button_confirm, { dialog: DialogInterface, id: Int ->
                    mPresenter.onClickConfirmOptionMenu(priceResult, nextItemPriceResult)
                })
                .setNegativeButton(R.string.dialog_button_cancel, null)
                .create()

        dialog.show()
    }
}

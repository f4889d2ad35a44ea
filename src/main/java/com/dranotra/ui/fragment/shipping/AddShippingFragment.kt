/*
 * Collects a new shipping address from six text fields, validates it, and submits it through the
 * data manager, returning the resulting address list to the calling activity. On view setup the
 * email field is prefilled from the stored user. A click on the add button reads and validates the
 * fields, then subscribes an observer whose disposable is kept in the composite and cleared in
 * onDestroyView. On success the observer wraps the list with Parceler, sets RESULT_OK and finishes
 * the activity; on error it shows the error message.
 */
package com.dranotra.ui.fragment.shipping

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dranotra.R
import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.manager.addShippingAddress
import com.dranotra.data.param.AddShippingParam
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.model.ShippingModel
import com.dranotra.util.PreferencesHelper
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_add_shipping.*
import org.parceler.Parcels

class AddShippingFragment : BaseKotlinFragment() {

  private val mDataManager: DataManager by lazy { DataManager.getInstance(context) }
  /**
   * Holds the request subscription so onDestroyView can dispose of it; clear() leaves the
   * container usable for later adds.
   */
  private val mCompositeDisposable = CompositeDisposable()

  override fun onViewReady(savedInstanceState: Bundle?) {
    setTitle(R.string.add_shipping_address)

    val user = PreferencesHelper.getInstance(context).user
    user?.email?.let {
      this.editTextShippingEmail.setText(it)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Disposing here stops a late response from reaching the observer once the views are gone.
    mCompositeDisposable.clear()
  }

  override fun onBindEvent() {
    buttonShippingAdd.setOnClickListener {
      addShippingAddress()
    }
  }

  private fun addShippingAddress() {
    val name = edittextShippingName.text.toString().trim()
    val tel = editTextShippingMobile.text.toString().trim()
    val email = editTextShippingEmail.text.toString().trim()
    val city = editTextShippingCity.text.toString().trim()
    val postal = editTextShippingPostal.text.toString().trim()
    val address = editTextShippingAddress.text.toString().trim()
    // Values are trimmed first, so a field holding only spaces counts as empty.
    val isValid = validateShippingParam(name, tel, email, city, postal, address)

    if (isValid) {
      // Arguments are passed in the order name, address, city, postal, email, tel, which differs
      // from the order the fields are read above.
      val param = AddShippingParam(name, address, city, postal, email, tel)
      mCompositeDisposable.add(mDataManager.addShippingAddress(param)
        .subscribeWith(AddShippingAddressObserver()))
    }
  }

  private fun addAddressCompleted(shippingAddressList: List<ShippingModel>) {
    val intent = Intent()
    intent.putExtra(RESULT_SHIPPING_ADDRESS, Parcels.wrap(shippingAddressList))
    setResult(Activity.RESULT_OK, intent)
    finishActivity()
  }

  private fun validateShippingParam(name: String?, tel: String?, email: String?,
                                    city: String?, postal: String?, address: String?): Boolean {
    val isNameValid = !name.isNullOrEmpty()
    val isAddressValid = !address.isNullOrEmpty()
    val isPostalValid = !postal.isNullOrEmpty()
    val isCityValid = !city.isNullOrEmpty()
    val isTelValid = !tel.isNullOrEmpty()
    val isEmailValid = !email.isNullOrEmpty() && email!!.matches("[\\w.+-]+@[\\w.-]+\\.[\\w.-]+".toRegex())

    // Each failing validator requests focus, so the last failing call keeps it. Because name runs
    // last, focus goes to the first invalid field in the order name, tel, email, address, city,
    // postal; for example, with city and tel empty, tel is focused.
    postalViewValidator(isPostalValid)
    cityViewValidator(isCityValid)
    addressViewValidator(isAddressValid)
    emailViewValidator(isEmailValid)
    telViewValidator(isTelValid)
    nameViewValidator(isNameValid)

    // All validators above run before this result, so every field's error state is refreshed even
    // when an earlier field fails.
    return isNameValid && isAddressValid && isPostalValid && isCityValid && isTelValid && isEmailValid
  }

  /**
   * A valid field clears and disables its error; an invalid one shows the required-field message
   * filled with the field's label. The five validators below follow the same pattern.
   */
  private fun nameViewValidator(valid: Boolean) {
    if (valid) {
      layoutShippingName.isErrorEnabled = false
      layoutShippingName.error = null
    } else {
      layoutShippingName.error = getString(R.string.purchase_validate_require_field,
        getString(R.string.payment_full_name))
      edittextShippingName.requestFocus()
    }
  }

  private fun addressViewValidator(valid: Boolean) {
    if (valid) {
      layoutShippingAddress.isErrorEnabled = false
      layoutShippingAddress.error = null
    } else {
      layoutShippingAddress.error = getString(R.string.purchase_validate_require_field,
        getString(R.string.payment_address))
      editTextShippingAddress.requestFocus()
    }
  }

  private fun cityViewValidator(valid: Boolean) {
    if (valid) {
      layoutShippingCity.isErrorEnabled = false
      layoutShippingCity.error = null
    } else {
      layoutShippingCity.error = getString(R.string.purchase_validate_require_field,
        getString(R.string.payment_province))
      editTextShippingCity.requestFocus()
    }
  }

  private fun postalViewValidator(valid: Boolean) {
    if (valid) {
      layoutShippingPostal.isErrorEnabled = false
      layoutShippingPostal.error = null
    } else {
      layoutShippingPostal.error = getString(R.string.purchase_validate_require_field,
        getString(R.string.payment_postal))
      editTextShippingPostal.requestFocus()
    }
  }

  private fun telViewValidator(valid: Boolean) {
    if (valid) {
      layoutShippingMobile.isErrorEnabled = false
      layoutShippingMobile.error = null
    } else {
      layoutShippingMobile.error = getString(R.string.purchase_validate_require_field,
        getString(R.string.payment_mobile))
      editTextShippingMobile.requestFocus()
    }
  }

  private fun emailViewValidator(valid: Boolean) {
    if (valid) {
      layoutShippingEmail.isErrorEnabled = false
      layoutShippingEmail.error = null
    } else {
      // Empty and malformed email both get this single message.
      layoutShippingEmail.error = getString(R.string.error_invalid_email)
      editTextShippingEmail.requestFocus()
    }
  }

  /**
   * Declared inner so its callbacks can call the fragment's own methods.
   */
  inner class AddShippingAddressObserver: DefaultObserver<List<ShippingModel>>() {
    override fun onError(e: Throwable) {
      alert(e.message)
    }

    override fun onNext(t: List<ShippingModel>) {
      // The result is set and the activity finished before the confirmation alert is shown.
      addAddressCompleted(t)
      alert(R.string.add_shipping_address_completed)
    }
  }

  companion object {
    /**
     * Intent extra key for the Parceler-wrapped list; the receiver must unwrap it with
     * Parcels.unwrap.
     */
    val RESULT_SHIPPING_ADDRESS = ":result-shipping-address"
  }

  override fun getViewContentId() = R.layout.fragment_add_shipping
}

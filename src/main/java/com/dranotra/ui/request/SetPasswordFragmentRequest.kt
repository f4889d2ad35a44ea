/*
 * Request that opens SetPasswordFragment with no arguments or extra settings.
 */
package com.dranotra.ui.request

import com.dranotra.ui.fragment.setting.setpasswordpage.view.SetPasswordFragment

class SetPasswordFragmentRequest() : Request(SetPasswordFragment::class.java)

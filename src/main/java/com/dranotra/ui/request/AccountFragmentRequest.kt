/*
 * Request that opens AccountFragment with no arguments or extra settings.
 */
package com.dranotra.ui.request

import com.dranotra.ui.fragment.setting.accountpage.view.AccountFragment

class AccountFragmentRequest : Request(AccountFragment::class.java)

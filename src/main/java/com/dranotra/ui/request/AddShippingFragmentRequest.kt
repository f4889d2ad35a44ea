/*
 * Request that opens AddShippingFragment with no arguments or extra settings.
 */
package com.dranotra.ui.request

import com.dranotra.ui.fragment.shipping.AddShippingFragment

class AddShippingFragmentRequest : Request(AddShippingFragment::class.java)

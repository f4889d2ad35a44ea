/*
 * Request that opens GuaranteeShopListFragment with no arguments or extra settings.
 */
package com.dranotra.ui.request

import com.dranotra.ui.fragment.shop.GuaranteeShopListFragment

class GuaranteeShopListFragmentRequest : Request(GuaranteeShopListFragment::class.java)

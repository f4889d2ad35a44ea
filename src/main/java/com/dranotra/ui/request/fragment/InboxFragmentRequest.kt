/*
 * Binds a Request to InboxFragment by passing that fragment's class.
 */
package com.dranotra.ui.request.fragment

import com.dranotra.ui.fragment.shop.InboxFragment
import com.dranotra.ui.request.Request

class InboxFragmentRequest : Request(InboxFragment::class.java)

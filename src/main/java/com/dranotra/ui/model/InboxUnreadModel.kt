package com.dranotra.ui.model

/**
 * Unread count of one inbox tab, posted on the bus with EventUiType.UPDATE_UNREAD_AMOUNT.
 */
data class InboxUnreadModel(val type: Int, val count: Int)

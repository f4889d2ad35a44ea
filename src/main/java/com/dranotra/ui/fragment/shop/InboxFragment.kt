package com.dranotra.ui.fragment.shop

import android.os.Bundle
import android.view.View
import com.dranotra.R
import com.dranotra.adapter.PagerAdapter
import com.dranotra.event.EventUiType
import com.dranotra.event.SsUiEvent
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.model.InboxUnreadModel
import com.dranotra.util.NotificationUtil
import com.squareup.otto.Subscribe
import kotlinx.android.synthetic.main.layout_viewpage_tab_scrollable.view.*

/**
 * The inbox: an alerts tab and a conversations tab. A tab's type is its position, and its title
 * carries the unread count posted for that type. Alerts come first, as type 0, the type that
 * FCMListenerService and NotificationUtil give alerts.
 */
class InboxFragment : BaseKotlinFragment() {

    companion object {
        const val TYPE_ALERT = 0
        const val TYPE_MESSAGE = 1
    }

    override fun getViewContentId(): Int = R.layout.layout_viewpage_tab_scrollable

    override fun onViewReady(savedInstanceState: Bundle?) {
        // The host (the holder activity or the home screen) already shows an action bar.
        view!!.toolbar.visibility = View.GONE

        // Child fragments, since this fragment may itself sit in the home screen's pager.
        val pagerAdapter = PagerAdapter(childFragmentManager)
        pagerAdapter.addFragment(AlertFragment(), getString(R.string.alert))
        pagerAdapter.addFragment(MessageFragment(), getString(R.string.message))
        view!!.view_pager.adapter = pagerAdapter
        view!!.tab_layout.setupWithViewPager(view!!.view_pager)

        showUnreadAmount(TYPE_ALERT, NotificationUtil.getUnreadAmount(context))
    }

    @Subscribe
    fun onEvent(event: SsUiEvent) {
        val data = event.message
        if (event.type == EventUiType.UPDATE_UNREAD_AMOUNT && data is InboxUnreadModel) {
            showUnreadAmount(data.type, data.count)
        }
    }

    private fun showUnreadAmount(type: Int, count: Int) {
        val title = getString(if (type == TYPE_ALERT) R.string.alert else R.string.message)
        view?.tab_layout?.getTabAt(type)?.text = if (count > 0) "$title ($count)" else title
    }
}

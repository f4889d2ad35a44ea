/*
 * Shows the stored user's conversations as a paged list with pull-to-refresh and hands loading and
 * taps to a MessagePresenter. onViewReady builds the adapter and list first, then creates the
 * presenter, which answers through the MessageView calls that fill the adapter, mark an error or
 * open a conversation. The endless scroll listener asks the presenter for more pages, and a
 * refresh or onDestroyView resets its paging. The layout manager and scroll listener are fields
 * that outlive the view, so onDestroyView detaches them from the list.
 */
package com.dranotra.ui.fragment.shop

import android.content.Context
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import com.dranotra.R
import com.dranotra.data.DataManager
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.shop.adapter.MessageAdapter
import com.dranotra.ui.fragment.shop.presenter.MessagePresenter
import com.dranotra.ui.fragment.shop.presenter.MessagePresenterImpl
import com.dranotra.ui.fragment.shop.view.MessageView
import com.dranotra.ui.model.GroupMessageModel
import com.dranotra.ui.model.StuffModel
import com.dranotra.ui.request.fragment.OfferMessageFragmentRequest
import com.dranotra.ui.request.fragment.PrivateMessageFragmentRequest
import com.dranotra.ui.widget.recyclerview.BottomMarginDecoration
import com.dranotra.ui.widget.recyclerview.EndlessRecyclerOnScrollListener
import com.dranotra.util.PreferencesHelper
import kotlinx.android.synthetic.main.fragment_alert.view.*

/**
 * The conversations tab of the inbox. It shares the list-with-pull-to-refresh layout of the alert
 * tab.
 */
class MessageFragment : BaseKotlinFragment(), MessageView {

    // Null until a stored user is found in onViewReady, so every call on it goes through a safe
    // call.
    private var mPresenter: MessagePresenter<out MessageView>? = null
    private val mLayoutManager = LinearLayoutManager(context)

    private lateinit var mAdapter: MessageAdapter

    // Passes the page number it tracks to the presenter; reset() restarts that count on refresh
    // and when the view is destroyed.
    private val mMessageScrollListener = object : EndlessRecyclerOnScrollListener(mLayoutManager) {

        override fun onLoadMore(page: Int) {
            mPresenter?.loadMoreMessageList(page)
        }
    }

    override fun getViewContentId(): Int = R.layout.fragment_alert

    override fun onViewReady(savedInstanceState: Bundle?) {
        // The lateinit adapter is used by the MessageView callbacks, so it is built before any
        // load starts.
        init(context!!)
        // With no stored user no presenter is created and nothing is loaded.
        PreferencesHelper.getInstance(context!!).getUser()?.let {
            mPresenter = MessagePresenterImpl(this, DataManager.getInstance(context!!), it.getId())
            mPresenter?.loadMessageList()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view!!.alertListView.removeOnScrollListener(mMessageScrollListener)
        view!!.alertListView.adapter = null
        // A RecyclerView rejects a layout manager that is still attached to another list, so the
        // kept mLayoutManager is released here for the next view.
        view!!.alertListView.layoutManager = null
        // The next view then starts paging from the beginning.
        mMessageScrollListener.reset()
        view!!.pullToRefreshLayout.setOnRefreshListener(null)
        mPresenter?.onDestroyView()
    }

    override fun onBindEvent() {
        view!!.pullToRefreshLayout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            // Puts the adapter in its loading state, restarts paging and reloads the list; the
            // pull indicator is cleared right after the request, not when the data arrives.
            mAdapter.loading()
            mMessageScrollListener.reset()
            mPresenter?.loadMessageList()
            view!!.pullToRefreshLayout.setRefreshComplete()
        })
    }

    override fun initMessageList(messageList: List<GroupMessageModel>) {
        mAdapter.initMessageList(messageList)
    }

    override fun appendMessageList(messageList: List<GroupMessageModel>) {
        mAdapter.appendMessageList(messageList)
    }

    override fun errorLoadMessage() {
        mAdapter.error()
    }

    override fun navigateToPrivateMessage(groupId: String, fromUserId: String) {
        // The private request takes the user id first, while the offer request takes the group id
        // first.
        navigateTo(PrivateMessageFragmentRequest(fromUserId, groupId))
    }

    override fun navigateToOfferMessage(groupId: String, fromUserId: String, stuff: StuffModel) {
        navigateTo(OfferMessageFragmentRequest(groupId, stuff, fromUserId))
    }

    private fun init(context: Context) {
        mAdapter = MessageAdapter()
        // A tapped conversation is shown as read at once.
        mAdapter.onItemClickListener = { message ->
            mPresenter?.clickMessage(message)
            mAdapter.markAsRead(message)
        }
        view!!.alertListView.addOnScrollListener(mMessageScrollListener)
        view!!.alertListView.addItemDecoration(BottomMarginDecoration(context, R.dimen.line_normal_size))
        view!!.alertListView.layoutManager = mLayoutManager
        view!!.alertListView.adapter = mAdapter
    }
}

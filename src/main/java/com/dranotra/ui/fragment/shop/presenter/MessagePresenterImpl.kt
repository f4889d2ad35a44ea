/*
 * Drives a message list. loadMessageList fetches page 0 and replaces the view's list.
 * loadMoreMessageList fetches the given page and appends it. Failures from both go to
 * errorLoadMessage. clickMessage chooses the screen to open from the message type, resolving the
 * other user with the id given at construction.
 */
package com.dranotra.ui.fragment.shop.presenter

import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.manager.listGroupMessage
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.shop.view.MessageView
import com.dranotra.ui.model.AlertType
import com.dranotra.ui.model.GroupMessageModel

class MessagePresenterImpl(view: MessageView, dataManager: DataManager, private val mUserId: String): BasePresenterImpl<MessageView>(view), MessagePresenter<MessageView> {

    private var mDataManager: DataManager = dataManager

    override fun loadMessageList() {
        val disposable = mDataManager.listGroupMessage(0)
            .subscribeWith(InitialGroupMessageObserver())
        addDisposable(disposable)
    }

    override fun loadMoreMessageList(page: Int) {
        val disposable = mDataManager.listGroupMessage(page)
            .subscribeWith(LoadMoreGroupMessageObserver())
        addDisposable(disposable)
    }

    /**
     * Offer messages also pass their stuffTarget and return early. Every other type opens the
     * private-message screen with only the group id and the resolved user.
     */
    override fun clickMessage(message: GroupMessageModel) {
        val fromUserId = message.getFromUserId(mUserId)
        if (AlertType.OFFER == message.type) {
            view?.navigateToOfferMessage(message.id, fromUserId, message.stuffTarget)
            return
        }
        view?.navigateToPrivateMessage(message.id, fromUserId)
    }

    /**
     * Holds the shared error handling, so the two load observers differ only in whether onNext
     * replaces or appends the list.
     */
    abstract inner class ListGroupMessageObserver : DefaultObserver<List<GroupMessageModel>>() {

        override fun onError(e: Throwable) {
            view?.errorLoadMessage()
        }
    }

    inner class InitialGroupMessageObserver : ListGroupMessageObserver() {

        override fun onNext(t: List<GroupMessageModel>) {
            view?.initMessageList(t)
        }
    }

    inner class LoadMoreGroupMessageObserver : ListGroupMessageObserver() {

        override fun onNext(t: List<GroupMessageModel>) {
            view?.appendMessageList(t)
        }
    }
}

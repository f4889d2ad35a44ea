/*
 * Extension functions on DataManager that send transaction requests through API.transaction and
 * turn each response into a UI model with mapForResult. Each call runs the request on the io
 * scheduler and delivers results on the Android main thread. Several calls first set a GraphQL
 * query string on their param object, taken from cached top-level constants or built per call, so
 * the server returns the fields the mappers read. updateTrackingNumber chains into
 * getTransactionById, and getTransactionByInternetBanking repeats its request until a status check
 * passes.
 */
package com.dranotra.data.manager

import com.dranotra.data.DataManager
import com.dranotra.data.param.CheckoutCampaignCodeParam
import com.dranotra.data.param.ConfirmToReceiveItemParam
import com.dranotra.data.param.CreateTransactionParam
import com.dranotra.data.param.GetGroupTransactionByIdParam
import com.dranotra.data.param.GetTransactionByIdParam
import com.dranotra.data.param.GroupTransactionHistoryParam
import com.dranotra.data.param.TransactionByCardParam
import com.dranotra.data.param.TransactionByCardWithTokenParam
import com.dranotra.data.param.TransactionByCashParam
import com.dranotra.data.param.TransactionByInternetBankingParam
import com.dranotra.data.param.TransactionByInternetBankingReceivedParam
import com.dranotra.data.param.TransactionHistoryParam
import com.dranotra.data.param.UpdateTrackingNumberParam
import com.dranotra.data.param.UploadReceiptParam
import com.dranotra.extensions.mapForResult
import com.dranotra.graphql.graphQL
import com.dranotra.ui.model.GroupOrderModel
import com.dranotra.ui.model.OrderModel
import com.dranotra.ui.model.TransactionInternetBankingModel
import com.dranotra.utils.RepeatWithDelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Built once when the file loads and shared by confirmReceiveItem and getTransactionById, so both
 * ask for the same order fields.
 */
private val TRANSACTION_QS = graphQL(TransactionQsBuilder).query

/**
 * Field selection for a group order, used by uploadReceipt and getGroupTransactionById; receipt
 * and orderTransactions are nested selections rather than plain fields.
 */
private val GROUP_TRANSACTION_QS = graphQL {
    query("_id")
    query("refId")
    query("paymentDate")
    query("createdDate")
    query("receipt") {
        graphQL {
            query("path")
            query("fromBankId")
            query("toBankId")
            query("fromBankAccount")
            query("amount")
            query("transferDate")
        }
    }
    // The block's last expression is TransactionHistoryParam.TRANSACTION_QS, not this file's
    // TRANSACTION_QS, so the orders inside a group do not come from TransactionQsBuilder.
    query("orderTransactions") {
        TransactionHistoryParam.TRANSACTION_QS
    }
    query("groupOrderTransactionStatus")
    query("updatedDate")
}.query

/**
 * Shared by the call that starts an internet banking charge and the call that polls it, so both
 * responses have the shape TransactionInternetBankingModel mapping reads.
 */
private val TRANSACTION_INTERNET_BANKING_QS = graphQL(InternetBankingTransactionFields).query

/**
 * No query string is set here, so the param is sent exactly as the caller built it.
 */
fun DataManager.getCampaignCode(params: CheckoutCampaignCodeParam) = API
    .transaction
    .getCampaignCode(params)
    .mapForResult(CampaignCodeDtoMapper)
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

/**
 * The query string must be set inside apply, before the request is built, or the response would
 * lack the fields ConfirmReceiveItemOrderMapper reads.
 */
fun DataManager.confirmReceiveItem(orderId: String) = ConfirmToReceiveItemParam(orderId).apply {
    qs = TRANSACTION_QS
}.let {
    API
        .transaction
        .confirmReceiveItem(it)
        .mapForResult(ConfirmReceiveItemOrderMapper)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

fun DataManager.updateTrackingNumber(
    orderId: String,
    tracking: String,
    aftershipId: String?,
    slug: String?
) = UpdateTrackingNumberParam(
    orderId,
    tracking,
    aftershipId,
    slug
).let {
    // The update response is dropped and a fresh getTransactionById fetch is sent, so callers get
    // the reloaded order. If the update fails, the error goes downstream and the fetch is never
    // sent.
    API.transaction.updateTrackingNumber(
        it
    )
        .flatMap { _ ->
            getTransactionById(orderId)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

fun DataManager.uploadReceipt(params: UploadReceiptParam): Observable<GroupOrderModel> {
    // This changes the caller's params object, which keeps this query string after the call.
    params.qs = GROUP_TRANSACTION_QS
    return API
        .transaction
        .uploadReceipt(params)
        .mapForResult { GroupOrderEntityToModel(it)!! }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

fun DataManager.getTransactionById(orderId: String) = GetTransactionByIdParam(orderId).apply {
    qs = TRANSACTION_QS
}.let {
    API
        .transaction
        .getTransactionById(it)
        .mapForResult(TransactionByIdMapper)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

fun DataManager.getGroupTransactionById(groupOrderId: String) = GetGroupTransactionByIdParam(groupOrderId).apply {
    qs = GROUP_TRANSACTION_QS
}.let {
    API
        .transaction
        .getGroupTransactionById(it)
        .mapForResult(GroupTransactionByIdMapper)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * Unlike the cached constants above, this query string is rebuilt from CreateTransactionBuilder on
 * every call and written into the caller's params.
 */
fun DataManager.createTransaction(params: CreateTransactionParam) = API
    .transaction
    .createTransaction(params.apply { qs = graphQL(CreateTransactionBuilder).query })
    .mapForResult(CreateTransactionIdProperty)
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

/**
 * The cash and card payment calls set no query string and only read an order id from the response.
 */
fun DataManager.transactionByCash(groupOrderId: String) = TransactionByCashParam(groupOrderId)
    .let {
        API
            .transaction
            .transactionByCash(it)
            .mapForResult(CashOrderIdGetter::get)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

fun DataManager.transactionByCardWithToken(groupOrderId: String, token: String) =
    TransactionByCardWithTokenParam(groupOrderId, token)
        .let {
            API
                .transaction
                .transactionByCardWithToken(it)
                .mapForResult(CardWithTokenOrderIdGetter::get)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

fun DataManager.transactionByCard(groupOrderId: String, cardId: String) =
    TransactionByCardParam(groupOrderId, cardId)
        .let {
            API
                .transaction
                .transactionByCard(it)
                .mapForResult(TransactionByCardIdProperty)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

/**
 * The three history list calls pass params unchanged, so any query string must already be set by
 * the caller.
 */
fun DataManager.groupTransactionHistoryList(params: GroupTransactionHistoryParam) = API
    .transaction
    .groupTransactionHistoryByStatus(params)
    .mapForResult(GroupOrderEntityListMapper)
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

fun DataManager.transactionHistoryList(params: TransactionHistoryParam) = API
    .transaction
    .transactionHistoryByStatus(params)
    .mapForResult { OrderEntityListToModels(it) }
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

fun DataManager.listSellerTransactionHistoryByStatus(params: TransactionHistoryParam) = API
    .transaction
    .listSellerTransactionHistoryByStatus(params)
    .mapForResult(SellerOrderListMapper)
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

fun DataManager.transactionByInternetBanking(params: TransactionByInternetBankingParam) = API
    .transaction
    .transactionByInternetBanking(params.apply { qs = TRANSACTION_INTERNET_BANKING_QS })
    .mapForResult(TransactionInternetBankingMapper)
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

// Polls the charge up to 5 more times, 2 s apart, and emits only the last result
fun DataManager.getTransactionByInternetBanking(chargeId: String) =
    TransactionByInternetBankingReceivedParam(
        chargeId
    ).apply {
        qs = TRANSACTION_INTERNET_BANKING_QS
    }.let {
        // repeatWhen subscribes again to the whole chain, the API request included, after each
        // completion. takeUntil completes on the first model that passes
        // TransactionInternetBankingStatusFilter and still emits that model. takeLast(1) holds
        // back every emission until completion. Example: if the third response passes, only that
        // model reaches the subscriber. If none passes, the subscriber gets only the sixth model,
        // the last poll.
        API
            .transaction
            .getTransactionByInternetBanking(
                it
            )
            .mapForResult { InternetBankingEntityToModel(it)!! }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .repeatWhen(RepeatWithDelay(5, 2000))
            .takeUntil(TransactionInternetBankingStatusFilter)
            .takeLast(1)
    }

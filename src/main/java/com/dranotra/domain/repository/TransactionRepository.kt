/*
 * Declares the order flow, each step returned as an Observable of a ResultEntity. It covers
 * checking a campaign code, creating a transaction, and paying by cash, card, card with token or
 * internet banking. It also covers uploading a receipt, reading purchase history by group or by
 * single order, confirming receipt, and the seller's history and tracking-number update. Most
 * calls yield OrderEntity. The internet-banking calls yield TransactionInternetBankingEntity,
 * while the group calls and uploadReceipt yield GroupOrderEntity.
 */
package com.dranotra.domain.repository

import com.dranotra.data.entity.CampaignCodeEntity
import com.dranotra.data.entity.GroupOrderEntity
import com.dranotra.data.entity.OrderEntity
import com.dranotra.data.entity.TransactionInternetBankingEntity
import com.dranotra.data.entity.base.ResultEntity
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
import io.reactivex.Observable

interface TransactionRepository {

    // Checkout

    fun getCampaignCode(params: CheckoutCampaignCodeParam)
            : Observable<ResultEntity<CampaignCodeEntity>>

    fun createTransaction(params: CreateTransactionParam)
            : Observable<ResultEntity<OrderEntity>>

    // Payment

    fun transactionByCash(params: TransactionByCashParam)
            : Observable<ResultEntity<OrderEntity>>

    fun transactionByCard(params: TransactionByCardParam)
            : Observable<ResultEntity<OrderEntity>>

    /**
     * Returns a TransactionInternetBankingEntity rather than an OrderEntity.
     * getTransactionByInternetBanking reads the same entity type back through its own
     * received-param type.
     */
    fun transactionByInternetBanking(params: TransactionByInternetBankingParam)
            : Observable<ResultEntity<TransactionInternetBankingEntity>>

    fun getTransactionByInternetBanking(params: TransactionByInternetBankingReceivedParam)
            : Observable<ResultEntity<TransactionInternetBankingEntity>>

    fun transactionByCardWithToken(params: TransactionByCardWithTokenParam)
            : Observable<ResultEntity<OrderEntity>>

    /**
     * Yields a GroupOrderEntity rather than a single order, so its result has the same shape as
     * getGroupTransactionById's.
     */
    fun uploadReceipt(params: UploadReceiptParam)
            : Observable<ResultEntity<GroupOrderEntity>>

    // Purchase history

    fun getGroupTransactionById(params: GetGroupTransactionByIdParam)
            : Observable<ResultEntity<GroupOrderEntity>>

    fun groupTransactionHistoryByStatus(params: GroupTransactionHistoryParam)
            : Observable<ResultEntity<List<GroupOrderEntity>>>

    /**
     * Uses the same TransactionHistoryParam as listSellerTransactionHistoryByStatus, so the method
     * called, not the param, decides which history is returned.
     */
    fun transactionHistoryByStatus(params: TransactionHistoryParam)
            : Observable<ResultEntity<List<OrderEntity>>>

    fun getTransactionById(params: GetTransactionByIdParam)
            : Observable<ResultEntity<OrderEntity>>

    fun confirmReceiveItem(params: ConfirmToReceiveItemParam)
            : Observable<ResultEntity<OrderEntity>>

    // Sale history

    fun listSellerTransactionHistoryByStatus(params: TransactionHistoryParam)
            : Observable<ResultEntity<List<OrderEntity>>>

    /**
     * Yields the updated OrderEntity, the same type confirmReceiveItem returns.
     */
    fun updateTrackingNumber(params: UpdateTrackingNumberParam)
            : Observable<ResultEntity<OrderEntity>>

}

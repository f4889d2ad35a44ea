/*
 * Implements the domain TransactionRepository as a thin layer over one RetrofitTransactionAPI and
 * returns each call's Observable untouched. The calls use three argument styles. Most reads and
 * updates pass the param's params field. The payment calls (create, cash, card, card with token
 * and internet banking) pass the whole param object. The history calls split the param into
 * status, page, limit and qs. Results come back as a ResultEntity of OrderEntity for single
 * orders, GroupOrderEntity for grouped ones, and TransactionInternetBankingEntity for the internet
 * banking pair.
 */
package com.dranotra.data.repository

import com.dranotra.data.converter.retrofit.RetrofitAPI
import com.dranotra.data.converter.retrofit.RetrofitTransactionAPI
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
import com.dranotra.domain.repository.TransactionRepository

import io.reactivex.Observable

class TransactionDataRepository : TransactionRepository {

    override fun getCampaignCode(params: CheckoutCampaignCodeParam) : Observable<ResultEntity<CampaignCodeEntity>>{
        return mApi.getCampaignCode(params.params)
    }

    override fun confirmReceiveItem(params: ConfirmToReceiveItemParam): Observable<ResultEntity<OrderEntity>> {
        return mApi.confirmReceiveItem(params.params)
    }

    override fun updateTrackingNumber(params: UpdateTrackingNumberParam): Observable<ResultEntity<OrderEntity>> {
        return mApi.updateTrackingNumber(params.params)
    }

    /**
     * Returns the group-level GroupOrderEntity, as getGroupTransactionById does, while
     * confirmReceiveItem and updateTrackingNumber return a single OrderEntity.
     */
    override fun uploadReceipt(params: UploadReceiptParam): Observable<ResultEntity<GroupOrderEntity>> {
        return mApi.uploadReceipt(params.params)
    }

    override fun getTransactionById(params: GetTransactionByIdParam)
            : Observable<ResultEntity<OrderEntity>> {
        return mApi.getTransactionById(params.params)
    }

    override fun getGroupTransactionById(params: GetGroupTransactionByIdParam)
            : Observable<ResultEntity<GroupOrderEntity>> {
        return mApi.getGroupTransactionById(params.params)
    }

    override fun createTransaction(params: CreateTransactionParam)
            : Observable<ResultEntity<OrderEntity>> {
        // The whole CreateTransactionParam is handed to the API rather than a params field, so the
        // API method receives the object itself. The cash, card, card-with-token and internet
        // banking payment calls below follow the same rule.
        return mApi.createTransaction(params)
    }

    override fun transactionByCash(params: TransactionByCashParam)
            : Observable<ResultEntity<OrderEntity>> {
        return mApi.transactionByCash(params)
    }

    override fun transactionByCardWithToken(params: TransactionByCardWithTokenParam)
            : Observable<ResultEntity<OrderEntity>> {
        return mApi.transactionByCardWithToken(params)
    }

    override fun transactionByCard(params: TransactionByCardParam)
            : Observable<ResultEntity<OrderEntity>> {
        return mApi.transactionByCard(params)
    }

    override fun groupTransactionHistoryByStatus(params: GroupTransactionHistoryParam)
            : Observable<ResultEntity<List<GroupOrderEntity>>> {
        // status, page, limit and qs are passed positionally in this order, so the order must
        // match the parameter order of the API method.
        return mApi.groupTransactionHistoryByStatus(
                params.status, params.page, params.limit, params.qs)
    }

    override fun transactionHistoryByStatus(params: TransactionHistoryParam)
            : Observable<ResultEntity<List<OrderEntity>>> {
        return mApi.transactionHistoryByStatus(
                params.status, params.page, params.limit, params.qs)
    }

    /**
     * Reuses TransactionHistoryParam with the same four fields as transactionHistoryByStatus and
     * differs only in the API method it calls, the seller listing.
     */
    override fun listSellerTransactionHistoryByStatus(
            params: TransactionHistoryParam)
            : Observable<ResultEntity<List<OrderEntity>>> {
        return mApi.listSellerTransactionHistoryByStatus(
                params.status, params.page, params.limit, params.qs)
    }

    override fun transactionByInternetBanking(params: TransactionByInternetBankingParam)
            : Observable<ResultEntity<TransactionInternetBankingEntity>> {
        return mApi.transactionByInternetBanking(params)
    }

    /**
     * Takes a separate received-param type and passes only its params field, unlike
     * transactionByInternetBanking above, which sends its whole param; both yield
     * TransactionInternetBankingEntity.
     */
    override fun getTransactionByInternetBanking(params: TransactionByInternetBankingReceivedParam)
            : Observable<ResultEntity<TransactionInternetBankingEntity>> {
        return mApi.getTransactionByInternetBanking(params.params)
    }

    companion object {
        /**
         * Created lazily from RetrofitAPI on first access and shared by all instances through the
         * companion.
         */
        private val mApi : RetrofitTransactionAPI by lazy {
            RetrofitAPI.getTransactionApi()
        }
    }
}

/*
 * Covers the order lifecycle: reading single and grouped transactions, confirming receipt, setting
 * tracking numbers and receipts, checking campaign codes, and paging history by status. It also
 * creates a grouped transaction and pays for it by internet banking, cash or card. Reads use query
 * maps and send no-cache; updates use PUT with form fields; creation and payment post typed param
 * objects as bodies. createTransaction and the cash and card payments return an OrderEntity even
 * though they post to grouptransaction paths.
 */
package com.dranotra.data.converter.retrofit

import com.dranotra.data.entity.CampaignCodeEntity
import com.dranotra.data.entity.GroupOrderEntity
import com.dranotra.data.entity.OrderEntity
import com.dranotra.data.entity.TransactionInternetBankingEntity
import com.dranotra.data.entity.base.ResultEntity
import com.dranotra.data.param.CreateTransactionParam
import com.dranotra.data.param.TransactionByCardParam
import com.dranotra.data.param.TransactionByCardWithTokenParam
import com.dranotra.data.param.TransactionByCashParam
import com.dranotra.data.param.TransactionByInternetBankingParam

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface RetrofitTransactionAPI {

    /**
     * Transaction
     */
    @GET("v2/transaction")
    @Headers("Cache-Control: no-cache")
    fun getTransactionById(@QueryMap params: Map<String, String>): Observable<ResultEntity<OrderEntity>>

    /**
     * This is the group counterpart of getTransactionById, returning a GroupOrderEntity.
     */
    @GET("v3/grouptransaction")
    @Headers("Cache-Control: no-cache")
    fun getGroupTransactionById(@QueryMap params: Map<String, String>): Observable<ResultEntity<GroupOrderEntity>>

    /**
     * A form-encoded PUT that answers with the updated OrderEntity, so no separate read is needed
     * afterwards.
     */
    @PUT("v2/transaction/received")
    @FormUrlEncoded
    fun confirmReceiveItem(@FieldMap params: Map<String, String>): Observable<ResultEntity<OrderEntity>>

    /**
     * Unlike its relative neighbours this uses an absolute URL; its fields are form-encoded, as in
     * confirmReceiveItem.
     */
    @PUT("https://api.market.example/transaction/logistic")
    @FormUrlEncoded
    fun updateTrackingNumber(@FieldMap params: Map<String, String>): Observable<ResultEntity<OrderEntity>>

    /**
     * The path has no version prefix, so it resolves directly under the base URL. no-cache makes
     * every code check reach the server.
     */
    @GET("campaignCode")
    @Headers("Cache-Control: no-cache")
    fun getCampaignCode(@QueryMap params: Map<String, String>): Observable<ResultEntity<CampaignCodeEntity>>

    /**
     * The receipt is sent as form fields, and the whole updated group comes back as a
     * GroupOrderEntity.
     */
    @PUT("v3/grouptransaction/receipt")
    @FormUrlEncoded
    fun uploadReceipt(@FieldMap params: Map<String, String>): Observable<ResultEntity<GroupOrderEntity>>

    /**
     * Transaction History
     */
    @GET("v3/grouptransaction/list")
    fun groupTransactionHistoryByStatus(@Query("status") statusList: List<String>,
                                        @Query("page") page: Int,
                                        @Query("limit") limit: Int,
                                        @Query("qs") qs: String): Observable<ResultEntity<List<GroupOrderEntity>>>

    /**
     * Each status becomes its own parameter. For example, statusList ["a","b"] with page 2 and
     * limit 20 gives status=a&status=b&page=2&limit=20 plus qs, and an empty list sends no status
     * at all.
     */
    @GET("v3/transaction/customer/list")
    fun transactionHistoryByStatus(@Query("status") statusList: List<String>,
                                   @Query("page") page: Int,
                                   @Query("limit") limit: Int,
                                   @Query("qs") qs: String): Observable<ResultEntity<List<OrderEntity>>>

    /**
     * Uses the same query shape as transactionHistoryByStatus, but on the seller path.
     */
    @GET("v3/transaction/seller/list")
    fun listSellerTransactionHistoryByStatus(@Query("status") statusList: List<String>,
                                             @Query("page") page: Int,
                                             @Query("limit") limit: Int,
                                             @Query("qs") qs: String): Observable<ResultEntity<List<OrderEntity>>>

    /**
     * Create Multiple Transaction
     */
    @POST("v3/grouptransaction")
    fun createTransaction(@Body params: CreateTransactionParam): Observable<ResultEntity<OrderEntity>>

    /**
     * Payment
     */
    @POST("v3/grouptransaction/payment/omise/internetbanking")
    fun transactionByInternetBanking(@Body params: TransactionByInternetBankingParam): Observable<ResultEntity<TransactionInternetBankingEntity>>

    /**
     * This GET uses the same path as transactionByInternetBanking; only the verb separates reading
     * an internet-banking payment from starting one.
     */
    @GET("v3/grouptransaction/payment/omise/internetbanking")
    fun getTransactionByInternetBanking(@QueryMap params: Map<String, String>): Observable<ResultEntity<TransactionInternetBankingEntity>>

    /**
     * Cash and card payments reply with an OrderEntity rather than a
     * TransactionInternetBankingEntity.
     */
    @POST("v3/grouptransaction/payment/cash")
    fun transactionByCash(@Body params: TransactionByCashParam): Observable<ResultEntity<OrderEntity>>

    /**
     * The token variant below differs from this card call only in its body type and path suffix.
     */
    @POST("v3/grouptransaction/payment/omise")
    fun transactionByCard(@Body params: TransactionByCardParam) : Observable<ResultEntity<OrderEntity>>

    @POST("v3/grouptransaction/payment/omise/token")
    fun transactionByCardWithToken(@Body card: TransactionByCardWithTokenParam):
                                                                Observable<ResultEntity<OrderEntity>>
}

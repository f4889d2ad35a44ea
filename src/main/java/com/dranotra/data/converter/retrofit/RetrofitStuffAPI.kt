/*
 * Declares the item endpoints. Lists of StuffEntity come by editor pick, promotion, popularity,
 * category, relation, following and advanced search. Create, update and lookup by id use
 * StuffOldSchoolEntity. Listing calls take their filters as a query map; create and update send
 * their map as URL-encoded form fields in the body.
 */
package com.dranotra.data.converter.retrofit

import com.dranotra.data.entity.CategoryEntity
import com.dranotra.data.entity.StuffEntity
import com.dranotra.data.entity.StuffOldSchoolEntity
import com.dranotra.data.entity.base.ResultEntity

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface RetrofitStuffAPI {

    @GET("v2/editorsPicks/list/stuffs")
    fun listEditorPick(@QueryMap params: Map<String, String>): Observable<ResultEntity<List<StuffEntity>>>

    @GET("v2/stuff/promotion/list")
    fun listSalePromotion(@QueryMap params: Map<String, String>): Observable<ResultEntity<List<StuffEntity>>>

    @GET("v2/stuff/categories/popular")
    fun listPopular(@QueryMap params: Map<String, String>): Observable<ResultEntity<List<StuffEntity>>>

    @GET("v2/stuff/categories/find")
    fun listByCategory(@QueryMap params: Map<String, String>): Observable<ResultEntity<List<StuffEntity>>>

    @POST("stuff/token/create")
    @FormUrlEncoded
    fun create(@FieldMap params: Map<String, String>): Observable<ResultEntity<StuffOldSchoolEntity>>

    /**
     * Takes no parameters and reads the category list from an absolute URL.
     */
    @GET("https://api.market.example/category/list")
    fun listCategory(): Observable<ResultEntity<List<CategoryEntity>>>

    @GET("v2/stuff/relate")
    fun listStuffRelated(@QueryMap params: Map<String, String>): Observable<ResultEntity<List<StuffEntity>>>

    /**
     * Whatever identifies the item travels in the params map. The answer uses the same
     * StuffOldSchoolEntity shape as create and update.
     */
    @GET("stuff/view")
    fun getById(@QueryMap params: Map<String, String>): Observable<ResultEntity<StuffOldSchoolEntity>>

    /**
     * Uses the same form encoding as create, but is sent as a PUT to a different path.
     */
    @PUT("stuff/v2/update")
    @FormUrlEncoded
    fun update(@FieldMap params: Map<String, String>): Observable<ResultEntity<StuffOldSchoolEntity>>

    /**
     * price and mainCategory each repeat once per non-null element and are left out entirely when
     * the list itself is null. For example, price ["a","b"] gives price=a&price=b. The params map
     * supplies the remaining filters.
     */
    @GET("v2/stuff/search/advance")
    fun listStuffFromAdvanceSearch(@Query("price") priceList: List<String?>?,
                                   @Query("mainCategory") mainCategoryList: List<String?>?,
                                   @QueryMap params: Map<String, String>): Observable<ResultEntity<List<StuffEntity>>>

    /**
     * Because this is an absolute URL, it bypasses the base URL that the relative listing paths
     * resolve against.
     */
    @GET("https://api.market.example/stuff/following")
    fun listStuffFromFollowing(@QueryMap params: Map<String, String>): Observable<ResultEntity<List<StuffEntity>>>
}

/*
 * Implements the domain StuffRepository as a pass-through to one RetrofitStuffAPI: each method
 * hands its param's params field to the matching API call and returns the Observable as is. The
 * single-item calls getById, create and update yield StuffOldSchoolEntity, while the list calls
 * yield StuffEntity. listCategory takes no input, and listStuffFromAdvanceSearch is the only call
 * that splits its param into separate arguments.
 */
package com.dranotra.data.repository

import com.dranotra.data.converter.retrofit.RetrofitAPI
import com.dranotra.data.converter.retrofit.RetrofitStuffAPI
import com.dranotra.data.entity.CategoryEntity
import com.dranotra.data.entity.StuffEntity
import com.dranotra.data.entity.StuffOldSchoolEntity
import com.dranotra.data.entity.base.ResultEntity
import com.dranotra.data.param.CreateStuffParam
import com.dranotra.data.param.GetStuffParam
import com.dranotra.data.param.ListStuffByCategoryParam
import com.dranotra.data.param.ListStuffFromAdvanceSearchParam
import com.dranotra.data.param.ListStuffRelatedParam
import com.dranotra.data.param.UpdateStuffParam
import com.dranotra.data.param.base.SSListParam
import com.dranotra.domain.repository.StuffRepository

import io.reactivex.Observable

class StuffDataRepository : StuffRepository {
    override fun getById(params: GetStuffParam): Observable<ResultEntity<StuffOldSchoolEntity>> {
        return mApi.getById(params.params)
    }

    override fun listEditorPick(params: SSListParam): Observable<ResultEntity<List<StuffEntity>>> {
        return mApi.listEditorPick(params.params)
    }

    /**
     * Takes the same param type as listByCategory, and the two differ only in which API method
     * receives params.params.
     */
    override fun listPopular(params: ListStuffByCategoryParam)
            : Observable<ResultEntity<List<StuffEntity>>> {
        return mApi.listPopular(params.params)
    }

    override fun listByCategory(params: ListStuffByCategoryParam)
            : Observable<ResultEntity<List<StuffEntity>>> {
        return mApi.listByCategory(params.params)
    }

    override fun create(params: CreateStuffParam): Observable<ResultEntity<StuffOldSchoolEntity>> {
        return mApi.create(params.params)
    }

    /**
     * Like create and getById, this returns StuffOldSchoolEntity rather than the StuffEntity used
     * by the list calls.
     */
    override fun update(params: UpdateStuffParam)
            : Observable<ResultEntity<StuffOldSchoolEntity>> {
        return mApi.update(params.params)
    }

    override fun listStuffFromFollowing(params: SSListParam)
            : Observable<ResultEntity<List<StuffEntity>>> {
        return mApi.listStuffFromFollowing(params.params)
    }

    override fun listCategory(): Observable<ResultEntity<List<CategoryEntity>>> {
        return mApi.listCategory()
    }

    override fun listSalePromotion(params: SSListParam)
            : Observable<ResultEntity<List<StuffEntity>>> {
        return mApi.listSalePromotion(params.params)
    }

    override fun listStuffRelated(params: ListStuffRelatedParam)
            : Observable<ResultEntity<List<StuffEntity>>> {
        return mApi.listStuffRelated(params.params)
    }

    override fun listStuffFromAdvanceSearch(params: ListStuffFromAdvanceSearchParam)
            : Observable<ResultEntity<List<StuffEntity>>> {
        // price and mainCategory are passed as their own arguments next to params.params, so
        // changing the search fields means changing this call and the RetrofitStuffAPI signature
        // together.
        return mApi
                .listStuffFromAdvanceSearch(params.price, params.mainCategory, params.params)
    }

    companion object {
        /**
         * Shared by every instance through the companion; lazy creates it once on first access,
         * and Kotlin's default lazy mode synchronizes that initialization.
         */
        private val mApi: RetrofitStuffAPI by lazy {
            RetrofitAPI.getStuffApi()
        }
    }
}

/*
 * Declares the stuff queries and CRUD calls. Several list feeds and lookups return StuffEntity
 * lists, and listCategory returns CategoryEntity items. The get, create and update calls return
 * StuffOldSchoolEntity, so code that moves an item from a list into its detail view deals with two
 * entity types.
 */
package com.dranotra.domain.repository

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
import io.reactivex.Observable

interface StuffRepository {

    // Stuff in various type

    fun listEditorPick(params: SSListParam = SSListParam())
            : Observable<ResultEntity<List<StuffEntity>>>

    fun listStuffFromFollowing(params: SSListParam)
            : Observable<ResultEntity<List<StuffEntity>>>

    fun listSalePromotion(params: SSListParam)
            : Observable<ResultEntity<List<StuffEntity>>>


    fun listCategory()
            : Observable<ResultEntity<List<CategoryEntity>>>

    fun listByCategory(params: ListStuffByCategoryParam)
            : Observable<ResultEntity<List<StuffEntity>>>

    /**
     * Shares ListStuffByCategoryParam with listByCategory, so one param object can drive both the
     * category list and the popular list.
     */
    fun listPopular(params: ListStuffByCategoryParam)
            : Observable<ResultEntity<List<StuffEntity>>>

    fun listStuffFromAdvanceSearch(params: ListStuffFromAdvanceSearchParam)
            : Observable<ResultEntity<List<StuffEntity>>>

    fun listStuffRelated(params: ListStuffRelatedParam)
            : Observable<ResultEntity<List<StuffEntity>>>

    // CRUD

    fun getById(params: GetStuffParam)
            : Observable<ResultEntity<StuffOldSchoolEntity>>

    /**
     * Returns the created item as StuffOldSchoolEntity, the same type getById and update yield,
     * not the StuffEntity the list calls use.
     */
    fun create(params: CreateStuffParam)
            : Observable<ResultEntity<StuffOldSchoolEntity>>

    fun update(params: UpdateStuffParam)
            : Observable<ResultEntity<StuffOldSchoolEntity>>
}

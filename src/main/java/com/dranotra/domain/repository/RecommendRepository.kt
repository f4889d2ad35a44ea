/*
 * Declares one query that lists RecommendEntity items for a RecommendBannerParam, wrapped in
 * ResultEntity inside an Observable.
 */
package com.dranotra.domain.repository

import com.dranotra.data.entity.RecommendEntity
import com.dranotra.data.entity.base.ResultEntity
import com.dranotra.data.param.RecommendBannerParam
import io.reactivex.Observable

interface RecommendRepository {

    fun listRecommend(params: RecommendBannerParam)
            : Observable<ResultEntity<List<RecommendEntity>>>
}

/*
 * Fetches recommendations from a Retrofit recommend API, passing the page, limit and category list
 * from the parameter object as separate arguments and returning the API's Observable unchanged.
 */
package com.dranotra.data.repository

import com.dranotra.data.converter.retrofit.RetrofitAPI
import com.dranotra.data.converter.retrofit.RetrofitRecommendAPI
import com.dranotra.data.entity.RecommendEntity
import com.dranotra.data.entity.base.ResultEntity
import com.dranotra.data.param.RecommendBannerParam
import com.dranotra.domain.repository.RecommendRepository

import io.reactivex.Observable

class RecommendDataRepository : RecommendRepository {
    companion object {
        /**
         * Created lazily on first access and shared by all instances.
         */
        private val mApi: RetrofitRecommendAPI by lazy { RetrofitAPI.recommendApi }
    }

    override fun listRecommend(params: RecommendBannerParam): Observable<ResultEntity<List<RecommendEntity>>> {
        return mApi.listRecommend(params.page, params.limit, params.listCategory)
    }
}

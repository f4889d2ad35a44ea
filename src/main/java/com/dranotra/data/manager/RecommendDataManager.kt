/*
 * An extension function on DataManager that fetches paged recommendations for the given main
 * categories and maps them into RecommendModel lists.
 */
package com.dranotra.data.manager

import com.dranotra.data.DataManager
import com.dranotra.data.param.RecommendBannerParam
import com.dranotra.extensions.mapForResult
import com.dranotra.ui.model.RecommendModel
import com.dranotra.ui.model.mapper.RecommendDataMapper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 商家Recommend
 */
fun DataManager.listRecommend(
    page: Int,
    limit: Int,
    mainCategory: MutableList<String>
): Observable<MutableList<RecommendModel>> {
    val param = RecommendBannerParam(
        page,
        limit,
        mainCategory
    )

    // The work runs on the IO scheduler and the results arrive on the Android main thread.
    return API.recommend.listRecommend(param).mapForResult {
        RecommendDataMapper.toRecommendModelList(it)
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/*
 * Extension functions on DataManager that fetch, create or update stuff items through API.stuff
 * and turn the raw results into UI models. Each function builds a param object, usually with page,
 * limit, category and the shared QS_MARKET_STUFF field selection. It then calls the matching
 * API.stuff endpoint and converts the payload inside mapForResult, using StuffDataMapper or
 * StuffModel.transformEntity. Every chain does its work on the io scheduler and delivers results
 * on the Android main thread. Calls share no state except the QS_MARKET_STUFF selection, which is
 * built once when the file is loaded.
 */
package com.dranotra.data.manager

import com.dranotra.data.DataManager
import com.dranotra.data.param.CreateStuffParam
import com.dranotra.data.param.GetStuffParam
import com.dranotra.data.param.ListStuffByCategoryParam
import com.dranotra.data.param.ListStuffFromAdvanceSearchParam
import com.dranotra.data.param.ListStuffRelatedParam
import com.dranotra.data.param.UpdateStuffParam
import com.dranotra.data.param.base.SSListParam
import com.dranotra.extensions.mapForResult
import com.dranotra.graphql.graphQL
import com.dranotra.ui.model.CategoryModel
import com.dranotra.ui.model.FilterModel
import com.dranotra.ui.model.MarketStuffModel
import com.dranotra.ui.model.StuffModel
import com.dranotra.ui.model.mapper.StuffDataMapper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// GraphQL field selection used by the market stuff listings
private val QS_MARKET_STUFF = graphQL {
    // Nested graphQL blocks select subfields, so owner selects shop, and shop in turn selects name
    // and guarantee.
    query("_id")
    query("name")
    query("owner") {
        graphQL {
            query("shop") {
                graphQL {
                    query("name")
                    query("guarantee")
                }
            }
        }
    }
    query("price")
    query("images") {
        graphQL {
            query("path")
        }
    }
    // Each variation carries its own label, price, quantity and promotion selection, separate from
    // the item-level promotion selected further down.
    query("variations") {
        graphQL {
            query("label")
            query("price")
            query("quantity")
            query("promotion") {
                graphQL {
                    query("discountPrice")
                    query("enabled")
                    query("originalPrice")
                    query("percentageDiscount")
                }
            }
        }
    }
    query("wishStatus")
    query("soldOut")
    query("sumQuantity")
    query("promotion") {
        graphQL {
            query("discountPrice")
            query("enabled")
            query("originalPrice")
            query("percentageDiscount")
        }
    }
}.query

/**
 * SSListParam takes the category through its categories property rather than a constructor
 * argument, and each page holds 30 items.
 */
fun DataManager.listStuffEditorPick(category: String, page: Int): Observable<List<MarketStuffModel>> {

    val param = SSListParam().apply {
        this.page = page
        this.limit = 30
        this.categories = category
        this.qs = QS_MARKET_STUFF
    }

    // subscribeOn moves the request onto the io pool, and observeOn hands results and errors to
    // subscribers on the main thread, so callers can update views directly.
    return API.stuff.listEditorPick(param)
            .mapForResult {
                StuffDataMapper.toMarketStuffModelList(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

/**
 * Builds the same param and mapping as listStuffByCategory; only the endpoint called is different.
 */
fun DataManager.listStuffPopular(category: String, page: Int): Observable<List<MarketStuffModel>> {

    val param = ListStuffByCategoryParam(category).apply {
        this.page = page
        this.limit = 30
        this.qs = QS_MARKET_STUFF
    }

    return API.stuff.listPopular(param)
            .mapForResult {
                StuffDataMapper.toMarketStuffModelList(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

fun DataManager.listStuffByCategory(category: String, page: Int): Observable<List<MarketStuffModel>> {

    val param = ListStuffByCategoryParam(category).apply {
        this.page = page
        this.limit = 30
        this.qs = QS_MARKET_STUFF
    }

    return API.stuff.listByCategory(param)
            .mapForResult {
                StuffDataMapper.toMarketStuffModelList(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

/**
 * No qs is set here, so this request sends whatever field selection SSListParam holds by default
 * instead of QS_MARKET_STUFF, and pages hold 20 items.
 */
fun DataManager.listStuffFromFollowing(page: Int): Observable<List<MarketStuffModel>> {
    val param = SSListParam().apply {
        this.page = page
        this.limit = 20
    }
    return API.stuff.listStuffFromFollowing(param)
        .mapForResult {
            StuffDataMapper.toMarketStuffModelList(it)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * The caller's params go to the API unchanged, and the single returned entity is converted with
 * StuffModel.transformEntity rather than a list mapper.
 */
fun DataManager.createStuff(params: CreateStuffParam): Observable<StuffModel> {
    return API.stuff.create(params).mapForResult {
        StuffModel.transformEntity(it)
    }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

fun DataManager.updateStuff(params: UpdateStuffParam): Observable<StuffModel> {
    return API.stuff.update(params).mapForResult {
        StuffModel.transformEntity(it)
    }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * The id is wrapped in GetStuffParam, and the result goes through the same StuffModel conversion
 * as create and update.
 */
fun DataManager.getStuffById(stuffId: String): Observable<StuffModel> {
    val param = GetStuffParam(stuffId)
    return API.stuff.getById(param).mapForResult {
        StuffModel.transformEntity(it)
    }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * Takes no param, so the API alone decides which categories come back; toCategoryModelList maps
 * them.
 */
fun DataManager.listCategory(): Observable<List<CategoryModel>> {
    return  API.stuff.listCategory()
            .mapForResult {
                StuffDataMapper.toCategoryModelList(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

/**
 * Neither page nor limit is set, so paging follows the SSListParam defaults.
 */
fun DataManager.listSalePromotion(category: String): Observable<List<MarketStuffModel>> {
    val param = SSListParam().apply {
        this.categories = category
        this.qs = QS_MARKET_STUFF
    }

    return API.stuff.listSalePromotion(param)
            .mapForResult {
                StuffDataMapper.toMarketStuffModelList(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}


/**
 * stuffId may be null and is passed to ListStuffRelatedParam as is; pages hold 10 items.
 */
fun DataManager.listStuffRelated(page: Int, stuffId: String?): Observable<List<MarketStuffModel>> {
    val param = ListStuffRelatedParam(stuffId).apply {
        this.page = page
        this.limit = 10
        this.qs = QS_MARKET_STUFF
    }
    return API.stuff.listStuffRelated(param)
        .mapForResult {
            StuffDataMapper.toMarketStuffModelList(it)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * Results are mapped with toStuffModelList into StuffModel, not MarketStuffModel, even though the
 * request uses the market field selection.
 */
fun DataManager.listStuffFromAdvanceSearch(
    page: Int,
    keyword: String,
    price: List<String>?,
    mainCategory: List<String>?,
    filterModel: FilterModel?
): Observable<List<StuffModel>> {
    // Arguments are positional, so their order must match the ListStuffFromAdvanceSearchParam
    // constructor. When filterModel is null, every field from subCategory through order is passed
    // as null.
    val param = ListStuffFromAdvanceSearchParam(
        keyword,
        price,
        mainCategory,
        filterModel?.subCategory,
        filterModel?.fromPrice,
        filterModel?.toPrice,
        filterModel?.owner,
        filterModel?.containPromotion,
        filterModel?.sort,
        filterModel?.order
    ).apply {
        this.page = page
        this.limit = 36
        this.qs = QS_MARKET_STUFF
    }
    return API.stuff.listStuffFromAdvanceSearch(param)
        .mapForResult {
            StuffDataMapper.toStuffModelList(it)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

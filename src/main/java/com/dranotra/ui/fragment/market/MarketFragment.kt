/*
 * The market screen shows main categories, a recommend carousel, sub-categories, sale promotions
 * and an endlessly paged two-column grid of stuff. MarketPresenter does all the loading and calls
 * back through MarketView, and each callback is rendered into MarketViewAdapter. onViewReady
 * builds the adapter and list, then asks for main categories; setCategoryList then loads the first
 * category's carousel, sub-categories and promotions. The scroll listener requests further pages,
 * and pull-to-refresh resets paging and reloads the current category. Wish changes travel as
 * WISH_STUFF events on the Otto bus, and results from other screens either update one item or
 * reload everything.
 */
package com.dranotra.ui.fragment.market

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.GridLayoutManager
import com.dranotra.R
import com.dranotra.adapter.MarketViewAdapter
import com.dranotra.data.DataManager
import com.dranotra.event.EventUiType
import com.dranotra.event.SsUiEvent
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.HomeFragment
import com.dranotra.ui.fragment.category.MainCategoryFragment
import com.dranotra.ui.fragment.market.presenter.MarketPresenter
import com.dranotra.ui.fragment.market.presenter.MarketPresenterImpl
import com.dranotra.ui.fragment.market.view.MarketView
import com.dranotra.ui.fragment.verticalstufflist.VerticalStuffListFragment
import com.dranotra.ui.model.CategoryModel
import com.dranotra.ui.model.MainCategory
import com.dranotra.ui.model.MarketStuffModel
import com.dranotra.ui.model.RecommendModel
import com.dranotra.ui.model.StuffModel
import com.dranotra.ui.model.SubCategoryModel
import com.dranotra.ui.model.UserModel
import com.dranotra.ui.request.VerticalStuffListFragmentRequest
import com.dranotra.ui.request.fragment.BrowseDetailFragmentRequest
import com.dranotra.ui.request.fragment.LoginWithEmailFragmentRequest
import com.dranotra.ui.request.fragment.MainCategoryFragmentRequest
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest
import com.dranotra.ui.request.fragment.SubCategoryFragmentRequest
import com.dranotra.ui.widget.recyclerview.EndlessRecyclerOnScrollListener
import com.dranotra.ui.widget.recyclerview.MarketMarginDecoration
import com.dranotra.util.PreferencesHelper
import com.squareup.otto.Subscribe
import kotlinx.android.synthetic.main.fragment_market.*
import kotlin.collections.emptyList

class MarketFragment : BaseKotlinFragment(), MarketView {

    /**
     * Lazy, so the fragment's context is first read on use rather than when the fragment is
     * constructed.
     */
    private val mAppPref: PreferencesHelper by lazy { PreferencesHelper.getInstance(context) }
    private val mGridLayoutManager: GridLayoutManager by lazy { GridLayoutManager(context, GRID_SPAN_COUNT) }

    private lateinit var mAdapter: MarketViewAdapter
    /**
     * Assigned in onCreate; any earlier access, including a load-more callback, throws because the
     * property is still uninitialized.
     */
    private lateinit var mPresenter: MarketPresenter<out MarketView>

    /**
     * The listener tracks the page number itself and hands each new page to the presenter, which
     * loads it with the current filter.
     */
    private val mOnStuffScrollListener = object : EndlessRecyclerOnScrollListener(mGridLayoutManager) {
        override fun onLoadMore(page: Int) {
            mPresenter.loadMoreStuffByFilter(page)
        }
    }

    override fun getViewContentId(): Int {
        return R.layout.fragment_market
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before its onCreate call so the presenter can restore its own state from the
        // saved bundle.
        mPresenter = MarketPresenterImpl(this, DataManager.getInstance(context))
        mPresenter.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        mPresenter.onSaveInstanceState(outState)
    }

    /**
     * Listeners, adapter and layout manager are detached from the RecyclerView before the
     * presenter is told the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        recyclerViewMarket.removeOnScrollListener(mOnStuffScrollListener)
        recyclerViewMarket.adapter = null
        recyclerViewMarket.layoutManager = null
        pullToRefreshLayout.setOnRefreshListener(null)
        mPresenter.onDestroyView()
    }

    /**
     * Order matters: the adapter must exist before the RecyclerView reads its spanSizeLookup, and
     * both must exist before presenter callbacks write into mAdapter.
     */
    override fun onViewReady(savedInstanceState: Bundle?) {
        val ctx: Context = context
        setupMarketAdapter(ctx)
        setupRecyclerViewMarket(ctx)
        initMarketData()
    }

    private fun setupMarketAdapter(ctx: Context) {
        mAdapter = MarketViewAdapter(ctx)
        mAdapter.mainCategoryItemClickListener = { category: CategoryModel ->
            // Tapping the main category already shown opens its own page with the carousel shown
            // for it; the page lists by id, so the name goes there as the sub-category taps do.
            if (category.name == mPresenter.getCurrentMainCategory()) {
                navigateTo(MainCategoryFragmentRequest(category.copy(id = category.name), mAdapter.recommendList ?: emptyList()), REQUEST_CATEGORY)
            } else {
                // Tapping any other main category reloads the carousel, sub-categories and
                // promotions for that category.
                loadMarketData(category.name)
            }
        }
        mAdapter.subCategoryItemClickListener = { category: SubCategoryModel ->
            if (category.name.contains("following")) {
                if (UserModel.NULL === mAppPref.user) {
                    navigateTo(LoginWithEmailFragmentRequest(), REQUEST_FOLLOWING)
                } else {
                    navigateTo(VerticalStuffListFragmentRequest(VerticalStuffListFragment.EXTRA_FOLLOWING_PAGE), REQUEST_FOLLOWING)
                }
            } else {
                // Names missing from ICON_CATEGORY_MAP are ignored; known ones open with the name
                // used as both id and name.
                MainCategory.ICON_CATEGORY_MAP[category.name]?.let { cat ->
                    val model = CategoryModel(category.name, category.name, category.label, cat.icon, cat.cover, emptyList())
                    navigateTo(SubCategoryFragmentRequest(model), REQUEST_CODE_SUBCATEGORY)
                }
            }
        }
        mAdapter.carouselItemClickListener = { recommend: RecommendModel ->
            navigateTo(BrowseDetailFragmentRequest(recommend))
        }
        mAdapter.wishToggleListener = { stuffId: String, iswished: Boolean ->
            mPresenter.onWishToggle(stuffId, iswished)
        }
        // Only the filter position reaches the presenter; the first argument is dropped.
        mAdapter.filterClickListener = { _, position: Int ->
            mPresenter.onFilterClick(position)
        }
        mAdapter.stuffClickListener = { itemModel: MarketStuffModel ->
            navigateTo(StuffDetailFragmentRequest(itemModel.component1()), REQUEST_CODE_UPDATE_STUFF)

        }
        // Keep this equal to the GridLayoutManager's span count so the adapter's lookup matches
        // the grid.
        mAdapter.setSpanCount(GRID_SPAN_COUNT)
    }

    private fun setupRecyclerViewMarket(ctx: Context) {
        // The adapter's lookup decides how many of the two columns each item spans.
        mGridLayoutManager.spanSizeLookup = mAdapter.spanSizeLookup

        // The first six adapter items are left out of the end-of-list check for loading more.
        mOnStuffScrollListener.setIgnoreItemCount(IGNORE_LOAD_CHECK_ITEM_COUNT)
        recyclerViewMarket.addOnScrollListener(mOnStuffScrollListener)

        // The first five items get no grid spacing from this decoration.
        recyclerViewMarket.addItemDecoration(MarketMarginDecoration(ctx, R.dimen.grid_market_stuff_space, IGNORE_MARGIN_DECORATION_COUNT))
        recyclerViewMarket.itemAnimator = null
        recyclerViewMarket.layoutManager = mGridLayoutManager
        recyclerViewMarket.adapter = mAdapter
    }

    private fun initMarketData() {
        mPresenter.loadMainCategoryList()
    }

    /**
     * Three separate presenter requests for the same category; the name is null when the category
     * list is empty.
     */
    private fun loadMarketData(categoryName: String?) {
        mPresenter.loadRecommendCarousel(categoryName)
        mPresenter.loadSubCategoryList(categoryName)
        mPresenter.loadSalePromotionList(categoryName)
    }

    override fun onBindEvent() {
        pullToRefreshLayout.setOnRefreshListener {
            // Resetting the listener makes paging start again from the first page after a refresh.
            mOnStuffScrollListener.reset()
            loadMarketData(mPresenter.getCurrentMainCategory())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_UPDATE_STUFF -> if (Activity.RESULT_OK == resultCode) {
                // The detail screen returns the updated StuffModel under this key; only its id and
                // wish flag are applied.
                val itemModel = data?.getParcelableExtra<Parcelable>("com.dranotra.ui.model.StuffModel") as StuffModel
                updateStuff(itemModel.id, itemModel.isWished)
            }
            // After login everything reloads, whatever the result code.
            REQUEST_CODE_LOGIN -> initMarketData()
            REQUEST_CATEGORY -> if (Activity.RESULT_OK == resultCode) {
                // A reload happens only when the category screen returns EXTRA_CATEGORY as true;
                // missing data counts as false.
                if (data?.getBooleanExtra(MainCategoryFragment.EXTRA_CATEGORY, false) ?: false) {
                    initMarketData()
                }
            }
        }
    }

    /**
     * The adapter shows its loading state and the page counter restarts, so the new list begins at
     * page one.
     */
    override fun showLoadingStuffList() {
        mAdapter.loading()
        mOnStuffScrollListener.reset()
    }

    override fun setRecommendList(recommendList: List<RecommendModel>) {
        // Kept on the adapter; it is also what gets passed when the current main category's own
        // page is opened.
        mAdapter.recommendList = recommendList
    }

    override fun setStuffList(stuffList: List<MarketStuffModel>) {
        mAdapter.setStuffList(stuffList)
    }

    override fun setCategoryList(categoryList: List<CategoryModel>) {
        showMainCategory(categoryList)
    }

    private fun showMainCategory(categoryList: List<CategoryModel>) {
        // The adapter is filled with the categories and the presenter's fixed filter set, then the
        // first category's sections load.
        mAdapter.init(categoryList, MarketPresenterImpl.FILTER_DATA_SET)
        loadMarketData(categoryList.firstOrNull()?.name)
    }

    override fun setSubCategoryList(categoryList: List<SubCategoryModel>) {
        mAdapter.setSubCategoryList(categoryList)
    }

    override fun setSalePromotionList(salePromotionList: List<MarketStuffModel>) {
        mAdapter.setSalePromotionList(salePromotionList)
    }

    override fun appendStuffList(stuffList: List<MarketStuffModel>) {
        mAdapter.appendStuffList(stuffList)
    }

    override fun errorLoadStuff() {
        mAdapter.error()
    }

    override fun emptyStuff() {
        mAdapter.empty()
    }

    override fun hideLoading() {
        // Stops the pull-to-refresh indicator.
        pullToRefreshLayout.setRefreshComplete()
    }

    /**
     * The adapter is not changed here; the state is broadcast as a WISH_STUFF event and applied
     * where onEvent receives it.
     */
    override fun wish(stuffId: String) {
        val wishEvent = HomeFragment.WishEvent(stuffId, true)
        bus.post(SsUiEvent(EventUiType.WISH_STUFF, wishEvent))
    }

    override fun unwish(stuffId: String) {
        val wishEvent = HomeFragment.WishEvent(stuffId, false)
        bus.post(SsUiEvent(EventUiType.WISH_STUFF, wishEvent))
    }

    override fun sessionInvalidRequest() {
        // The login result comes back under REQUEST_CODE_LOGIN and triggers a full reload.
        startActivityForResult(LoginWithEmailFragmentRequest().buildIntent(context), REQUEST_CODE_LOGIN)
    }

    @Subscribe
    fun onEvent(event: SsUiEvent) {
        when (event.type) {
            EventUiType.SCROLL_TO_TOP -> recyclerViewMarket.smoothScrollToPosition(0)
            // Events flagged errorEntity are ignored; others must carry a HomeFragment.WishEvent.
            EventUiType.WISH_STUFF -> if (!event.errorEntity) {
                val wishEvent = event.message as HomeFragment.WishEvent
                updateStuff(wishEvent.stuffId, wishEvent.iswished())
            }
        }
    }

    /**
     * Passes the wished flag through unchanged to the adapter item with this id.
     */
    private fun updateStuff(stuffId: String, isWished: Boolean) {
        if (isWished) {
            mAdapter.wishStuff(stuffId, true)
        } else {
            mAdapter.wishStuff(stuffId, false)
        }
    }

    companion object {
        /**
         * Request codes must stay distinct; only the update, login and category codes are handled
         * in onActivityResult.
         */
        private const val REQUEST_CODE_UPDATE_STUFF = 2

        private val IGNORE_LOAD_CHECK_ITEM_COUNT = 6
        private val IGNORE_MARGIN_DECORATION_COUNT = 5
        private val GRID_SPAN_COUNT = 2

        private const val REQUEST_CODE_LOGIN = 3
        private const val REQUEST_CATEGORY = 4
        private const val REQUEST_FOLLOWING = 5
        private const val REQUEST_CODE_SUBCATEGORY = 6
    }
}

/*
 * Loads three sections of a browse screen from separate sources and hands each result to the view.
 * The newest guarantee shops arrive through an RxJava observable. Articles come from an Atom feed
 * read by an RSSReader that calls back into this class. Style recommendations come from a tagged
 * request queued on the data manager's API service, with a Volley response listener. Requests
 * carry TAG, so onCancelRequest can cancel queued API requests in one call and cancel the current
 * feed reader separately. Navigation methods only forward to the view, building a page model for
 * the style list.
 */
package com.dranotra.ui.fragment.browse.presenter;

import android.support.annotation.NonNull;

import com.android.volley.Response;
import com.dranotra.R;
import com.dranotra.data.DataManager;
import com.dranotra.data.DefaultObserver;
import com.dranotra.data.entity.shop.GuaranteeShopDTO;
import com.dranotra.data.manager.ShopDataMangerKt;
import com.dranotra.data.param.base.SSListParam;
import com.dranotra.service.remote.RSSReader;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.ListRecommendByTagRequest;
import com.dranotra.service.remote.response.Recommend;
import com.dranotra.ui.base.BasePresenterImpl;
import com.dranotra.ui.fragment.browse.view.BrowseView;
import com.dranotra.ui.model.RecommendModel;
import com.dranotra.ui.model.RecommendPageModel;
import com.dranotra.util.FeedParser;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class BrowsePresenterImpl extends BasePresenterImpl<BrowseView> implements BrowsePresenter<BrowseView>, RSSReader.RSSListener {

  public static final String TAG = BrowsePresenterImpl.class.getSimpleName();

  /**
   * At most this many feed entries become articles; onRssReadSuccess trims longer feeds to it.
   */
  private static final int LIMIT_ARTICLE = 6;

  /**
   * Count of style recommendations asked for, set as the request's limit.
   */
  private static final int LIMIT_RECOMMENDED = 4;

  /**
   * Page size for the newest-shop list, sent through SSListParam.
   */
  private static final int LIMIT_LATEST_SHOP = 9;

  /**
   * Tag sent with the recommendation request and also the switch key that routes its response to
   * the style list.
   */
  private static final String RECOMMEND_STYLE = "style";

  /**
   * Latest feed reader, kept so onCancelRequest can cancel it; null until onLoadArticle runs.
   */
  private RSSReader mRssReader;

  private DataManager mDataManager;

  public BrowsePresenterImpl(@NonNull BrowseView view, @NonNull DataManager dataManager) {
    super(view);
    mDataManager = dataManager;
  }

  @Override
  public void onLoadRecommendStyle() {
    getRecommendByTagList(RECOMMEND_STYLE);
  }

  @Override
  public void onLoadArticle() {
    getArticleRss("http://article.example/feed/atom");
  }

  @Override
  public void onLoadNewBrand() {
    final SSListParam listParam = new SSListParam();
    listParam.setLimit(LIMIT_LATEST_SHOP);
    final Observable<List<GuaranteeShopDTO>> guaranteeShopDTOObservable = ShopDataMangerKt.listLatestGuaranteeShop(mDataManager, listParam);
    // The subscription is registered through addDisposable; only onNext is overridden, so
    // completion and errors fall to DefaultObserver.
    addDisposable(guaranteeShopDTOObservable.subscribeWith(new DefaultObserver<List<GuaranteeShopDTO>>() {
      @Override
      public void onNext(List<GuaranteeShopDTO> guaranteeShopDTOS) {
        final BrowseView browseView = getView();
        browseView.addAllNewBrandAdapter(guaranteeShopDTOS);
      }
    }));
  }

  @Override
  public void onRssReadSuccess(List<FeedParser.Entry> entries) {
    List<Recommend> recommendArticles = new ArrayList<>();
    // Caps the count: a feed of 10 entries yields 6 articles, one of 3 yields 3, and an empty feed
    // yields an empty list that is still displayed.
    int size = entries.size() > LIMIT_ARTICLE ? LIMIT_ARTICLE : entries.size();
    for (int i = 0; i < size; i++) {
      recommendArticles.add(new Recommend(entries.get(i)));
    }
    getView().displayArticleList(recommendArticles);
  }

  @Override
  public void onRssReadFailure() {
    getView().getArticleListFailure();
  }

  @Override
  public void onNavigateToRecommendDetail(RecommendModel recommend) {
    getView().navigateToRecommendDetail(recommend);
  }

  @Override
  public void onNavigateToSeeAllRecommendStyle() {
    // The see-all style page is described by its type, banner image and header text, not by data
    // already loaded here.
    RecommendPageModel recommendPageModel = new RecommendPageModel(RecommendPageModel.RecommendType.STYLE,
      R.drawable.img_banner_style, R.string.recommend_header_style);
    getView().navigateToRecommendPage(recommendPageModel);
  }

  @Override
  public void onNavigateToSeeAllArticle() {
    getView().navigateToArticleList();
  }

  @Override
  public void onNavigateToSeeAllNewBrand() {
    getView().navigateToGuaranteeShopList();
  }

  @Override
  public void onCancelRequest() {
    // Cancels every queued API request tagged with TAG, which covers the style request; the feed
    // reader is not in that queue and is cancelled on its own.
    mDataManager.getApiService().cancelAll(TAG);
    if (mRssReader != null) {
      mRssReader.cancel(true);
    }
  }

  private void getRecommendByTagList(final String tag) {
    ListRecommendByTagRequest request = new ListRecommendByTagRequest(tag);
    // The tag lets onCancelRequest cancel this request.
    request.setTag(TAG);
    request.setLimit(LIMIT_RECOMMENDED);
    request.setListener(new Response.Listener<SsEvent<List<Recommend>>>() {
      @Override
      public void onResponse(SsEvent<List<Recommend>> response) {
        // The listener captures tag, so only the style tag reaches a display call; a response for
        // any other tag is dropped.
        switch (tag) {
          case RECOMMEND_STYLE:
            displayRecommendStyleList(response.getMessage());
            break;
          default:
            break;
        }
      }
    });
    mDataManager.getApiService().add(request);
  }

  private void displayRecommendStyleList(List<Recommend> recommends) {
    // A null message counts as failure; an empty list is still displayed.
    if (recommends == null) {
      getView().getRecommendStyleListFailure();
    } else {
      getView().displayRecommendStyleList(recommends);
    }
  }

  private void getArticleRss(String feedUrl) {
    // Each call creates a new reader and overwrites mRssReader, so onCancelRequest cancels only
    // the most recent one; results come back through onRssReadSuccess or onRssReadFailure.
    mRssReader = new RSSReader(BrowsePresenterImpl.this);
    mRssReader.execute(feedUrl);
  }
}

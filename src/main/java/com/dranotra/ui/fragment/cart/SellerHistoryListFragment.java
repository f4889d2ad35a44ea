/*
 * Lists a seller's orders for one history status, with pull-to-refresh and endless scrolling. The
 * status comes from newInstance arguments or saved state. loadListSellerHistoryByStatus maps that
 * status to a list of transaction states and fetches a page; page 0 goes through the adapter's
 * addAll and later pages through appendAll. All subscriptions share one CompositeDisposable that
 * is disposed with the view. Tapping an order opens its detail for a result. A result with
 * tracking added reloads the list and reports the status to the listener set by the parent
 * fragment.
 */
package com.dranotra.ui.fragment.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranotra.R;
import com.dranotra.adapter.PurchaseHistoryAdapter;
import com.dranotra.adapter.base.MultipleStateRecyclerAdapter;
import com.dranotra.data.DataManager;
import com.dranotra.data.DefaultObserver;
import com.dranotra.data.manager.TransactionDataManagerKt;
import com.dranotra.data.param.TransactionHistoryParam;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.fragment.cart.view.HistoryListView;
import com.dranotra.ui.model.OrderModel;
import com.dranotra.ui.request.OrderDetailFragmentRequest;
import com.dranotra.ui.viewmodel.SellerHistoryViewModel;
import com.dranotra.ui.widget.PullToRefreshLayout;
import com.dranotra.ui.widget.recyclerview.EndlessRecyclerOnScrollListener;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SellerHistoryListFragment extends BaseFragment implements HistoryListView, SwipeRefreshLayout.OnRefreshListener,
  MultipleStateRecyclerAdapter.OnItemClickListener {

  private static final String TAG = SellerHistoryListFragment.class.getSimpleName();

  /**
   * Argument key for the status given to newInstance.
   */
  private static final String EXTRA_STATUS = TAG + ":extra-status";

  /**
   * Key for keeping mStatus across recreation.
   */
  private static final String SAVED_STATUS = TAG + ":saved-status";

  /**
   * Page size sent with every history request.
   */
  private static final int TRANSACTION_LIST_LIMIT = 21;

  /**
   * Request code for the order detail screen, checked in onActivityResult.
   */
  private static final int REQUEST_ORDER_DETAIL = 1;

  @BindView(R.id.swipeRefreshLayout)
  PullToRefreshLayout mPullToRefreshLayout;

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  private PurchaseHistoryAdapter mAdapter;

  /**
   * One of SellerHistoryViewModel's HISTORY constants; any other value falls to the default branch
   * of loadListSellerHistoryByStatus.
   */
  private int mStatus;

  /**
   * Created in each onCreateView and disposed in onDestroyView, so a rebuilt view gets a fresh
   * container; a disposed CompositeDisposable disposes anything added to it later.
   */
  private CompositeDisposable mCompositeDisposable;

  /**
   * Null until setOnResultOkListener is called; onActivityResult checks it before use.
   */
  private OnResultOkListener mOnResultOkListener;

  /**
   * The status goes into arguments, which the framework keeps when it recreates the fragment.
   */
  public static SellerHistoryListFragment newInstance(int status) {
    SellerHistoryListFragment fragment = new SellerHistoryListFragment();

    final Bundle args = new Bundle();
    args.putInt(EXTRA_STATUS, status);
    fragment.setArguments(args);

    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    final View root = inflater.inflate(R.layout.layout_recyclerview_swipe_refresh, container, false);
    ButterKnife.bind(this, root);

    mCompositeDisposable = new CompositeDisposable();

    // Saved state takes priority over arguments when present; both fall back to 0 when the key is
    // missing.
    if (savedInstanceState == null) {
      mStatus = getNonEmptyArguments().getInt(EXTRA_STATUS, 0);
    } else {
      mStatus = savedInstanceState.getInt(SAVED_STATUS, 0);
    }
    mPullToRefreshLayout.setOnRefreshListener(this);

    //setup adapter
    setupAdapter();

    //get first list
    loadListSellerHistoryByStatus(mStatus, 0);

    return root;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(SAVED_STATUS, mStatus);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Stops pending requests so their observers no longer update the refresh layout or adapter
    // after the view is destroyed.
    mCompositeDisposable.dispose();
    mRecyclerView.clearOnScrollListeners();
    mRecyclerView.setAdapter(null);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful return from the order detail screen counts. The list then reloads from
    // page 0, and the parent is told only when the tracking flag is also true. For example, the
    // should-ship page reports HISTORY_SHIPPING, which the parent answers by switching tabs.
    if (REQUEST_ORDER_DETAIL == requestCode && Activity.RESULT_OK == resultCode) {
      loadListSellerHistoryByStatus(mStatus, 0);
      if (data != null && data.hasExtra(":RESULT_ADD_TRACKING_COMPLETE")
        && data.getBooleanExtra(":RESULT_ADD_TRACKING_COMPLETE", false)) {
        if (mOnResultOkListener != null) {
          mOnResultOkListener.resultOk(mStatus);
        }
      }
    }
  }

  @Override
  public void reloadHistory() {
    // isAdded skips the load when the fragment is not attached, since loading needs getContext and
    // the views.
    if (isAdded()) {
      loadListSellerHistoryByStatus(mStatus, 0);
    }
  }

  @Override
  public void onRefresh() {
    // A pull restarts at page 0; the observers end the refresh indicator.
    loadListSellerHistoryByStatus(mStatus, 0);
  }

  @Override
  public void onItemClick(int position) {
    final OrderModel item = mAdapter.getItem(position);
    final OrderDetailFragmentRequest request = new OrderDetailFragmentRequest(item.getId(), true);
    // Started for a result so onActivityResult can reload the list after changes.
    navigateTo(request, REQUEST_ORDER_DETAIL);
  }

  public void setOnResultOkListener(OnResultOkListener listener) {
    mOnResultOkListener = listener;
  }

  private void setupAdapter() {
    mAdapter = new PurchaseHistoryAdapter();
    mAdapter.setIsSeller(true);
    mAdapter.setOnItemClickListener(this);
    final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

    // Any page number other than 0 reported by the scroll listener is loaded with the appending
    // observer.
    final EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
      @Override
      public void onLoadMore(int currentPage) {
        loadListSellerHistoryByStatus(mStatus, currentPage);
      }
    };

    mRecyclerView.addOnScrollListener(scrollListener);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setAdapter(mAdapter);
  }

  private void loadListSellerHistoryByStatus(int status, int currentPage) {
    DataManager dataManager = DataManager.getInstance(getContext());
    TransactionHistoryParam param;
    // Maps the tab status to the transaction states requested; an unknown status asks only for
    // customer_in_progress. The page number and the limit of 21 are passed on unchanged.
    switch (status) {
      case SellerHistoryViewModel.HISTORY_WAITING:
        param = new TransactionHistoryParam(SellerHistoryViewModel.WAITING_STATUS_LIST, currentPage, TRANSACTION_LIST_LIMIT, TransactionHistoryParam.TRANSACTION_QS.getQuery());
        break;
      case SellerHistoryViewModel.HISTORY_SHIPPING:
        param = new TransactionHistoryParam(SellerHistoryViewModel.SHIPPING_STATUS_LIST, currentPage, TRANSACTION_LIST_LIMIT, TransactionHistoryParam.TRANSACTION_QS.getQuery());
        break;
      case SellerHistoryViewModel.HISTORY_CONFIRMED:
        param = new TransactionHistoryParam(SellerHistoryViewModel.CONFIRMED_STATUS_LIST, currentPage, TRANSACTION_LIST_LIMIT, TransactionHistoryParam.TRANSACTION_QS.getQuery());
        break;
      case SellerHistoryViewModel.HISTORY_COMPLETED:
        param = new TransactionHistoryParam(SellerHistoryViewModel.COMPLETED_STATUS_LIST, currentPage, TRANSACTION_LIST_LIMIT, TransactionHistoryParam.TRANSACTION_QS.getQuery());
        break;
      default:
        param = new TransactionHistoryParam(Arrays.asList("customer_in_progress"), currentPage, TRANSACTION_LIST_LIMIT, TransactionHistoryParam.TRANSACTION_QS.getQuery());
        break;
    }

    // Both branches send the same request and differ only in the observer: page 0 uses addAll and
    // ends the refresh on error too, while later pages use appendAll.
    if (currentPage == 0) {
      final Observable<List<OrderModel>> listPurchase = TransactionDataManagerKt.listSellerTransactionHistoryByStatus(dataManager, param);
      mCompositeDisposable.add(listPurchase.subscribeWith(new GetFirstPageListSellerHistoryObserver()));
    } else {
      final Observable<List<OrderModel>> listPurchase = TransactionDataManagerKt.listSellerTransactionHistoryByStatus(dataManager, param);
      mCompositeDisposable.add(listPurchase.subscribeWith(new GetPageListSellerHistoryObserver()));
    }
  }

  /**
   * Implemented by SellerHistoryFragment to learn which status's page got a positive order-detail
   * result.
   */
  interface OnResultOkListener {
    void resultOk(int status);
  }

  /**
   * OBSERVER NEXT GET PAGE LIST {@link OrderModel}
   */
  private final class GetPageListSellerHistoryObserver extends DefaultObserver<List<OrderModel>> {
    @Override
    public void onComplete() {
      super.onComplete();
      // Ends the refresh indicator on completion; on error this observer only sets the adapter's
      // error state.
      mPullToRefreshLayout.setRefreshComplete();
    }

    @Override
    public void onNext(List<OrderModel> list) {
      super.onNext(list);
      // Adds the scroll-loaded page after the existing items.
      mAdapter.appendAll(list);
    }

    @Override
    public void onError(@NotNull Throwable e) {
      super.onError(e);
      mAdapter.error();
    }
  }

  /**
   * OBSERVER NEXT GET FIRST PAGE LIST {@link OrderModel}
   */
  private final class GetFirstPageListSellerHistoryObserver extends DefaultObserver<List<OrderModel>> {
    @Override
    public void onComplete() {
      super.onComplete();
      mPullToRefreshLayout.setRefreshComplete();
    }

    @Override
    public void onNext(List<OrderModel> list) {
      super.onNext(list);
      // The first page goes through addAll, unlike the appendAll used for later pages.
      mAdapter.addAll(list);
    }

    @Override
    public void onError(@NotNull Throwable e) {
      super.onError(e);
      // The refresh is ended here as well, since in RxJava onComplete does not follow onError.
      mPullToRefreshLayout.setRefreshComplete();
      mAdapter.error();
    }
  }
}

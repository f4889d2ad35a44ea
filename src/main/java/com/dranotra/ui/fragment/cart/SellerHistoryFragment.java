/*
 * Shows a seller's orders in four swipeable tabs, each a SellerHistoryListFragment for one status:
 * paid, should ship, waiting for receipt and completed. setupViewPager builds the pages and
 * registers this fragment as the page-change listener and as the result listener of every page.
 * Selecting a page asks that page to reload its history. A positive result from the should-ship
 * page switches to the waiting-for-receipt tab. An argument flag can open the completed tab first.
 */
package com.dranotra.ui.fragment.cart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranotra.R;
import com.dranotra.adapter.PagerStateAdapter;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.fragment.cart.view.HistoryListView;
import com.dranotra.ui.viewmodel.SellerHistoryViewModel;

public class SellerHistoryFragment extends BaseFragment
  implements ViewPager.OnPageChangeListener,
  SellerHistoryListFragment.OnResultOkListener {

  /**
   * Nếu truyền vào arguments key {@link #ARG_SHOW_TAB_COMPLETE} => true thì hiển thị tab Completed
   */
  public static String ARG_SHOW_TAB_COMPLETE = ":ARG_SHOW_TAB_COMPLETE";

  private static final String TAG = SellerHistoryFragment.class.getSimpleName();

  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  @BindView(R.id.tab_layout)
  TabLayout mTabLayout;

  @BindView(R.id.view_pager)
  ViewPager mViewPager;

  /**
   * Holds the four pages in the order added; setCurrentItem calls pass SellerHistoryViewModel
   * status constants as positions, so those constants must match this insertion order.
   */
  private PagerStateAdapter mPagerAdapter;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    final View root = inflater.inflate(R.layout.layout_viewpage_tab_scrollable, container, false);
    // Binding must come before setupToolbar and setupViewPager, since both use the bound views.
    ButterKnife.bind(this, root);
    //enter header
    setTitle(R.string.my_order);
    setupToolbar();
    setupViewPager();

    Bundle args = getNonEmptyArguments();
    // This must run after setupViewPager so the pager has its pages.
    if (args.getBoolean(ARG_SHOW_TAB_COMPLETE, false)) {
      mViewPager.setCurrentItem(SellerHistoryViewModel.HISTORY_COMPLETED);
    }

    return root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Detaches the listener added in setupViewPager, so the pager stops calling back into this
    // fragment once its view is gone.
    mViewPager.removeOnPageChangeListener(this);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // not required
  }

  @Override
  public void onPageSelected(int position) {
    // The cast requires every page to implement HistoryListView, which SellerHistoryListFragment
    // does; reloading on selection refreshes a page's list each time the user switches to it.
    HistoryListView itemFragment = (HistoryListView) mPagerAdapter.getItem(position);
    itemFragment.reloadHistory();
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    // not required
  }

  /**
   * Nếu trạng thái trả về là 1 => chuyển sang tab chờ nhận hàng.
   */
  @Override
  public void resultOk(int status) {
    // A result from the should-ship tab moves to the waiting-for-receipt tab. Other statuses leave
    // the tab unchanged.
    if (SellerHistoryViewModel.HISTORY_SHIPPING == status) {
      mViewPager.setCurrentItem(SellerHistoryViewModel.HISTORY_CONFIRMED);
    }
  }

  private void setupToolbar() {
    //setup Toolbar
    if (mToolbar != null) {
      // Makes the toolbar the activity's action bar, then shows the back arrow with a custom icon;
      // if no support action bar is available afterward, the arrow is skipped.
      getBaseActivity().setSupportActionBar(mToolbar);
      final ActionBar actionBar = getBaseActivity().getSupportActionBar();
      if (actionBar != null) {
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_bar_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
      }
    }
  }

  private void setupViewPager() {
    mPagerAdapter = new PagerStateAdapter(getChildFragmentManager());

    // Each page gets its status through newInstance and this fragment as result listener, so
    // resultOk hears from all four pages.
    final SellerHistoryListFragment pendingTransactionFragment = SellerHistoryListFragment.newInstance(SellerHistoryViewModel.HISTORY_WAITING);
    pendingTransactionFragment.setOnResultOkListener(this);
    mPagerAdapter.addFragment(pendingTransactionFragment, getString(R.string.order_paid));

    final SellerHistoryListFragment shippingFragment = SellerHistoryListFragment.newInstance(SellerHistoryViewModel.HISTORY_SHIPPING);
    shippingFragment.setOnResultOkListener(this);
    mPagerAdapter.addFragment(shippingFragment, getString(R.string.order_should_ship));

    SellerHistoryListFragment confirmedTransactionFragment = SellerHistoryListFragment.newInstance(SellerHistoryViewModel.HISTORY_CONFIRMED);
    confirmedTransactionFragment.setOnResultOkListener(this);
    mPagerAdapter.addFragment(confirmedTransactionFragment, getString(R.string.order_wait_receive));

    final SellerHistoryListFragment completedTransactionFragment =SellerHistoryListFragment.newInstance(SellerHistoryViewModel.HISTORY_COMPLETED);
    completedTransactionFragment.setOnResultOkListener(this);
    mPagerAdapter.addFragment(completedTransactionFragment, getString(R.string.order_completed));

    // The adapter is set before setupWithViewPager so the tab layout can build one tab per page,
    // titled from the adapter.
    mViewPager.setAdapter(mPagerAdapter);
    mViewPager.addOnPageChangeListener(this);
    mTabLayout.setupWithViewPager(mViewPager);
  }

}

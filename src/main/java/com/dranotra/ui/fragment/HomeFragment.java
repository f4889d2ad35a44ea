package com.dranotra.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import berlin.volders.badger.Badger;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.google.gson.JsonElement;
import com.minibugdev.drawablebadge.DrawableBadge;
import com.dranotra.R;
import com.dranotra.adapter.base.ClazzFragmentPagerAdapter;
import com.dranotra.adapter.base.Pager;
import com.dranotra.analytic.Analytics;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.data.DataManager;
import com.dranotra.data.DefaultObserver;
import com.dranotra.data.manager.UserDataManagerKt;
import com.dranotra.event.EventUiType;
import com.dranotra.event.SsUiEvent;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.CountAlertUnreadRequest;
import com.dranotra.service.remote.request.cart.CountCartSummaryRequest;
import com.dranotra.ui.HomePageType;
import com.dranotra.ui.activity.plugin.facebook.FacebookPlugin;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.fragment.browse.BrowseFragment;
import com.dranotra.ui.fragment.market.MarketFragment;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.fragment.InboxFragmentRequest;
import com.dranotra.ui.request.fragment.SearchFragmentRequest;
import com.dranotra.ui.request.fragment.SettingFragmentRequest;
import com.dranotra.ui.request.fragment.cart.CartSummaryFragmentRequest;
import com.dranotra.ui.widget.SSCountBadge;
import com.dranotra.ui.widget.SSDialog;
import com.dranotra.util.NotificationUtil;
import com.dranotra.util.PreferencesHelper;
import com.squareup.otto.Subscribe;

import io.reactivex.disposables.CompositeDisposable;

public class HomeFragment extends BaseFragment {

    private static final int REQUEST_CODE_SELL = 7;
    private static final int REQUEST_CODE_WHO_TO_FOLLOW = 8;

    public static final String TAG = "HomeFragment";
    public static final String REQUEST_PARAM_PAGE = TAG + ":page";

    public static final String SAVED_STATE_CURRENT_PAGE = TAG + ":currentPage";
    public static final String SAVED_STATE_PAGER = TAG + ":pager";
    public static final String SAVED_STATE_COUNT_OF_NOTIFICATION = TAG + ":countOfNotification";

    private ViewPager mViewPager;
    private ClazzFragmentPagerAdapter mPagerAdapter;
    private TabLayout homeTabLayout;

    private Toolbar toolbar;

    private int mCountOfNotification = 0;

    private boolean mIsReadyToExists;
    private HomePageType mCurrentPage;
    private boolean mIsVerifyEmailSend;
    static UserModel mUser;
    private RequestQueue mRequestQueue;
    private PreferencesHelper mPreferencesHelper;

    private ImageView toolbarHomeIcon;

    private SSCountBadge.Factory mCircleFactory;

    static SparseArray<Pager> PAGERS = new SparseArray<>();

    private DrawableBadge mAlertInactiveBadge;
    private DrawableBadge mAlertActiveBadge;

    private CompositeDisposable mCompositeDisposable;

    static {

        PAGERS.append(HomePageType.MARKET.ordinal(),
                new Pager(MarketFragment.class, R.string.market, R.drawable.ic_slidebar_market,
                        R.menu.market)
        );

        PAGERS.append(HomePageType.BROWSE.ordinal(),
                new Pager(BrowseFragment.class, R.string.browse, R.drawable.ic_slidebar_browse,
                        R.menu.browse)
        );

        PAGERS.append(HomePageType.INBOX.ordinal(),
                new Pager(MyInboxFragment.class, R.string.alert, R.drawable.ic_slidebar_inbox,
                        R.menu.following)
        );
        PAGERS.append(HomePageType.PROFILE.ordinal(),
                new Pager(MyProfileFragment.class, R.string.other_profile, R.drawable.ic_slidebar_profile,
                        R.menu.profile)
        );
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = getContext();

        mRequestQueue = APIService.getInstance(context).getRequestQueue();
        mPreferencesHelper = PreferencesHelper.getInstance(context);
        mCircleFactory = SSCountBadge.create(getContext());
        mCompositeDisposable = new CompositeDisposable();

        mUser = mPreferencesHelper.getUser();

        if (savedInstanceState != null && savedInstanceState.containsKey(SAVED_STATE_CURRENT_PAGE)) {

            mCurrentPage = (HomePageType) savedInstanceState
                    .getSerializable(SAVED_STATE_CURRENT_PAGE);
        } else {
            mCurrentPage = getNonEmptyArguments()
                    .getSerializable(REQUEST_PARAM_PAGE) == null ? HomePageType.PROFILE :
                    (HomePageType) getNonEmptyArguments()
                            .getSerializable(REQUEST_PARAM_PAGE);
        }

        mIsReadyToExists = false;

        mPagerAdapter = new ClazzFragmentPagerAdapter(getChildFragmentManager(),
                context);
        for (HomePageType item : HomePageType.values())
            mPagerAdapter.addPager(PAGERS.get(item.ordinal()));

        // facebook plugin
        addPlugin(new FacebookPlugin(getActivity()));
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        setupToolbar(rootView);
        buildHomeTab(rootView);

        //count unread
        if (mPreferencesHelper.getUser() != UserModel.NULL) {
            doCountUnRead();
        }

        return rootView;
    }

    @Override public void onStart() {
        super.onStart();

        getBus().post(new SsUiEvent(EventUiType.ALERT_UNREAD_MESSAGE,
                NotificationUtil.getUnreadAmount(getBaseActivity())));
    }

    @Override public void onResume() {
        super.onResume();

        doCountShoppingCart();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        mRequestQueue.cancelAll(TAG);
    }

    @Subscribe public void onEvent(SsUiEvent event) {
        switch (event.getType()) {

            case ALERT_UNREAD_MESSAGE:
                getActivity().supportInvalidateOptionsMenu();
                break;

            case LOGIN_SUCCESS:
                getActivity().supportInvalidateOptionsMenu();
                break;
        }
    }

    private void buildHomeTab(View rootView) {
        mViewPager = (ViewPager) rootView.findViewById(R.id.home_pager);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(4);

        //setup tab
        homeTabLayout = (TabLayout) rootView.findViewById(R.id.homeTabLayout);
        homeTabLayout.setupWithViewPager(mViewPager);
        setupDefaultTabIcon(homeTabLayout);
        homeTabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
        mViewPager.setCurrentItem(mCurrentPage.ordinal());
    }

    private void setupDefaultTabIcon(TabLayout homeTabLayout) {

        homeTabLayout.getTabAt(0).setIcon(R.drawable.ic_slidebar_market);
        homeTabLayout.getTabAt(1).setIcon(R.drawable.ic_slidebar_browse);
        homeTabLayout.getTabAt(2).setIcon(R.drawable.ic_slidebar_inbox);
        homeTabLayout.getTabAt(3).setIcon(R.drawable.ic_slidebar_profile);

        homeTabLayout.getTabAt(0).setText(null);
        homeTabLayout.getTabAt(1).setText(null);
        homeTabLayout.getTabAt(2).setText(null);
        homeTabLayout.getTabAt(3).setText(null);

        homeTabLayout
                .setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.dranotra_red));

        mAlertActiveBadge = new DrawableBadge.Builder(getContext())
                .drawableResId(R.drawable.ic_slidebar_inbox_active)
                .badgeColor(R.color.dranotra_red)
                .textColor(R.color.dranotra_white)
                .badgeSize(R.dimen.badge_default_size)
                .badgeBorderSize(R.dimen.badge_border_default_size)
                .build();

        mAlertInactiveBadge = new DrawableBadge.Builder(getContext())
                .drawableResId(R.drawable.ic_slidebar_inbox_inactive)
                .badgeColor(R.color.dranotra_red)
                .textColor(R.color.dranotra_white)
                .badgeSize(R.dimen.badge_default_size)
                .badgeBorderSize(R.dimen.badge_border_default_size)
                .build();
    }

    private void updateTabTitle(int position) {

        if (position == 0) {
            toolbarHomeIcon.setVisibility(View.VISIBLE);
            ((AppCompatActivity) getActivity()).getSupportActionBar()
                    .setDisplayShowTitleEnabled(false);
        } else {
            toolbarHomeIcon.setVisibility(View.GONE);

            getActivity().supportInvalidateOptionsMenu();
            getActivity().setTitle(mPagerAdapter.getPageTitle(position));
            ((AppCompatActivity) getActivity()).getSupportActionBar()
                    .setDisplayShowTitleEnabled(true);
        }

        homeTabLayout
                .setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.dranotra_red));
    }

    private void displayCountBadge(int newCount) {

        mCountOfNotification = newCount;

        if (homeTabLayout.getTabAt(2) != null) {

            if (homeTabLayout.getSelectedTabPosition() == 2) {
                homeTabLayout.getTabAt(2)
                        .setIcon(mAlertActiveBadge.get(mCountOfNotification));
            } else {
                homeTabLayout.getTabAt(2)
                        .setIcon(mAlertInactiveBadge.get(mCountOfNotification));
            }
        }
    }

    private void setupToolbar(View rootView) {
        //setup toolbar
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbarHomeIcon = (ImageView) toolbar.findViewById(R.id.toolbarHomeIcon);

        if (toolbar != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayUseLogoEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbarHomeIcon.setImageDrawable(
                    getResources().getDrawable(R.drawable.ic_logo_dranotra));
        }
    }

    TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override public void onTabSelected(TabLayout.Tab pTab) {

            int position = pTab.getPosition();
            mIsReadyToExists = false;
            mCurrentPage = HomePageType.values()[position];
            mViewPager.setCurrentItem(mCurrentPage.ordinal());

            doCountUnRead();

            Analytics analytics = SSAnalytics.getInstance(getContext());
            switch (position) {
                case 0:
                    analytics.market();
                    stopRecommendSlider();

                    pTab.setIcon(R.drawable.ic_slidebar_market);
                    break;
                case 1:
                    analytics.recommend();
                    starRecommendSlider();

                    pTab.setIcon(R.drawable.ic_slidebar_browse);
                    break;
                case 2:
                    analytics.feed();
                    stopRecommendSlider();

                    pTab.setIcon(R.drawable.ic_slidebar_inbox);
                    mCountOfNotification = 0;
                    break;
                case 3:
                    analytics.profileOwnerPage();
                    stopRecommendSlider();

                    pTab.setIcon(R.drawable.ic_slidebar_profile);
                    break;
            }
            updateTabTitle(position);
        }

        @Override public void onTabUnselected(TabLayout.Tab pTab) {
            if (pTab.getPosition() == 2) {
                pTab.setIcon(mAlertInactiveBadge.get(mCountOfNotification));
            }
        }

        @Override public void onTabReselected(TabLayout.Tab pTab) {
            getBus().post(new SsUiEvent(EventUiType.SCROLL_TO_TOP, true));
        }
    };

    private void starRecommendSlider() {
        getBus().post(new SsUiEvent(EventUiType.START_RECOMMEND_SLIDER, true));
    }

    private void stopRecommendSlider() {
        getBus().post(new SsUiEvent(EventUiType.START_RECOMMEND_SLIDER, true));
    }

    private void doCountUnRead() {
        CountAlertUnreadRequest countUnreadRequest = new CountAlertUnreadRequest();
        countUnreadRequest.setTag(TAG);
        countUnreadRequest.setListener(new Response.Listener<SsEvent<Integer>>() {
            @Override public void onResponse(SsEvent<Integer> response) {
                if (response.isSuccess()) {
                    int count = response.getMessage();

                    if (NotificationUtil.getUnreadAmount(getContext()) != count) {
                        NotificationUtil.setUnreadAmount(getContext(), count);
                        displayCountBadge(count);
                    }
                }
            }
        });

        mRequestQueue.add(countUnreadRequest);
    }

    private void doCountShoppingCart() {
        if (!TextUtils.isEmpty(mPreferencesHelper.getUserId())) {
            CountCartSummaryRequest countCartRequest = new CountCartSummaryRequest();
            countCartRequest.setTag(TAG);
            countCartRequest.setListener(new Response.Listener<SsEvent<Integer>>() {
                @Override public void onResponse(SsEvent<Integer> response) {

                    Integer amount = response.getMessage() != null ? response.getMessage() : 0;
                    mPreferencesHelper.setCartAmount(amount);
                    getBaseActivity().invalidateOptionsMenu();
                }
            });

            mRequestQueue.add(countCartRequest);
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(SAVED_STATE_CURRENT_PAGE, mCurrentPage);

        outState.putParcelable(SAVED_STATE_PAGER, mViewPager.onSaveInstanceState());
        outState.putInt(SAVED_STATE_COUNT_OF_NOTIFICATION, mCountOfNotification);
    }

    @Override public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            mCurrentPage = (HomePageType) savedInstanceState.getSerializable(SAVED_STATE_CURRENT_PAGE);
            mViewPager.onRestoreInstanceState(savedInstanceState.getParcelable(SAVED_STATE_PAGER));
            mCountOfNotification = savedInstanceState.getInt(SAVED_STATE_COUNT_OF_NOTIFICATION);
        }
    }

    @Override public void onStop() {
        super.onStop();

        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(TAG);
        }

        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    @Override public void onBackPressed() {

        if (getBaseActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressed();
        } else {
            if (mIsReadyToExists) {
                setResult(Activity.RESULT_OK);
                super.onBackPressed();
            } else {
                alert(R.string.press_again_exits);
                mIsReadyToExists = true;
            }
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (REQUEST_CODE_SELL == requestCode) {
            onSellActivityResult(resultCode, data);
        } else if (REQUEST_CODE_WHO_TO_FOLLOW == requestCode) {
            onWhoToFollowActivityResult(resultCode, data);
        }
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override public void onPrepareOptionsMenu(Menu menu) {

        menu.clear();

        MenuInflater inflater = getBaseActivity().getMenuInflater();
        mUser = mPreferencesHelper.getUser();
        if (UserModel.NULL == mUser) {
            inflater.inflate(R.menu.market, menu);

            MenuItem item = menu.findItem(R.id.cart_item);
            if (item != null) {
                item.setVisible(false);
            }
        } else {
            Pager pager = mPagerAdapter.getPager(mViewPager.getCurrentItem());
            inflater.inflate(pager.getMenuRes(), menu);

            MenuItem item = menu.findItem(R.id.cart_item);
            if (item != null) {

                item.setVisible(true);

                Integer cartAmount = mPreferencesHelper.getCartAmount();
                Badger.sett(item, mCircleFactory).setCount(cartAmount);
            }

            if (R.menu.profile == pager.getMenuRes()) {
                MenuItem verifyEmailItem = menu.findItem(R.id.verify_email);

                if (mUser.isVerifyEmail() || mIsVerifyEmailSend) {
                    verifyEmailItem.setVisible(false);
                } else {
                    verifyEmailItem.setVisible(true);
                }
            }
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.setting:
                startSettingActivity();
                break;

            case R.id.search:
                startSearchActivity();
                break;

            case R.id.cart_item:
                onClickShoppingCart();
                break;

            case R.id.verify_email:
                onClickConfirmEmail();
                break;
        }
        return true;
    }

    private void onClickConfirmEmail() {

        DataManager dataManager = DataManager.getInstance(getContext());
        mIsVerifyEmailSend = true;
        mCompositeDisposable.add(UserDataManagerKt.confirmEmail(dataManager).subscribeWith(new ConfirmEmailObserver()));
        getActivity().invalidateOptionsMenu();
    }

    private void onClickShoppingCart() {
        navigateTo(new CartSummaryFragmentRequest());
    }

    private void startInboxActivity() {
        navigateTo(new InboxFragmentRequest());
    }

    private void startSearchActivity() {
        navigateTo(new SearchFragmentRequest());
    }

    private void startSettingActivity() {
        navigateTo(new SettingFragmentRequest());
    }

    private void onWhoToFollowActivityResult(int resultCode, Intent data) {

        if (Activity.RESULT_OK == resultCode) {
            getBus().post(new SsUiEvent(EventUiType.UPDATE_WHO_TO_FOLLOW, true));
        }
    }

    private void onSellActivityResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            StuffModel newStuff = data.getParcelableExtra(StuffModel.class.getName());

            if (newStuff != null) {
                showNewStuffItem(newStuff);
            }
        }

        navigateToProfileTab();
    }

    private void navigateToProfileTab() {

        mViewPager.post(new Runnable() {
            @Override public void run() {
                getBus().post(new SsUiEvent(EventUiType.RELOAD_USER, null));
            }
        });
    }

    private void showNewStuffItem(final StuffModel newStuff) {
        mViewPager.setCurrentItem(mPagerAdapter.findPagerPosition(MarketFragment.class));
        mViewPager.post(new Runnable() {
            @Override public void run() {
                getBus().post(new SsUiEvent(EventUiType.SELL_NEW_STUFF, newStuff));
            }
        });
    }

    public static class WishEvent {
        private String stuffId;
        private boolean isWished;

        public WishEvent() {
            this.stuffId = "";
            this.isWished = false;
        }

        public WishEvent(String stuffId, boolean isWished) {
            this.stuffId = stuffId;
            this.isWished = isWished;
        }

        public String getStuffId() {
            return stuffId;
        }

        public void setStuffId(String stuffId) {
            this.stuffId = stuffId;
        }

        public boolean iswished() {
            return isWished;
        }

        public void setWished(boolean wished) {
            isWished = wished;
        }
    }

    private final class ConfirmEmailObserver extends DefaultObserver<JsonElement> {

        @Override public void onError(@Nullable Throwable t) {
            alert((t == null) ? "Can not confirm email" : t.getMessage());
        }

        @Override public void onNext(JsonElement result) {
            new SSDialog.Builder(getActivity())
                    .setTitle(R.string.verify_email_check)
                    .setMessage(getString(R.string.verify_email_detail, mUser.getEmail()))
                    .setPositiveButton(R.string.ok, null)
                    .create()
                    .show();
        }
    }
}

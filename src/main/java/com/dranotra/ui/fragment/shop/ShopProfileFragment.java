/*
 * Shows a shop's profile screen, with this fragment acting as the passive view of a presenter
 * built from the user id and shop name arguments. Clicks, pull-to-refresh, pager page changes,
 * app-bar offsets and media-picker results are forwarded to the presenter. The presenter calls
 * back through the view methods to fill in the header, follower count, verification toggles,
 * owner-only controls and the two pager tabs. Screens opened for result (shop manage, sell) return
 * through onActivityResult and lead to presenter updates. Page-change and offset listeners are
 * attached only between onResume and onPause.
 */
package com.dranotra.ui.fragment.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.appindexing.Thing;
import com.dranotra.R;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.data.DataManager;
import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.extensions.NumberExtensionsKt;
import com.dranotra.extensions.StringExtensionsKt;
import com.dranotra.ui.activity.plugin.authen.CheckLoginPlugin;
import com.dranotra.ui.activity.plugin.media.MediaPlugin;
import com.dranotra.ui.activity.plugin.media.MediaType;
import com.dranotra.ui.base.BaseAppIndexFragment;
import com.dranotra.ui.fragment.shop.presenter.ShopProfilePresenter;
import com.dranotra.ui.fragment.shop.presenter.ShopProfilePresenterImpl;
import com.dranotra.ui.fragment.shop.view.ShopProfileView;
import com.dranotra.ui.model.ShopModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.fragment.FollowFragmentRequest;
import com.dranotra.ui.request.fragment.ImageViewerFragmentRequest;
import com.dranotra.ui.request.fragment.PrivateMessageFragmentRequest;
import com.dranotra.ui.request.fragment.SellFragmentRequest;
import com.dranotra.ui.request.fragment.ShopManageFragmentRequest;
import com.dranotra.ui.request.fragment.ShopWelcomeFragmentRequest;
import com.dranotra.ui.request.fragment.cart.SellerHistoryFragmentRequest;
import com.dranotra.ui.widget.EllipsizingTextView;
import com.dranotra.ui.widget.PullToRefreshLayout;
import com.dranotra.util.ViewUtil;
import com.squareup.otto.Subscribe;

public class ShopProfileFragment extends BaseAppIndexFragment<UserModel> implements ShopProfileView<UserModel>,
        SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener, AppBarLayout.OnOffsetChangedListener, ShopVerifyDialogFragment.OnVerifiedListener {

    /**
     * Argument key for the profile owner's id, read in onCreateView and passed to the presenter
     * with the shop name; if the key is absent the value is null.
     */
    public static final String EXTRAS_USER_ID = ":extras-user-id";
    public static final String EXTRAS_SHOP_NAME = ":extras-shop-name";

    /**
     * Request codes passed to navigateTo so onActivityResult can tell a returning shop-manage
     * screen from a returning sell screen; any other code is ignored there.
     */
    private static final int REQUEST_MANAGE_SHOP = 1;
    private static final int REQUEST_SELL_ITEM = 2;

    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.shop_profile_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.profile_shop_follower)
    TextView mProfileShopFollower;
    @BindView(R.id.profile_shop_follower_label)
    TextView mProfileShopFollowerLabel;

    @BindView(R.id.profile_shop_name)
    TextView mProfileShopName;

    @BindView(R.id.shop_verify_idcard)
    ToggleButton mShopVerifyIdCard;
    @BindView(R.id.shop_verify_email)
    ToggleButton mShopVerifyEmail;
    @BindView(R.id.shop_verify_fb)
    ToggleButton mShopVerifyFb;

    /**
     * Disabled while a follow or unfollow call is pending, and enabled again by setIsFollow,
     * followError or updateShopFollowerView.
     */
    @BindView(R.id.profile_user_follow_button)
    ToggleButton mFollowButton;

    @BindView(R.id.profile_private_message)
    ImageView mPrivateMessage;

    @BindView(R.id.profile_shop_manage_layout)
    LinearLayout mShopManageLayout;
    @BindView(R.id.profile_shop_order_button)
    View mButtonShopOrder;

    @BindView(R.id.profile_shop_cover)
    ImageView mProfileShopCover;
    @BindView(R.id.profile_shop_avatar)
    ImageView mProfileShopAvatar;
    @BindView(R.id.profile_shop_welcome)
    EllipsizingTextView mProfileShopWelcome;
    @BindView(R.id.profile_shop_tab)
    TabLayout mTabLayout;

    @BindView(R.id.profile_shop_viewpager)
    ViewPager mViewPager;

    @BindView(R.id.ptrl)
    PullToRefreshLayout mPullToRefreshLayout;

    /**
     * Starts selling an item, as the shop_add_text view also does; it is shown only to the shop
     * owner.
     */
    @BindView(R.id.profile_shop_add_stuff)
    FloatingActionButton mAddStuffButton;

    /**
     * Assigned in onCreateView before the presenter's onCreate runs, so every callback below
     * assumes the view has been created.
     */
    private ShopProfilePresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the media picker with gallery, camera and Facebook page sources.
        // openMediaPicker opens it by posting on the bus, and the chosen item comes back through
        // onMediaResult.
        addPlugin(new MediaPlugin(getBaseActivity(), new MediaType[]{MediaType.GALLERY, MediaType.CAMERA, MediaType.FACEBOOK_PAGE}));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_profile, container, false);
        // Binding must come first, because setupToolbar, viewConfig and any view method the
        // presenter calls use the bound views.
        ButterKnife.bind(this, view);

        setupToolbar();

        viewConfig();

        Bundle bundle = getNonEmptyArguments();
        String userId = bundle.getString(EXTRAS_USER_ID);
        String shopName = bundle.getString(EXTRAS_SHOP_NAME);

        Context context = getContext();
        // The field is set before onCreate is called, so view methods that call back into
        // mPresenter, such as setupViewPagerTab, work even if the presenter calls them during
        // onCreate.
        mPresenter = new ShopProfilePresenterImpl(this, DataManager.getInstance(context), SSAnalytics.getInstance(context), userId, shopName);
        mPresenter.onCreate(savedInstanceState);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the presenter keep its own state in the same bundle, which it receives again in its
        // onCreate.
        mPresenter.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes every page-change listener on the pager, including the one TabLayout attached in
        // setupWithViewPager, before the presenter is told the view is gone.
        mViewPager.clearOnPageChangeListeners();
        mPresenter.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // These listeners are attached only while resumed and removed in onPause, so page and
        // offset events never reach the presenter while the fragment is in the background.
        mViewPager.addOnPageChangeListener(this);
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mViewPager.removeOnPageChangeListener(this);
        mAppBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Threshold passed to the presenter together with the raw offset: toolbar height minus
        // app-bar height plus 150. With a 168 px toolbar and a 600 px app bar it is 168 - 600 +
        // 150 = -282, while verticalOffset is 0 when fully expanded and turns more negative as the
        // bar collapses.
        int offsetCollapsed = mToolbar.getHeight() - appBarLayout.getHeight() + 150;
        mPresenter.onCollapsingToolbarOffsetChange(verticalOffset, offsetCollapsed);
    }

    @Subscribe
    public void onMediaResult(MediaPlugin.MediaResult mediaResult) {
        // Called by the bus when the media plugin posts a result; only the picked item's URI is
        // passed on.
        mPresenter.onMediaResult(getContext(), mediaResult.getMediaUri());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Shop-manage results go to the presenter whatever the result code. A sell result
        // refreshes the profile only on RESULT_OK, so a cancelled sell screen changes nothing.
        switch (requestCode) {
            case REQUEST_MANAGE_SHOP:
                mPresenter.onShopResult(resultCode, data);
                break;
            case REQUEST_SELL_ITEM:
                if (Activity.RESULT_OK == resultCode) {
                    mPresenter.onRefresh();
                }
                break;
        }
    }

    @Override
    protected Thing createAppIndexObject(UserModel data) {
        Thing thing = null;
        // Returns null when there is no user or the user has no shop, so no index entry is built
        // for a profile without a shop.
        if (null != data && null != data.getShop()) {
            ShopModel shop = data.getShop();
            // The web address is a fixed prefix plus the shop's pretty URL, and name and brand
            // story have emojicons stripped before indexing.
            Uri appUri = Uri.parse("https://market.example/shop/" + shop.getPrettyUrl());
            String shopName = StringExtensionsKt.removeEmojicon(shop.getName());
            String shopDescription = StringExtensionsKt.removeEmojicon(shop.getBrandStory());

            thing = new Thing.Builder()
                    .setName(shopName)
                    .setDescription(shopDescription)
                    .setUrl(appUri)
                    .build();
        }
        return thing;
    }

    @Override
    public void setCollapsingToolbarTitle(String title) {
        mCollapsingToolbar.setTitle(title);
    }

    @Override
    public void updateShopProfileView(UserModel user, boolean isShopOwner) {
        // A null user changes nothing. A user without a shop still gets fresh tabs, but then only
        // the owner controls are hidden and the header views keep their old content.
        if (null != user) {
            // The tabs are rebuilt on each update, and this also requests the selling amount for
            // this user.
            setupViewPagerTab(user);
            ShopModel shop = user.getShop();
            if (null != shop) {
                displayShopLogo(shop.getLogo());
                displayShopCover(shop.getCover());
                ViewUtil.setTextIfExist(mProfileShopName, shop.getName());

                setVerifyViewStatus(user, shop);
                setOwnerViewVisibility(isShopOwner, shop.isGuarantee());

                setWelcomeMessage(isShopOwner, shop);
            } else {
                hideShopManageView();
            }
        }
    }

    @Override
    public void displayShopCover(String cover) {
        if (TextUtils.isEmpty(cover)) {
            // A null or empty cover falls back to the bundled default cover drawable.
            ImageViewExtensionsKt.loadImageCrop(mProfileShopCover, R.drawable.bg_cover);
        } else {
            ImageViewExtensionsKt.loadImageCrop(mProfileShopCover, cover);
        }
    }

    @Override
    public void displayShopLogo(String logo) {
        ImageViewExtensionsKt.loadShopLogo(mProfileShopAvatar, logo, R.dimen.shop_logo_size_medium);
    }

    @Override
    public void updateShopFollowerView(int amount) {
        // A new count also ends any pending follow request by enabling the button again.
        setFollowButtonEnabled(true);
        mProfileShopFollower.setText(String.valueOf(amount));
        // Only counts above one take the plural label, so 0 and 1 both show the singular string
        // and 2 shows the plural.
        if (amount > 1) {
            mProfileShopFollowerLabel.setText(R.string.followers);
        } else {
            mProfileShopFollowerLabel.setText(R.string.follower);
        }


    }

    @Override
    public void updateSellingAmountView(int amount) {
        // The null check covers a call that arrives before the tabs exist.
        TabLayout.Tab tab = mTabLayout.getTabAt(ShopProfilePresenterImpl.PAGER_SELLING_LIST);
        if (null != tab) {
            tab.setText(getString(R.string.shop_selling_list, NumberExtensionsKt.toDecimalFormat(amount)));
        }
    }

    @Override
    public void setAddStuffButtonVisibility(boolean visible) {
        if (visible) {
            mAddStuffButton.show();
        } else {
            mAddStuffButton.hide();
        }
    }

    @Override
    public void prepareShopFollowerView() {
        // Placeholder shown while the count loads; updateShopFollowerView replaces it.
        mProfileShopFollower.setText("?");
    }

    @Override
    public void setIsFollow(boolean isFollow) {
        setFollowButtonEnabled(true);
        mFollowButton.setChecked(isFollow);
    }

    @Override
    public void followError(ErrorEntity errorEntity, boolean isFollow) {
        // Resets the toggle to the state passed in and enables it again, so a failed call does not
        // leave the toggle showing a change that did not happen.
        setIsFollow(isFollow);
        if (null != errorEntity){
            // Only an invalid-session error posts a login request on the bus, carrying the error's
            // message; any other error just resets the toggle.
            if (ErrorEntity.ERROR_SESSION_INVALID_CODE == errorEntity.getCode()) {
                CheckLoginPlugin.CheckLoginAction action = new CheckLoginPlugin.CheckLoginAction(errorEntity.getMessage());
                getBus().post(action);
            }
        }
    }

    @Override
    public void setRefreshComplete() {
        mPullToRefreshLayout.setRefreshComplete();
    }

    @Override
    public void openMediaPicker() {
        MediaPlugin.MediaAction action = new MediaPlugin.MediaAction(MediaPlugin.Action.OPEN);
        getBus().post(action);
    }

    @Override
    public void showShopVerifyStatusDialog(UserModel user) {
        FragmentManager fragmentManager = getFragmentManager();

        ShopVerifyDialogFragment fragment = ShopVerifyDialogFragment.newInstance(user);
        // The dialog reports back through onShopVerified, which forwards the verified shop to the
        // presenter.
        fragment.setOnVerifiedListener(this);
        fragment.show(fragmentManager, ShopVerifyDialogFragment.TAG);
    }

    @Override
    public void navigateToSeeFollowing(String userId) {
        // Opens the follower list for the given user id.
        FollowFragmentRequest request = new FollowFragmentRequest("followers", userId);
        navigateTo(request);
    }

    @Override
    public void navigateToImageView(String imagePath) {
        ImageViewerFragmentRequest request = new ImageViewerFragmentRequest(imagePath);
        navigateTo(request);
    }

    @Override
    public void navigateToShopWelcome(String welcome) {
        ShopWelcomeFragmentRequest request = new ShopWelcomeFragmentRequest(welcome);
        navigateTo(request);
    }

    @Override
    public void navigateToPrivateMessage(String ownerId) {
        PrivateMessageFragmentRequest request = new PrivateMessageFragmentRequest(ownerId);
        navigateTo(request);
    }

    @Override
    public void navigateToShopOrder() {
        SellerHistoryFragmentRequest fragmentRequest = new SellerHistoryFragmentRequest();
        navigateTo(fragmentRequest);
    }

    @Override
    public void navigateToShopMange(ShopModel shop, int sellingAmount) {
        ShopManageFragmentRequest request = new ShopManageFragmentRequest(shop, sellingAmount);
        // Opened for result so that onActivityResult can hand the returned data to the presenter's
        // onShopResult.
        navigateTo(request, REQUEST_MANAGE_SHOP);
    }

    @Override
    public void navigateToSellItem() {
        // The request code lets onActivityResult refresh the profile when the sell screen returns
        // RESULT_OK.
        navigateTo(new SellFragmentRequest(), REQUEST_SELL_ITEM);
    }

    @OnClick(R.id.profile_user_follow_button)
    public void onClickFollowingButton() {
        // The button stays disabled until a follow result enables it again, which blocks repeated
        // taps.
        setFollowButtonEnabled(false);
        // By the time the click fires, the ToggleButton has already flipped, so isChecked is the
        // state the user asked for: checked means follow, unchecked means unfollow.
        if (mFollowButton.isChecked()) {
            mPresenter.followUser();
        } else {
            mPresenter.unFollowUser();
        }

    }

    @Override
    public void onShopVerified(ShopModel shop) {
        mPresenter.onShopVerified(shop);
    }

    @OnClick(R.id.profile_shop_follower)
    public void onClickSeeFollowing() {
        mPresenter.clickSeeFollowing();
    }

    @OnClick(R.id.profile_shop_avatar)
    public void onClickShopAvatar() {
        mPresenter.clickShopAvatar();
    }

    @OnClick(R.id.profile_shop_cover)
    public void onClickShopCover() {
        mPresenter.clickShopCover();
    }

    @OnClick(R.id.profile_shop_verify_badge)
    public void onClickShopVerifyBadge() {
        mPresenter.clickShopVerifyBadge();
    }

    @OnClick(R.id.profile_shop_see_more_btn)
    public void onClickSeeMoreWelcome() {
        mPresenter.clickSeeMoreWelcome();
    }

    @OnClick(R.id.profile_private_message)
    public void onClickMessage() {
        mPresenter.clickMessage();
    }

    @OnClick(R.id.profile_shop_manage_btn)
    public void onClickManageShop() {
        mPresenter.clickManageShop();
    }

    @OnClick(R.id.profile_shop_order_button)
    public void onClickShopOrder(){
        mPresenter.clickShopOrder();
    }

    @OnClick({R.id.shop_add_text, R.id.profile_shop_add_stuff})
    public void onClickAddStuff() {
        mPresenter.clickSellItem();
    }

    @Override
    public void onRefresh() {
        mPresenter.onRefresh();
    }

    /**
     * Empty, because only page selection matters to the presenter.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mPresenter.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void viewConfig() {
        // Sets where the refresh indicator starts (50) and ends (200), without scaling, and sends
        // pull gestures to onRefresh.
        mPullToRefreshLayout.setProgressViewOffset(false, 50, 200);
        mPullToRefreshLayout.setOnRefreshListener(this);

        // The welcome text is cut to three lines with a "See More" suffix; the see-more button
        // leads to the full text through the presenter.
        mProfileShopWelcome.setMaxLines(3);
        mProfileShopWelcome.setEllipsisText(" ...See More");
    }

    private void setupToolbar() {
        // No action bar is set up if the layout has no toolbar.
        if (null != mToolbar){
            getBaseActivity().setSupportActionBar(mToolbar);
            ActionBar actionBar = getBaseActivity().getSupportActionBar();
            if (null != actionBar) {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_action_bar_back);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    /**
     * Builds a new adapter on every profile update, using this fragment's child fragment manager. Tab 0
     * shows "?" until updateSellingAmountView fills in the count. The adapter finds its pages by
     * tag, so the pages of an earlier update are removed first; else they would come back showing
     * the old user.
     */
    private void setupViewPagerTab(UserModel user) {
        FragmentManager fragmentManager = getChildFragmentManager();
        // commitNowAllowingStateLoss runs the removals at once, before the new adapter asks the
        // same manager for pages, and does not throw if the state was already saved.
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (android.support.v4.app.Fragment page : fragmentManager.getFragments()) {
            transaction.remove(page);
        }
        transaction.commitNowAllowingStateLoss();
        com.dranotra.adapter.PagerAdapter pagerAdapter = new com.dranotra.adapter.PagerAdapter(fragmentManager);
        pagerAdapter.addFragment(ShopSellingListFragment.newInstance(user), getString(R.string.shop_selling_list, "?"));
        pagerAdapter.addFragment(ShopInfoFragment.newInstance(user), getString(R.string.shop_info));
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // fetch the selling amount once the tabs are set up
        mPresenter.getSellingAmount(user.getId());
    }

    private void setFollowButtonEnabled(boolean enabled) {
        mFollowButton.setEnabled(enabled);
    }

    private void setWelcomeMessage(boolean isShopOwner, ShopModel shop) {
        // A null or empty welcome message shows a placeholder that differs for the owner and for a
        // visitor.
        if (TextUtils.isEmpty(shop.getWelcomeMessage())) {
            if (isShopOwner) {
                mProfileShopWelcome.setText(getString(R.string.shop_placeholder_welcome_self));
            } else {
                mProfileShopWelcome.setText(getString(R.string.shop_placeholder_welcome_other));
            }
        } else {
            mProfileShopWelcome.setText(shop.getWelcomeMessage());
        }
    }

    private void setVerifyViewStatus(UserModel user, ShopModel shop) {
        // The ID-card toggle follows the shop's verify flag, while the email and Facebook toggles
        // come from the user.
        mShopVerifyIdCard.setChecked(shop.isVerify());
        mShopVerifyEmail.setChecked(user.isVerifyEmail());
        mShopVerifyFb.setChecked(user.isLinkFacebook());
    }

    private void setOwnerViewVisibility(boolean isShopOwner, boolean isGuaranteeShop) {
        // Owners get the manage layout and the add button instead of follow and message, and the
        // order button is shown only for guarantee shops.
        if (isShopOwner) {
            mFollowButton.setVisibility(View.GONE);
            mPrivateMessage.setVisibility(View.GONE);
            mShopManageLayout.setVisibility(View.VISIBLE);

            setAddStuffButtonVisibility(true);

            if (isGuaranteeShop){
                mButtonShopOrder.setVisibility(View.VISIBLE);
            }else {
                mButtonShopOrder.setVisibility(View.GONE);
            }
        } else {
            mFollowButton.setVisibility(View.VISIBLE);
            mPrivateMessage.setVisibility(View.VISIBLE);
            mShopManageLayout.setVisibility(View.GONE);

            setAddStuffButtonVisibility(false);

            // Only visitors ask whether they already follow the shop.
            mPresenter.checkIsFollow();
        }
        // The follow button ends up disabled in both branches; setIsFollow enables it once the
        // follow state is known.
        setFollowButtonEnabled(false);
    }

    private void hideShopManageView() {
        // Used when the user has no shop: hides only the add button and the manage layout.
        setAddStuffButtonVisibility(false);

        mShopManageLayout.setVisibility(View.GONE);
    }
}

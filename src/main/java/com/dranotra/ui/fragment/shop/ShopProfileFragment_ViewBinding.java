/*
 * Connects ShopProfileFragment to its inflated layout. The constructor finds each required view in
 * the source hierarchy, stores it in the fragment's fields, and attaches click listeners that
 * forward to the fragment's onClick methods. Every view that carries a listener is also kept in
 * this object's own fields, so that unbind can later detach each listener. The constructor must
 * run on the UI thread after the layout exists, and unbind may run only once. Unbind clears the
 * fragment's view fields and the listeners, so neither side keeps the other reachable.
 */
package com.dranotra.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.EllipsizingTextView;
import com.dranotra.ui.widget.PullToRefreshLayout;

/**
 * @see ShopProfileFragment
 */
public class ShopProfileFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views; it is set in the constructor and cleared to null by
     * unbind, which uses that null to detect a second call.
     */
    private ShopProfileFragment target;

    /**
     * Each view that received a click listener is held in one of these fields, including the four
     * views that have no matching field on the fragment, because unbind needs every one of them to
     * reset its listener to null.
     */
    private View view2131297020;
    private View view2131297007;
    private View view2131297009;
    private View view2131297024;
    private View view2131297003;
    private View view2131297005;
    private View view2131297016;
    private View view2131297012;
    private View view2131297018;
    private View view2131297013;
    private View view2131297006;

    /**
     * Each lookup throws an exception naming the field or method it was meant for if the view is
     * absent from source or has another type, so a layout change that drops or retypes one of
     * these views fails here instead of leaving a null field.
     */
    @UiThread
    public ShopProfileFragment_ViewBinding(final ShopProfileFragment target, View source) {
        this.target = target;

        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.user_profile_pull_refresh, "field 'mPullToRefreshLayout'", PullToRefreshLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.shop_profile_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.profile_shop_tab, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.profile_shop_viewpager, "field 'mViewPager'", ViewPager.class);
        target.mProfileShopName = Utils.findRequiredViewAsType(source, R.id.profile_shop_name, "field 'mProfileShopName'", TextView.class);
        target.mProfileShopFollower = Utils.findRequiredViewAsType(source, R.id.profile_shop_follower, "field 'mProfileShopFollower'", TextView.class);
        target.mProfileShopFollowerLabel = Utils.findRequiredViewAsType(source, R.id.profile_shop_follower_label, "field 'mProfileShopFollowerLabel'", TextView.class);
        // A view that is both a field and a click target is found once as a plain View and then
        // cast for the field. The same object keeps the listener, and the description string names
        // both uses for the error message.
        View welcomeView = Utils.findRequiredView(source, R.id.profile_shop_welcome, "field 'mProfileShopWelcome' and method 'onClickSeeMoreWelcome'");
        target.mProfileShopWelcome = Utils.castView(welcomeView, R.id.profile_shop_welcome, "field 'mProfileShopWelcome'", EllipsizingTextView.class);
        view2131297020 = welcomeView;
        // The debouncing listener ignores a click on any debounced view until the re-enable it
        // posted after the last handled click has run, so a fast double tap reaches
        // onClickSeeMoreWelcome once.
        welcomeView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                // The listener calls the fragment captured from the final constructor parameter,
                // which is why unbind must remove it.
                target.onClickSeeMoreWelcome();
            }
        });
        View avatarView = Utils.findRequiredView(source, R.id.profile_shop_avatar, "field 'mProfileShopAvatar' and method 'onClickShopAvatar'");
        target.mProfileShopAvatar = Utils.castView(avatarView, R.id.profile_shop_avatar, "field 'mProfileShopAvatar'", ImageView.class);
        view2131297007 = avatarView;
        avatarView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickShopAvatar();
            }
        });
        View coverView = Utils.findRequiredView(source, R.id.profile_shop_cover, "field 'mProfileShopCover' and method 'onClickShopCover'");
        target.mProfileShopCover = Utils.castView(coverView, R.id.profile_shop_cover, "field 'mProfileShopCover'", ImageView.class);
        view2131297009 = coverView;
        coverView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickShopCover();
            }
        });
        target.mShopManageLayout = Utils.findRequiredViewAsType(source, R.id.profile_shop_manage_layout, "field 'mShopManageLayout'", LinearLayout.class);
        View followButton = Utils.findRequiredView(source, R.id.profile_user_follow_button, "field 'mFollowButton' and method 'onClickFollowingButton'");
        target.mFollowButton = Utils.castView(followButton, R.id.profile_user_follow_button, "field 'mFollowButton'", ToggleButton.class);
        view2131297024 = followButton;
        followButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickFollowingButton();
            }
        });
        View privateMessage = Utils.findRequiredView(source, R.id.profile_private_message, "field 'mPrivateMessage' and method 'onClickMessage'");
        target.mPrivateMessage = Utils.castView(privateMessage, R.id.profile_private_message, "field 'mPrivateMessage'", ImageView.class);
        view2131297003 = privateMessage;
        privateMessage.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickMessage();
            }
        });
        // onClickAddStuff is reached from this floating button and again from
        // profile_shop_add_stuff_button further down, so both views trigger the same fragment
        // action.
        View addStuffView = Utils.findRequiredView(source, R.id.profile_shop_add_stuff, "field 'mAddStuffButton' and method 'onClickAddStuff'");
        target.mAddStuffButton = Utils.castView(addStuffView, R.id.profile_shop_add_stuff, "field 'mAddStuffButton'", FloatingActionButton.class);
        view2131297005 = addStuffView;
        addStuffView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickAddStuff();
            }
        });
        // The order button is stored as a plain View with no cast, so a view of any type with this
        // id is accepted.
        View button = Utils.findRequiredView(source, R.id.profile_shop_order_button, "field 'mButtonShopOrder' and method 'onClickShopOrder'");
        target.mButtonShopOrder = button;
        view2131297016 = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickShopOrder();
            }
        });

        // The three verification toggles are bound as fields only; clicks for verification go
        // through profile_shop_verify_layout below.
        target.mShopVerifyIdCard = Utils.findRequiredViewAsType(source, R.id.shop_verify_idcard, "field 'mShopVerifyIdCard'", ToggleButton.class);
        target.mShopVerifyEmail = Utils.findRequiredViewAsType(source, R.id.shop_verify_email, "field 'mShopVerifyEmail'", ToggleButton.class);
        target.mShopVerifyFb = Utils.findRequiredViewAsType(source, R.id.shop_verify_fb, "field 'mShopVerifyFb'", ToggleButton.class);

        // From here on, views are bound for their click method only, so the fragment gets no field
        // for them and the only reference to each view is in this object.
        View followingView = Utils.findRequiredView(source, R.id.profile_shop_following_layout, "method 'onClickSeeFollowing'");
        view2131297012 = followingView;
        followingView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickSeeFollowing();
            }
        });
        View verifyView = Utils.findRequiredView(source, R.id.profile_shop_verify_layout, "method 'onClickShopVerifyBadge'");
        view2131297018 = verifyView;
        verifyView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickShopVerifyBadge();
            }
        });
        View manageView = Utils.findRequiredView(source, R.id.profile_shop_manage_button, "method 'onClickManageShop'");
        view2131297013 = manageView;
        manageView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickManageShop();
            }
        });
        View addStuffButtonView = Utils.findRequiredView(source, R.id.profile_shop_add_stuff_button, "method 'onClickAddStuff'");
        view2131297006 = addStuffButtonView;
        addStuffButtonView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickAddStuff();
            }
        });
    }

    /**
     * Clears the fragment's fields first and then the listeners; a second call throws
     * IllegalStateException because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShopProfileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before any other step means a repeat call is refused even if a later step
        // throws.
        this.target = null;

        // Clearing these fields stops the fragment from holding the destroyed view hierarchy once
        // its view is gone.
        target.mPullToRefreshLayout = null;
        target.mAppBarLayout = null;
        target.mCollapsingToolbar = null;
        target.mToolbar = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mProfileShopName = null;
        target.mProfileShopFollower = null;
        target.mProfileShopFollowerLabel = null;
        target.mProfileShopWelcome = null;
        target.mProfileShopAvatar = null;
        target.mProfileShopCover = null;
        target.mShopManageLayout = null;
        target.mFollowButton = null;
        target.mPrivateMessage = null;
        target.mAddStuffButton = null;
        target.mButtonShopOrder = null;
        target.mShopVerifyIdCard = null;
        target.mShopVerifyEmail = null;
        target.mShopVerifyFb = null;

        // Removing each listener breaks the link from the view back to the fragment that every
        // anonymous listener holds, and nulling the field drops this object's own reference to the
        // view.
        view2131297020.setOnClickListener(null);
        view2131297020 = null;
        view2131297007.setOnClickListener(null);
        view2131297007 = null;
        view2131297009.setOnClickListener(null);
        view2131297009 = null;
        view2131297024.setOnClickListener(null);
        view2131297024 = null;
        view2131297003.setOnClickListener(null);
        view2131297003 = null;
        view2131297005.setOnClickListener(null);
        view2131297005 = null;
        view2131297016.setOnClickListener(null);
        view2131297016 = null;
        view2131297012.setOnClickListener(null);
        view2131297012 = null;
        view2131297018.setOnClickListener(null);
        view2131297018 = null;
        view2131297013.setOnClickListener(null);
        view2131297013 = null;
        view2131297006.setOnClickListener(null);
        view2131297006 = null;
    }
}

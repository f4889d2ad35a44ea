/*
 * Shows the user's point balance, invite code and a list of coupons they can redeem, with the
 * first coupon featured in the list header. onCreate gets the shared request queue and stored user
 * and registers a login check; only after login succeeds are the points, invite code and first
 * coupon page loaded. onCreateView builds the coupon datasource and adapter and makes this
 * fragment the adapter's state listener, so onSuccess, onStateError and onRefresh drive the header
 * and the refresh indicator. Tapping a row or the featured cover opens a detail screen with the
 * coupon, the code and the point count, and the result returns through onActivityResult. The
 * invite button opens a chooser of installed share targets and sends the invite text to the one
 * picked.
 */
package com.dranotra.ui.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dranotra.R;
import com.dranotra.adapter.ChooserArrayAdapter;
import com.dranotra.adapter.ListFreeItemsAdapter;
import com.dranotra.adapter.base.RemoteAdapter;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.datasource.CouponDatasource;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.InviteTokenRequest;
import com.dranotra.service.remote.request.UserPointRequest;
import com.dranotra.service.remote.response.Coupon;
import com.dranotra.ui.activity.plugin.authen.CheckLoginPlugin;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.CouponModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.fragment.FreeItemDetailFragmentRequest;
import com.dranotra.ui.request.fragment.InviteCodeFragmentRequest;
import com.dranotra.ui.request.fragment.WebViewFragmentRequest;
import com.dranotra.ui.widget.PullToRefreshLayout;
import com.dranotra.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class FreeItemFragment extends BaseFragment implements ListFreeItemsAdapter.OnClickRowListener,
        View.OnClickListener, RemoteAdapter.StateChange,SwipeRefreshLayout.OnRefreshListener {

    /**
     * Used as the Volley tag on every request made here, so onDestroyView can cancel them all with
     * one cancelAll call.
     */
    public static final String TAG = "com.dranotra.ui.fragment.FreeItemFragment";
    /**
     * Request codes passed to navigateTo and told apart again in onActivityResult.
     */
    public static final int REQUEST_CODE_REDEEM    = 0x0001;
    public static final int REQUEST_CODE_GET_POINT = 0x0002;

    private UserModel mUser;
    private ListView mListView;
    private ListFreeItemsAdapter mListFreeItemsAdapter;
    private TextView mInviteButtonView;
    private TextView mYourPointView;
    private TextView mInviteCodeView;
    private ImageView mFirstItemCoverView;
    private TextView mFirstItemTitleView;
    private TextView mFirstItemPointView;

    private PullToRefreshLayout mPullToRefreshLayout;
    private CouponModel mFirstCoupon;
    /**
     * Stays at -1 until the first successful point request and is passed unchanged to the detail
     * screen before then.
     */
    private int mPoints;

    /**
     * Null until the invite token request succeeds; while it is empty the invite button does
     * nothing.
     */
    private String mCode;
    private PreferencesHelper mPreferencesHelper;
    private CouponDatasource mCouponDatasource;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestQueue= APIService.getInstance(getContext()).getRequestQueue();
        mPreferencesHelper = PreferencesHelper.getInstance(getContext());
        mUser         = mPreferencesHelper.getUser();
        mPoints = -1;
        // mCouponDatasource is only assigned in onCreateView, so this success callback needs the
        // view to exist before it runs.
        addPlugin(new CheckLoginPlugin(this, new CheckLoginPlugin.LoginCallBack() {
            @Override
            public void onLoginSuccess() {
                loadPoint();
                loadInviteCode();
                mCouponDatasource.load();
                SSAnalytics.getInstance(getContext()).listCoupon();
                // One-shot flag: it is cleared before the delayed call is posted, so the get-point
                // screen opens automatically only once, 300 ms after the first login success that
                // finds it set.
                if (mPreferencesHelper.isDisplayGetPointBox()) {
                    mPreferencesHelper.storeDisplayGetPointBox(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onclickGetPoint();
                        }
                    }, 300);
                }
            }

            @Override
            public void onLoginFailed(String error) {
                // Shows the error, then closes the host activity, because this screen cannot work
                // without a logged-in user.
                alert(error);
                finishActivity();
            }
        }, true));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_free_items, container, false);
        setTitle(R.string.free_items);
        // The datasource is recreated with each new view and shared with the adapter below, which
        // asks it for pages.
        mCouponDatasource = new CouponDatasource(getBaseActivity(), mRequestQueue);
        mListFreeItemsAdapter = new ListFreeItemsAdapter(getContext());
        mListView = (ListView) rootView.findViewById(R.id.free_item_list);
        mYourPointView = (TextView) rootView.findViewById(R.id.free_item_point_amount);
        // Create bottom view
        View bottomPadding = new View(getContext());
        // A 15 px spacer added as a non-selectable footer so the last row is not flush with the
        // bottom edge.
        bottomPadding.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 15));
        mListView.addFooterView(bottomPadding, null, false);
        // Create header view
        ViewGroup headerView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.activity_free_item_header, mListView, false);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerView.getMeasuredHeight()));
        // The header holds the invite controls and the featured coupon; it is added before
        // setAdapter, which older ListView versions require.
        mListView.addHeaderView(headerView);

        mInviteButtonView = (TextView) headerView.findViewById(R.id.free_item_invite_button);
        mInviteCodeView = (TextView) headerView.findViewById(R.id.free_item_send_code);
        mFirstItemCoverView = (ImageView) headerView.findViewById(R.id.free_item_first_item_image);
        mFirstItemTitleView = (TextView) headerView.findViewById(R.id.free_item_first_item_title);
        mFirstItemPointView = (TextView) headerView.findViewById(R.id.free_item_first_item_point);

        mPullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        mPullToRefreshLayout.setOnRefreshListener(this);
        mListFreeItemsAdapter.setDatasource(mCouponDatasource);
        mListFreeItemsAdapter.setOnStateChange(this);
        mListFreeItemsAdapter.setOnClickRowView(this);
        mFirstItemCoverView.setOnClickListener(this);
        mListView.setAdapter(mListFreeItemsAdapter);
        mInviteButtonView.setOnClickListener(this);
        // "?" stands in for the balance and the featured point cost until loadPoint and onSuccess
        // fill them in.
        mYourPointView.setText(getString(R.string.point, "?"));
        mFirstItemPointView.setText(getString(R.string.point, "?"));

        return rootView;
    }

    /**
     * Requests the balance; on an error response the previous text and mPoints stay as they were.
     */
    private void loadPoint() {
        UserPointRequest userPointRequest = new UserPointRequest();
        userPointRequest.setTag(TAG);
        userPointRequest.setListener(new Response.Listener<SsEvent<Integer>>() {
            @Override
            public void onResponse(SsEvent<Integer> event) {
                if (!event.isError()) {
                    mPoints = event.getMessage();
                    mYourPointView.setText(getString(R.string.point, String.valueOf(mPoints)));
                }
            }
        });
        mRequestQueue.add(userPointRequest);
    }

    /**
     * Requests the user's invite code and shows it inside a sentence with the code in red; errors
     * leave the header text unchanged.
     */
    public void loadInviteCode() {
        InviteTokenRequest inviteTokenRequest = new InviteTokenRequest(mUser.getId());
        inviteTokenRequest.setTag(TAG);
        inviteTokenRequest.setListener(new Response.Listener<SsEvent<String>>() {
            @Override
            public void onResponse(SsEvent<String> event) {
                if (!event.isError()) {
                    mCode = event.getMessage();
                    String firstTexts = getString(R.string.send_code);
                    String lastTexts = getString(R.string.to_your_friend);
                    String lastTexts2 = getString(R.string.both_of_you_get_point);
                    Spannable wordtoSpannable = new SpannableString(firstTexts + " " + mCode + " " + lastTexts + lastTexts2);
                    // The span starts after the first text plus one space and covers exactly the
                    // code; for example, a first text of 9 characters and the code "AB12" give a
                    // span from 10 to 14. The last two texts are joined with no space between
                    // them.
                    wordtoSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dranotra_red)),
                            firstTexts.length() + 1, firstTexts.length() + 1 + mCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mInviteCodeView.setText(wordtoSpannable);
                }
            }
        });

        mRequestQueue.add(inviteTokenRequest);
    }

    /**
     * Expects mFirstCoupon to be set and its cover list to hold at least one image, since only
     * index 0 is loaded.
     */
    public void displayFirstCoupon() {
        mFirstItemTitleView.setText(mFirstCoupon.getTitle());
        mFirstItemPointView.setText(getString(R.string.point, String.valueOf(mFirstCoupon.getPoint())));
        ImageViewExtensionsKt.loadImage(mFirstItemCoverView, mFirstCoupon.getCovers().get(0));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every pending request tagged TAG, so their listeners do not touch views that
        // were just destroyed.
        mRequestQueue.cancelAll(TAG);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Add this line in order for this fragment to handle menu events.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.more, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The get_point item opens the invite-code screen; the help item opens a web page.
        switch (item.getItemId()) {
            case R.id.get_point:
                onclickGetPoint();
                break;
            case R.id.help:
                onclickHistory();
                break;
        }
        // Every selection still goes to the superclass, and its return value is passed on.
        return super.onOptionsItemSelected(item);
    }

    private void onclickHistory() {
        navigateTo(new WebViewFragmentRequest(getString(R.string.blog_point_url)));
    }

    private void onclickGetPoint() {
        // Started with REQUEST_CODE_GET_POINT so a RESULT_OK return triggers a fresh point load.
        navigateTo(new InviteCodeFragmentRequest(), REQUEST_CODE_GET_POINT);
        getActivity().overridePendingTransition(R.anim.push_down_in, R.anim.push_up_out);
    }

    @Override
    public void onClickRowView(View v, int pos) {
        // A null item is ignored, so taps that have no coupon behind them open nothing.
        CouponModel coupon = (CouponModel) mListFreeItemsAdapter.getItem(pos);
        if (coupon != null) {
            navigateTo(new FreeItemDetailFragmentRequest(coupon, mCode, mPoints), REQUEST_CODE_REDEEM);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.free_item_invite_button:
                onClickInviteButton();
                break;
            case R.id.free_item_first_item_image:
                onClickFirstItem();
                break;
            default:
                break;
        }
    }

    private void onClickInviteButton() {
        // The chooser needs the code for its title and the share text, so it only opens once the
        // code has loaded.
        if (!TextUtils.isEmpty(mCode)) {
            showDialog();
        }
    }

    /**
     * Builds a share chooser from the installed activities that accept plain-text ACTION_SEND.
     * Only those whose package name contains one of six substrings are kept. The packages and
     * names lists are filled in step, so the clicked index picks a matching pair. If nothing
     * matches, no dialog is shown.
     */
    private void showDialog() {
        final ArrayList<String> packages = new ArrayList<>();
        final ArrayList<String> names = new ArrayList<>();

        PackageManager pm = getContext().getPackageManager();
        Intent sharedIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharedIntent.setType("text/plain");
        List<ResolveInfo> list = pm.queryIntentActivities(sharedIntent, 0);

        for (int i = 0; i < list.size(); i++) {
            ResolveInfo temp = list.get(i);
            String pkgName = temp.activityInfo.packageName;
            if (pkgName.contains("mms") || pkgName.contains("line")
                    || pkgName.contains("twitter") || pkgName.contains("facebook.katana")
                    || pkgName.contains("android.email") || pkgName.contains("android.gm")) {
                // One entry is added per matching activity, so a package with several matching
                // share activities appears several times.
                names.add(temp.activityInfo.name);
                packages.add(pkgName);
            }
        }

        if (packages.size() > 0) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = layoutInflater.inflate(R.layout.share_invite_code_header, null);
            TextView inviteCodeTextView = (TextView) dialogView.findViewById(R.id.invite_code);
            ImageView iconView = (ImageView) dialogView.findViewById(R.id.invite_close);

            String firstTexts = getString(R.string.send_code);
            String lastTexts = getString(R.string.to_your_friend);
            // The same red-code sentence as the header, but without the points text.
            Spannable wordtoSpannable = new SpannableString(firstTexts + " " + mCode + " " + lastTexts);
            wordtoSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dranotra_red)),
                    firstTexts.length() + 1, firstTexts.length() + 1 + mCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            inviteCodeTextView.setText(wordtoSpannable);

            // The adapter receives only the package names; the activity class names stay in the
            // parallel names list.
            final ChooserArrayAdapter adapter = new ChooserArrayAdapter(
                    getContext(), R.layout.share_invite_code_list_row,
                    R.id.title, packages);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setCustomTitle(dialogView);
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    invokeApplication(packages.get(which), names.get(which));
                    dialog.dismiss();
                }
            });

            final AlertDialog alert = builder.create();
            ListView listView = alert.getListView();
            listView.setDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_dialog, null));
            // Dividers use the dialog divider drawable at 2 px.
            listView.setDividerHeight(2);

            alert.show();
            // The close icon sits in the custom title and cancels the dialog that has already been
            // shown.
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.cancel();
                }
            });
        }
    }

    @SuppressWarnings("deprecation")
    private void invokeApplication(String packageName, String className) {
        String text1, text2, text3, shareBody, subject;
        text1 = getString(R.string.text_share_1);
        text2 = getString(R.string.text_share_2);
        text3 = getString(R.string.download_url);
        shareBody = String.format("%s%s%s %s", text1, mCode, text2, text3);
        subject = getString(R.string.text_share_subject);
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_SEND);
        if (packageName.contains("android.email")) {
            intent.setPackage(packageName);
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareBody));
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        } else {
            intent.setComponent(new ComponentName(packageName, className));
            intent.setType("text/plain");
            if (packageName.contains("android.gm")) {
                // Overrides the text/plain type set just above for this branch.
                intent.setType("message/rfc822");
                intent.putExtra(
                        android.content.Intent.EXTRA_TEXT,
                        Html.fromHtml(shareBody));
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            } else {
                intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            }
        }
        startActivity(intent);
    }

    private void onClickFirstItem() {
        // mFirstCoupon is null before the first page arrives and right after a pull-to-refresh, so
        // taps then are ignored.
        if (mFirstCoupon != null) {
            navigateTo(new FreeItemDetailFragmentRequest(mFirstCoupon, mCode, mPoints), REQUEST_CODE_REDEEM);
        }
    }

    /**
     * On RESULT_OK the detail screen sends back the new balance, which is shown without another
     * request; a missing extra reads as 0.
     */
    private void onActionResultRedeem(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            mPoints = data.getIntExtra("com.dranotra.activity.FreeItemDetailActivitypoints", 0);
            mYourPointView.setText(getString(R.string.point, String.valueOf(mPoints)));
        }
    }

    /**
     * The invite screen does not return a balance, so on RESULT_OK the balance is requested again
     * from the server.
     */
    private void onActionResultGetPoint(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            loadPoint();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes not started here go to the superclass.
        switch (requestCode) {
            case REQUEST_CODE_REDEEM:
                onActionResultRedeem(resultCode, data);
                break;
            case REQUEST_CODE_GET_POINT:
                onActionResultGetPoint(resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStateLoading() {

    }

    @Override
    public void onStateError(ErrorEntity error) {
        // Stops the pull-to-refresh indicator, otherwise it would keep spinning after a failed
        // load.
        mPullToRefreshLayout.setRefreshComplete();
    }

    @Override
    public void onSuccess(Object response) {
        // Set only on the first load after creation or after a pull-to-refresh. Later pages do not
        // replace it. Skipped when the response contains no coupons.
        if (mFirstCoupon == null && !((List<Coupon>) response).isEmpty()) {
            List<Coupon> couponList = (List<Coupon>) response;
            mFirstCoupon = new CouponModel(couponList.get(0)); // The 1st coupon
            displayFirstCoupon();
        }
        // onRefresh switches both adapter flags off for the reload, and the next successful load
        // switches them back on.
        mListFreeItemsAdapter.setShowLoading(true);
        mListFreeItemsAdapter.setClearItemBeforeReset(true);
        mPullToRefreshLayout.setRefreshComplete();
    }

    @Override
    public void onRefresh() {
        mListFreeItemsAdapter.setShowLoading(false);
        mListFreeItemsAdapter.setClearItemBeforeReset(false);
        mFirstCoupon = null;
        mCouponDatasource.reset();
        loadPoint();
        loadInviteCode();
    }
}

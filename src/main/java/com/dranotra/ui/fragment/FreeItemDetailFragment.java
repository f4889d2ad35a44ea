/*
 * Shows the detail screen for one redeemable coupon: the user's point balance, the coupon's points
 * and title, a cover image with up to three selectable thumbnails, a redeem button and a sponsor
 * panel with a follow toggle. onCreate reads the coupon, balance and invite code from the
 * arguments. onCreateView binds the views, paints the passed coupon at once, then queues network
 * requests (balance if unknown, coupon detail, follow status) whose listeners refresh the views.
 * Every request carries TAG on one shared queue and is cancelled in onDestroyView. Redeeming opens
 * a redeem screen or an invite-code share dialog, and results return through onActivityResult and
 * onBackPressed.
 */
package com.dranotra.ui.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dranotra.R;
import com.dranotra.adapter.ChooserArrayAdapter;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.FollowRequest;
import com.dranotra.service.remote.request.InviteTokenRequest;
import com.dranotra.service.remote.request.IsFollowRequest;
import com.dranotra.service.remote.request.UnfollowRequest;
import com.dranotra.service.remote.request.UserPointRequest;
import com.dranotra.service.remote.request.ViewCouponRequest;
import com.dranotra.service.remote.response.Coupon;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.CouponModel;
import com.dranotra.ui.model.SponserModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.fragment.ImageViewerFragmentRequest;
import com.dranotra.ui.request.fragment.ProfileHolderFragmentRequest;
import com.dranotra.ui.request.fragment.RedeemFragmentRequest;
import com.dranotra.ui.widget.CustomImageButton;
import com.dranotra.ui.widget.SSDialog;
import com.dranotra.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class FreeItemDetailFragment extends BaseFragment implements CustomImageButton.OnCustomImageButtonClickListener, View.OnClickListener {

    /**
     * Request code sent with the redeem navigation; onActivityResult hands results carrying it to
     * onActionResultRedeem.
     */
    public static final int REDEEM_REQUEST_CODE = 2;
    /**
     * Serves both as the prefix of the argument keys below and as the tag on every queued request,
     * so cancelAll(TAG) drops all of this screen's pending requests together.
     */
    public static final String TAG = "com.dranotra.activity.FreeItemDetailActivity";
    /**
     * Argument key for a known point balance, and also the extra key under which onBackPressed
     * returns the updated balance to the caller.
     */
    public static final String REQUEST_PARAM_POINTS = TAG + "points";
    public static final String REQUEST_PARAM_COUPON = TAG + "coupon";
    public static final String REQUEST_PARAM_INVITE_CODE = TAG + "inviteCode";
    /**
     * Request code for opening the sponsor profile; the result carries a follow flag that
     * onUpdateProfileGuest applies to the toggle.
     */
    public static final int REQUEST_CODE_PROFILE_GUEST = 1;
    private TextView mYourPointView;
    private ImageView mItemCoverView;
    private RelativeLayout mSubImagePanel;
    private ImageView mSubImageView1;
    private ImageView mSubImageView2;
    private ImageView mSubImageView3;
    private CustomImageButton mRedeemButtonView;
    private int measuredwidth;
    /**
     * Index into mRedeemItemImages of the image meant to be in the cover view; displayCoupon
     * resets it to 0 and thumbnail clicks change it.
     */
    private int mSubImageSelectedPosition;
    private TextView mTitleView;
    private TextView mDescriptionView;
    private ImageView mAvatarView;
    private TextView mUsernameView;
    private RelativeLayout mSponserPanel;
    private ToggleButton mSponserFollowButtonView;
    /**
     * Starts empty and is replaced by the server's cover list in displayCouponDetail, so cover and
     * thumbnail clicks have nothing to open before the detail request succeeds.
     */
    private List<String> mRedeemItemImages;
    /**
     * Point balance, where -1 means unknown; onCreateView uses that value to decide whether to
     * fetch it.
     */
    private int mPoints;
    /**
     * Starts as the coupon passed in the arguments and is replaced by the full server copy when
     * the detail request succeeds.
     */
    private CouponModel mCoupon;
    /**
     * Invite code; when empty, loadInviteCode fetches it and stores it here so later dialogs skip
     * the request.
     */
    private String mCode;
    private RequestQueue mRequestQueue;
    private UserModel mUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
        mUser = PreferencesHelper.getInstance(getContext()).getUser();

        mRedeemItemImages = new ArrayList<>();
        Bundle b = getNonEmptyArguments();
        mCoupon = b.getParcelable(REQUEST_PARAM_COUPON);
        mCode = b.getString(REQUEST_PARAM_INVITE_CODE);
        // The -1 default marks the balance as unknown. A passed balance of 0 still counts as known
        // and is shown without a request.
        mPoints = b.getInt(REQUEST_PARAM_POINTS, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_free_item_detail, container, false);

        setTitle(R.string.item_detail);

        // Control
        mYourPointView = (TextView) root.findViewById(R.id.redeem_point);
        mItemCoverView = (ImageView) root.findViewById(R.id.redeem_image);
        mSubImagePanel = (RelativeLayout) root.findViewById(R.id.redeem_sub_image);
        mSubImageView1 = (ImageView) root.findViewById(R.id.redeem_sub_image1);
        mSubImageView2 = (ImageView) root.findViewById(R.id.redeem_sub_image2);
        mSubImageView3 = (ImageView) root.findViewById(R.id.redeem_sub_image3);
        mRedeemButtonView = (CustomImageButton) root.findViewById(R.id.redeem_button);
        mTitleView = (TextView) root.findViewById(R.id.redeem_title);
        mDescriptionView = (TextView) root.findViewById(R.id.redeem_description);
        mAvatarView = (ImageView) root.findViewById(R.id.redeem_sponser_avatar);
        mUsernameView = (TextView) root.findViewById(R.id.redeem_sponser_username);
        mSponserPanel = (RelativeLayout) root.findViewById(R.id.redeem_sponser);
        mSponserFollowButtonView = (ToggleButton) root.findViewById(R.id.redeem_sponser_follow_button);

        // Set
        mSubImagePanel.setVisibility(View.GONE);
        // The redeem button stays inert until displayCouponDetail decides from server data whether
        // the coupon can be redeemed.
        mRedeemButtonView.setClickable(false);
        mAvatarView.setOnClickListener(this);
        mSponserFollowButtonView.setOnClickListener(this);
        // The follow toggle stays hidden until loadFollowStatus gets a successful answer.
        mSponserFollowButtonView.setVisibility(View.GONE);

        // All thumbnails start hidden; displayCouponDetail reveals two or three of them depending
        // on how many covers the server returns.
        mSubImageView1.setVisibility(View.GONE);
        mSubImageView2.setVisibility(View.GONE);
        mSubImageView3.setVisibility(View.GONE);
        mItemCoverView.setOnClickListener(this);
        mSubImageView1.setOnClickListener(this);
        mSubImageView2.setOnClickListener(this);
        mSubImageView3.setOnClickListener(this);

        measuredwidth = 0;
        // Get Size for display Current
        Point size = new Point();
        measuredwidth = getBaseActivity().getWindowManager().getDefaultDisplay().getWidth();

        if (mPoints >= 0) {
            mYourPointView.setText(getString(R.string.point, String.valueOf(mPoints)));
        } else {
            // Shows "?" in the point format as a placeholder while loadPoint fetches the real
            // balance.
            mYourPointView.setText(getString(R.string.point, "?"));
            loadPoint();
        }
        // Painting the passed coupon first keeps the screen filled while loadCouponDetail waits
        // for the server copy.
        displayCoupon();

        loadCouponDetail();

        SSAnalytics.getInstance(getContext()).couponDetail(mCoupon);

        return root;
    }

    /**
     * Builds the title as the formatted points string, optionally followed by " - " and the coupon
     * title, and styles only the points part. For example, if the points string has 6 characters
     * and the title is "Mug", the text is those 6 characters plus " - Mug", and the size, bold and
     * red spans all cover indices 0 to 6, so the title keeps the default style. Nothing happens
     * when mCoupon is null.
     */
    public void displayCoupon() {
        // Display the coupon from list
        if (mCoupon != null) {

            // centre title - description
            String displayPoint = getString(R.string.point, String.valueOf(mCoupon.getPoint()));
            Spannable pointDesSpan = new SpannableString(displayPoint);
            if (!TextUtils.isEmpty(mCoupon.getTitle())) {
                pointDesSpan = new SpannableString(displayPoint + " - " + mCoupon.getTitle());
            }

            Resources res = getResources();
            StyleSpan b = new StyleSpan(android.graphics.Typeface.BOLD);
            int textSizeMediumSmall = res.getDimensionPixelSize(R.dimen.text_size_medium_small);
            int pointLength = displayPoint.length();
            pointDesSpan.setSpan(new AbsoluteSizeSpan(textSizeMediumSmall), 0, pointLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pointDesSpan.setSpan(b, 0, pointLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            pointDesSpan.setSpan(new ForegroundColorSpan(res.getColor(R.color.dranotra_red)), 0, pointLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            mTitleView.setText(pointDesSpan);
            mDescriptionView.setText(mCoupon.getDescription());
            mDescriptionView.setLinkTextColor(res.getColor(R.color.link_color));

            // Display image
            mSubImageSelectedPosition = 0;
            ImageViewExtensionsKt.loadImage(mItemCoverView, mCoupon.getAvaiableCover());
        }
    }

    /**
     * Loads one cover URL into a thumbnail view, sized by the redeem_sub_image_size dimension.
     */
    public void displaySubImage(ImageView subImageView, String sub) {
        ImageViewExtensionsKt.loadStuff(subImageView, sub, R.dimen.redeem_sub_image_size);

    }

    /**
     * Applies the server copy of the coupon. The redeem button state is chosen in priority order:
     * already redeemed, then out of stock when available is 0 or less, otherwise clickable. It
     * then fills the thumbnails and the sponsor panel.
     */
    public void displayCouponDetail() {
        // Display coupon
        if (mCoupon != null) {
            // Rendem Button
            if (mCoupon.isRedeemed()) {
                // This item is redemmed
                mRedeemButtonView.setChecked(true);
                // Clearing the listener as well as disabling clicks keeps onClickCustomImageButton
                // from being reached for a coupon that cannot be redeemed.
                mRedeemButtonView.setOnCustomImageButtonClickListener(null);
                // Set this button is not clickable
                mRedeemButtonView.setClickable(false);
            } else if (mCoupon.getAvailable() <= 0) {
                // This item is out of stock
                mRedeemButtonView.setChecked(true);
                mRedeemButtonView.setOnCustomImageButtonClickListener(null);
                // Set this button is not clickable
                mRedeemButtonView.setClickable(false);
                // Only the out-of-stock case replaces the checked-state label; the redeemed case
                // keeps the button's own on-text.
                mRedeemButtonView.setTextOn(getString(R.string.out_of_stock));
            } else {
                // Set default value
                mRedeemButtonView.setChecked(false);
                mRedeemButtonView.setOnCustomImageButtonClickListener(this);
                // Set this button clickable
                mRedeemButtonView.setClickable(true);
            }
            // With 0, 1 or more than 3 covers neither branch runs and the thumbnail panel stays
            // hidden, though a cover click can still open index 0 when the list is not empty.
            mRedeemItemImages = mCoupon.getCovers();
            if (mRedeemItemImages.size() == 2) {
                displaySubImage(mSubImageView1, mRedeemItemImages.get(0));
                displaySubImage(mSubImageView2, mRedeemItemImages.get(1));
                mSubImageView1.setVisibility(View.VISIBLE);
                mSubImageView2.setVisibility(View.VISIBLE);
                mSubImagePanel.setVisibility(View.VISIBLE);
            } else if (mRedeemItemImages.size() == 3) {
                displaySubImage(mSubImageView1, mRedeemItemImages.get(0));
                displaySubImage(mSubImageView2, mRedeemItemImages.get(1));
                displaySubImage(mSubImageView3, mRedeemItemImages.get(2));
                mSubImageView1.setVisibility(View.VISIBLE);
                mSubImageView2.setVisibility(View.VISIBLE);
                mSubImageView3.setVisibility(View.VISIBLE);
                mSubImagePanel.setVisibility(View.VISIBLE);
            }

            // Sponser
            SponserModel sponser = mCoupon.getSponser();
            // Compares by reference against the SponserModel.NULL sentinel rather than against
            // null; a coupon without a sponsor hides the whole panel.
            if (SponserModel.NULL != sponser) {
                mUsernameView.setText(sponser.getName());
                ImageViewExtensionsKt.loadAvatar(mAvatarView, sponser.getLogo());

                // Load follow status
                loadFollowStatus();
            } else {
                mSponserPanel.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Asks whether the current user follows the sponsor's account. When the sponsor has no follow
     * user, no request is made and the toggle stays hidden.
     */
    public void loadFollowStatus() {
        // Load this sponser is follow or unfollow
        SponserModel sponser = mCoupon.getSponser();
        if (!TextUtils.isEmpty(sponser.getFollowUser())) {
            IsFollowRequest isFollowRequest = new IsFollowRequest(sponser.getFollowUser());
            isFollowRequest.setTag(TAG);
            isFollowRequest.setListener(new Response.Listener<SsEvent<Boolean>>() {
                @Override
                public void onResponse(SsEvent<Boolean> event) {
                    // On error the toggle stays hidden, so follow and unfollow can only be tapped
                    // after a successful status answer.
                    if (!event.isError()) {
                        mSponserFollowButtonView.setChecked(event.getMessage());
                        mSponserFollowButtonView.setEnabled(true);
                        mSponserFollowButtonView.setVisibility(View.VISIBLE);
                    }
                }
            });
            mRequestQueue.add(isFollowRequest);
        }
    }

    /**
     * Requests the full coupon by the id of the passed coupon. On success it replaces mCoupon and
     * calls displayCouponDetail; on error nothing changes, so the redeem button stays unclickable.
     */
    public void loadCouponDetail() {
        // Load coupon
        ViewCouponRequest request = new ViewCouponRequest(mCoupon.getId());
        request.setTag(TAG);
        request.setListener(new Response.Listener<SsEvent<Coupon>>() {
            @Override
            public void onResponse(SsEvent<Coupon> event) {
                if (!event.isError()) {
                    mCoupon = new CouponModel(event.getMessage());
                    displayCouponDetail();
                }
            }
        });
        mRequestQueue.add(request);
    }

    /**
     * Fetches the balance. On success it stores the value in mPoints, so the redeem check in
     * onClickRedeemButton uses the server value rather than -1.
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
     * Compares the balance with the coupon cost. For example, 120 points against a cost of 100
     * opens the redeem screen with both values, while 80 points shows the not-enough dialog, whose
     * positive button starts the invite-code flow.
     */
    private void onClickRedeemButton() {
        // Enable for customImageButton
        mRedeemButtonView.setChecked(false);

        // Check user point
        if (mPoints >= mCoupon.getPoint()) {
            navigateTo(new RedeemFragmentRequest(mPoints, mCoupon), REDEEM_REQUEST_CODE);
        } else {
            // Show dialog
            new SSDialog.Builder(getContext())
                    .setTitle(R.string.dialog_title_your_point_is_not_enough)
                    .setMessage(R.string.dialog_message_please_invite_your_friend)
                    .setPositiveButton(R.string.invite_friend_and_get_point, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(@NonNull DialogInterface dialog, int which) {
                            loadInviteCode();
                        }
                    }).setNegativeButton(R.string.cancel, null).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every pending request tagged with TAG, so no listener updates views after they
        // are destroyed.
        mRequestQueue.cancelAll(TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        // Only the profile and redeem request codes are handled here; any other code goes to the
        // base class.
        switch (requestCode) {
            case REQUEST_CODE_PROFILE_GUEST:
                onUpdateProfileGuest(resultCode, data);
                break;
            case REDEEM_REQUEST_CODE:
                onActionResultRedeem(resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onActionResultRedeem(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            // Reads the redeem screen's result under literal extra keys. A missing redeemed flag
            // counts as true, and a missing points extra sets the balance to 0.
            boolean isRedeem = data.getBooleanExtra("com.dranotra.activity.RedeemActivityisRedeemed", true);
            mPoints = data.getIntExtra("com.dranotra.activity.RedeemActivitypoints", 0);

            // Display coupon information if redeem ok
            mRedeemButtonView.setChecked(isRedeem);
            // After an OK redeem result the button is locked whatever isRedeem holds.
            mRedeemButtonView.setOnCustomImageButtonClickListener(null);
            // Set this button is not clickable
            mRedeemButtonView.setClickable(false);
            mYourPointView.setText(getString(R.string.point, String.valueOf(mPoints)));

            // Recording redemption on the model makes onBackPressed report RESULT_OK with the new
            // balance.
            mCoupon.setRedeemed(isRedeem);
        }
    }

    @Override
    public void onClickCustomImageButton(CustomImageButton customImageButton) {
        int id = customImageButton.getId();
        // Only the redeem button's id is acted on; clicks from other custom buttons are ignored.
        if (id == R.id.redeem_button) {
            onClickRedeemButton();
        }
    }

    /**
     * Reports to the caller whether the coupon was redeemed: RESULT_OK with the balance under
     * REQUEST_PARAM_POINTS, otherwise RESULT_CANCELED with an empty intent.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        if (mCoupon.isRedeemed()) {
            i.putExtra(REQUEST_PARAM_POINTS, mPoints);
            setResult(Activity.RESULT_OK, i);
        } else {
            setResult(Activity.RESULT_CANCELED, i);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The three thumbnail ids map to cover indices 0, 1 and 2, matching the order
        // displayCouponDetail loads them in.
        switch (view.getId()) {
            case R.id.redeem_image:
                onClickCoverImageView(view);
                break;
            case R.id.redeem_sponser_avatar:
                onClickSponser(view);
                break;
            case R.id.redeem_sponser_follow_button:
                onClickFollowSponser(view);
                break;
            case R.id.redeem_sub_image1:
                onClickImageView(view, 0);
                break;
            case R.id.redeem_sub_image2:
                onClickImageView(view, 1);
                break;
            case R.id.redeem_sub_image3:
                onClickImageView(view, 2);
                break;
        }
    }

    /**
     * Opens the sponsor's profile only when the sponsor has a follow user; its result returns
     * under REQUEST_CODE_PROFILE_GUEST.
     */
    private void onClickSponser(View v) {
        // Click sponser
        SponserModel sponser = mCoupon.getSponser();
        // Check sponser is not guest
        if (!TextUtils.isEmpty(sponser.getFollowUser())) {
            ProfileHolderFragmentRequest profileHolderFragmentRequest = new ProfileHolderFragmentRequest(sponser.getFollowUser());
            navigateTo(profileHolderFragmentRequest, REQUEST_CODE_PROFILE_GUEST);
        }
    }

    /**
     * A ToggleButton flips its checked state before calling the click listener, so checked here
     * means the user asked to follow. Disabling the toggle until a response arrives keeps a second
     * request from overlapping the first.
     */
    private void onClickFollowSponser(View v) {
        // Click FollowSponser
        SponserModel sponser = mCoupon.getSponser();
        mSponserFollowButtonView.setEnabled(false);
        if (mSponserFollowButtonView.isChecked()) {
            // Follow this user
            FollowRequest request = new FollowRequest(sponser.getFollowUser());
            request.setTag(TAG);
            request.setListener(new Response.Listener<SsEvent<List<String>>>() {
                @Override
                public void onResponse(@NonNull SsEvent<List<String>> result) {
                    onDoneFollowUser(result);
                }
            });
            mRequestQueue.add(request);
        } else {
            // UnFollow this user
            UnfollowRequest request = new UnfollowRequest(sponser.getFollowUser());
            request.setTag(TAG);
            request.setListener(new Response.Listener<SsEvent<List<String>>>() {
                @Override
                public void onResponse(@NonNull SsEvent<List<String>> result) {
                    onDoneUnFollowUser(result);
                }
            });
            mRequestQueue.add(request);
        }
    }

    /**
     * Re-enables the toggle in every case; on failure it reverts the checked state to unfollowed
     * and shows an error.
     */
    private void onDoneFollowUser(@NonNull SsEvent<?> result) {
        mSponserFollowButtonView.setEnabled(true);
        if (result.isError()) {
            mSponserFollowButtonView.setChecked(false);
            alert(R.string.error_follow);
        }
    }

    /**
     * Mirror of onDoneFollowUser: a failed unfollow puts the toggle back to followed before
     * alerting.
     */
    private void onDoneUnFollowUser(@NonNull SsEvent<?> result) {
        mSponserFollowButtonView.setEnabled(true);
        if (result.isError()) {
            mSponserFollowButtonView.setChecked(true);
            alert(R.string.error_unfollow);
        }
    }

    /**
     * Opens the currently selected image full screen. The size check skips the click while the
     * covers list is still empty or shorter than the selected index.
     */
    private void onClickCoverImageView(View view) {
        // Click CoverImageView
        if (mRedeemItemImages.size() > mSubImageSelectedPosition) {
            navigateTo(new ImageViewerFragmentRequest(mRedeemItemImages.get(mSubImageSelectedPosition)));
        }
    }

    /**
     * Loads the chosen cover into the cover view at its current measured size. Clicking the
     * thumbnail that is already selected does nothing, and at first that is index 0.
     */
    private void onClickImageView(View view, int position) {
        // Click ImageView
        if (this.mSubImageSelectedPosition != position) {
            mSubImageSelectedPosition = position;
            ImageViewExtensionsKt.loadStuff(mItemCoverView, mRedeemItemImages.get(position), mItemCoverView.getMeasuredWidth(), mItemCoverView.getMeasuredHeight());
        }
    }

    /**
     * Applies the follow state returned by the profile screen; a missing extra counts as not
     * following.
     */
    private void onUpdateProfileGuest(int resultCode, @NonNull Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            // Update follow status
            boolean followStatus = data.getBooleanExtra("followStatus", false);
            mSponserFollowButtonView.setChecked(followStatus);
        }
    }

    /**
     * Uses the stored invite code when there is one. Otherwise it shows loading, requests the
     * current user's token, stores it and opens the share dialog, or alerts on error. The loading
     * view is dismissed in both cases.
     */
    public void loadInviteCode() {
        if (TextUtils.isEmpty(mCode)) {
            // Load Invite Code
            showLoading();
            InviteTokenRequest inviteTokenRequest = new InviteTokenRequest(mUser.getId());
            inviteTokenRequest.setTag(TAG);
            inviteTokenRequest.setListener(new Response.Listener<SsEvent<String>>() {
                @Override
                public void onResponse(SsEvent<String> event) {
                    // Process here
                    dismissDialog();
                    if (!event.isError()) {
                        mCode = event.getMessage();
                        showDialog();
                    } else {
                        // Show error
                        alert(R.string.error_load_invite_code);
                    }
                }
            });
            mRequestQueue.add(inviteTokenRequest);
        } else {
            showDialog();
        }
    }


    /**
     * Builds the dialog header with only the code coloured red. For example, a start text of
     * length 4 and the code "AB12" give a span from 5 to 9, which covers just the code between the
     * two spaces.
     */
    private void showDialog() {
        // Show Dialog share app
        LayoutInflater inflater = (LayoutInflater) getBaseActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertDialogLayout = inflater.inflate(R.layout.share_invite_code_header, null);

        TextView code = (TextView) alertDialogLayout.findViewById(R.id.invite_code);
        ImageView closeButton = (ImageView) alertDialogLayout.findViewById(R.id.invite_close);

        String unEditTextStart = getString(R.string.send_code);
        String unEditTextEnd = getString(R.string.to_your_friend);
        Spannable editText = new SpannableString(unEditTextStart + " " + mCode + " " + unEditTextEnd);
        editText.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.dranotra_red)), unEditTextStart.length() + 1, unEditTextStart.length() + 1 + mCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        code.setText(editText);

        // Collect the supported share targets
        final List<String> packages = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        final PackageManager packageManager = getBaseActivity().getPackageManager();
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        //Get default applications
        List<ResolveInfo> appList = packageManager.queryIntentActivities(i, 0); //flag = 0
        for (int j = 0; j < appList.size(); j++) {
            ResolveInfo info = appList.get(j);
            String packageName = info.activityInfo.packageName;
            if (packageName.contains("mms")
                    || packageName.contains("line")
                    || packageName.contains("twitter")
                    || packageName.contains("facebook.katana")
                    || packageName.contains("android.email")
                    || packageName.contains("android.gm")) {
                names.add(info.activityInfo.name);
                packages.add(packageName);
            }
        }

        // When no matching app is found, no dialog is shown at all.
        if (packages.size() > 0) {
            // Set Adapter
            ChooserArrayAdapter adapter = new ChooserArrayAdapter(
                    getContext(), R.layout.share_invite_code_list_row, R.id.title, packages);
            AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
            builder.setCustomTitle(alertDialogLayout);
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    invokeApplication(packages.get(item), names.get(item));
                    dialog.dismiss();
                }
            });
            // The dialog is created before it is shown so its list divider can be set. The close
            // button in the custom header cancels it.
            final AlertDialog alert = builder.create();
            ListView listView = alert.getListView();
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.divider_dialog, null);
            listView.setDivider(drawable);
            listView.setDividerHeight(2);
            alert.show();
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.cancel();
                }
            });
        }
    }

    /**
     * Builds the share text from two string resources around the code plus a download URL.
     * Email-type packages get the rfc822 type with HTML-parsed text and a subject. A generic email
     * target is chosen by package alone, while every other target, mail included, is addressed by
     * its exact component.
     */
    private void invokeApplication(String orginalPackage, String className) {
        final String title = getString(R.string.text_share_1) + mCode + getString(R.string.text_share_2) + " " + getString(R.string.download_url);
        String subject = getString(R.string.text_share_subject);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        if (orginalPackage.contains("android.email")) {
            intent.setPackage(orginalPackage);
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(title));
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        } else {
            intent.setComponent(new ComponentName(orginalPackage, className));
            intent.setType("text/plain");
            if (orginalPackage.contains("android.gm")) {
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(title));
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            } else {
                intent.putExtra(Intent.EXTRA_TEXT, title);
            }
        }
        startActivity(intent);
    }
}

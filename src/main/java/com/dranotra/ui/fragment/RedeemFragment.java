/*
 * Lets the user spend points on a coupon by entering an email, telephone and address and
 * confirming in a dialog. The points and coupon come from the fragment arguments in onCreate, and
 * onCreateView shows both. A tap on submit opens a confirmation dialog, whose confirm button runs
 * validate and then sends the redeem request. On success the form locks, the coupon's cost is
 * subtracted from the shown points and the coupon is marked redeemed. onBackPressed reports that
 * state back as the fragment result.
 */
package com.dranotra.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dranotra.R;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.RedeemCouponRequest;
import com.dranotra.service.remote.response.RedeemUser;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.CouponModel;
import com.dranotra.ui.widget.SSDialog;

public class RedeemFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "com.dranotra.activity.RedeemActivity";


    /**
     * Used both as the argument key for the starting points and as the result extra for the points
     * left after a redeem.
     */
    public static final String REQUEST_PARAM_POINTS = "com.dranotra.activity.RedeemActivitypoints";
    public static final String REQUEST_PARAM_COUPON = "com.dranotra.activity.RedeemActivitycoupon";
    /**
     * Result extra that is set only when the coupon was redeemed.
     */
    public static final String REQUEST_RESULT_ISREDEEMED = "com.dranotra.activity.RedeemActivityisRedeemed";

    private TextView mYourPointView;
    private TextView mItemPointView;
    private TextView mEmailView;
    private TextView mAddressView;
    private TextView mTelView;
    private TextView mSubmitButtonView;
    private TextView mPleaseEnterView;

    /**
     * Filled by validate from the three fields, then sent by confirmRedeem.
     */
    private String mAddress;
    private String mTel;
    private String mEmail;
    /**
     * Defaults to -1 when no points argument is given. That is below any non-negative coupon cost,
     * so validate then refuses.
     */
    private int mPoints;

    private RequestQueue mRequestQueue;

    private CouponModel mCoupon;
    private ImageView mItemCoverView;
    private ImageView mRedeemSuccessImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();

        Bundle args = getNonEmptyArguments();
        mPoints = args.getInt(REQUEST_PARAM_POINTS, -1);
        mCoupon = args.getParcelable(REQUEST_PARAM_COUPON);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_redeem, container, false);

        setTitle(R.string.redeem);

        mYourPointView = (TextView) view.findViewById(R.id.redeem_point);
        mItemCoverView = (ImageView) view.findViewById(R.id.redeem_image);
        mItemPointView = (TextView) view.findViewById(R.id.redeem_item_point);
        mEmailView = (TextView) view.findViewById(R.id.redeem_email);
        mTelView = (TextView) view.findViewById(R.id.redeem_tel);
        mAddressView = (TextView) view.findViewById(R.id.redeem_address);
        mSubmitButtonView = (TextView) view.findViewById(R.id.redeem_submit_button);
        mPleaseEnterView = (TextView) view.findViewById(R.id.please_enter_detail);
        mRedeemSuccessImageView = (ImageView) view.findViewById(R.id.redeem_image_success);

        mYourPointView.setText(getString(R.string.point, String.valueOf(mPoints)));
        mSubmitButtonView.setOnClickListener(this);
        displayCoupon();

        return view;
    }

    public void displayCoupon() {
        mItemPointView.setText(getString(R.string.point, String.valueOf(mCoupon.getPoint())));
        // Loads only the coupon's first cover image, sized by redeem_image_size.
        ImageViewExtensionsKt.loadImage(mItemCoverView, mCoupon.getCovers().get(0), R.dimen.redeem_image_size);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.redeem_submit_button) {
            onClickSubmitButton();
        }
    }

    private void onClickSubmitButton() {
        // Only the positive button leads to confirmRedeem, so nothing is sent without this
        // confirmation.
        new SSDialog.Builder(getContext()).setTitle(R.string.app_name)
                .setMessage(R.string.dialog_i_want_this_gift)
                .setPositiveButton(R.string.dialog_button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmRedeem();
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    private void confirmRedeem() {
        // The request goes out only when validate passes. A server error is shown with the error's
        // own message.
        if (validate()) {
            RedeemCouponRequest request =
                    new RedeemCouponRequest(mCoupon.getId(), mEmail, mTel, mAddress);
            request.setTag(TAG);
            request.setListener(new Response.Listener<SsEvent<RedeemUser>>() {
                @Override
                public void onResponse(SsEvent<RedeemUser> event) {
                    if (!event.isError()) {
                        onDoneRedeem(event.getMessage());
                    } else {
                        alert(event.getError().getMessage());
                    }
                }
            });
            mRequestQueue.add(request);
        }
    }

    private void onDoneRedeem(RedeemUser message) {
        // A null key listener makes the fields read-only, and the grey background and hidden
        // cursor show that they are locked.
        mEmailView.setKeyListener(null);
        mTelView.setKeyListener(null);
        mAddressView.setKeyListener(null);
        mRedeemSuccessImageView.setVisibility(View.VISIBLE);
        mEmailView.setBackgroundColor(getResources().getColor(R.color.line_gray_color));
        mTelView.setBackgroundColor(getResources().getColor(R.color.line_gray_color));
        mAddressView.setBackgroundColor(getResources().getColor(R.color.line_gray_color));
        mEmailView.setCursorVisible(false);
        mTelView.setCursorVisible(false);
        mAddressView.setCursorVisible(false);
        mItemPointView.setText(getString(R.string.redeem_success));
        mItemPointView.setTextColor(getResources().getColor(R.color.green));
        mPleaseEnterView.setText(getString(R.string.our_team_will_contact_you_soon));
        // Hiding the submit button prevents a second redeem from this screen.
        mSubmitButtonView.setVisibility(View.GONE);

        InputMethodManager imm =
                (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window gives the token needed to close the keyboard; the address field
        // is used.
        imm.hideSoftInputFromWindow(mAddressView.getWindowToken(), 0);

        // Updates the local point balance. For example, 500 points and a 200-point coupon leave
        // 300, which is shown and later returned from onBackPressed.
        mPoints -= mCoupon.getPoint();
        mYourPointView.setText(getString(R.string.point, String.valueOf(mPoints)));
        mCoupon.setRedeemed(true);
    }

    private boolean validate() {
        // The fields are copied into mEmail, mTel and mAddress before any check, so they change
        // even when validation fails.
        mEmail = mEmailView.getText().toString();
        mTel = mTelView.getText().toString();
        mAddress = mAddressView.getText().toString();

        // The user needs enough points to redeem this coupon.
        if (mPoints >= mCoupon.getPoint()) {
            if (TextUtils.isEmpty(mEmail)) {
                alert(getString(R.string.validate_require_field, "email"));
                return false;
            }
            if (TextUtils.isEmpty(mTel)) {
                alert(getString(R.string.validate_require_field, "telephone"));
                return false;
            }
            if (TextUtils.isEmpty(mAddress)) {
                alert(getString(R.string.validate_require_field, "address"));
                return false;
            }

            if (!mEmail.matches("[\\w.+-]+@[\\w.-]+")) {
                alert(R.string.validate_email_format);
                return false;
            }

            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending redeem so its listener never writes to views that are gone.
        mRequestQueue.cancelAll(TAG);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        // Returns true for every menu item, so this fragment consumes all menu selections, not
        // only home.
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // A redeemed coupon returns RESULT_OK with the redeemed flag and the reduced points.
        // Otherwise the result is RESULT_CANCELED with no data.
        if (mCoupon.isRedeemed()) {
            data.putExtra(REQUEST_RESULT_ISREDEEMED, mCoupon.isRedeemed());
            data.putExtra(REQUEST_PARAM_POINTS, mPoints);
            setResult(Activity.RESULT_OK, data);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        super.onBackPressed();
    }
}

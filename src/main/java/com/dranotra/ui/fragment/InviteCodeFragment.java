/*
 * Runs an invite-code screen where the user types a code to claim points. Submitting sends a
 * GetPointRequest that carries the device UUID and the code through the shared Volley queue. The
 * response then switches the screen into a success state or an error state. mStatus decides what
 * the main button does: in GET_POINT it validates and submits, and after a success it finishes the
 * host activity with RESULT_OK. The close button and back navigation end with RESULT_CANCELED.
 */
package com.dranotra.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dranotra.R;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.GetPointRequest;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.util.DeviceUUID;

public class InviteCodeFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {
	/**
	 * Also used as the Volley tag on each GetPointRequest, so this screen's queued requests can be
	 * picked out by it.
	 */
	public static final String TAG = "com.dranotra.activity.InviteCodeFragment";

	private ScrollView mRoot;
	private ImageView mClose;
	private ImageView mImage;
	private ProgressBar mProgressBar;
	private TextView mMessage;
	private TextView mDesc;
	private EditText mInviteCode;
	private Button mGetPointBtn;

	private RequestQueue mRequestQueue;

	/**
	 * Moves to SUCCESS only after a successful response, and onGetPointError puts it back to
	 * GET_POINT. onClickGetPoint reads it to decide between submitting and closing.
	 */
	private Status mStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
		// Starting in GET_POINT makes the first button press submit the code rather than close the
		// screen.
		mStatus = Status.GET_POINT;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_get_point, container, false);

		mRoot = (ScrollView) view.findViewById(R.id.get_point_root);
		mClose = (ImageView) view.findViewById(R.id.get_point_close);
		mImage = (ImageView) view.findViewById(R.id.get_point_image);
		mProgressBar = (ProgressBar) view.findViewById(R.id.get_point_progress);
		mMessage = (TextView) view.findViewById(R.id.get_point_text);
		mDesc = (TextView) view.findViewById(R.id.get_point_text_desc);
		mInviteCode = (EditText) view.findViewById(R.id.get_point_invite_code);
		mGetPointBtn = (Button) view.findViewById(R.id.get_point_button);

		mClose.setOnClickListener(this);
		mGetPointBtn.setOnClickListener(this);
		// A tap on the code field runs onClickInviteCode, which scrolls the form to its bottom.
		mInviteCode.setOnClickListener(this);
		mInviteCode.setOnEditorActionListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.get_point_close:
				onBackPressed();
				break;
			case R.id.get_point_button:
				onClickGetPoint();
				break;
			case R.id.get_point_invite_code:
				onClickInviteCode();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Java binds && tighter than ||, so the null check guards only the Enter-key test, and
		// IME_ACTION_DONE submits whether or not an event is present. Returning false lets the
		// framework's default handling of the action go on.
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				|| actionId == EditorInfo.IME_ACTION_DONE) {
			onClickGetPoint();
		}
		return false;
	}

	private boolean isValidateInviteCode() {
		// TextUtils.isEmpty only tests for length 0, so a code made of spaces passes and is sent
		// as typed.
		if (!TextUtils.isEmpty(this.mInviteCode.getText().toString())) {
			return true;
		}
		this.mInviteCode.setError(this.getString(R.string.require_invite_code));
		this.mInviteCode.requestFocus();
		return false;
	}

	private void onClickInviteCode() {
		// The scroll is posted to run 100 ms later rather than inside the click handler.
		mRoot.postDelayed(new Runnable() {
			@Override
			public void run() {
				mRoot.fullScroll(View.FOCUS_DOWN);
			}
		}, 100);
	}

	private void onClickGetPoint() {
		// Any state other than GET_POINT (currently only SUCCESS) finishes with RESULT_OK.
		switch (mStatus) {
			case GET_POINT:
				if (this.isValidateInviteCode()) {
					// A new DeviceUUID is built for each submit. Its string form is sent with the
					// raw field text.
					final String deviceId = new DeviceUUID(getContext()).getDeviceUUID().toString();
					final GetPointRequest request = new GetPointRequest(deviceId, this.mInviteCode.getText().toString());
					// While loading, the button and the field are disabled, so a second request
					// cannot start until this one answers.
					this.onLoading(true);
					request.setTag(TAG);
					request.setListener(new Response.Listener<SsEvent<User>>() {
						@Override
						public void onResponse(SsEvent<User> response) {
							// Loading is cleared before either branch, so the controls come back
							// on both success and error.
							InviteCodeFragment.this.onLoading(false);
							if (response.isError()) {
								// The server's error text is shown in red, and the status stays
								// GET_POINT, so the same button retries.
								InviteCodeFragment.this.onGetPointError(response.getError().getMessage());
							} else {
								// The success text comes from a string resource; nothing from the
								// response body is shown.
								InviteCodeFragment.this.onGetPointSuccess(InviteCodeFragment.this.getString(R.string.congratulation));
							}
						}
					});
					this.mRequestQueue.add(request);
				}
				break;
			default:
				this.setResult(Activity.RESULT_OK);
				finishActivity();
				break;
		}
	}

	@SuppressLint("ResourceAsColor")
	private void onGetPointSuccess(String message) {
		// From here the button reads OK and goes to the default branch of onClickGetPoint. The
		// code field is hidden, so it cannot be edited again.
		mStatus = Status.SUCCESS;
		this.mImage.setImageResource(R.drawable.icon_invite_pass);
	    this.mMessage.setText(this.setTextColor(message, R.color.green));
	    this.mGetPointBtn.setText(this.getString(R.string.ok));
	    this.mInviteCode.setVisibility(View.GONE);
	    this.mDesc.setVisibility(View.VISIBLE);
	}

	@SuppressLint("ResourceAsColor")
	private void onGetPointError(String message) {
		mStatus = Status.GET_POINT;
	    // Restores the gift image and hides the description. The code field's visibility is left
	    // unchanged.
	    this.mImage.setImageResource(R.drawable.icon_invite_gift);
		this.mMessage.setText(this.setTextColor(message, R.color.dranotra_red));
		this.mDesc.setVisibility(View.GONE);
	}

	/**
	 * The color argument is a resource id that is resolved through the activity's resources. The
	 * span covers the whole text, so a 7-character message gets a span from 0 to 7. An empty
	 * message gets a zero-length span.
	 */
	private Spannable setTextColor(String message, int color) {
		Spannable sb = new SpannableString(message);
		sb.setSpan(new ForegroundColorSpan(this.getBaseActivity().getResources().getColor(color)), 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    return sb;
	}

	private void onLoading(boolean loading) {
		// The progress bar takes the image's place while a request is pending, and the two swap
		// back afterwards.
		if (loading) {
			this.mProgressBar.setVisibility(View.VISIBLE);
			this.mImage.setVisibility(View.GONE);
			this.mGetPointBtn.setEnabled(false);
			this.mInviteCode.setEnabled(false);
		} else {
			this.mProgressBar.setVisibility(View.GONE);
			this.mImage.setVisibility(View.VISIBLE);
			this.mGetPointBtn.setEnabled(true);
			this.mInviteCode.setEnabled(true);
		}
	}

	@Override
	public void onBackPressed() {
		// The result is set before the back navigation runs.
		this.setResult(Activity.RESULT_CANCELED);
		super.onBackPressed();
	}

	/**
	 * Only two states exist, and the default branch in onClickGetPoint is reached only from
	 * SUCCESS.
	 */
	enum Status {
		SUCCESS, GET_POINT
	}
}

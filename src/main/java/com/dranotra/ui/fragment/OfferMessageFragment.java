/*
 * Shows and runs the message thread about one stuff item between the signed-in user and one other
 * user, with a header holding the item's image and price. Setup starts only after the login plugin
 * reports success: initAfterLogin reads the arguments, builds the adapter and sends several
 * requests. One of them, the latest-message check, leads into the network fetch of new messages
 * and then the database load. Scrolling to the top pages older rows, first from the database and
 * then from the server. Sent text or images first appear as placeholder rows keyed by a
 * millisecond tag, and the server reply later replaces them. mGroupId is filled in from whichever
 * response first supplies it, and mIsWaitingData blocks sending and paging while a load is in
 * flight.
 */
package com.dranotra.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dranotra.R;
import com.dranotra.adapter.MessageListAdapter;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.data.param.OfferMessageAttachImageParam;
import com.dranotra.extensions.ContextExtensionsKt;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.AttachPhotoMessageRequest;
import com.dranotra.service.remote.request.CreateOfferMessageRequest;
import com.dranotra.service.remote.request.GetBankAccountRequest;
import com.dranotra.service.remote.request.GetUserRequest;
import com.dranotra.service.remote.request.ListMessageDescRequest;
import com.dranotra.service.remote.request.base.TagRequestFilter;
import com.dranotra.service.remote.response.Bank;
import com.dranotra.service.remote.response.Message;
import com.dranotra.service.remote.response.User;
import com.dranotra.service.storage.db.DatabaseManager;
import com.dranotra.ui.activity.plugin.authen.CheckLoginPlugin;
import com.dranotra.ui.activity.plugin.media.MediaPlugin;
import com.dranotra.ui.activity.plugin.media.MediaType;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.BankModel;
import com.dranotra.ui.model.ImageModel;
import com.dranotra.ui.model.MessageModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.fragment.ImageViewerFragmentRequest;
import com.dranotra.ui.request.fragment.ProfileHolderFragmentRequest;
import com.dranotra.ui.request.fragment.PurchaseDetailFragmentRequest;
import com.dranotra.ui.request.fragment.ShopProfileFragmentRequest;
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest;
import com.dranotra.util.BitmapUtil;
import com.dranotra.util.Compatibility;
import com.dranotra.util.Lists;
import com.dranotra.util.LoadOption;
import com.dranotra.util.PreferencesHelper;
import com.squareup.otto.Subscribe;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own listener for clicks, list scrolling and the adapter's avatar, image, long-press
 * text and purchase-order callbacks, so every interaction with the thread is handled in this one
 * fragment.
 */
public class OfferMessageFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, MessageListAdapter.OnClickAttachedImageViewListener, MessageListAdapter.OnClickAvatarViewListener, MessageListAdapter.OnLongClickTextViewListener, MessageListAdapter.OnClickPurchaseOrderListener {
	public static final String TAG = OfferMessageFragment.class.getName();

	/**
	 * Argument key for the conversation group id; it may be absent, in which case responses fill
	 * mGroupId later.
	 */
	public static final String REQUEST_PARAM_GROUP_ID = "groupId";
	/**
	 * Argument key for the counterpart user id; when it is empty, initAfterLogin falls back to the
	 * signed-in user's id.
	 */
	public static final String REQUEST_PARAM_FROM_USER_ID = "fromUser";
	/**
	 * The four request codes go to navigateTo and are dispatched in onActivityResult; the
	 * purchase-detail code also runs the bank-list and reload handlers.
	 */
	private static final int REQUEST_CODE_PURCHASE_DETAIL = 2;
	private static final int REQUEST_CODE_PURCHASE_UPDATE = 3;
	private static final int REQUEST_CODE_PURCHASE_BANK = 4;
	private static final int REQUEST_CODE_UPDATE_STUFF = 5;
	private RequestQueue mRequestQueue;
	private DatabaseManager mDbManager;
	private PreferencesHelper mPreferencesHelper;
	private StuffModel mStuff;
	private UserModel mUser;
	private ListView mOfferMessageListView;
	private EditText mOfferMessage;
	private ImageView mIntroView;
	/**
	 * Page size used for the first network load when nothing is stored yet, and for each server
	 * page of older messages.
	 */
	private int mLimit;
	/**
	 * Stays true while database paging may still return rows; it turns false on a first-time load
	 * with nothing stored, or when loadDbNext reports no more.
	 */
	private boolean mIsSuccessPreviousMessageFromDb;
	/**
	 * Result of the adapter's first database load; older-message paging reads the database only
	 * when this is true.
	 */
	private boolean mIsHasDataInDb;
	/**
	 * Starts true, so sending is ignored until loadMessageFromDb clears it; it is also set around
	 * each older-page load so scroll events do not start a second one.
	 */
	private boolean mIsWaitingData;
	/**
	 * Cleared once the server has no older messages, which stops further server paging.
	 */
	private boolean mIsHavePreviousMessage;
	private MessageListAdapter mAdapter;
	private ProgressBar mProgressBar;
	private ImageView mStuffImage;
	private TextView mStuffPrice;
	/**
	 * Text from the last long-pressed message, kept for the copy action in the context menu.
	 */
	private String mText;
	private TextView mStatusBar;
	private String mGroupId;
	private String mFromUserId;
	private static final int MESSAGE_PAGE_LIMIT = 20;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every request below is queued here with TAG so the whole set can be cancelled together.
		mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
		mDbManager = getBaseActivity().getSSAplicaiton().getDatabaseManager();
		mPreferencesHelper = PreferencesHelper.getInstance(getContext());

		// Flags start in the "still loading, more may exist" state; they are relaxed as responses
		// arrive.
		mLimit = MESSAGE_PAGE_LIMIT;
		mIsSuccessPreviousMessageFromDb = true;
		mIsHavePreviousMessage = true;
		mIsWaitingData = true;

		// Gallery, camera and page-photo sources; attachImage posts an OPEN action on the bus and
		// the chosen image comes back through onMediaResult.
		MediaPlugin mediaPlugin = new MediaPlugin(getBaseActivity(), new MediaType[]{MediaType.GALLERY, MediaType.CAMERA, MediaType.FACEBOOK_PAGE});
		addPlugin(mediaPlugin);
		// Nothing is loaded until login is confirmed; a failed login shows the error and closes
		// the activity.
		addPlugin(new CheckLoginPlugin(this, new CheckLoginPlugin.LoginCallBack() {
			@Override
			public void onLoginSuccess() {
				initAfterLogin();
			}

			@Override
			public void onLoginFailed(String error) {
				alert(error);
				finishActivity();
			}
		}, true));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_list_offer_message, container, false);
		Button summit = (Button) view.findViewById(R.id.comment_summit);
		LinearLayout attachImage = (LinearLayout) view.findViewById(R.id.comment_attach_image);
		mOfferMessage = (EditText) view.findViewById(R.id.comment_edit_text);
		mStuffImage = (ImageView) view.findViewById(R.id.offer_message_stuff_image);
		mStuffPrice = (TextView) view.findViewById(R.id.offer_message_stuff_price);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		mIntroView = (ImageView) view.findViewById(R.id.offer_message_intro);
		mOfferMessageListView = (ListView) view.findViewById(R.id.offer_message_list);
		mStatusBar = (TextView) view.findViewById(R.id.status_bar);

		summit.setOnClickListener(this);
		attachImage.setOnClickListener(this);
		mOfferMessage.setOnClickListener(this);
		mStuffImage.setOnClickListener(this);
		mOfferMessageListView.setOnScrollListener(this);
		mOfferMessageListView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		// Normal transcript mode together with stack-from-bottom keeps the thread anchored at its
		// newest row, and the list follows new rows when the user is already at the bottom.
		mOfferMessageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		mOfferMessageListView.setStackFromBottom(true);

		// Listeners cannot be added to an observer that is no longer alive, so a dead one is
		// replaced by asking the view again before the listener is attached.
		ViewTreeObserver viewTreeObserver = mStuffImage.getViewTreeObserver();
		if (!viewTreeObserver.isAlive()) {
			viewTreeObserver = mStuffImage.getViewTreeObserver();
		}
		if (viewTreeObserver.isAlive()) {
			// Match the price label width to the laid-out stuff image
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// The listener removes itself, so the width is copied once after the first
					// layout rather than on every later layout pass.
					Compatibility.removeGlobalOnLayoutListener(mStuffImage.getViewTreeObserver(), this);
					mStuffPrice.setWidth(mStuffImage.getWidth());
				}
			});
		}
		return view;
	}

	/**
	 * Expects arguments that carry a StuffModel under its class name. All later methods depend on
	 * mStuff, mUser and mAdapter, and those are set only here.
	 */
	private void initAfterLogin() {
		Bundle b = getNonEmptyArguments();
		mStuff = b.getParcelable(StuffModel.class.getName());

		mGroupId = b.getString(REQUEST_PARAM_GROUP_ID);
		mFromUserId = b.getString(REQUEST_PARAM_FROM_USER_ID);

		mUser = mPreferencesHelper.getUser();
		// Example: opened with no from-user argument by user "u1", the thread is queried with
		// fromUserId "u1".
		if (TextUtils.isEmpty(mFromUserId)) {
			mFromUserId = mUser.getId();
		}

		ImageModel thumbImage = mStuff.getMainImage();
		// The same 120-size thumbnail URL goes to the adapter and to the header image.
		String stuffImage = thumbImage.getImageWithSize(ImageModel.ImageSize.STUFF_120);
		mAdapter = new MessageListAdapter(getBaseActivity(), mDbManager, mPreferencesHelper);
		mAdapter.setStuffImage(stuffImage);
		mAdapter.setOnClickAvatarView(this);
		mAdapter.setOnClickImageView(this);
		mAdapter.setOnClickPurchaseOrder(this);
		mAdapter.setOnSelectTextView(this);

		mOfferMessageListView.setAdapter(mAdapter);

		// Notify event contact begin
		SSAnalytics.getInstance(getContext()).conversation(mStuff);

		// The bank, owner and from-user requests run independently; checkLatestMessageIsRead is
		// the one that leads on to loading the message list.
		doGetBankAccount(mStuff.getOwnerId());
		getOwnerData();
		getFromUserData();
		checkLatestMessageIsRead();
		displayStuff(stuffImage, mStuff.getPriceWithType());
	}

	/**
	 * Loads the stuff owner's bank accounts so purchase rows in the adapter can show them; the
	 * purchase-bank result can later replace this list.
	 */
	private void doGetBankAccount(String ownerId) {
		GetBankAccountRequest request = new GetBankAccountRequest();
		request.setUserId(ownerId);
		request.setTag(TAG);
		request.setListener(new Response.Listener<SsEvent<List<Bank>>>() {
			@Override
			public void onResponse(SsEvent<List<Bank>> event) {
				// A failed bank fetch leaves the adapter's current bank list unchanged.
				if (event.isError()){
					// just ignore
					return;
				}

				List<BankModel> list = Lists.transform(event.getMessage(), new BankModel.TransformModelFn());
				mAdapter.setBankAccount(list);
			}
		});
		mRequestQueue.add(request);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// clear request
		mRequestQueue.cancelAll(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Registered only while resumed, so incoming message broadcasts refresh the thread only
		// while it is on screen; onPause removes the receiver.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(onNotice, new IntentFilter("dranotra.message"));
	}

	@Override
	public void onPause() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(onNotice);

		super.onPause();
	}

	/**
	 * Fetches the stuff owner to set the screen title to their display name and to show the banned
	 * bar when the owner is blacklisted; a reply with no user shows a failure message.
	 */
	private void getOwnerData() {
		// check is ban
		showLoading();

		GetUserRequest request = new GetUserRequest();
		request.setUserId(mStuff.getOwnerId());
		request.setTag(TAG);
		request.setListener(new Response.Listener<SsEvent<User>>() {
			@Override
			public void onResponse(SsEvent<User> response) {
				if (response.getMessage() != null) {
					dismissDialog();
					UserModel user = new UserModel(response.getMessage());
					setTitle(user.getDisplayName(false));
					setStuffStatus(user.isBlackList());
				} else
					showFailure(R.string.error_get_user);
			}
		});
		mRequestQueue.add(request);
	}

	/**
	 * Fires for "dranotra.message" broadcasts; the "target" extra must equal the group id, the
	 * counterpart id or the signed-in user's id before new messages are fetched.
	 */
	private BroadcastReceiver onNotice = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String target = intent.getStringExtra("target");
			if (target.equals(mGroupId) || target.equals(mFromUserId) || target.equals(mUser.getId())) {
				loadNewMessage();
			}
		}
	};

	/**
	 * Stores the counterpart user in the database through the adapter; a reply without a user is
	 * ignored.
	 */
	private void getFromUserData() {
		GetUserRequest request = new GetUserRequest();
		request.setTag(TAG);
		request.setUserId(mFromUserId);
		request.setListener(new Response.Listener<SsEvent<User>>() {
			@Override
			public void onResponse(SsEvent<User> response) {
				if (response.getMessage() != null) {
					mAdapter.saveUserToDb(new UserModel(response.getMessage()));
				}
			}
		});
		mRequestQueue.add(request);
	}

	private void displayStuff(String image, String price) {
		ImageViewExtensionsKt.loadStuff(mStuffImage, image, R.dimen.offer_message_stuff_size);
		mStuffPrice.setText(price);
	}

	/**
	 * Fetches only the single newest message. If it is read, every local message is marked read.
	 * The full load then starts, even when the reply is an error or null.
	 */
	private void checkLatestMessageIsRead() {
		// Stays visible until loadMessageFromDb hides it at the end of the chain.
		mProgressBar.setVisibility(View.VISIBLE);
		ListMessageDescRequest request = new ListMessageDescRequest();
		request.setTag(TAG);
		request.setTargetId(mStuff.getId());
		request.setGroupId(mGroupId);
		request.setFromUserId(mFromUserId);
		// Only the newest message is needed to decide whether the whole local thread can be marked
		// read.
		request.setLimit(1);
		request.setListener(new Response.Listener<SsEvent<List<Message>>>() {
			@Override
			public void onResponse(SsEvent<List<Message>> response) {
				if (response.getMessage() != null) {
					boolean status = false;

					List<MessageModel> listMessage = Lists.transform(response.getMessage(), new MessageModel.TransformModelFn());

					if (listMessage.size() > 0) {
						status = listMessage.get(0).isRead();
						if (status)
							mAdapter.updateAllToRead();
					}
				}

				loadMessageFromLocal();
			}
		});
		mRequestQueue.add(request);
	}

	/**
	 * Builds the request for messages newer than what is stored. The stored conversation is keyed
	 * by the counterpart when the signed-in user owns the stuff, and by the user's own id
	 * otherwise.
	 */
	private ListMessageDescRequest createListMessageRequest() {
		String lastUpdatedTime;

		// Check if current user is stuff owner
		if (mUser.getId().equals(mStuff.getOwnerId()))
			lastUpdatedTime = mAdapter.getLastUpdatedTimeFromDb(mStuff.getId(), mFromUserId);
		else
			lastUpdatedTime = mAdapter.getLastUpdatedTimeFromDb(mStuff.getId(), mUser.getId());

		ListMessageDescRequest request = new ListMessageDescRequest();
		request.setTag(TAG);
		request.setTargetId(mStuff.getId());
		request.setGroupId(mGroupId);
		request.setFromUserId(mFromUserId);

		// An empty time means nothing is stored. The request then takes the first mLimit (20)
		// messages, and database paging is turned off because there are no older stored rows.
		// Otherwise the stored time is passed as the end bound and no limit is set.
		if (lastUpdatedTime.equals("")) {
			mIsSuccessPreviousMessageFromDb = false; // only load from net when
			// first time
			request.setLimit(mLimit);
		} else {
			request.setEnd(lastUpdatedTime);
		}

		return request;
	}

	/**
	 * Despite its name, this asks the network first. In the reply it loads the stored rows from
	 * the database, merges the fetched ones, and then shows the intro image only if the list is
	 * still empty. These steps run even when the reply is an error, in which case addNewMessage
	 * alerts.
	 */
	private void loadMessageFromLocal() {
		ListMessageDescRequest request = createListMessageRequest();
		request.setListener(new Response.Listener<SsEvent<List<Message>>>() {
			@Override
			public void onResponse(SsEvent<List<Message>> response) {
				loadMessageFromDb();
				addNewMessage(response);
				displayIntroView();
			}
		});
		mRequestQueue.add(request);
	}

	/**
	 * Fetches and merges only messages newer than the stored time; broadcasts and purchase-order
	 * updates use it to refresh without reloading the database.
	 */
	private void loadNewMessage() {
		ListMessageDescRequest request = createListMessageRequest();
		request.setListener(new Response.Listener<SsEvent<List<Message>>>() {
			@Override
			public void onResponse(SsEvent<List<Message>> response) {
				addNewMessage(response);
			}
		});
		mRequestQueue.add(request);
	}

	/**
	 * Merges a page of fetched messages into the adapter and database, then scrolls to the end
	 * even when the page is empty.
	 */
	protected void addNewMessage(SsEvent<List<Message>> response) {
		if (!response.isError()) {
			// update new message from server to DB
			List<MessageModel> list = Lists.transform(response.getMessage(), new MessageModel.TransformModelFn());
			// Flips the order of the fetched page; example: a reply [m3, m2, m1] is passed on as
			// [m1, m2, m3].
			Collections.reverse(list);

			if (list.size() > 0) {
				if (mGroupId == null) {
					// The first merged message supplies the group id when none is known yet; later
					// create requests send this id.
					mGroupId = list.get(0).getReceiver().getId();
				}

				mAdapter.updateNewMessages(list);
				mAdapter.addMessages(list);
			}

			mOfferMessageListView.smoothScrollToPosition(mAdapter.getCount());
		} else {
			alert("Can not fetch list offer message");
		}
	}

	/**
	 * Runs on the main thread. Clearing mIsWaitingData here is what first enables sending and
	 * top-of-list paging.
	 */
	private void loadMessageFromDb() {
		mIsHasDataInDb = mAdapter.loadDb();
		mProgressBar.setVisibility(View.GONE);
		mIsWaitingData = false;

		// Falls back to the adapter's group id when neither the arguments nor a response supplied
		// one.
		if (mGroupId == null)
			mGroupId = mAdapter.getGroupId();
	}

	private void displayIntroView() {
		// Restores the row the adapter marks as selected; a negative position means no selection
		// and leaves the scroll where it is.
		if (mAdapter.getSelectedPosition() >= 0) {
			mOfferMessageListView.setSelection(mAdapter.getSelectedPosition());
		}
		mIntroView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * true means the owner is blacklisted: the banned text is shown, otherwise the bar is hidden.
	 */
	private void setStuffStatus(boolean status) {
		if (status) {
			mStatusBar.setText(getResources().getString(R.string.user_banned));
			mStatusBar.setVisibility(View.VISIBLE);
		} else
			mStatusBar.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		// clear request
		mRequestQueue.cancelAll(new TagRequestFilter(TAG));

		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.comment_edit_text:
				// Tapping the input hides any leftover spinner and shows the intro image only
				// while the thread has no rows.
				mProgressBar.setVisibility(View.GONE);
				mIntroView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
				break;
			case R.id.comment_summit:
				createNewOfferMessage();
				break;
			case R.id.comment_attach_image:
				attachImage();
				break;
			case R.id.offer_message_stuff_image:
				viewItem();
				break;
		}

	}

	/**
	 * Create a new offer message
	 */
	public void createNewOfferMessage() {
		// Sending is ignored until the first database load has finished.
		if (mIsWaitingData) return;

		InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mOfferMessage.getWindowToken(), 0);
		String text = mOfferMessage.getText().toString().trim();
		// Input that is blank after trimming is dropped and nothing is sent.
		if (TextUtils.isEmpty(text))
			return;

		// The current time in milliseconds tags both the placeholder row and the request's event
		// tag. onCreateOfferMessageEvent reads the tag back to find which placeholder to replace.
		String newTag = String.valueOf(Calendar.getInstance().getTimeInMillis());
		// insert new message
		MessageModel fakeMessage = new MessageModel();
		fakeMessage.setMessage(text);
		fakeMessage.setSender(mPreferencesHelper.getUser());
		fakeMessage.setTag(newTag);
		fakeMessage.setTimeDiff("Sending...");

		mAdapter.addFakeMessage(fakeMessage);
		mIntroView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);

		// Selects the last row after 500 ms, by which point the list includes the placeholder row.
		mOfferMessageListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mOfferMessageListView.setSelection(mAdapter.getCount() - 1);
			}
		}, 500L);

		CreateOfferMessageRequest request = new CreateOfferMessageRequest(mStuff.getId(), text);
		request.setTag(TAG);
		request.setEventTag(newTag);
		request.setGroupMessageId(mGroupId);
		request.setListener(new Response.Listener<SsEvent<Message>>() {
			@Override
			public void onResponse(SsEvent<Message> response) {
				onCreateOfferMessageEvent(response);
			}
		});
		mRequestQueue.add(request);

		// The input is cleared only after the trimmed text has been captured and queued.
		mOfferMessage.setText("");

		// notify make offer
		SSAnalytics.getInstance(getContext()).onMakeOffer(mUser, mStuff, text);
	}

	/**
	 * Opens the item page; its result can replace mStuff through onActionResultUpdateStuff.
	 */
	private void viewItem() {
		if (mStuff != null)
			navigateTo(new StuffDetailFragmentRequest(mStuff.getId()), REQUEST_CODE_UPDATE_STUFF);
	}

	private void attachImage() {
		getBus().post(new MediaPlugin.MediaAction(MediaPlugin.Action.OPEN));
	}

	/**
	 * Bus subscriber for the media plugin's result; a result with no URI alerts instead of
	 * uploading.
	 */
	@Subscribe
	public void onMediaResult(MediaPlugin.MediaResult actionResult) {
		if (actionResult.getMediaUri() != null)
			onActionResultPhoto(actionResult.getMediaUri());
		else {
			alert(R.string.fail_load_image_try_again);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes this fragment does not own are passed to the base class.
		switch (requestCode){
			case REQUEST_CODE_PURCHASE_BANK:
				onActionResultPurchaseOrderHintBank(resultCode, data);
				break;

			case REQUEST_CODE_PURCHASE_UPDATE:
				onActionResultPurchaseOrderUpdate(resultCode);
				break;

			case REQUEST_CODE_UPDATE_STUFF:
				onActionResultUpdateStuff(resultCode, data);
				break;

			case REQUEST_CODE_PURCHASE_DETAIL:
				onActionResultPurchaseOrderDetail(resultCode, data);
				break;

			default:
				super.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * Two decodes are made: a small bitmap for the placeholder row, and a larger one that is
	 * compressed and uploaded. Any exception shows an alert, and a placeholder already added is
	 * marked failed.
	 */
	private void onActionResultPhoto(Uri imageUri) {
		// Stays null until the placeholder is tagged, so the catch block marks a placeholder
		// failed only when one was actually added.
		String tag = null;
		try {
			InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			Resources res = getResources();
			int width = res.getDimensionPixelSize(R.dimen.attached_image_size);
			int height = res.getDimensionPixelSize(R.dimen.attached_image_size);
			int widthFull = res.getDimensionPixelSize(R.dimen.view_attached_image_width);
			int heightFull = res.getDimensionPixelSize(R.dimen.view_attached_image_height);

			ContentResolver cr = getBaseActivity().getContentResolver();
			int orientation = BitmapUtil.getOrientation(getBaseActivity(), imageUri);
			Bitmap attachedBitmap = BitmapUtil.decodeInputStream(cr, imageUri, LoadOption.create(width, height));
			Bitmap loadBitmap = BitmapUtil.decodeInputStream(cr, imageUri, LoadOption.create(heightFull, widthFull));

			// Rotate the image
			if (orientation == 90 || orientation == 180 || orientation == 270) {
				// Maps EXIF-style angles to a rotation: 90 stays 90, 180 stays 180, and 270
				// becomes -90, the same turn in the other direction.
				int degree = orientation > 180 ? -90 : orientation;
				attachedBitmap = BitmapUtil.rotateBitmap(attachedBitmap, degree);
				loadBitmap = BitmapUtil.rotateBitmap(loadBitmap, degree);
			}

			Date currentDate = Calendar.getInstance().getTime();
			tag = String.valueOf(currentDate.getTime());

			// Add fake message load here
			MessageModel fakeMessage = new MessageModel();

			fakeMessage.setImageBitmap(attachedBitmap);
			fakeMessage.setSender(mPreferencesHelper.getUser());
			fakeMessage.setTimeDiff("Sending...");
			fakeMessage.setTag(tag);
			fakeMessage.setCreateDate(currentDate);

			mAdapter.addFakeMessage(fakeMessage);
			mOfferMessageListView.setSelection(mAdapter.getCount() - 1);
			mIntroView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);

			imm.hideSoftInputFromWindow(mOfferMessage.getWindowToken(), 0);
			// The larger bitmap is compressed at quality 90 and sent as an in-memory stream.
			ByteArrayInputStream inputStream = new ByteArrayInputStream(BitmapUtil.convertBitmapToByteArray(loadBitmap, 90));

			final OfferMessageAttachImageParam param = new OfferMessageAttachImageParam(inputStream, tag, mStuff.getId(), mGroupId);
			AttachPhotoMessageRequest request = new AttachPhotoMessageRequest(AttachPhotoMessageRequest.OFFER_MESSAGE, param);
			request.setTag(TAG);
			request.setListener(new Response.Listener<SsEvent<Message>>() {
				@Override
				public void onResponse(SsEvent<Message> response) {
					if (response.getMessage() != null) {
						// The reply is given the upload's tag, so updateSuccessCreateMessage finds
						// the matching placeholder row.
						response.getMessage().setTag(param.getTag());
						MessageModel model = new MessageModel(response.getMessage());
						if (mGroupId == null)
							mGroupId = model.getReceiver().getId();
						mAdapter.updateSuccessCreateMessage(model.getTag(), model, true);
					} else {
						// failed send image message
						alert("Can not create offer image message");
					}
				}
			});
			mRequestQueue.add(request);

		} catch (Exception ex) {
			ex.printStackTrace();
			if (tag != null) {
				mAdapter.updateSuccessCreateMessage(tag, null, false);
				mAdapter.notifyDataSetChanged();
			}
			alert(R.string.fail_load_image_try_again);
		}
	}

	/**
	 * Applies any bank list from the purchase detail screen, then reloads new messages only when
	 * that screen flags the order as updated.
	 */
	private void onActionResultPurchaseOrderDetail(int resultCode, Intent data){
		onActionResultPurchaseOrderHintBank(resultCode, data);

		if (data != null && data.getBooleanExtra("com.dranotra.ui.fragment.purchase.PurchaseDetailFragment:purchaseOrderUpdated", false)){
			onActionResultPurchaseOrderUpdate(resultCode);
		}

	}

	private void onActionResultPurchaseOrderUpdate(int resultCode){
		if (Activity.RESULT_OK == resultCode){
			loadNewMessage();
		}
	}

	/**
	 * Only an OK result with a banks extra replaces the adapter's bank accounts; other results
	 * leave them unchanged.
	 */
	private void onActionResultPurchaseOrderHintBank(int resultCode, Intent data) {
		if (Activity.RESULT_OK != resultCode) return;
		if (data.hasExtra("com.dranotra.ui.fragment.purchase.PurchaseBankFragment:banks")){
			ArrayList results = data.getParcelableArrayListExtra("com.dranotra.ui.fragment.purchase.PurchaseBankFragment:banks");
			mAdapter.setBankAccount(results);
		}
	}

	/**
	 * An OK result that carries a StuffModel replaces mStuff, so later requests use the updated
	 * item.
	 */
	private void onActionResultUpdateStuff(int resultCode, Intent data) {
		if (Activity.RESULT_OK != resultCode)
			return;

		// check data
		if (data.hasExtra(StuffModel.class.getName()))
			mStuff = data.getParcelableExtra(StuffModel.class.getName());
	}

	/**
	 * The event tag is the millisecond tag set when sending. On success the placeholder row
	 * becomes the server message; on error it is marked failed, redrawn, and an alert is shown.
	 */
	private void onCreateOfferMessageEvent(SsEvent<Message> response) {
		final String eventTag = response.getTag().toString();

		if (!response.isError()) {
			final MessageModel model = new MessageModel(response.getMessage());
			mOfferMessageListView.setSelection(mAdapter.getCount() - 1);
			if (mGroupId == null)
				mGroupId = model.getReceiver().getId();

			mAdapter.updateSuccessCreateMessage(eventTag, model, true);
		} else {
			mAdapter.updateSuccessCreateMessage(eventTag, null, false);
			mAdapter.notifyDataSetChanged();
			alert("Can not create offer message");
		}
	}

	/**
	 * Tapping your own avatar does nothing; only other senders open a profile.
	 */
	@Override
	public void onClickUserAvatar(View view, int position, @NonNull MessageModel item) {
		UserModel sender = item.getSender();
		if (sender != null && !sender.isOwner(mPreferencesHelper.getUserId())) {
			navigateTo(new ProfileHolderFragmentRequest(sender.getId()));
		}
	}

	/**
	 * Same rule as the user avatar, but it opens the shop profile instead.
	 */
	@Override
	public void onClickShopAvatar(View view, int position, @NonNull MessageModel item) {
		UserModel sender = item.getSender();
		if (sender != null && !sender.isOwner(mPreferencesHelper.getUserId())) {
			navigateTo(new ShopProfileFragmentRequest(sender.getId()));
		}
	}

	@Override
	public void onClickPurchaseOrder(View view, int position) {
		MessageModel message = this.mAdapter.getItem(position);
		// The purchase detail screen gets the group, item, order and current bank accounts; its
		// result comes back under REQUEST_CODE_PURCHASE_DETAIL.
		navigateTo(new PurchaseDetailFragmentRequest(mGroupId, mStuff, message.getPurchaseOrder(), mAdapter.getBankAccount()), REQUEST_CODE_PURCHASE_DETAIL);
	}

	@Override
	public void onClickImage(View view, int position) {
		MessageModel message = this.mAdapter.getItem(position);
		if (message != null)
			navigateTo(new ImageViewerFragmentRequest(message.getImagePath()));
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onSelectText(View view, String text) {
		// Keeps the text and attaches a context menu to the pressed view; choosing Copy there
		// copies mText.
		mText = text;
		registerForContextMenu(view);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getBaseActivity().getMenuInflater().inflate(R.menu.copy_text, menu);
		// Set the dialog title
		menu.setHeaderTitle("Select and option");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Every menu item is reported as handled, though only the copy item does anything.
		int itemId = item.getItemId();
		if (itemId == R.id.copy) {
			copyTextToClipBoard();
		}
		return true;
	}

	private void copyTextToClipBoard() {
		ContextExtensionsKt.copyText(getContext(), getString(R.string.message), mText, null);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Pages only when the top row is visible, the list has rows and no load is running.
		// Database pages come first while they keep returning rows. After that, server pages are
		// requested until the server returns none.
		if (firstVisibleItem == 0 && totalItemCount > 0) {
			if (!mIsWaitingData) {
				// Load old data from db
				if (mIsHasDataInDb && mIsSuccessPreviousMessageFromDb) {
					mIsWaitingData = true;
					// The database page loads synchronously, so the waiting flag is set and
					// cleared within this one scroll event.
					mIsSuccessPreviousMessageFromDb = mAdapter.loadDbNext();
					mIsWaitingData = false;
					if (mAdapter.getSelectedPosition() >= 0) {
						mOfferMessageListView.setSelection(mAdapter.getSelectedPosition());
					}
				} else if (mIsHavePreviousMessage) {
					// With no rows there is no oldest date to page from, so the server is not
					// asked.
					if (mAdapter.getCount() > 0) {
						mIsWaitingData = true;
						updatePreviousOldMessage();
					}
				}
			}
		}
	}

	/**
	 * Asks for the next mLimit messages using the oldest shown message's creation time in
	 * milliseconds as the begin bound; the reply goes to onRequestOldMessageFromServerEvent.
	 */
	private void updatePreviousOldMessage() {
		MessageModel firstItem = mAdapter.getFirstMessage();

		if (firstItem != null) {
			long previousTime = firstItem.getCreateDate().getTime();
			ListMessageDescRequest request = new ListMessageDescRequest();
			request.setTag(TAG);
			request.setLimit(mLimit);
			request.setBegin(String.valueOf(previousTime));
			request.setTargetId(mStuff.getId());
			request.setGroupId(mGroupId);
			request.setFromUserId(mFromUserId);
			request.setListener(new Response.Listener<SsEvent<List<Message>>>() {
				@Override
				public void onResponse(SsEvent<List<Message>> response) {
					onRequestOldMessageFromServerEvent(response);
				}
			});
			mRequestQueue.add(request);

		}
	}

	/**
	 * mIsHavePreviousMessage becomes false once the server returns an empty page, or once the
	 * adapter reports no more. On error the waiting flag stays cleared, so the next scroll to the
	 * top asks again.
	 */
	protected void onRequestOldMessageFromServerEvent(SsEvent<List<Message>> response) {
		mIsWaitingData = false;

		if (!response.isError()) {
			if (response.getMessage().size() > 0) {
				List<MessageModel> list = Lists.transform(response.getMessage(), new MessageModel.TransformModelFn());
				Collections.reverse(list);
				// The adapter decides whether more older messages may exist after merging this
				// page.
				mIsHavePreviousMessage = mAdapter.updatePreviousMessages(list);
				if (mAdapter.getSelectedPosition() >= 0) {
					mOfferMessageListView.setSelection(mAdapter.getSelectedPosition());
				}
			} else {
				// fetch from server not have any older message
				mIsHavePreviousMessage = false;
			}
		} else {
			alert("Can not fetch older message");
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}

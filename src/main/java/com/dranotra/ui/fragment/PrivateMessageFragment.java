/*
 * Runs a one-to-one or group chat screen on top of a shared Volley queue. The login plugin's
 * success callback reads the target user and group ids from the arguments, attaches the adapter
 * and fires the user and message-list requests. Sending text or a photo shows a local entry at
 * once and then reconciles it with the server response. A bus-delivered media result drives photo
 * uploads. A receiver registered only between onResume and onPause reloads the whole list. Every
 * request carries TAG, so onDestroyView can cancel all of them together.
 */
package com.dranotra.ui.fragment;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.inputmethod.InputMethodManager;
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
import com.dranotra.adapter.MessageAdapter;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.data.param.PrivateMessageAttachImageParam;
import com.dranotra.extensions.ContextExtensionsKt;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.AttachPhotoMessageRequest;
import com.dranotra.service.remote.request.CreatePrivateMessageRequest;
import com.dranotra.service.remote.request.GetUserRequest;
import com.dranotra.service.remote.request.ListMessageRequest;
import com.dranotra.service.remote.response.ImageType;
import com.dranotra.service.remote.response.Message;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.activity.plugin.authen.CheckLoginPlugin;
import com.dranotra.ui.activity.plugin.media.MediaPlugin;
import com.dranotra.ui.activity.plugin.media.MediaType;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.MessageModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.fragment.ImageViewerFragmentRequest;
import com.dranotra.ui.request.fragment.ProfileHolderFragmentRequest;
import com.dranotra.ui.request.fragment.ShopProfileFragmentRequest;
import com.dranotra.util.BitmapUtil;
import com.dranotra.util.Lists;
import com.dranotra.util.LoadOption;
import com.dranotra.util.PreferencesHelper;
import com.squareup.otto.Subscribe;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Shows a private conversation with one user or group. It sends text and photo messages and
 * refreshes when a matching "dranotra.message" broadcast arrives.
 */
public class PrivateMessageFragment extends BaseFragment implements View.OnClickListener, MessageAdapter.OnLongClickTextViewListener,
        MessageAdapter.OnClickAttachedImageViewListener, MessageAdapter.OnClickAvatarView {

    /**
     * Tag put on every request from this fragment, so that the single cancelAll call in
     * onDestroyView reaches user, list, send and upload requests alike.
     */
    public static final String TAG = "com.dranotra.activity.ListPrivateMessageActivity";
    /**
     * Argument key for the group id; the value is sent with the list request and compared against
     * incoming broadcast targets.
     */
    public static final String REQUEST_PARAM_GROUP_ID = "com.dranotra.activity.ListPrivateMessageActivity:groupId";
    private ListView mPrivateMessageListView;
    protected MessageAdapter mAdapter;
    private EditText mComment;
    /**
     * Text from the most recent onSelectText call; the copy menu item copies this value, not the
     * text of the view the menu was opened on.
     */
    private String mText;
    private ProgressBar mProgressBar;
    private ImageView mIntroView;
    private String mToUserId;
    private String mGroupId;
    protected RequestQueue mRequestQueue;
    private PreferencesHelper mPreferencesHelper;
    /**
     * Filled only after a successful user request, and written into the saved state bundle.
     */
    private UserModel mUser;
    private TextView mStatusBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One queue shared through APIService, so cancelling by TAG here also reaches requests
        // that other code added with the same tag.
        mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
        mPreferencesHelper = PreferencesHelper.getInstance(getContext());

        // Photo sources offered when the attach button posts an OPEN action on the bus; the chosen
        // image comes back through onMediaResult.
        addPlugin(new MediaPlugin(getBaseActivity(), MediaType.GALLERY, MediaType.CAMERA, MediaType.FACEBOOK_PAGE));

        // Nothing loads until login succeeds; a failed login shows the error and closes the
        // hosting activity.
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
        View root = inflater.inflate(R.layout.activity_list_private_message, container, false);

        final Button buttonSubmit = root.findViewById(R.id.comment_summit);
        final LinearLayout attachImageLayout = root.findViewById(R.id.comment_attach_image);

        mComment = root.findViewById(R.id.comment_edit_text);
        mProgressBar = root.findViewById(R.id.progressbar);
        mIntroView = root.findViewById(R.id.private_message_intro);
        mPrivateMessageListView = root.findViewById(R.id.private_message_list);
        mStatusBar = root.findViewById(R.id.status_bar);

        buttonSubmit.setOnClickListener(this);
        attachImageLayout.setOnClickListener(this);

        // Draws the list in a software layer instead of a hardware one.
        mPrivateMessageListView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Together with stack-from-bottom, this keeps the newest message anchored at the bottom
        // and follows new rows when the list is already scrolled to the end.
        mPrivateMessageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        mPrivateMessageListView.setStackFromBottom(true);

        return root;
    }

    /**
     * Uses the list, status bar and other views, so it needs onCreateView to have run first.
     */
    private void initAfterLogin() {
        Bundle bundle = getNonEmptyArguments();
        // The conversation partner's id comes from the generic request target key, not from a key
        // declared in this class.
        mToUserId = bundle.getString("com.dranotra.ui.request.Request:target");
        mGroupId = bundle.getString(REQUEST_PARAM_GROUP_ID);

        mAdapter = new MessageAdapter(getBaseActivity(), mPreferencesHelper);
        mAdapter.setOnClickAvatarView(this);
        mAdapter.setOnClickImageView(this);
        mAdapter.setOnSelectTextView(this);
        mPrivateMessageListView.setAdapter(mAdapter);

        // The two requests run independently; the list may arrive before the title and banned
        // status, or after them.
        getUserData();
        getMessageData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the loaded user is saved; this class never reads it back from a restored bundle.
        outState.putParcelable("com.dranotra.ui.model.UserModel", mUser);
    }

    private void getUserData() {
        showLoading();

        GetUserRequest request = new GetUserRequest();
        request.setUserId(mToUserId);
        request.setTag(TAG);
        request.setListener(new Response.Listener<SsEvent<User>>() {
            @Override
            public void onResponse(SsEvent<User> response) {
                // A null payload counts as failure; the loading dialog is dismissed only in the
                // success branch here.
                if (response.getMessage() != null) {
                    dismissDialog();
                    mUser = new UserModel(response.getMessage());
                    onGetUserEvent(mUser);
                } else {
                    showFailure(R.string.error_get_user);
                }
            }
        });

        mRequestQueue.add(request);
    }

    private void getMessageData() {
        ListMessageRequest request = new ListMessageRequest();
        request.setTag(TAG);
        // No start point and a limit of 999 means each call reloads the whole conversation, so
        // every broadcast refresh refetches everything.
        request.setBegin(null);
        request.setLimit(999);
        request.setTargetId(mToUserId);
        request.setGroupId(mGroupId);
        request.setFromUserId(null);
        request.setListener(new Response.Listener<SsEvent<List<Message>>>() {
            @Override
            public void onResponse(SsEvent<List<Message>> response) {
                if (!response.isError()) {
                    // Converts server messages into adapter models before they replace the list
                    // contents.
                    List<MessageModel> list = Lists.transform(response.getMessage(), new MessageModel.TransformModelFn());
                    onListMessageEvent(list);
                } else {
                    alert(R.string.alert_fail_load_message);
                }
            }
        });

        mRequestQueue.add(request);
    }

    /**
     * Shows the banned notice when the partner is blacklisted; otherwise the bar is removed from
     * the layout.
     */
    private void setStuffStatus(boolean isBanned) {
        if (isBanned) {
            mStatusBar.setText(getResources().getString(R.string.user_banned));
            mStatusBar.setVisibility(View.VISIBLE);
        } else {
            mStatusBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Volley drops the responses of cancelled requests, so none of the listeners here touch
        // views after they are destroyed.
        mRequestQueue.cancelAll(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Broadcasts that arrive while paused are missed, and resuming does not trigger a reload
        // on its own.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(onNotice, new IntentFilter("dranotra.message"));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(onNotice);
        super.onPause();
    }

    private BroadcastReceiver onNotice = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast refreshes this screen when its target equals either the group id or the
            // partner id; for example, a target equal to mToUserId starts a full getMessageData
            // reload.
            String target = intent.getStringExtra("target");

            if (target.equals(mGroupId) || target.equals(mToUserId)) {
                getMessageData();
            }
        }
    };

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onSelectText(View view, String text) {
        // Stores the text first so that a later copy action has it, then lets a long press on this
        // view open the context menu.
        mText = text;
        registerForContextMenu(view);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getBaseActivity().getMenuInflater().inflate(R.menu.copy_text, menu);
        menu.setHeaderTitle(getString(R.string.select_option));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Every menu item is reported as handled, even one that is not the copy item.
        if (item.getItemId() == R.id.copy) {
            copyTextToClipBoard();
        }

        return true;
    }

    private void copyTextToClipBoard() {
        // Puts mText on the clipboard under the "message" label.
        ContextExtensionsKt.copyText(getContext(), getString(R.string.message), mText, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comment_summit:
                createPrivateMessage();
                break;

            case R.id.comment_attach_image:
                attachImage();
                break;
        }
    }

    /**
     * Empty input is ignored. Otherwise the request goes out with only the partner id set, and no
     * group id is sent with it.
     */
    private void createPrivateMessage() {
        String message = mComment.getText().toString();

        if (!TextUtils.isEmpty(message)) {
            InputMethodManager mgr = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            CreatePrivateMessageRequest request = new CreatePrivateMessageRequest();
            request.setTag(TAG);
            request.setToUserId(mToUserId);
            request.setMessage(message);
            request.setListener(new Response.Listener<SsEvent<Message>>() {
                @Override
                public void onResponse(SsEvent<Message> response) {
                    onCreatePrivateMessageEvent(response);
                }
            });

            mRequestQueue.add(request);

            // Local entry shown before the server replies; it has only text and the current user
            // as sender. When the request succeeds, removeFakeMessage runs before the server copy
            // is added.
            MessageModel messageModel = new MessageModel();
            messageModel.setMessage(message);
            messageModel.setSender(mPreferencesHelper.getUser());
            mAdapter.addMessage(messageModel);
            mComment.setText("");
            mIntroView.setVisibility(View.INVISIBLE);

            // Analytics and hiding the keyboard happen once the request is queued, whatever the
            // send later returns.
            SSAnalytics.getInstance(getContext()).onPrivateMessage(mToUserId, message);
            mgr.hideSoftInputFromWindow(mComment.getWindowToken(), 0);
        }
    }

    private void onGetUserEvent(UserModel user) {
        setTitle(user.getDisplayName(false));
        setStuffStatus(user.isBlackList());
    }

    /**
     * An empty result only shows the intro; existing rows are kept. A non-empty result clears the
     * adapter, refills it and selects the last index, for example row 11 of 12, to scroll to the
     * newest.
     */
    private void onListMessageEvent(List<MessageModel> messages) {
        mProgressBar.setVisibility(View.INVISIBLE);

        if (messages.size() == 0) {
            mIntroView.setVisibility(View.VISIBLE);
        } else {
            mAdapter.clear();
            mAdapter.addMessages(messages);
            mPrivateMessageListView.setSelection(mAdapter.getCount() - 1);
        }
    }

    /**
     * On error the locally added entry stays in the list and only an alert is shown.
     */
    private void onCreatePrivateMessageEvent(SsEvent<Message> response) {
        if (!response.isError()) {
            MessageModel messageModel = new MessageModel(response.getMessage());
            mAdapter.removeFakeMessage();
            mAdapter.addMessage(messageModel);
            mPrivateMessageListView.setSelection(mAdapter.getCount() - 1);
            mProgressBar.setVisibility(View.INVISIBLE);
            mIntroView.setVisibility(View.INVISIBLE);
        } else {
            alert(R.string.alert_fail_create_message);
        }
    }

    @Override
    public void onClickImage(View v, int position) {
        // The row is looked up by the clicked position and opened in the image viewer by its image
        // path.
        MessageModel messageModel = (MessageModel) mAdapter.getItem(position);
        if (messageModel != null) {
            navigateTo(new ImageViewerFragmentRequest(messageModel.getImagePath()));
        }
    }

    @Override
    public void onClickUserAvatar(View view, int position, @NonNull MessageModel message) {
        UserModel user = message.getSender();
        // Clicking your own avatar does nothing; only other users open a profile.
        if (user != null && user.isOwner(mPreferencesHelper.getUserId()) == false) {
            navigateTo(new ProfileHolderFragmentRequest(user.getId()));
        }
    }

    @Override
    public void onClickShopAvatar(View view, int position, @NonNull MessageModel message) {
        UserModel user = message.getSender();

        // Same owner check as the user avatar, but this one opens the shop profile.
        if (user != null && user.isOwner(mPreferencesHelper.getUserId()) == false) {
            navigateTo(new ShopProfileFragmentRequest(user.getId()));
        }
    }

    private void attachImage() {
        // Only asks MediaPlugin to open its picker; the image comes back asynchronously through
        // the bus to onMediaResult.
        getBus().post(new MediaPlugin.MediaAction(MediaPlugin.Action.OPEN));
    }

    @Subscribe
    public void onMediaResult(MediaPlugin.MediaResult event) {
        // A null URI means no usable image came back, so the user is asked to try again.
        if (event.getMediaUri() != null) {
            onActionResultPhoto(event.getMediaUri());
        } else {
            alert(R.string.fail_load_image_try_again);
        }
    }

    private void onActionResultPhoto(Uri imageUri) {
        try {
            InputMethodManager mgr = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The URI is decoded twice: a small bitmap for the local preview row and a larger one
            // for upload, each limited by its ImageType height and width.
            ImageType thumbnail = new ImageType("thumbnail");
            ImageType imageSize = new ImageType("message");
            ContentResolver cr = getBaseActivity().getContentResolver();
            Bitmap thumbnailBitmap = BitmapUtil.decodeInputStream(cr, imageUri, LoadOption.create(thumbnail.getHeight(), thumbnail.getWidth()));
            Bitmap imageSizeBitmap = BitmapUtil.decodeInputStream(cr, imageUri, LoadOption.create(imageSize.getHeight(), imageSize.getWidth()));

            int rotateImage = BitmapUtil.getOrientation(getBaseActivity(), imageUri);

            // Only exact quarter turns are handled: 90 and 180 pass through unchanged and 270
            // becomes -90. Any other value, such as 0, leaves both bitmaps as decoded.
            if (rotateImage == 90 || rotateImage == 180 || rotateImage == 270) {
                if (rotateImage > 180) {
                    rotateImage = -90;
                }

                thumbnailBitmap = BitmapUtil.rotateBitmap(thumbnailBitmap, rotateImage);
                imageSizeBitmap = BitmapUtil.rotateBitmap(imageSizeBitmap, rotateImage);
            }

            Date now = Calendar.getInstance().getTime();

            // Millisecond timestamp used as a tag that links the "sending" placeholder to this
            // upload; the same string goes into the upload param.
            String tag = String.valueOf(now.getTime());

            MessageModel fakeMessage = new MessageModel();
            fakeMessage.setImageBitmap(thumbnailBitmap);
            fakeMessage.setSender(mPreferencesHelper.getUser());
            fakeMessage.setTimeDiff(getString(R.string.sending));
            fakeMessage.setTag(tag);
            fakeMessage.setCreateDate(now);

            // The placeholder shows the thumbnail with the "sending" label before any bytes are
            // uploaded.
            mAdapter.addFakeMessage(fakeMessage);
            mPrivateMessageListView.setSelection(mAdapter.getCount() - 1);
            // The intro is visible only if the adapter is still empty after the placeholder was
            // added.
            mIntroView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);

            mgr.hideSoftInputFromWindow(mComment.getWindowToken(), 0);

            // The upload carries the larger bitmap encoded to bytes in memory, not the original
            // file from the URI.
            InputStream is = new ByteArrayInputStream(BitmapUtil.convertBitmapToByteArray(imageSizeBitmap, 90));

            final PrivateMessageAttachImageParam param = new PrivateMessageAttachImageParam(is, tag, mToUserId);

            // Sent as a private message to mToUserId; the group id is not passed to the upload.
            AttachPhotoMessageRequest request = new AttachPhotoMessageRequest(AttachPhotoMessageRequest.PRIVATE_MESSAGE, param);
            request.setTag(TAG);
            request.setListener(new Response.Listener<SsEvent<Message>>() {
                @Override
                public void onResponse(SsEvent<Message> response) {
                    if (response.getMessage() != null) {
                        // The placeholder's tag is copied onto the server message before the model
                        // is handed to updateSuccessCreateMessage.
                        response.getMessage().setTag(param.getTag());
                        MessageModel messageModel = new MessageModel(response.getMessage());
                        mAdapter.updateSuccessCreateMessage(messageModel, true);
                    } else {
                        alert(R.string.alert_fail_attach_image);
                    }
                }
            });

            mRequestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
            alert(R.string.fail_load_image_try_again);
        }
    }
}

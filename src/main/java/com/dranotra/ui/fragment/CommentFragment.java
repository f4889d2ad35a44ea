/*
 * Shows the comment thread for one item, lets the user post comments, delete their own comments
 * and tag other users with "@". Requests go on a shared Volley queue under one tag, and each
 * response handler updates the adapters and views afterwards. A TextWatcher follows the text being
 * typed. When a mention is being typed it asks the server for matching users and swaps the comment
 * list for a suggestion list. A picked suggestion or a reply tap adds a username to the pending
 * mention list, which is sent with the next comment. The view count, edit menu and result flag are
 * kept in fields because several handlers read and change them.
 */
package com.dranotra.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dranotra.R;
import com.dranotra.adapter.CommentAdapter;
import com.dranotra.adapter.ListUserTagDefaultAdapter;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.CreateCommentRequest;
import com.dranotra.service.remote.request.DeleteCommentRequest;
import com.dranotra.service.remote.request.GetStuffRequest;
import com.dranotra.service.remote.request.ListCommentStuffRequest;
import com.dranotra.service.remote.request.ListUserRequest;
import com.dranotra.service.remote.response.Comment;
import com.dranotra.service.remote.response.CommentDeleted;
import com.dranotra.service.remote.response.Stuff;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.activity.plugin.authen.CheckLoginPlugin;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.CommentModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.fragment.ProfileHolderFragmentRequest;
import com.dranotra.ui.request.fragment.ShopProfileFragmentRequest;
import com.dranotra.ui.widget.SSDialog;
import com.dranotra.util.Lists;
import com.dranotra.util.PreferencesHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The fragment is its own listener for the send button, the suggestion list, the text field and
 * every adapter callback, so all input ends in the handlers below.
 */
public class CommentFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        TextWatcher, CommentAdapter.OnClickAvatarView, CommentAdapter.OnClickDeleteView,
        CommentAdapter.OnClickMention, CommentAdapter.OnClickReply {

    /* Constants ----------------------------------------------------------------------------- */

    public static final String TAG = "com.dranotra.activity.CommentActivity";
    /**
     * Values for REQUEST_PARAM_MODE: only MODE_HIDE_KEYBOARD hides the keyboard on resume; any
     * other value shows it.
     */
    public static final String MODE_HIDE_KEYBOARD = TAG + ":modeHideKeyboard";
    public static final String MODE_SHOW_KEYBOARD = TAG + ":modeShowKeyboard";

    /* Intent Request Parameters --------------------------------------------------------------- */

    public static final String REQUEST_PARAM_MODE = TAG + ":mode";

    /* Member Variables ---------------------------------------------------------------------- */

    private ListView mListView;
    /**
     * Shares the screen area with mListView; the code always shows one of the two and sets the
     * other to GONE.
     */
    private ListView mDefaultListView;
    private ProgressBar mProgressBar;

    private CommentAdapter mAdapter;
    private ListUserTagDefaultAdapter mDefaultAdapter;

    private EditText mComment;
    private Button mCommentButton;
    private ImageView mIntroView;
    /**
     * True while the text after the last "@" is treated as a username being typed; when false, the
     * text watcher sends no user search.
     */
    private boolean mIsProcessingMention;
    /**
     * The text as it was at the last onTextChanged call; a shorter new text counts as a deletion.
     */
    private String mTextComment = "";

    /**
     * Index of the "@" that opened the current mention, or -1 once the mention is dropped. It
     * starts at 0.
     */
    private int mLastAtIndex;
    private UserModel mUser;
    /**
     * Set after a comment is created or deleted, so onBackPressed reports RESULT_OK to the caller.
     */
    private boolean mIsUpdatedCommentCount;
    private StuffModel mStuff;
    private String mStuffId;
    /**
     * Usernames picked since the last send; they go out with the next CreateCommentRequest.
     */
    private List<String> mMentions;

    private ProgressDialog mProgressDialog;
    /**
     * One of the MODE_ constants, read in onResume to decide whether to show or hide the keyboard.
     */
    private String mMode;
    private RequestQueue mRequestQueue;
    /**
     * Read by onCreateOptionsMenu; true when the user owns at least one comment in the list.
     */
    private boolean mIsShowEditMenu;

    /* Activity Methods ---------------------------------------------------------------------- */

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The item id comes from the request target argument. The StuffModel parcelable is
        // optional; when it is absent, onCreateView fetches the item.
        super.onCreate(savedInstanceState);

        Bundle arguments = getNonEmptyArguments();

        mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();

        // create and config adapters
        mAdapter = new CommentAdapter(getContext());
        mDefaultAdapter = new ListUserTagDefaultAdapter(getContext());

        mMentions = new ArrayList<>();

        // get current stuff id and save
        mStuffId = arguments.getString("com.dranotra.ui.request.Request:target");
        mStuff = arguments.getParcelable(StuffModel.class.getName());

        // A missing mode argument falls back to hiding the keyboard.
        mMode = arguments.getString(REQUEST_PARAM_MODE) == null ? MODE_HIDE_KEYBOARD:
                        arguments.getString(REQUEST_PARAM_MODE);

        mIsShowEditMenu = false;

        // The login plugin handles the CheckLoginAction that onCommentEvent posts when the server
        // answers 403.
        addPlugin(new CheckLoginPlugin(this));
    }

    /**
     * Builds the views, wires the adapters' callbacks and starts the comment list request. It also
     * starts a fetch of the item when no StuffModel came in the arguments.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View content = inflater.inflate(R.layout.activity_comment, container, false);

        mProgressBar = (ProgressBar) content.findViewById(R.id.progressbar);
        PreferencesHelper sharedPreferences = PreferencesHelper.getInstance(getContext());

        // The adapter is given the signed-in user's id, so it can tell the user's own comments
        // from the rest.
        mAdapter.setUserId(sharedPreferences.getUserId());
        mAdapter.setOnClickAvatarView(this);
        mAdapter.setOnClickMention(this);
        mAdapter.setOnClickDeleteView(this);
        mAdapter.setOnClickReply(this);

        // view comment
        mListView = (ListView) content.findViewById(R.id.comment_list);
        mListView.setAdapter(mAdapter);
        mListView.setVisibility(View.VISIBLE);

        // intro image shown when there are no comments
        mIntroView = (ImageView) content.findViewById(R.id.comment_intro);

        // view list user when tag @
        mDefaultListView = (ListView) content.findViewById(R.id.search_list_view_default);
        mDefaultListView.setAdapter(mDefaultAdapter);
        mDefaultListView.setOnItemClickListener(this);
        mDefaultListView.setVisibility(View.GONE);

        // view comment button
        mCommentButton = (Button) content.findViewById(R.id.comment_summit);
        mCommentButton.setOnClickListener(this);

        // view edit text write comment
        mComment = (EditText) content.findViewById(R.id.comment_edit_text);
        mComment.addTextChangedListener(this);

        // software layer, keep lists scrolled to the bottom
        mListView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // With TRANSCRIPT_MODE_NORMAL a list scrolls to new items that are added while its last
        // item is visible.
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        mDefaultListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);

        // get current user
        mUser = sharedPreferences.getUser();

        // load comments
        ListCommentStuffRequest request = new ListCommentStuffRequest(mStuffId);
        request.setTag(TAG);
        request.setListener(new Response.Listener<SsEvent<List<Comment>>>() {
            @Override
            public void onResponse(@NonNull SsEvent<List<Comment>> event) {
                onListCommentEvent(event);
            }
        });

        mRequestQueue.add(request);

        // Until the GetStuffRequest returns, mStuff is an empty model, so onClick never hands
        // analytics a null item.
        if (mStuff == null) {
            mStuff = new StuffModel();
            GetStuffRequest stuffRequest = new GetStuffRequest(mStuffId);
            stuffRequest.setTag(TAG);
            stuffRequest.setListener(new Response.Listener<SsEvent<Stuff>>() {
                @Override
                public void onResponse(@NonNull SsEvent<Stuff> event) {
                    onGetStuffEvent(event);
                }
            });

            mRequestQueue.add(stuffRequest);
        }

        return content;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);
    }

    /**
     * The edit item is inflated only when mIsShowEditMenu is set; the handlers that change the
     * flag call invalidateOptionsMenu so this runs again.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        if (mIsShowEditMenu) {
            inflater.inflate(R.menu.edit_comment, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the edit item has an action, but the method returns true for every item.
        if (item.getItemId() == R.id.edit_comment) {
            onClickEditMode();
        }
        return true;
    }

    /**
     * Flips the adapter's edit mode and redraws it; onClickDelete acts only while edit mode is on.
     */
    private void onClickEditMode() {
        boolean isEditMode = mAdapter.isEditMode();
        mAdapter.setEditMode(!isEditMode);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The keyboard change is posted on the text field with a 200 ms delay. The getContext check
     * skips it if the fragment has been detached by the time it runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        mComment.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null) {
                    if (MODE_HIDE_KEYBOARD.equals(mMode)) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);

                        inputMethodManager.hideSoftInputFromWindow(mComment.getWindowToken(), 0);
                    } else {
                        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);

                        inputMethodManager.showSoftInput(mComment, 0);
                        mComment.requestFocus();
                    }
                }

            }
        }, 200);
    }

    /**
     * Cancels every request tagged TAG (list, item, create, delete, user search), so their
     * listeners no longer touch views that have been torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRequestQueue.cancelAll(TAG);
    }

    /* Event Handler ------------------------------------------------------------------------- */

    /**
     * Handle on click event on comment button.
     *
     * @param view clicked view
     */
    @Override
    public void onClick(final View view) {
        // get comment message
        String message = mComment.getText().toString();

        // Only the send button is registered with this listener, so the view argument is not
        // checked.
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // make sure the comment is not blank
        if (!TextUtils.isEmpty(message)) {
            // Posting is optimistic: the request is queued and a local copy of the comment is
            // added to the list straight away. onCommentEvent later replaces that copy with the
            // server's version.
            CreateCommentRequest request = new CreateCommentRequest(mStuffId, message);
            request.setTag(TAG);
            // The mention list is sent as is with this comment; entries are added by addMention
            // and a fresh list is started once the comment is sent.
            request.setMentions(mMentions);
            request.setListener(new Response.Listener<SsEvent<Comment>>() {
                @Override
                public void onResponse(@NonNull SsEvent<Comment> event) {
                    onCommentEvent(event);
                }
            });

            mRequestQueue.add(request);

            // forge a new comment item
            CommentModel item = new CommentModel();
            item.setUser(mUser);
            item.setMentions(mMentions);
            item.setMessage(message);
            mMentions = new ArrayList<>();

            mAdapter.addComment(item);
            // Clearing the field fires onTextChanged with a shorter text, which also closes any
            // open suggestion list.
            mComment.setText("");

            mIntroView.setVisibility(View.INVISIBLE);

            inputMethodManager.hideSoftInputFromWindow(mComment.getWindowToken(), 0);

            // Analytics receives mStuff, which is still the empty placeholder if the item fetch
            // has not returned.
            SSAnalytics.getInstance(getContext()).onComment(mStuff, message);
        }
    }

    /**
     * On success the edit menu is enabled if any comment belongs to the current user, then the
     * comments are added and the list scrolls to the last one. An empty result shows the intro
     * image. On error only a log line is written, and the progress bar stays visible.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void onListCommentEvent(@NonNull final SsEvent<List<Comment>> event) {
        if (!event.isError()) {
            // hide progress bar
            mProgressBar.setVisibility(View.INVISIBLE);

            // show comments
            List<Comment> comments = event.getMessage();

            for (Comment comment: comments) {
                // The loop stops at the first match: one owned comment is enough to show the edit
                // menu.
                if (comment.getUser().getId().equals(mUser.getId())) {
                    mIsShowEditMenu = true;
                    getActivity().invalidateOptionsMenu();
                    break;
                }
            }

            if (comments.size() > 0) {
                mAdapter.addComments(Lists.transform(comments, new CommentModel.TransformModelFn()));
                mListView.setSelection(mAdapter.getCount() - 1);
            } else {
                mIntroView.setVisibility(View.VISIBLE);
            }
        } else {
            Timber.d("Can not fetch comment.");
        }
    }

    /**
     * The optimistic local comment is removed first, whether the request succeeded or failed. On
     * success the server's comment is added and counted for the result flag. A 403 error asks the
     * login plugin to act; any other error shows an alert.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void onCommentEvent(@NonNull final SsEvent<Comment> event) {
        mAdapter.removeDummyComment();
        if (!event.isError()) {
            mIsUpdatedCommentCount = true;
            mAdapter.addComment(new CommentModel(event.getMessage()));
            mIsShowEditMenu = true;
            getActivity().invalidateOptionsMenu();

            if (mAdapter.getCount() > 0) {
                mListView.setSelection(mAdapter.getCount() - 1);
            }
        } else {
            ErrorEntity error = event.getError();
            if (error != null && HttpURLConnection.HTTP_FORBIDDEN == error.getCode()) {
                // The server's error message is passed on with the action.
                getBus().post(new CheckLoginPlugin.CheckLoginAction(error.getMessage()));
            } else {
                alert("Can not create comment.");
            }
        }
    }

    /**
     * On error mStuff stays the empty placeholder built in onCreateView.
     */
    private void onGetStuffEvent(@NonNull SsEvent<Stuff> event) {
        if (!event.isError()) {
            mStuff = new StuffModel(event.getMessage());
        }
    }

    /**
     * Handle on back press event.
     */
    @Override
    public void onBackPressed() {
        // The caller receives RESULT_OK only after this screen created or deleted a comment.
        if (mIsUpdatedCommentCount) {
            setResult(Activity.RESULT_OK, new Intent());
        }

        super.onBackPressed();
    }

    /* Events For List Adapter */

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Called when a user is picked from the suggestion list. The "@fragment" being typed is
        // replaced with "@username" plus two spaces. Example: "hi @jo" has its last "@" at index
        // 3; substring(0, 2) is "hi", so the new text is "hi @jon  ".
        UserModel user = (UserModel) mDefaultAdapter.getItem(position);
        if (user != null) {
            String username = user.getUsername();
            String oldText = mComment.getText().toString();
            String newText = "";
            int index = oldText.lastIndexOf("@");
            if (index == 0) {
               // The two trailing spaces make onTextChanged end the mention when addMention sets
               // the text.
               newText = "@" + username + " " + " ";
            } else if (index > 0) {
                newText = oldText.substring(0, index - 1) + " @" + username + " " + " ";
            }

            addMention(username, newText);

            // These resets repeat what the text watcher does, so the comment list returns even if
            // that path did not run.
            mIsProcessingMention = false;
            mListView.setVisibility(View.VISIBLE);
            mDefaultListView.setVisibility(View.GONE);
            mDefaultAdapter.clearAll();
        }
    }

    /**
     * Stores the username for the next send and puts the cursor at the end of the new text.
     */
    private void addMention(String username, String newText) {
        mMentions.add(username);
        mComment.setText(newText);
        mComment.setSelection(newText.length());
    }

    /* Button View Event Handler */

    private void onClickDeleteButtonView(View view, final String commentId) {
        // Asks for confirmation first. Confirming shows a progress dialog, which
        // onDoneDeleteComment dismisses when the delete request returns.
        new SSDialog.Builder(getContext())
                .setTitle(R.string.dialog_title_delete)
                .setMessage(R.string.dialog_message_delete_confirm)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // show progress dialog
                        mProgressDialog = ProgressDialog.show(getContext(), "", getString(R.string.dialog_title_deleting));

                        deleteComment(commentId);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Sends the delete request under TAG; the response goes to onDoneDeleteComment.
     */
    protected void deleteComment(String commentId) {
        // delete comment
        DeleteCommentRequest request = new DeleteCommentRequest(commentId);
        request.setTag(TAG);
        request.setListener(new Response.Listener<SsEvent<CommentDeleted>>() {
            @Override
            public void onResponse(@NonNull SsEvent<CommentDeleted> event) {
                onDoneDeleteComment(event);
            }
        });

        mRequestQueue.add(request);
    }

    /**
     * The progress dialog is dismissed before the result is checked, so it closes on both success
     * and error. On success the deleted id is removed from the adapter, and the intro image
     * returns when no comments are left.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void onDoneDeleteComment(@NonNull SsEvent<CommentDeleted> event) {
        // dismiss progress dialog
        mProgressDialog.dismiss();

        if (!event.isError()) {
            // update flag
            mIsUpdatedCommentCount = true;

            // update UI
            CommentDeleted commentDeleted = event.getMessage();

            for (int i = 0, size = mAdapter.getCount(); i < size; i++) {
                mAdapter.clearItem(commentDeleted.getId());
                mAdapter.notifyDataSetChanged();

                if (mAdapter.getCount() <= 0) {
                    mIntroView.setVisibility(View.VISIBLE);
                }
            }
            // The edit menu stays only while the adapter still holds a comment by the current
            // user.
            mIsShowEditMenu = mAdapter.isHasOwnerComment();
            getActivity().invalidateOptionsMenu();
        }
    }

    /* Comment Adapter Event Handler */

    /**
     * Handle on click avatar image view.
     *
     * @param view     clicked image view
     * @param position item position
     */
    @Override
    public void onClickShopProfile(View view, int position, @NonNull UserModel userModel) {
        // go to shop page
        navigateTo(new ShopProfileFragmentRequest(userModel.getId()));
    }

    /**
     * User avatars open the profile page with the full model, while shop avatars above use only
     * the id.
     */
    @Override
    public void onClickUserProfile(View view, int position, @NonNull UserModel userModel) {
        // Navigate to profile page.
        navigateTo(new ProfileHolderFragmentRequest(userModel));
    }


    /* TextWatcher Event */

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(@NonNull CharSequence s, int start, int before,
                              int count) {
        if (s.toString().length() < mTextComment.length()) {
            mIsProcessingMention = false;
            mDefaultAdapter.clearAll();
            mDefaultListView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else if (mLastAtIndex < 0 || s.toString().length() < mLastAtIndex + 2) {
            mLastAtIndex = -1;
            mIsProcessingMention = false;
        } else {
            mIsProcessingMention = true;
        }

        mTextComment = s.toString();
        int length = mTextComment.length();

        if (length > 0) {
            mIntroView.setVisibility(View.GONE);

            if (mTextComment.charAt(length - 1) == '@') {
                if (length > 1 && mTextComment.charAt(length - 2) != ' ') {
                    mIsProcessingMention = false;
                } else {
                    mLastAtIndex = length - 1;
                    mIsProcessingMention = true;
                }
            }

            if (length > 1
                    && mTextComment.charAt(length - 1) == ' '
                    && mTextComment.charAt(length - 2) == ' ') {
                mIsProcessingMention = false;
                mDefaultAdapter.clearAll();
                mDefaultListView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }

            if (mIsProcessingMention) {
                checkMention(mTextComment);
            }
        }
    }

    private void checkMention(@NonNull String message) {
        int mentionIndex = message.lastIndexOf("@");
        if (mentionIndex == -1) {
            return;
        }

        String mention = message.substring(mentionIndex);

        int count = 0;
        for (int i = 0; i < mention.length(); i++) {
            if (mention.charAt(i) == ' ') {
                ++count;
            }
        }

        if (count > 1) {
            mIsProcessingMention = false;
            mDefaultAdapter.clearAll();
            mDefaultListView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            String key = mention.replace("@", "");
            if (key.length() >= 2) {
                loadListMentionUser(key);
            }
        }
    }

    /**
     * Each qualifying keystroke sends its own search. A non-empty result replaces the suggestions
     * and shows that list; an empty one ends the mention. Error responses change nothing.
     */
    private void loadListMentionUser(String key) {
        ListUserRequest request = new ListUserRequest();
        request.setTag(TAG);
        request.setKeyword(key);
        request.setListener(new Response.Listener<SsEvent<List<User>>>() {
            @Override
            public void onResponse(@NonNull SsEvent<List<User>> event) {
                if (!event.isError()) {
                    List<User> users = event.getMessage();
                    if (users.size() > 0) {
                        mDefaultAdapter.addUsersAfterClear(Lists.transform(users, new UserModel.TransformModelFn()));
                        mDefaultListView.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        mIsProcessingMention = false;
                        mDefaultAdapter.clearAll();
                        mDefaultListView.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        mRequestQueue.add(request);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Text starting with "@" is taken as a username: every "@" is removed and the profile opens,
     * except for the current user's own name. Any other text is opened as a link.
     */
    @Override
    public void onClickMentionUser(View view, @NonNull String mention) {
        if (mention.startsWith("@")) {
            String username = mention.replace("@", "");
            if (!username.equals(mUser.getUsername())) {
                navigateTo(new ProfileHolderFragmentRequest(null, username));
            }
        } else {
            openBrowser(mention);
        }
    }

    private void openBrowser(@NonNull String mention) {
        if (!mention.startsWith("http://") && !mention.startsWith("https://")) {
            mention = "http://" + mention;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mention));
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(browserIntent);
    }

    /**
     * A delete is acted on only in edit mode and only for a comment whose author id matches the
     * current user's.
     */
    @Override
    public void onClickDelete(View view, int position) {
        CommentModel comment = (CommentModel) mAdapter.getItem(position);
        if (comment != null) {
            if (mAdapter.isEditMode() && mUser.getId().equals(comment.getUser().getId())) {
                onClickDeleteButtonView(view, comment.getId());
            }
        }
    }

    @Override
    public void onClickReply(View view, int position) {
        CommentModel comment = (CommentModel) mAdapter.getItem(position);
        if (comment != null) {
            mComment.removeTextChangedListener(this);
            String username = comment.getUser().getUsername();
            String reply = mComment.getText().
                    append("@").
                    append(username).
                    append(" ").
                    toString();
            addMention(username, reply);
            mComment.addTextChangedListener(this);
        }

    }
}

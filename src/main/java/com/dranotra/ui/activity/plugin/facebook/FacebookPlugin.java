/*
 * Runs named Facebook actions that need permissions. Each Action is registered under its type, and
 * a RequestAction posted on the application bus picks one. The plugin first logs in or asks for
 * missing permissions, then calls the action's handleAction with the request bundle, or
 * handleError on cancel or failure. The pending request is saved and restored with the instance
 * state. Login results arrive through CallbackManager, so activity results must be passed to
 * onActivityResult.
 */
package com.dranotra.ui.activity.plugin.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.dranotra.SsApplication;
import com.dranotra.ui.base.Plugin;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FacebookPlugin implements Plugin {

    /**
     * Keys under which the pending request's bundle and type are saved.
     */
    private static final String PENDING_ACTION_PARAM = "com.dranotra.ui.base.plugin.FacebookPlugin:PendingParam";
    private static final String PENDING_ACTION_KEY = "com.dranotra.ui.base.plugin.FacebookPlugin:PendingAction";

    /**
     * CheckLoginPlugin compares these against a server error's code and domain.
     */
    public static final int LOGIN_FACEBOOK_ERROR_CODE = 2040;
    public static final int LOGIN_FACEBOOK_ERROR_DOMAIN = 2000;

    private Bus mBus;
    private WeakReference<Activity> mActivity;
    /**
     * Keyed by Action.getType(), so adding an action with an existing type replaces the earlier
     * one.
     */
    private Map<String, Action> mActions;

    private CallbackManager mCallbackManager;
    /**
     * RequestAction.NONE means nothing is pending. The field stays null if onCreate runs without
     * an attached activity.
     */
    private RequestAction mPendingAction;


    public FacebookPlugin(Activity activity, Action... actions) {
        mActivity = new WeakReference<>(activity);
        mActions = new HashMap<>();
        addActions(actions);
    }

    public void addActions(Action[] actions) {
        for (Action action : actions) {
            addAction(action);
        }
    }

    public void addAction(Action action) {
        mActions.put(action.getType(), action);
    }

    public Action[] getAction() {
        return mActions.values().toArray(new Action[mActions.size()]);
    }

    /**
     * Must run before onStart, since the bus used there is set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mBus = SsApplication.BusProvider.getInstance();
        mCallbackManager = CallbackManager.Factory.create();

        Activity activity = mActivity.get();
        if (activity != null) {
            if (savedInstanceState != null) {
                String actionType = savedInstanceState.getString(PENDING_ACTION_KEY);
                Bundle bundle = savedInstanceState.getParcelable(PENDING_ACTION_PARAM);

                mPendingAction = new RequestAction(actionType, bundle);
            } else {
                mPendingAction = RequestAction.NONE;
            }
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
        mBus.register(this);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPostResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Expects mPendingAction to have been set in onCreate.
        outState.putString(PENDING_ACTION_KEY, mPendingAction.getType());
        outState.putParcelable(PENDING_ACTION_PARAM, mPendingAction.getData());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        // After this, no action can be found for any later request.
        mActions.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The pending request is replaced even when its type has no registered action, but nothing
     * starts in that case. For a known type there are three paths: a missing or expired token
     * leads to a full login, a valid token lacking a needed permission such as manage_pages leads
     * to a permission request, and otherwise the action runs at once.
     */
    @Subscribe
    public void onAction(RequestAction actionRequest) {
        if (!isAttachActivity()) {
            return;
        }
        Activity activity = mActivity.get();
        mPendingAction = actionRequest;
        if (mActions.containsKey(mPendingAction.getType())) {
            Action action = mActions.get(mPendingAction.getType());
            AccessToken cachedToken = AccessToken.getCurrentAccessToken();
            if (cachedToken == null || cachedToken.isExpired()) {
                handlerLogin(activity, action);
            } else if (!cachedToken.getPermissions().containsAll(action.getPermissions())) {
                handlerPermission(activity, action);
            } else {
                performRequest();
            }
        }
    }

    /**
     * Logs in with the basic read permissions first; the registered callback then checks the
     * action's own permissions.
     */
    private void handlerLogin(final Activity activity, final Action action) {
        LoginManager loginManager = registerLoginCallback(activity, action);
        List<String> readPermissions = Arrays.asList("public_profile", "email");
        loginManager.logInWithReadPermissions(activity, readPermissions);
    }

    /**
     * If the action's permission type is neither READ nor PUBLISH, no login starts and the request
     * stays pending.
     */
    private void handlerPermission(final Activity activity, final Action action) {
        LoginManager loginManager = registerLoginCallback(activity, action);
        if (PermissionType.READ == action.getPermissionType()) {
            loginManager.logInWithReadPermissions(activity, action.getPermissions());
        } else if (PermissionType.PUBLISH == action.getPermissionType()) {
            loginManager.logInWithPublishPermissions(activity, action.getPermissions());
        }
    }

    private LoginManager registerLoginCallback(final Activity activity, final Action action) {
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A login that still lacks the action's permissions triggers another permission
                // request instead of running the action.
                if (!AccessToken.getCurrentAccessToken().getPermissions().containsAll(action.getPermissions())) {
                    handlerPermission(activity, action);
                } else {
                    performRequest();
                }
            }

            @Override
            public void onCancel() {
                handlerError("You was cancel facebook request permission.");
            }

            @Override
            public void onError(FacebookException error) {
                handlerError(error.getMessage());
            }
        });
        return loginManager;
    }

    private void performRequest() {
        // Compared by reference with the NONE instance. Resetting to NONE makes the action run at
        // most once per request.
        if (RequestAction.NONE != mPendingAction) {
            mActions.get(mPendingAction.getType()).handleAction(mPendingAction.getData());
            mPendingAction = RequestAction.NONE;
        }
    }

    private void handlerError(String message) {
        // Follows the same rule as performRequest: an error reaches the action at most once, then
        // the pending request is cleared.
        if (RequestAction.NONE != mPendingAction) {
            mActions.get(mPendingAction.getType()).handleError(message);
            mPendingAction = RequestAction.NONE;
        }
    }

    private boolean isAttachActivity() {
        return mActivity.get() != null;
    }


    /**
     * Carries an action type plus a bundle that is passed unchanged to Action.handleAction;
     * subclasses fix the type.
     */
    public static class RequestAction {

        private String mType;

        private Bundle mBundle;

        /**
         * Sentinel for "no pending request", checked by reference in performRequest and
         * handlerError.
         */
        public static final RequestAction NONE = new RequestAction("NONE");

        public RequestAction(String type) {
            this(type, new Bundle());
        }

        public RequestAction(String type, Bundle param) {
            mType = type;
            mBundle = param;
        }

        public String getType() {
            return mType;
        }

        public Bundle getData() {
            return mBundle;
        }

        /**
         * Writes Open Graph and app-link keys into this request's own bundle, so it must be called
         * before the request is posted.
         */
        public void setStuffBundle(String stuffUrl, String stuffId) {
            mBundle.putString("og:type", "dranotra:item");
            mBundle.putString("og:url", stuffUrl);
            mBundle.putString("og:title", "");
            mBundle.putString("og:description", "");
            mBundle.putString("al:android:url", "dranotra://stuff/" + stuffId);
            mBundle.putString("al:android:package", "com.dranotra");
            mBundle.putString("al:android:app_name", "DranoTra");
        }

        /**
         * Equality looks only at the type string, so two requests with different bundles compare
         * equal.
         */
        @Override
        public boolean equals(Object o) {
            RequestAction another = (RequestAction) o;
            return mType.equals(another.getType());
        }
    }


    /**
     * A unit of work that FacebookPlugin runs once its permissions are granted; getType links it
     * to RequestAction.
     */
    public interface Action {

        void handleAction(Bundle param);

        void handleError(String message);

        PermissionType getPermissionType();

        String getType();

        List<String> getPermissions();
    }


    public enum PermissionType {
        PUBLISH, READ
    }
}

/*
 * Base class for the app's activities that wires up shared lifecycle work. In onCreate it builds a
 * plugin loader and a fragment-result dispatcher, then forwards each lifecycle callback and every
 * activity result to the plugins. It registers with the BusProvider bus only between onStart and
 * onStop. It implements BaseAlertView with one toast, one snackbar and one dialog slot, and each
 * new message replaces the old one instead of stacking. It posts a session error at creation when
 * no user is stored, and on each resume it recreates itself if the LocaleHelper language has
 * changed.
 */
package com.dranotra.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.SupportV4App;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dranotra.R;
import com.dranotra.SsApplication;
import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.ui.activity.StartupActivity;
import com.dranotra.ui.activity.plugin.facebook.FacebookPlugin;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.widget.CustomDialog;
import com.dranotra.ui.widget.SSDialog;
import com.dranotra.util.LocaleHelper;
import com.dranotra.util.PreferencesHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity implements BaseAlertView {

    public static final String TAG = "BaseActivity";
    /**
     * Last toast shown by alert, kept so the next alert or onPause can cancel it.
     */
    private Toast mToast;
    private Snackbar mSnackBar;
    /**
     * Language read in onCreate and updated when checkLanguageChanged triggers a recreate; each
     * resume compares against this value.
     */
    private String mDefaultLanguage;
    private PluginLoader mPluginLoader;
    /**
     * The single dialog slot shared by showLoading, showCompleted, showFailure and
     * showCustomDialog; each of them dismisses the previous dialog before replacing it.
     */
    private Dialog mDialog;
    private OnResultFragmentDispatcher mFragmentDispatcher;
    private SsApplication mApplication;

    /**
     * Layout resource handed to setContentView in onCreate, right after super.onCreate.
     */
    protected abstract int getContentLayout();

    /**
     * Hook that runs before super.onCreate and before the layout is set, so no views exist yet;
     * the default does nothing.
     */
    protected void onInitial(Bundle savedInstanceState) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The loader and dispatcher are built first because every later lifecycle callback, and
        // startActivityFromFragment, uses them without a null check.
        mPluginLoader = new PluginLoader();
        mFragmentDispatcher = new OnResultFragmentDispatcher();
        // Remembered now so checkLanguageChanged can tell, on resume, whether the language changed
        // while the activity was away.
        mDefaultLanguage = LocaleHelper.getLanguage(this);
        // check user session
        checkSession(this);
        // onInitial runs before super.onCreate, so a subclass can still apply settings that must
        // come before the window and layout are built.
        onInitial(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());
        // Plugins get onCreate only after the content view is set, so they can already look up
        // views.
        mPluginLoader.onCreate(savedInstanceState);
        mFragmentDispatcher.attach(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its custom fonts apply to views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Plugins write their state into the same bundle after the framework has written its own.
        mPluginLoader.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mPluginLoader.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mPluginLoader.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so the activity is registered on the bus only while
        // started.
        SsApplication.BusProvider.getInstance().register(this);
        mPluginLoader.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPluginLoader.onResume();
        // Runs after the plugins resume; the check itself is deferred to a posted task.
        checkLanguageChanged();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mPluginLoader.onPostResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPluginLoader.onPause();
        // A pending toast is cancelled so it does not stay on screen after the activity leaves the
        // foreground.
        cancelToast();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SsApplication.BusProvider.getInstance().unregister(this);
        mPluginLoader.onStop();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // destroyed activity.
        dismissDialog();
        super.onDestroy();
        mPluginLoader.onDestroy();
        mPluginLoader.clearPlugins();
        mFragmentDispatcher.detach();
        // Both fields are null after this, so nothing that forwards to the loader or dispatcher
        // may run once the activity is destroyed.
        mPluginLoader = null;
        mFragmentDispatcher = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button finishes the activity, but the superclass result is still returned rather
        // than true.
        if (android.R.id.home == item.getItemId())
                finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void startActivityFromFragment(final Fragment fragment, final Intent intent, final int requestCode) {
        // Request codes the dispatcher accepts (0 to 0xFFFF) are re-encoded with the fragment's
        // position chain; all others take the framework path unchanged.
        if (!mFragmentDispatcher.startActivityFromFragment(fragment, intent, requestCode))
            super.startActivityFromFragment(fragment, intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The dispatcher gets the result first, and the superclass sees it only when no fragment
        // was found. Plugins then receive every result, whether or not a fragment consumed it.
        if (!mFragmentDispatcher.onActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
        SupportV4App.activityFragmentsNoteStateNotSaved(this);
        mPluginLoader.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void alert(int message) {
        alert(getString(message));
    }

    @Override
    public void alert(@Nullable String message) {
        // Null and empty messages are ignored, and the previous toast is cancelled so toasts do
        // not queue up.
        if (!TextUtils.isEmpty(message)) {
            cancelToast();
            mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            mToast.show();
        }
    }

    @Override
    public void snackBar(@NonNull View parent, int message) {
        snackBar(parent, getString(message));
    }

    @Override
    public void snackBar(@NonNull View parent, @Nullable String message) {
        if (!TextUtils.isEmpty(message)) {
            cancelSnackBar();
            mSnackBar = Snackbar.make(parent, message, Snackbar.LENGTH_LONG);
            ((TextView) mSnackBar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
            mSnackBar.show();
        }
    }


    @Override
    public void dismissDialog() {
        // Does nothing when no dialog was ever created or the current one is already hidden.
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    @Override
    public void showLoading() {
            // The loading dialog cannot be cancelled by the user, so it stays until dismissDialog
            // runs or another show call replaces it.
            dismissDialog();
            mDialog = new SSDialog.Builder(this)
                    .setCancelable(false)
                    .createLoading();
            showDialog();
    }

    @Override
    public void showCompleted(int message) {
        showCompleted(getString(message), null);
    }

    @Override
    public void showCompleted(@NonNull String message) {
        showCompleted(message, null);
    }

    @Override
    public void showCompleted(int message, DialogInterface.OnClickListener buttonAction) {
        showCompleted(getString(message), buttonAction);
    }

    @Override
    public void showCompleted(@NonNull String message, DialogInterface.OnClickListener buttonAction) {
        // Unlike showFailure, the message is not checked for emptiness; the OK button runs
        // buttonAction, which may be null.
        dismissDialog();
        mDialog = new SSDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.complete)
                .setMessage(message)
                .setPositiveButton(R.string.ok, buttonAction)
                .create();
        showDialog();
    }

    @Override
    public void showFailure(int message) {
        showFailure(getString(message), null);
    }

    @Override
    public void showFailure(@Nullable String message) {
        showFailure(message, null);
    }

    @Override
    public void showFailure(int message, DialogInterface.OnClickListener buttonAction) {
        showFailure(getString(message), buttonAction);
    }

    @Override
    public void showFailure(@Nullable String message, DialogInterface.OnClickListener buttonAction) {
        dismissDialog();
        // An empty or null message leaves no dialog on screen, because the previous one has
        // already been dismissed and nothing new is shown.
        if (!TextUtils.isEmpty(message)) {
            mDialog = new SSDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, buttonAction)
                    .create();
            showDialog();

        }
    }

    public void showCustomDialog(@StringRes int title, @StringRes int message,
                                 @DrawableRes int iconResId, @StringRes int buttonText,
                                 @ColorRes int backgroundColor) {
        showCustomDialog(getString(title), getString(message), iconResId,
                getString(buttonText), backgroundColor, null);
    }

    public void showCustomDialog(@NonNull String title, @NonNull String message,
                                 @DrawableRes int iconResId, @NonNull String buttonText,
                                 @ColorRes int backgroundColor) {
        showCustomDialog(title, message, iconResId, buttonText, backgroundColor, null);
    }

    public void showCustomDialog(@StringRes int title, @StringRes int message,
                                 @DrawableRes int iconResId, @StringRes int buttonText,
                                 @ColorRes int backgroundColor, DialogInterface.OnClickListener buttonAction) {
        showCustomDialog(getString(title), getString(message), iconResId,
                getString(buttonText), backgroundColor, buttonAction);
    }

    /**
     * Every showCustomDialog overload resolves its resources and ends here; this is the only path
     * that builds a CustomDialog, with an icon and a single colored button.
     */
    public void showCustomDialog(@NonNull String title, @NonNull String message,
                                 @DrawableRes int iconResId, @NonNull String buttonText,
                                 @ColorRes int backgroundColor, DialogInterface.OnClickListener buttonAction) {
        dismissDialog();
        mDialog = new CustomDialog.Builder(this)
                .setMessage(message)
                .setTitle(title)
                .setTextSingleButton(buttonText, buttonAction)
                .setBackgroundSingleButton(backgroundColor)
                .setIcon(iconResId)
                .create();
        showDialog();
    }

    public SsApplication getSSAplicaiton() {
        // The application object is cast once and cached on the first call.
        if (mApplication == null)
            mApplication = (SsApplication) getApplication();
        return mApplication;
    }

    private void showDialog() {
        // No dialog is shown while the activity is finishing, and a dialog that is already showing
        // is not shown again.
        if (!isFinishing() && mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void cancelToast() {
        if (mToast != null)
            mToast.cancel();
    }

    private void cancelSnackBar() {
        if (mSnackBar != null)
            mSnackBar.dismiss();
    }

    private void checkSession(BaseActivity activity) {
        // StartupActivity is skipped; every other activity reports a missing user.
        if (!(activity instanceof StartupActivity)) {
            // UserModel.NULL is compared by identity, so only that exact instance counts as having
            // no user.
            if (UserModel.NULL == PreferencesHelper.getInstance(this).getUser()) {
                // Posted from onCreate, before this activity registers with the bus in onStart.
                SsApplication.BusProvider.getInstance().post(new ErrorEntity(ErrorEntity.ERROR_EXTERNAL_DOMAIN, ErrorEntity.ERROR_SESSION_INVALID_CODE, "Can not find user's data"));
            }
        }
    }

    private void checkLanguageChanged() {
        // Posting to a Handler defers the check until onResume has returned on the main thread, so
        // recreate is not called from inside the resume callback.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                String newLanguage = LocaleHelper.getLanguage(getApplicationContext());
                // Example: created under "en", with the language switched to "fr" elsewhere; on
                // resume "en" differs from "fr", so the field becomes "fr" and the activity is
                // recreated once.
                if (!mDefaultLanguage.equalsIgnoreCase(newLanguage)) {
                    mDefaultLanguage = newLanguage;
                    recreate();
                }
            }
        });
    }

    /**
     * Keeps at most one plugin per class. When getPlugin already finds one for the new plugin's
     * class, a FacebookPlugin has its actions merged into the existing instance, and a plugin of
     * any other class is dropped.
     */
    public void addPlugin(Plugin plugin) {
        Plugin oldPlugin = getPlugin(plugin.getClass());
        if (oldPlugin != null) {
            // an already added facebook plugin takes over the new plugin's actions
            if (plugin.getClass().equals(FacebookPlugin.class)) {
                FacebookPlugin.Action[] actions = ((FacebookPlugin) plugin).getAction();
                ((FacebookPlugin) oldPlugin).addActions(actions);
            }
        } else {
            mPluginLoader.addPlugin(plugin);
        }
    }

    public Plugin getPlugin(Class<? extends Plugin> pluginClass) {
        return mPluginLoader.getPlugin(pluginClass);
    }
}

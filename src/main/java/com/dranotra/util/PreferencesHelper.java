/*
 * Persists the signed-in user, Facebook sharing settings and page, an Instagram session, and a few
 * counters and flags as key/value pairs in one app-private SharedPreferences file. Objects are
 * stored as JSON strings through Gson and decoded on each read. The Facebook page is the
 * exception: it is also kept in a field after the first read or store. Each call to getInstance
 * builds a new helper, so that field is cached per helper object, not shared between helpers.
 * Getters fall back to fixed defaults when a key is absent.
 */
package com.dranotra.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dranotra.data.volley.GsonFactory;
import com.dranotra.service.remote.response.FacebookAccount;
import com.dranotra.ui.activity.plugin.instagram.engine.InstagramKitConstants;
import com.dranotra.ui.activity.plugin.instagram.objects.IGSession;
import com.dranotra.ui.model.UserModel;

/**
 * Wraps the single private "dranotraPref" preferences file. Every write uses commit(), which
 * blocks until the value is written to disk.
 */
public class PreferencesHelper {

    public static final String APP_PREF = "dranotraPref";
    /**
     * The user key does not carry this prefix.
     */
    private static final String SYSTEM_PREFIX = "system.";
    private static final String USER = "mUser";
    private static final String FACEBOOK_PERMISSION = SYSTEM_PREFIX + "facebokPermission";
    private static final String FACEBOOK_PAGE = SYSTEM_PREFIX + "facebokPage";
    private static final String FACEBOOK_IS_SHARE_PAGE = SYSTEM_PREFIX + "facebokSharePage";
    private static final String FACEBOOK_IS_SHARE_TIMELINE = SYSTEM_PREFIX + "facebokShareTimeLine";
    private static final String VERSION = SYSTEM_PREFIX + "version";
    private static final String IS_FIRST_TIME = SYSTEM_PREFIX + "isLaunchFirstTime";
    private static final String DISPLAY_INVITE_BOX = SYSTEM_PREFIX + "displayInviteBox";
    private static final String SHIPPING_ADDRESS_ID = SYSTEM_PREFIX + "shippingAddressId";
    private static final String UNREAD_AMOUNT = SYSTEM_PREFIX + "unreadAmount";
    private static final String CART_AMOUNT = SYSTEM_PREFIX + "cartAmount";

    private SharedPreferences mAppPref;
    /**
     * Lazily filled cache of the stored Facebook page; set by storeFacebookPage and
     * getFacebookPage, reset to null by clear.
     */
    private FacebookAccount mFacebookPage;

    private PreferencesHelper(@NonNull Context c) {
        mAppPref = c.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE);
    }

    public static PreferencesHelper getInstance(@NonNull Context c) {
        // No instance is reused: every call returns a fresh helper with an empty Facebook page
        // cache, so a page stored through one helper is seen by another only if that one has not
        // yet cached its own copy.
        return new PreferencesHelper(c);
    }

    public void clear() {
        mAppPref.edit().clear().commit();
        // Dropping the cache makes getFacebookPage reread the now empty file and return a blank
        // account.
        mFacebookPage = null;
        // Runs after the wipe, so a cleared file reports isFirstRunApp() as false rather than the
        // default true.
        storeFirstRunApp(false);
    }

    public void storeUser(UserModel user) {
        String data = GsonFactory.getInstance().toJson(user);
        SharedPreferences.Editor editor = mAppPref.edit();

        editor.putString(USER, data);
        editor.commit();
    }

    @Nullable
    public UserModel getUser() {
        String s = mAppPref.getString(USER, "");

        // With no stored user, callers get the shared UserModel.NULL object instead of null.
        if (TextUtils.isEmpty(s)) {
            return UserModel.NULL;
        }

        return GsonFactory.getDefaultGson().fromJson(s, UserModel.class);
    }

    public String getUserId() {
        // Relies on getUser returning UserModel.NULL rather than null when no user is stored.
        return getUser().getId();
    }

    public void storeFacebookPermission(@NonNull String[] facebooksPermission) {
        SharedPreferences.Editor editor = mAppPref.edit();

        // Stored as one comma-joined string, e.g. {"email","public_profile"} becomes
        // "email,public_profile"; a permission containing a comma would read back as two entries.
        editor.putString(FACEBOOK_PERMISSION, TextUtils.join(",", facebooksPermission));
        editor.commit();
    }

    public String[] getFacebookPermission() {
        // An absent key yields an empty string, which TextUtils.split turns into an empty array.
        return TextUtils.split(mAppPref.getString(FACEBOOK_PERMISSION, ""), ",");
    }

    public void storeFacebookPage(FacebookAccount facebookAccount) {
        String json = GsonFactory.getInstance().toJson(facebookAccount);

        // The cache is updated before the write, so this helper returns the new page at once.
        mFacebookPage = facebookAccount;

        SharedPreferences.Editor editor = mAppPref.edit();

        editor.putString(FACEBOOK_PAGE, json);
        editor.commit();
    }

    public boolean isFacebookPageNotExist() {
        // Checks the file, not the cache, so it stays true even after getFacebookPage has cached a
        // blank account.
        return TextUtils.isEmpty(mAppPref.getString(FACEBOOK_PAGE, ""));
    }

    public FacebookAccount getFacebookPage() {
        if (mFacebookPage == null) {
            Gson GSON = GsonFactory.getDefaultGson();
            String page = mAppPref.getString(FACEBOOK_PAGE, "");

            if (TextUtils.isEmpty(page)) {
                // A blank account is cached and returned when nothing is stored, so callers get no
                // null here; it is not written back to the file.
                mFacebookPage = new FacebookAccount();
            } else {
                mFacebookPage = GSON.fromJson(page, FacebookAccount.class);
            }
        }

        return mFacebookPage;
    }

    public void setFacebookSharePage(boolean enable) {
        SharedPreferences.Editor editor = mAppPref.edit();

        editor.putBoolean(FACEBOOK_IS_SHARE_PAGE, enable);
        editor.commit();
    }

    public void setFacebookShareTimeline(boolean enable) {
        SharedPreferences.Editor editor = mAppPref.edit();

        editor.putBoolean(FACEBOOK_IS_SHARE_TIMELINE, enable);
        editor.commit();
    }

    public boolean isShareToPage() {
        return mAppPref.getBoolean(FACEBOOK_IS_SHARE_PAGE, false);
    }

    public boolean isShareToTimeline() {
        return mAppPref.getBoolean(FACEBOOK_IS_SHARE_TIMELINE, false);
    }

    public IGSession getIGSession() {
        String igSession = mAppPref.getString(InstagramKitConstants.kSessionKey, null);

        if (igSession != null) {
            // A plain Gson is used here and in setIGSession, so the session JSON does not depend
            // on GsonFactory's settings.
            IGSession session = new Gson().fromJson(igSession, IGSession.class);

            // A session saved with a null or empty access token reads back as null, just like an
            // absent one.
            if (session != null && session.getAccessToken() != null && !session.getAccessToken().isEmpty()) {
                return session;
            }
        }

        return null;
    }

    public void setIGSession(IGSession session) {
        SharedPreferences.Editor editor = mAppPref.edit();

        if (session == null) {
            // Passing null removes the session; the commit is skipped when there is nothing to
            // remove.
            if (mAppPref.contains(InstagramKitConstants.kSessionKey)) {
                editor.remove(InstagramKitConstants.kSessionKey);
                editor.commit();
            }
        } else {
            String json = new Gson().toJson(session);

            editor.putString(InstagramKitConstants.kSessionKey, json);
            editor.commit();
        }
    }

    public boolean isIGSessionExist() {
        // Only checks that some string is stored, so this can be true while getIGSession returns
        // null for a session with an empty token.
        return !TextUtils.isEmpty(mAppPref.getString(InstagramKitConstants.kSessionKey, null));
    }

    public int getVersion() {
        // Reads 0 when no version has been stored.
        return mAppPref.getInt(VERSION, 0);
    }

    public void setVersion(int version) {
        SharedPreferences.Editor editor = mAppPref.edit();

        editor.putInt(VERSION, version);
        editor.commit();
    }

    public int getUnreadAmount() {
        // Reads 0 until set; like the cart amount, the stored value is not range-checked.
        return mAppPref.getInt(UNREAD_AMOUNT, 0);
    }

    public void setUnreadAmount(int amount) {
        SharedPreferences.Editor editor = mAppPref.edit();

        editor.putInt(UNREAD_AMOUNT, amount);
        editor.commit();
    }

    public int getCartAmount() {
        return mAppPref.getInt(CART_AMOUNT, 0);
    }

    public void setCartAmount(int amount) {
        SharedPreferences.Editor editor = mAppPref.edit();

        editor.putInt(CART_AMOUNT, amount);
        editor.commit();
    }

    public boolean isFirstRunApp() {
        // Defaults to true, so a fresh install counts as a first run until storeFirstRunApp(false)
        // is called.
        return mAppPref.getBoolean(IS_FIRST_TIME, true);
    }

    public void storeFirstRunApp(boolean firstTime) {
        SharedPreferences.Editor editor = mAppPref.edit();

        editor.putBoolean(IS_FIRST_TIME, firstTime);
        editor.commit();
    }

    public boolean isDisplayGetPointBox() {
        // Defaults to true: the box is shown until storeDisplayGetPointBox(false) is stored.
        return mAppPref.getBoolean(DISPLAY_INVITE_BOX, true);
    }

    public void storeDisplayGetPointBox(boolean display) {
        SharedPreferences.Editor editor = mAppPref.edit();

        editor.putBoolean(DISPLAY_INVITE_BOX, display);
        editor.commit();
    }

    public void storeShippingAddressId(String addressId) {
        SharedPreferences.Editor editor = mAppPref.edit();

        editor.putString(SHIPPING_ADDRESS_ID, addressId);
        editor.commit();
    }

    public String getShippingAddressId() {
        // Empty string, not null, when no address id has been stored.
        return mAppPref.getString(SHIPPING_ADDRESS_ID, "");
    }

}

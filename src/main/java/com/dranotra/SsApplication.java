/*
 * Application subclass that sets up process-wide services at startup: locale, a persistent cookie
 * store for java.net connections, the Facebook SDK, default fonts, Crashlytics with Answers, and
 * Timber logging. It also lazily creates a shared DatabaseManager and an Otto bus.
 */
package com.dranotra;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.FacebookSdk;
import com.dranotra.log.CrashlyticsTree;
import com.dranotra.service.remote.PersistentCookieStore;
import com.dranotra.service.storage.db.DatabaseManager;
import com.dranotra.service.storage.db.SqlOpenHelper;
import com.dranotra.ui.model.UserModel;
import com.dranotra.util.LocaleHelper;
import com.dranotra.util.PreferencesHelper;
import com.squareup.otto.Bus;

import io.fabric.sdk.android.Fabric;

import java.net.CookieHandler;
import java.net.CookieManager;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SsApplication extends Application {
    public static final String ANDROID_RESOURCE = "android.resource://com.dranotra/";

    private SsApplicationInfo mAppInfo;
    private DatabaseManager mDbManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created first because getDatabaseManager reads its version code.
        mAppInfo = new SsApplicationInfo(this);

        LocaleHelper.onCreate(this);
        
       // A CookieManager is installed only when no default handler exists yet, so an existing one
       // is kept. The null policy gives CookieManager's default, which accepts cookies only from
       // the original server.
       if(CookieHandler.getDefault() == null){
			PersistentCookieStore cookieStore = new PersistentCookieStore(this);

			CookieHandler.setDefault(new CookieManager(cookieStore, null));
		}

       FacebookSdk.sdkInitialize(getApplicationContext());

       initialFonts();
       initialLeakCanary();
       // Fabric must be initialised before initialFabric attaches the stored user to crash
       // reports.
       initialFabric();
       initialLogging();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded during startup.
        MultiDex.install(this);
    }

    public SsApplicationInfo getSsApplicationInfo() {
        return mAppInfo;
    }

    /**
     * This method return singleton database manager, for share database resource with all parts of application.
     */
    public DatabaseManager getDatabaseManager() {
        // Created on first call and then reused. The app's version code is passed to the open
        // helper. There is no locking.
        if (mDbManager == null) {
            mDbManager = new DatabaseManager(new SqlOpenHelper(this, mAppInfo.getApplicationVersionCode()));
        }
        return mDbManager;
    }

    /**
     * Lazily creates one Otto bus, named "DranoTra", shared across the app.
     */
    public static class BusProvider {
        private static Bus instance;

        /**
         * Created on first use and returned to every later caller. There is no locking.
         */
        public static Bus getInstance() {
            if (instance == null) {
                instance = new Bus("DranoTra");
            }
            return instance;
        }
    }

    private void initialFonts() {
        String defaultFontPath = getString(R.string.fonts_default_bold);
        CalligraphyConfig calligraphyConfig = new CalligraphyConfig.Builder()
                .setDefaultFontPath(defaultFontPath)
                .setFontAttrId(R.attr.fontPath)
                .build();
        CalligraphyConfig.initDefault(calligraphyConfig);
    }

    private void initialFabric() {
        CrashlyticsCore core = new CrashlyticsCore.Builder()
                .disabled(false)
                .build();
        Answers answer = new Answers();
        Fabric.with(new Fabric.Builder(getApplicationContext())
                .kits(core, answer)
                .build());

        UserModel user = PreferencesHelper.getInstance(this).getUser();
        // User details are attached only when Fabric is ready and a real user is stored.
        // UserModel.NULL is compared by reference as a sentinel.
        if(Fabric.isInitialized() && user != null && user != UserModel.NULL) {
            Crashlytics.setUserEmail(user.getEmail());
            Crashlytics.setUserName(user.getUsername());
            Crashlytics.setUserIdentifier(user.getId());
        }
    }

    private void initialLogging() {
        Timber.plant(new CrashlyticsTree());
    }

    /**
     * Has an empty body, so calling it does nothing.
     */
    private void initialLeakCanary() {
    }
}

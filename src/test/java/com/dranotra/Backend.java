package com.dranotra;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;

import com.dranotra.data.DataManager;
import com.facebook.AccessToken;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * Runs the backend stand-in on a free localhost port for one test and points the app's
 * clients at it (the "dranotra.backend" setting). Each test starts as a fresh app would: no
 * cookies, no stored data but the language (English), a new event bus; the activities a test started are destroyed after it,
 * so their screens don't answer the next test.
 */
public class Backend extends ExternalResource {
    public BackendServer server;
    private final List<Activity> live = new ArrayList<>();
    private final Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity a, Bundle state) { live.add(a); }
        public void onActivityDestroyed(Activity a) { live.remove(a); }
        public void onActivityStarted(Activity a) { }
        public void onActivityResumed(Activity a) { }
        public void onActivityPaused(Activity a) { }
        public void onActivityStopped(Activity a) { }
        public void onActivitySaveInstanceState(Activity a, Bundle state) { }
    };

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start(0);
        System.setProperty("dranotra.backend", server.baseUrl());
        // The app installs the shared cookie handler before rules run (and its clients keep it),
        // so the handler stays and only its cookies are dropped.
        if (CookieHandler.getDefault() instanceof CookieManager) ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        // Statics of the app (and of the stand-ins) outlive a test in Robolectric's sandbox.
        DataManager.clear();
        reset(SsApplication.BusProvider.class, "instance", null);
        reset(com.dranotra.SsCategory.class, "mInstance", null);
        reset(com.dranotra.ui.activity.plugin.instagram.engine.InstagramAPIService.class, "mInstance", null);
        reset(com.facebook.login.LoginManager.class, "sInstance", null);
        reset(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        AccessToken.setCurrentAccessToken(null);
        // The tests read the app's English words: each starts as an app whose user chose English
        // (with nothing stored the app shows Thai).
        com.dranotra.util.LocaleHelper.setLocale(RuntimeEnvironment.getApplication(), "en");
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
    }

    @Override
    protected void after() {
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(tracker);
        Instrumentation i = ShadowInstrumentation.getInstrumentation();
        for (Activity a : new ArrayList<>(live)) {
            try {
                i.callActivityOnPause(a);
                i.callActivityOnStop(a);
                i.callActivityOnDestroy(a);
            } catch (RuntimeException e) {
                // already past that state
            }
        }
        System.clearProperty("dranotra.backend");
        server.stop();
    }

    private static void reset(Class<?> type, String field, Object value) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}

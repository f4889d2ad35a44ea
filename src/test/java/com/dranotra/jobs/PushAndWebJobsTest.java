/*
 * Drives the app's media pickers, page and Instagram photo imports, push handling, web pages and
 * start-up services under Robolectric against the server held by the Backend rule. Each test seeds
 * records into backend.server, signs in through Screens.login when needed, and launches activities
 * or services by hand. AppRun.settle lets queued work finish, and the test then asserts on stored
 * server records, started intents, posted notifications or statically recorded library state. The
 * @Before method adds user u1, the account signIn logs into, and the @After method clears the
 * token FirebaseInstanceId keeps. The private helpers build pushes from a data map and read back
 * the newest notification and the last intent in its pending stack.
 */
package com.dranotra.jobs;

import static com.dranotra.jobs.Screens.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;

import com.appsee.Appsee;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.dranotra.AppRun;
import com.dranotra.Backend;
import com.dranotra.FCMInstanceIdListenerService;
import com.dranotra.FCMListenerService;
import com.dranotra.FCMRegistrationIntentService;
import com.dranotra.R;
import com.dranotra.SsApplication;
import com.dranotra.ui.activity.FacebookPageTmpActivity;
import com.dranotra.ui.activity.InstagramPhotoActivity;
import com.dranotra.ui.activity.plugin.instagram.activities.InstagramAuthActivity;
import com.dranotra.ui.activity.plugin.instagram.objects.IGSession;
import com.dranotra.ui.base.FragmentHolderActivity;
import com.dranotra.ui.activity.StartupActivity;
import com.dranotra.ui.fragment.PrivateMessageFragment;
import com.dranotra.ui.fragment.guarantee.GuaranteeStuffFragment;
import com.dranotra.ui.request.Request;
import com.dranotra.ui.request.fragment.PrivateMessageFragmentRequest;
import com.dranotra.ui.request.fragment.WebViewFragmentRequest;
import com.dranotra.ui.widget.customtab.CustomTabHelper;
import com.dranotra.ui.widget.customtab.WebViewFallback;
import com.dranotra.util.NotificationUtil;
import com.dranotra.util.PreferencesHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/** Media picker, Facebook page and Instagram import, push, web pages and start-up services. */
@RunWith(RobolectricTestRunner.class)
public class PushAndWebJobsTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Used to build intents, read preferences and reach the notification manager; the start-up
     * test also casts it to SsApplication, so the test application must be that class.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void seed() {
        // Seeds user u1; the password here must match the one signIn passes to Screens.login.
        backend.server.seed(json("{users:[{_id:'u1',email:'b@x.io',password:'secret1',"
                + "username:'bea',firstname:'Bea',lastname:'B',avatar:'/img/a'}]}"));
    }

    @After
    public void noToken() {
        // The token is set through a static call, so without this reset "tok-1" from the token
        // test would still be set in later tests.
        FirebaseInstanceId.setToken(null);
    }

    @Test
    public void photoPickedInTheMediaChooserIsSentInTheConversation() throws Exception {
        // u2 is the other side of the chat that PrivateMessageFragmentRequest("u2") opens, and the
        // stored message must be addressed to u2.
        backend.server.seed("users", json("{_id:'u2',username:'sam'}"));
        // External storage is reported as mounted before the chat opens, so the attach flow sees
        // storage as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn();
        ActivityController<FragmentHolderActivity> screen = Robolectric.buildActivity(FragmentHolderActivity.class,
                new PrivateMessageFragmentRequest("u2").buildIntent(app)).setup();
        // The chat's loading must finish before its attach button is clicked.
        AppRun.settle();
        Activity chat = screen.get();
        chat.findViewById(R.id.comment_attach_image).performClick();
        // The chooser intent is kept because the picked photo is later returned against this same
        // intent.
        Intent chooser = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Besides the gallery, with no camera app installed: the Facebook page import.
        android.os.Parcelable[] more = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(FacebookPageTmpActivity.class.getName(), ((Intent) more[0]).getComponent().getClassName());
        // The count is checked after index 0 is read, so an empty array already fails on the line
        // above.
        assertEquals(1, more.length);

        // A real JPEG (see jpeg) is written to the cache directory so the chat reads actual image
        // bytes from the returned file URI.
        File photo = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(jpeg());
        }
        // The screen is paused and stopped, gets the result, then restarts and resumes, matching
        // the order Android uses when a picker returns.
        screen.pause().stop();
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        screen.restart().resume();
        AppRun.settle();
        // Taking the first stored message assumes no messages were seeded before this test.
        JsonObject sent = backend.server.all("messages").get(0);
        assertEquals("u2", sent.get("to").getAsString());
        // Only checks that the image field is a non-empty string; its format is not asserted.
        assertTrue(sent.get("image").getAsString().length() > 0);
    }

    @Test
    public void photoImportedFromAFacebookPageAlbumComesBackAsAFile() {
        // Graph responses are keyed by request path: me/accounts lists page p1, p1/albums lists
        // album a1 and a1/photos lists photo ph1; "U/img" is replaced with the server's base URL
        // so the photo source points at the upload f1 that seedPhoto stores.
        backend.server.seed(json(("{facebookAccounts:[{_id:'fb1',token:'fbtok',loggingIn:true,"
                + "permissions:['public_profile','email','manage_pages','publish_pages'],name:'Bea B',email:'b@x.io'}],"
                + "facebookGraph:[{_id:'me/accounts',data:[{id:'p1',name:'Bea Page',access_token:'ptok',category:'Shop'}],paging:{}},"
                + "{_id:'p1/albums',data:[{id:'a1',name:'Summer',count:1}],paging:{}},"
                + "{_id:'a1/photos',data:[{id:'ph1',name:'one',images:[{source:'U/img/f1',height:30,width:40}]}],paging:{}}]}").replace("U/img", backend.server.baseUrl() + "/img")));
        // Stores upload f1 and grants storage write permission before any picker runs.
        seedPhoto();
        signIn();

        Intent pagesIntent = new Intent(app, FacebookPageTmpActivity.class);
        Activity pages = AppRun.launch(pagesIntent);
        // Opening the pages screen links the seeded account to u1, stored as facebookDetail.id =
        // fb1.
        assertEquals("fb1", backend.server.get("users", "u1").getAsJsonObject("facebookDetail").get("id").getAsString());
        pages.findViewById(R.id.page_item).performClick();
        // Robolectric records the album screen request without starting it, so the test launches
        // it from the recorded intent.
        IntentForResult albumsIntent = AppRun.startedForResult(pages);
        Activity albums = AppRun.launch(albumsIntent.intent);
        assertTrue(AppRun.shows(albums, "Summer"));
        albums.findViewById(R.id.album_item).performClick();
        pickFirstPhoto(albums);
        // Hands the albums screen's result back to the pages screen, which then finishes with its
        // own result.
        AppRun.returnResult(pages, albumsIntent, albums);
        assertEquals(Activity.RESULT_OK, shadowOf(pages).getResultCode());
        String picked = String.valueOf(shadowOf(pages).getResultIntent().getExtras().get(":INTENT_EXTRA_IMAGE"));
        assertTrue(picked, picked.contains("file:///") && picked.contains(".jpg"));
    }

    @Test
    public void photoImportedFromInstagramComesBackAsAFile() {
        backend.server.seed(json(("{igUsers:[{_id:'ig1',username:'bea',access_token:'igtok'}],"
                + "igMedia:[{id:'m1',user:{id:'ig1'},images:{standard_resolution:{url:'U/img/f1',width:40,height:30}}}]}").replace("U/img", backend.server.baseUrl() + "/img")));
        seedPhoto();
        // A session whose token matches the seeded igUsers entry lets the picker load photos; the
        // next test has no session and gets InstagramAuthActivity instead.
        PreferencesHelper.getInstance(app).setIGSession(new IGSession("igtok"));

        // As the sell screen opens it: several photos may still be added.
        Activity photos = AppRun.launch(new Intent(app, InstagramPhotoActivity.class).putExtra(":INTENT_PICKER_ITEM_LEFT", 5));
        pickFirstPhoto(photos);
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
        String picked = String.valueOf(shadowOf(photos).getResultIntent().getExtras().get(":INTENT_EXTRA_IMAGE"));
        assertTrue(picked, picked.contains("file:///") && picked.contains(".jpg"));
    }

    @Test
    public void cancelledInstagramSignInClosesThePicker() {
        Activity photos = AppRun.launch(new Intent(app, InstagramPhotoActivity.class));
        IntentForResult login = AppRun.startedForResult(photos);
        assertEquals(InstagramAuthActivity.class.getName(), login.intent.getComponent().getClassName());
        // The cancel is delivered with null data under the request code the picker itself used.
        shadowOf(photos).callOnActivityResult(login.requestCode, Activity.RESULT_CANCELED, null);
        // Resuming after the result follows the framework's order; the picker must then be
        // finishing and must not have started another activity.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(photos);
        assertTrue(photos.isFinishing());
        assertNull(shadowOf(photos).getNextStartedActivity());
    }

    @Test
    public void refreshedTokenIsRegisteredAsThisUsersDevice() {
        signIn();
        FirebaseInstanceId.setToken("tok-1");
        // onTokenRefresh only starts the registration service, so the test takes that intent from
        // the app's started services and runs it by hand.
        Robolectric.buildService(FCMInstanceIdListenerService.class).create().get().onTokenRefresh();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FCMRegistrationIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(FCMRegistrationIntentService.class, service).create().handleIntent();
        AppRun.settle();
        // The device record is keyed by the token and stores the signed-in user u1 and the
        // platform "android".
        assertEquals("u1", backend.server.get("devices", "tok-1").get("user").getAsString());
        assertEquals("android", backend.server.get("devices", "tok-1").get("device").getAsString());
    }

    @Test
    public void messagePushNotifiesOpensTheConversationAndIsBroadcast() {
        // Collects every local broadcast on the message filter so the count can be checked after
        // settling.
        final List<Intent> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter(FCMListenerService.INTENT_FILTER_MESSAGE));
        // The unread count is read first so the check below holds whatever count earlier tests
        // left.
        int unread = NotificationUtil.getUnreadAmount(app);

        // No body is given, so the message text "hi there" becomes the content text.
        Notification n = push("user_message", "u2", "hi there", null);
        assertEquals("hi there", shadowOf(n).getContentText());
        // The content intent holds a back stack: StartupActivity first, the fragment host naming
        // PrivateMessageFragment last.
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        assertEquals(StartupActivity.class.getName(), stack[0].getComponent().getClassName());
        Intent top = stack[stack.length - 1];
        assertEquals(PrivateMessageFragment.class.getName(), top.getStringExtra(Request.FRAGMENT_NAME));
        assertEquals(unread + 1, NotificationUtil.getUnreadAmount(app));
        AppRun.settle(100);
        assertEquals(1, heard.size());
        assertEquals("u2", heard.get(0).getStringExtra(FCMListenerService.ALERT_TARGET));
    }

    @Test
    public void pushTypesChooseTheScreenAndTheBodyWinsOverTheData() {
        // A body is given here, so "Bea wished your item" is shown instead of "liked"; the target
        // st1 reaches the fragment under GCM_TARGET.
        Intent top = last(push("wish_stuff", "st1", "liked", "Bea wished your item"));
        assertEquals(GuaranteeStuffFragment.class.getName(), top.getStringExtra(Request.FRAGMENT_NAME));
        assertEquals("st1", top.getBundleExtra(Request.FRAGMENT_EXTRAS).getString(Request.GCM_TARGET));
        assertEquals("Bea wished your item", shadowOf(lastNotification()).getContentText());

        // For a paid order the target becomes ":ARG_ORDER_ID" and ":ARG_IS_SELLER" is true.
        top = last(push("order_confirm_paid", "o1", "paid", null));
        assertEquals("o1", top.getBundleExtra(Request.FRAGMENT_EXTRAS).getString(":ARG_ORDER_ID"));
        assertTrue(top.getBundleExtra(Request.FRAGMENT_EXTRAS).getBoolean(":ARG_IS_SELLER"));
        // An empty recommendation target and an unknown type stop at the start screen.
        assertEquals(StartupActivity.class.getName(), last(push("view_recommended", "", "new", null)).getComponent().getClassName());
        assertEquals(StartupActivity.class.getName(), last(push("something_new", "x", "?", null)).getComponent().getClassName());
        // The same type and target replace the earlier notification.
        int shown = notifications().getAllNotifications().size();
        push("wish_stuff", "st1", "again", null);
        assertEquals(shown, notifications().getAllNotifications().size());
    }

    @Test
    public void notificationOnlyPushOpensTheMarketAndAnEmptyOneIsDropped() {
        // A push with a body and no data keys at all.
        Notification n = push(null, null, null, "Sale today");
        assertEquals("Sale today", shadowOf(n).getContentText());
        assertEquals(StartupActivity.class.getName(), last(n).getComponent().getClassName());
        int shown = notifications().getAllNotifications().size();
        // No data and no body: nothing is posted, so the count stays the same.
        Robolectric.buildService(FCMListenerService.class).create().get().onMessageReceived(new RemoteMessage(new HashMap<String, String>()));
        assertEquals(shown, notifications().getAllNotifications().size());
    }

    @Test
    public void webPageOpensItsUrlWithJavaScript() {
        // Two-argument request: the title becomes the activity title and the URL is loaded.
        Activity page = AppRun.launch(new WebViewFragmentRequest("Help", "https://article.example/help").buildIntent(app));
        WebView web = page.findViewById(R.id.help_view);
        // Robolectric's WebView shadow records the last URL passed to loadUrl.
        assertEquals("https://article.example/help", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("Help", page.getTitle().toString());
    }

    @Test
    public void customTabFallsBackToTheWebPageOnlyWithoutABrowserForTabs() {
        // One-argument request: only a URL, no title.
        Activity page = AppRun.launch(new WebViewFragmentRequest("https://article.example/a").buildIntent(app));
        // No browser is registered yet, so WebViewFallback starts the app's web page screen with
        // the URL in its fragment extras.
        CustomTabHelper.openCustomTab(page, "https://article.example/refund", new WebViewFallback());
        Intent fallback = shadowOf(page).getNextStartedActivity();
        assertEquals("https://article.example/refund", fallback.getBundleExtra(Request.FRAGMENT_EXTRAS)
                .getString("com.dranotra.activity.fragment.WebViewFragment:url"));

        // A browser that serves custom tabs gets the page instead.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "com.browser.Main";
        // The view entry makes com.browser resolve http links, and the service entry, limited to
        // that package, marks it as serving custom tabs.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser);
        ResolveInfo tabs = new ResolveInfo();
        tabs.serviceInfo = new android.content.pm.ServiceInfo();
        tabs.serviceInfo.packageName = "com.browser";
        tabs.serviceInfo.name = "com.browser.Tabs";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.support.customtabs.action.CustomTabsService").setPackage("com.browser"), tabs);
        CustomTabHelper.openCustomTab(page, "https://article.example/refund", new WebViewFallback());
        // The tab intent targets com.browser and carries the URL as its data.
        Intent tab = shadowOf(page).getNextStartedActivity();
        assertEquals("com.browser", tab.getPackage());
        assertEquals("https://article.example/refund", tab.getDataString());
    }

    @Test
    public void startUpServicesKeepTheUserForCrashReportsAndAnalyticsReachTheirStandIns() {
        signIn();
        // Signing in records a "user_login" event in FirebaseAnalytics.loggedEvents.
        assertTrue(eventNames().contains("user_login"));
        AppRun.start(StartupActivity.class, new Intent(Intent.ACTION_MAIN));
        // Starting the launcher activity sets up Appsee, whose recorded key must equal the
        // configured string exactly.
        assertEquals("YOUR_APPSEE_API_KEY", Appsee.apiKey);

        // The handler is captured before onCreate runs again so the check below can compare the
        // same instance.
        CookieHandler cookies = CookieHandler.getDefault();
        ((SsApplication) app).onCreate();
        // Running onCreate while signed in gives crash reports the user's email and id.
        assertEquals("b@x.io", Crashlytics.userEmail);
        assertEquals("u1", Crashlytics.userIdentifier);
        // The installed cookie store (the signed-in session) is kept.
        assertSame(cookies, CookieHandler.getDefault());
        // The logging tree set up in onCreate must not send debug lines to CrashlyticsCore but
        // must report warnings.
        int reported = CrashlyticsCore.loggedExceptions.size();
        Timber.d("not reported");
        assertEquals(reported, CrashlyticsCore.loggedExceptions.size());
        Timber.w("reported");
        assertTrue(CrashlyticsCore.loggedExceptions.size() > reported);
    }

    private void signIn() {
        // Logs in as the seeded u1 with the password from seed.
        Screens.login("b@x.io", "secret1");
    }

    /** A stored upload "f1" the photo URLs point at; the picker may write it to storage. */
    private void seedPhoto() {
        // Upload f1 holds a base64 JPEG; the seeded photo URLs ending in /img/f1 point at it.
        JsonObject file = new JsonObject();
        file.addProperty("_id", "f1");
        file.addProperty("data", java.util.Base64.getEncoder().encodeToString(jpeg()));
        backend.server.seed("files", file);
        // Granted so a picker that writes the photo to storage is allowed to.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** In the open Gazo external picker: taps the first photo, then Add. */
    private static void pickFirstPhoto(Activity host) {
        // Settling first attaches the picker dialog; the first fragment in the host's support
        // manager is taken to be that dialog.
        AppRun.settle();
        android.view.View picker = ((android.support.v4.app.DialogFragment) ((android.support.v4.app.FragmentActivity) host)
                .getSupportFragmentManager().getFragments().get(0)).getDialog().getWindow().getDecorView();
        ((android.view.ViewGroup) picker.findViewById(R.id.recyclerViewGazoImageList)).getChildAt(0).performClick();
        picker.findViewById(R.id.gazoAddButton).performClick();
        AppRun.settle();
    }

    /**
     * A blank 40x30 bitmap, the same size the seeded photo metadata gives, encoded as JPEG at
     * quality 90.
     */
    private static byte[] jpeg() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static List<String> eventNames() {
        List<String> names = new ArrayList<>();
        // Keeps only each event's name (the Pair's first), in logged order.
        for (android.util.Pair<String, ?> e : FirebaseAnalytics.loggedEvents) names.add(e.first);
        return names;
    }

    /**
     * Each null argument leaves its key out of the data map, so pushes missing a type, target or
     * message can be built; each call creates a fresh service and returns the newest notification.
     */
    private Notification push(String type, String target, String message, String body) {
        Map<String, String> data = new HashMap<>();
        if (type != null) data.put(FCMListenerService.ALERT_TYPE, type);
        if (target != null) data.put(FCMListenerService.ALERT_TARGET, target);
        if (message != null) data.put(FCMListenerService.ALERT_MESSAGE, message);
        Robolectric.buildService(FCMListenerService.class).create().get().onMessageReceived(new RemoteMessage(data, body));
        return lastNotification();
    }

    private org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private Notification lastNotification() {
        List<Notification> all = notifications().getAllNotifications();
        // The newest notification is the last one listed; if none was ever posted, get(-1) throws.
        return all.get(all.size() - 1);
    }

    private static Intent last(Notification n) {
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        // The last intent in the pending stack is the screen that a tap on the notification opens
        // on top.
        return stack[stack.length - 1];
    }
}

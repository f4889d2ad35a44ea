/*
 * Robolectric tests drive the app's start-up against the in-process backend from the Backend rule.
 * Each test starts activities through AppRun, follows the intents they fire, and checks the
 * fragment class named in them with Screens.fragmentOf. Some tests also read server records
 * through backend.server. Preferences such as the first-run flag, the stored user and the locale
 * carry across launches within a test, so the order matters: tests that clear the first-run flag
 * do so before starting StartupActivity, and their startup then opens no language screen. The
 * link, started and extras helpers turn a URL path into the extras of whatever the startup opened.
 */
package com.dranotra.jobs;

import static com.dranotra.jobs.Screens.fragmentOf;
import static com.dranotra.jobs.Screens.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.dranotra.AppRun;
import com.dranotra.Backend;
import com.dranotra.R;
import com.dranotra.ui.HomePageType;
import com.dranotra.ui.activity.StartupActivity;
import com.dranotra.ui.fragment.ChooseLanguageFragment;
import com.dranotra.ui.fragment.HomeFragment;
import com.dranotra.ui.fragment.LoginWithEmailFragment;
import com.dranotra.ui.fragment.cart.CartSummaryFragment;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.ChooseLanguageFragmentRequest;
import com.dranotra.ui.request.Request;
import com.dranotra.ui.request.fragment.HomeFragmentRequest;
import com.dranotra.util.LocaleHelper;
import com.dranotra.util.NotificationUtil;
import com.dranotra.util.PreferencesHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;


/** Start-up routing, deep links, language choice and the home shell. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {
    /**
     * Gives access to backend.server, whose collections each test seeds and reads back.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * The Robolectric application, used for string resources, preferences and the stored locale.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void seed() {
        // Runs before every test: one user with a 24-hex id and password secret1, one category
        // tree, and one item st1 owned by that user, which the /stuff/st1 deep link later opens as
        // Red Bag.
        backend.server.seed(json("{users:[{_id:'5a0000000000000000000001',email:'b@x.io',"
                + "password:'secret1',username:'bea',firstname:'Bea',lastname:'B',avatar:'/img/a'}],"
                + "categories:[{_id:'c1',name:'women_fashion',label:'Women',children:[{name:'women_dresses',label:'Dresses'}]}],"
                + "stuffs:[{_id:'st1',name:'Red Bag',description:'A red bag',price:100,quantity:1,ownerId:'5a0000000000000000000001',"
                + "categories:['women_dresses'],images:[{path:'/img/x'}]}]}"));
    }

    @Test
    public void firstRunChoosesLanguageThenOpensTheMarketHome() {
        Activity startup = AppRun.start(StartupActivity.class, new Intent(Intent.ACTION_MAIN));
        // On a first run the startup launches the language screen for a result; AppRun.launch then
        // brings that screen up from the recorded intent.
        IntentForResult started = AppRun.startedForResult(startup);
        Activity language = AppRun.launch(started.intent);
        assertTrue(AppRun.fragment(language) instanceof ChooseLanguageFragment);
        // Tapping the English label and then Done stores "en" as the app language.
        AppRun.viewWithText(language, app.getString(R.string.eng)).performClick();
        language.findViewById(R.id.buttonDone).performClick();
        assertEquals("en", LocaleHelper.getLanguage(app));
        // Handing the language screen's result back to the startup lets it go on, and AppRun.next
        // picks up the activity it opens after that.
        AppRun.returnResult(startup, started, language);

        Activity home = AppRun.next(startup);
        assertTrue(AppRun.fragment(home) instanceof HomeFragment);
        assertTrue(((RecyclerView) home.findViewById(R.id.recyclerViewMarket)).getAdapter().getItemCount() > 0);
        // The first-run flag is spent: the next launch without a user goes straight home.
        Activity again = AppRun.start(StartupActivity.class, new Intent(Intent.ACTION_MAIN));
        // fragmentOf reads which fragment class the started intent asks for.
        assertEquals(HomeFragment.class.getName(), fragmentOf(shadowOf(again).getNextStartedActivity()));
    }

    @Test
    public void doneWithoutATapKeepsThePreselectedLanguage() {
        // Setting "th" first makes the chooser open with Thai already selected, so pressing Done
        // without a tap keeps it and still returns RESULT_OK.
        LocaleHelper.setLocale(app, "th");
        Activity language = AppRun.launch(new ChooseLanguageFragmentRequest().buildIntent(app));
        language.findViewById(R.id.buttonDone).performClick();
        assertEquals("th", LocaleHelper.getLanguage(app));
        assertEquals(Activity.RESULT_OK, shadowOf(language).getResultCode());
    }

    @Test
    public void storedUserReportsLastSeenAndGoesHome() {
        // Logs in as the seeded user and clears the first-run flag, so the startup skips the
        // chooser and the server's user record gains a lastSeen field.
        signIn();
        PreferencesHelper.getInstance(app).storeFirstRunApp(false);
        Activity startup = AppRun.start(StartupActivity.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(backend.server.get("users", "5a0000000000000000000001").has("lastSeen"));
        assertEquals(HomeFragment.class.getName(), fragmentOf(shadowOf(startup).getNextStartedActivity()));
    }

    @Test
    public void refusedSessionOpensLoginAndACancelledLoginClosesTheApp() {
        PreferencesHelper prefs = PreferencesHelper.getInstance(app);
        prefs.storeFirstRunApp(false);
        // Stores a user with only an id and never logs in, so the startup opens the email login
        // for a result.
        UserModel user = new UserModel();
        user.setId("5a0000000000000000000001");
        prefs.storeUser(user);
        Activity startup = AppRun.start(StartupActivity.class, new Intent(Intent.ACTION_MAIN));
        IntentForResult started = AppRun.startedForResult(startup);
        assertEquals(LoginWithEmailFragment.class.getName(), fragmentOf(started.intent));
        Activity login = AppRun.launch(started.intent);
        // Closing the login screen and handing back its result makes the startup finish as well.
        login.finish();
        AppRun.returnResult(startup, started, login);
        assertTrue(startup.isFinishing());
    }

    @Test
    public void deepLinksOpenTheirScreens() {
        // With first run cleared, each deep link routes straight to its screen.
        PreferencesHelper.getInstance(app).storeFirstRunApp(false);
        Activity item = AppRun.next(AppRun.start(StartupActivity.class, link("/stuff/st1")));
        assertTrue(AppRun.shows(item, "Red Bag"));

        assertEquals("sueshop", extras(link("/shop/sueshop")).getString(":extras-shop-name"));
        assertEquals("5a0000000000000000000001",
                extras(link("/user/5a0000000000000000000001")).getString("com.dranotra.activity.ProfileActivity2:userId"));
        // A user path holding a name rather than the id puts it under the username key and leaves
        // userId unset.
        Bundle byName = extras(link("/user/bea"));
        assertEquals("bea", byName.getString("com.dranotra.activity.ProfileActivity2:username"));
        assertEquals(null, byName.getString("com.dranotra.activity.ProfileActivity2:userId"));
        // Both recommend and ss-article paths carry a recommend parcelable to the browse detail
        // screen.
        assertNotNull(extras(link("/recommend/summer")).getParcelable("com.dranotra.ui.fragment.browse.BrowseDetailFragment:recommend"));
        assertNotNull(extras(link("/ss-article/how-to")).getParcelable("com.dranotra.ui.fragment.browse.BrowseDetailFragment:recommend"));
        // An unknown type or a path of one segment falls back to the market home.
        assertEquals(HomeFragment.class.getName(), fragmentOf(started(link("/tag/x"))));
        assertEquals(HomeFragment.class.getName(), fragmentOf(started(link("/stuff"))));
    }

    @Test
    public void homeShellShowsBadgesAndMenuAndSendsTheVerifyMail() {
        // Two unread alerts and one cart row for the seeded user are added before login, so the
        // home shell has counts to show.
        backend.server.seed("alerts", json("{to:'5a0000000000000000000001',read:false,type:'follow_user'}"));
        backend.server.seed("alerts", json("{to:'5a0000000000000000000001',read:false,type:'wish_stuff'}"));
        backend.server.seed("carts", json("{userId:'5a0000000000000000000001',stuffId:'st1',quantity:1}"));
        signIn();
        Activity home = AppRun.launch(new HomeFragmentRequest(HomePageType.MARKET).buildIntent(app));
        // The pager builds all four tabs: the inbox tab reads its alerts and marks them read, which zeroes the count.
        assertTrue(backend.server.all("alerts").get(0).get("read").getAsBoolean());
        assertEquals(0, NotificationUtil.getUnreadAmount(app));
        // The stored cart amount of 1 comes from the single seeded cart row, and it is what makes
        // the cart menu item visible.
        assertEquals(1, PreferencesHelper.getInstance(app).getCartAmount());
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.cart_item).isVisible());

        // Invoking the cart action starts an activity hosting the cart summary fragment.
        toolbar.getMenu().performIdentifierAction(R.id.cart_item, 0);
        assertEquals(CartSummaryFragment.class.getName(), fragmentOf(shadowOf(home).getNextStartedActivity()));

        android.support.design.widget.TabLayout tabs = home.findViewById(R.id.homeTabLayout);
        assertEquals(4, tabs.getTabCount());
        // Selecting the fourth tab (index 3) shows the verify-email action; settle lets pending UI
        // work and requests finish.
        tabs.getTabAt(3).select();
        AppRun.settle();
        assertTrue(toolbar.getMenu().findItem(R.id.verify_email).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.verify_email, 0);
        AppRun.settle();
        // The verify request is recorded in the server's mails collection, addressed to the seeded
        // email, and a dialog is shown.
        assertEquals("b@x.io", backend.server.all("mails").get(0).get("to").getAsString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signedOutHomeHidesTheCartAndBackTwiceLeaves() {
        // No login here, so the toolbar shows search but hides the cart.
        Activity home = AppRun.launch(new HomeFragmentRequest(HomePageType.MARKET).buildIntent(app));
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.search).isVisible());
        assertTrue(!toolbar.getMenu().findItem(R.id.cart_item).isVisible());
        // Back once warns, back again leaves home (and so the app) with OK.
        home.onBackPressed();
        assertTrue(!home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
    }

    /**
     * Same credentials as the seeded user.
     */
    private void signIn() {
        Screens.login("b@x.io", "secret1");
    }

    private static Intent link(String path) {
        // A VIEW intent on the app's web host plus the given path, as a deep link arrives.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.example" + path));
    }

    private static Intent started(Intent link) {
        // Starts the startup with the link and returns the next activity intent it fired, with no
        // result flow.
        return shadowOf(AppRun.start(StartupActivity.class, link)).getNextStartedActivity();
    }

    private static Bundle extras(Intent link) {
        // The fragment arguments the startup put under Request.FRAGMENT_EXTRAS.
        return started(link).getBundleExtra(Request.FRAGMENT_EXTRAS);
    }
}

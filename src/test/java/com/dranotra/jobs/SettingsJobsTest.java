/*
 * Robolectric tests cover the account side of the app: point history, the settings home with
 * logout and language, account details, password, notifications, shipping addresses, cards,
 * Facebook and Instagram links, free items and redemption, and an older settings screen. Every
 * test starts from two seeded users and a sign-in as u1 through the real login screen. The static
 * Firebase and Facebook tokens are cleared after each test so their state does not carry over.
 * Tests act on screens, settle, and then compare the server's stored user, read through user(),
 * with the copy PreferencesHelper keeps on the device.
 */
package com.dranotra.jobs;

import static com.dranotra.jobs.Screens.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dranotra.AppRun;
import com.dranotra.Backend;
import com.dranotra.FCMRegistrationIntentService;
import com.dranotra.R;
import com.dranotra.ui.activity.StartupActivity;
import com.dranotra.ui.fragment.order.OrderDetailFragment;
import com.dranotra.data.volley.GsonFactory;
import com.dranotra.service.remote.response.Coupon;
import com.dranotra.ui.model.CouponModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.AccountFragmentRequest;
import com.dranotra.ui.request.Request;
import com.dranotra.ui.request.SetPasswordFragmentRequest;
import com.dranotra.ui.request.SettingCreditCardFragmentRequest;
import com.dranotra.ui.request.fragment.FreeItemFragmentRequest;
import com.dranotra.ui.request.fragment.RedeemFragmentRequest;
import com.dranotra.ui.request.fragment.SettingFacebookFragmentRequest;
import com.dranotra.ui.request.fragment.SettingFragmentRequest;
import com.dranotra.ui.request.fragment.SettingInstagramFragmentRequest;
import com.dranotra.ui.request.fragment.SettingNotificationFragmentRequest;
import com.dranotra.ui.request.fragment.SettingShippingFragmentRequest;
import com.dranotra.ui.request.fragment.cart.PointHistoryFragmentRequest;
import com.dranotra.util.LocaleHelper;
import com.dranotra.util.PreferencesHelper;
import com.facebook.AccessToken;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** Point history; settings home, account, password, notifications, addresses, cards. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * The application context from Robolectric; requests, preferences, locale and resource lookups
     * all use it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // u1 starts with 120 points and the password secret1. s1 holds the username sue_shop,
        // which the account test tries to take, and later owns the invite code.
        backend.server.seed(json("{users:[{_id:'u1',email:'ann@mail.io',password:'secret1',username:'ann_lee',firstname:'Ann',"
                + "lastname:'Lee',createdDate:1500000000000,point:120},{_id:'s1',email:'sue@mail.io',username:'sue_shop',firstname:'Sue'}]}"));
        Screens.login("ann@mail.io", "secret1");
    }

    @After
    public void reset() {
        // FirebaseInstanceId and AccessToken keep their tokens in static state, so the tokens
        // outlive a test unless they are reset here.
        FirebaseInstanceId.setToken(null);
        AccessToken.setCurrentAccessToken(null);
    }

    private Activity open(Request request) {
        return AppRun.launch(request.buildIntent(app));
    }

    /**
     * Returns u1's record as the server holds it; tests edit it in place before opening a screen
     * and read it after a save.
     */
    private JsonObject user() {
        return backend.server.get("users", "u1");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the nearest clickable view around the given text. */
    private static void clickRow(Activity a, String text) {
        // Climbs from the text's view to the nearest ancestor with a click listener, so clicking a
        // label inside a row clicks the row.
        View v = AppRun.viewWithText(a, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        AppRun.settle();
    }

    private static void ok() {
        // Taps the OK button in the latest dialog's own layout, then lets the work it starts
        // finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOK).performClick();
        AppRun.settle();
    }

    @Test
    public void settingsHomeRefreshesTheUserAndLogsOut() {
        // Runs the FCM registration service with a token, so a device record bound to u1 exists
        // for logout to remove.
        FirebaseInstanceId.setToken("fcm-1");
        Intent registration = new Intent(app, FCMRegistrationIntentService.class);
        Robolectric.buildIntentService(FCMRegistrationIntentService.class, registration).create().handleIntent();
        AppRun.settle();
        assertEquals("u1", backend.server.all("devices").get(0).get("user").getAsString());
        AccessToken.setCurrentAccessToken(new AccessToken("fbtok", "app", "fb1", Arrays.asList("public_profile")));
        // The name is changed on the server only; opening settings must refresh the stored user,
        // as the next check shows.
        user().addProperty("firstname", "Anne");

        Activity a = open(new SettingFragmentRequest());
        assertEquals("Anne", PreferencesHelper.getInstance(app).getUser().getFirstname());
        // The join line is the join string, a space, and createdDate formatted with the default
        // SimpleDateFormat pattern of the test's locale.
        assertEquals(a.getString(R.string.join) + " " + new SimpleDateFormat().format(new Date(1500000000000L)), text(a, R.id.settingJoinDate));
        a.findViewById(R.id.logout).performClick();
        ok();
        assertTrue(backend.server.all("devices").isEmpty());
        // Logout removes the device record and replaces the stored user with the UserModel.NULL
        // instance itself. It also empties the cookie store and drops both tokens before starting
        // StartupActivity.
        assertSame(UserModel.NULL, PreferencesHelper.getInstance(app).getUser());
        assertTrue(((CookieManager) CookieHandler.getDefault()).getCookieStore().getCookies().isEmpty());
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(FirebaseInstanceId.getInstance().getToken());
        assertEquals(StartupActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void languageChoiceSwitchesBetweenThaiAndEnglish() {
        // Starting from English makes the first choice a real switch; list position 1 picks Thai
        // and position 0 picks English.
        LocaleHelper.setLocale(app, "en");
        chooseLanguage(1);
        assertEquals("th", LocaleHelper.getLanguage(app));
        assertTrue(AppRun.shows(open(new SettingFragmentRequest()), "\u0e40\u0e1b\u0e25\u0e35\u0e48\u0e22\u0e19\u0e20\u0e32\u0e29\u0e32")); // "Change language" in Thai
        chooseLanguage(0);
        assertEquals("en", LocaleHelper.getLanguage(app));
        assertTrue(AppRun.shows(open(new SettingFragmentRequest()), "Change language"));
    }

    private void chooseLanguage(int position) {
        open(new SettingFragmentRequest()).findViewById(R.id.settingLanguage).performClick();
        // Clicks the language row by its list position, passing a null view.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, position, position);
        AppRun.settle();
    }

    @Test
    public void accountDetailsAreSaved() {
        Activity a = open(new AccountFragmentRequest());
        assertEquals("ann_lee", text(a, R.id.editTextUsername));
        ((EditText) a.findViewById(R.id.editTextFirstName)).setText("");
        // With the first name empty, the save is refused on the spot with a toast that names the
        // field.
        a.findViewById(R.id.buttonSave).performClick();
        assertEquals(a.getString(R.string.validate_require_field, "first name"), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.editTextFirstName)).setText("Anna");
        ((EditText) a.findViewById(R.id.editTextMoreDetail)).setText("Vintage bags");
        a.findViewById(R.id.buttonSave).performClick();
        AppRun.settle();
        // A valid save updates the server and the stored user alike.
        assertEquals("Vintage bags", user().get("detail").getAsString());
        assertEquals("Anna", PreferencesHelper.getInstance(app).getUser().getFirstname());
        ((EditText) a.findViewById(R.id.editTextUsername)).setText("sue_shop"); // taken: the save is refused
        a.findViewById(R.id.buttonSave).performClick();
        AppRun.settle();
        assertEquals("ann_lee", user().get("username").getAsString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the "Uploading" dialog closes
    }

    @Test
    public void passwordIsSetWhenBothFieldsAgree() {
        Activity a = open(new SetPasswordFragmentRequest());
        assertEquals("ann@mail.io", text(a, R.id.editTextEmail));
        // "abc12" fails the length rule, while "newpass1", with eight characters, passes it.
        setPassword(a, "abc12", "abc12");
        assertEquals(a.getString(R.string.require_password_lenght), ShadowToast.getTextOfLatestToast());
        setPassword(a, "newpass1", "newpass2");
        assertEquals(a.getString(R.string.require_new_and_confirm_equality), ShadowToast.getTextOfLatestToast());
        // The mismatched pair was refused before anything was sent, so the stored password is
        // still the seeded one.
        assertEquals("secret1", user().get("password").getAsString());
        setPassword(a, "newpass1", "newpass1");
        assertEquals("newpass1", user().get("password").getAsString());
        // A good change finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    private static void setPassword(Activity a, String password, String confirm) {
        ((EditText) a.findViewById(R.id.editTextPassword)).setText(password);
        ((EditText) a.findViewById(R.id.editTextConfirmPassword)).setText(confirm);
        a.findViewById(R.id.buttonSetPassword).performClick();
        AppRun.settle();
    }

    @Test
    public void notificationChoicesAreSavedOnlyWhenChanged() {
        Activity a = open(new SettingNotificationFragmentRequest());
        CompoundButton followPhone = a.findViewById(R.id.notification_follow_phone_button);
        assertTrue(followPhone.isChecked());
        // On this screen the action_settings_password menu item saves.
        shadowOf(a).clickMenuItem(R.id.action_settings_password);
        AppRun.settle();
        // With no switch changed, the save sends nothing, so the user gets no updatedDate.
        assertFalse(user().has("updatedDate"));
        followPhone.performClick();
        shadowOf(a).clickMenuItem(R.id.action_settings_password);
        AppRun.settle();
        JsonObject push = user().getAsJsonObject("push");
        // Only the Android choice of follow_user flips; the email choice is stored as true, and
        // the copy on the device matches.
        assertFalse(push.getAsJsonObject("follow_user").get("android").getAsBoolean());
        assertTrue(push.getAsJsonObject("follow_user").get("email").getAsBoolean());
        assertFalse(PreferencesHelper.getInstance(app).getUser().getPush().getFollowUser().isAndroid());
    }

    @Test
    public void shippingAddressesAreListedAddedAndRemoved() {
        backend.server.seed(json("{addresses:[{_id:'a1',user:'u1',name:'Ann Lee',address:'1 Old Road',city:'Bangkok',postalCode:'10100',"
                + "email:'ann@mail.io',tel:'0812345678'}]}"));
        Activity a = open(new SettingShippingFragmentRequest());
        assertTrue(AppRun.shows(a, "1 Old Road"));
        a.findViewById(R.id.buttonAddShippingAddress).performClick();
        IntentForResult started = AppRun.startedForResult(a);
        Activity add = AppRun.launch(started.intent);
        String[][] fields = {{"edittextShippingName", "Ann Lee"}, {"editTextShippingMobile", "0899999999"}, {"editTextShippingCity", "Chiang Mai"},
                {"editTextShippingPostal", "50000"}, {"editTextShippingAddress", "2 New Road"}};
        // Field ids are looked up by name at run time from the pairs above, and each field then
        // gets its value.
        for (String[] f : fields) ((EditText) add.findViewById(add.getResources().getIdentifier(f[0], "id", app.getPackageName()))).setText(f[1]);
        add.findViewById(R.id.buttonShippingAdd).performClick();
        AppRun.settle();
        // Hands the add screen's result back so the list reloads and shows the new address.
        AppRun.returnResult(a, started, add);
        assertEquals(2, backend.server.all("addresses").size());
        assertTrue(AppRun.shows(a, "2 New Road"));

        // The delete button is found through the parent of the address text, that is, the row
        // showing this address.
        View row = AppRun.viewWithText(a, "1 Old Road");
        ((View) row.getParent()).findViewById(R.id.shipping_address_delete_button).performClick();
        ok();
        // One address is left, and it is the new one.
        assertEquals("2 New Road", backend.server.all("addresses").get(0).get("address").getAsString());
        assertFalse(AppRun.shows(a, "1 Old Road"));
    }

    @Test
    public void tappedCardBecomesTheDefault() {
        backend.server.seed(json("{cards:[{_id:'c1',user:'u1',lastDigits:'4242',isDefault:true},{_id:'c2',user:'u1',lastDigits:'1111',isDefault:false}]}"));
        Activity a = open(new SettingCreditCardFragmentRequest());
        // Tapping the second card makes it the default, and the first card loses the flag.
        clickRow(a, "1111");
        assertTrue(backend.server.get("cards", "c2").get("isDefault").getAsBoolean());
        assertFalse(backend.server.get("cards", "c1").get("isDefault").getAsBoolean());
    }

    @Test
    public void pointHistoryShowsOrderRowsAndOpensTheOrder() {
        backend.server.seed(json("{orders:[{_id:'o1',id:'ORD-1',userId:'u1',sellerId:'s1',createdDate:1500000000000}],"
                + "pointHistory:[{_id:'p1',user:'u1',type:'order_transaction',orderId:'o1',point:30,createdDate:2},"
                + "{_id:'p2',user:'u1',type:'invite',point:55,createdDate:3}]}"));
        Activity a = open(new PointHistoryFragmentRequest("u1"));
        assertTrue(AppRun.shows(a, "ORD-1"));
        // The invite entry's 55 points do not show; the order entry shows its order's id, ORD-1.
        assertFalse(AppRun.shows(a, "55"));
        clickRow(a, "ORD-1");
        // The tap opens OrderDetailFragment, read from the fragment extra of the started intent.
        assertEquals(OrderDetailFragment.class.getName(), shadowOf(a).getNextStartedActivity().getStringExtra(Request.FRAGMENT_NAME));
    }

    @Test
    public void facebookIsLinkedWithItsPagesThenUnlinked() {
        // The graph entry lists two pages with their tokens under me/accounts.
        backend.server.seed(json("{facebookAccounts:[{_id:'fb1',token:'fbtok',loggingIn:true,email:'ann@fb.io',first_name:'Ann'}],"
                + "facebookGraph:[{_id:'me/accounts',data:[{id:'p1',name:'Ann Bags',access_token:'pt1'},{id:'p2',name:'Ann Shoes',access_token:'pt2'}]}]}"));
        Activity a = open(new SettingFacebookFragmentRequest());
        // While the account is not linked, this button starts linking; the 3000 ms settle lets the
        // login, the user update and the page fetch finish.
        a.findViewById(R.id.facebook_unlink).performClick();
        AppRun.settle(3000);
        assertEquals("fb1", user().getAsJsonObject("facebookDetail").get("id").getAsString());
        // The first listed page becomes the chosen page and sharing to a page is turned on; the
        // other page is listed.
        assertEquals("Ann Bags", PreferencesHelper.getInstance(app).getFacebookPage().getName());
        assertTrue(PreferencesHelper.getInstance(app).isShareToPage());
        assertTrue(AppRun.shows(a, "Ann Shoes"));

        a.findViewById(R.id.facebook_unlink).performClick();
        // Once linked, the same button asks for confirmation, and OK removes the server link, the
        // token and the local flag.
        ok();
        assertFalse(user().has("facebookDetail"));
        assertNull(AccessToken.getCurrentAccessToken());
        assertFalse(PreferencesHelper.getInstance(app).getUser().isLinkFacebook());
    }

    @Test
    public void unlinkingFacebookWithoutAPasswordAsksForOne() {
        // On the server, u1 loses its password and gains a Facebook link.
        user().remove("password");
        user().add("facebookDetail", json("{id:'fb1',email:'ann@fb.io'}"));
        open(new SettingFragmentRequest()); // refreshes the stored user
        Activity a = open(new SettingFacebookFragmentRequest());
        a.findViewById(R.id.facebook_unlink).performClick();
        AppRun.settle(100);
        // OK on the dialog opens SetPasswordFragment instead of unlinking, and the link stays.
        ok();
        assertEquals(com.dranotra.ui.fragment.setting.setpasswordpage.view.SetPasswordFragment.class.getName(),
                shadowOf(a).getNextStartedActivity().getStringExtra(Request.FRAGMENT_NAME));
        assertTrue(user().has("facebookDetail"));
    }

    @Test
    public void instagramIsLinkedThroughItsSignInPageThenUnlinked() {
        backend.server.seed(json("{igUsers:[{_id:'ig1',username:'ann.snaps',access_token:'igtok'}]}"));
        Activity a = open(new SettingInstagramFragmentRequest());
        a.findViewById(R.id.instagramSigninButton).performClick();
        IntentForResult started = AppRun.startedForResult(a);
        Activity auth = AppRun.launch(started.intent);
        // The sign-in screen's content holds a WebView as its first child. Loading the app's
        // redirect URL with an access-token fragment makes the WebView's client take the token.
        android.webkit.WebView page = (android.webkit.WebView) ((android.view.ViewGroup) auth.findViewById(android.R.id.content)).getChildAt(0);
        String redirect = com.dranotra.ui.activity.plugin.instagram.engine.InstagramAPIService.getInstance(app).getAppRedirectURL();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect + "#access_token=igtok");
        AppRun.returnResult(a, started, auth);
        assertEquals(a.getString(R.string.user_link_instagram, "ann.snaps"), text(a, R.id.instagramAccountTextView));

        // While linked, the same button starts the screen again; returning its result at once
        // leaves the session removed and the button asking to link.
        a.findViewById(R.id.instagramSigninButton).performClick();
        started = AppRun.startedForResult(a);
        AppRun.returnResult(a, started, AppRun.launch(started.intent));
        assertFalse(PreferencesHelper.getInstance(app).isIGSessionExist());
        assertEquals(a.getString(R.string.link_instagram), text(a, R.id.instagramSigninButton));
    }

    @Test
    public void freeItemsAreRedeemedWithPointsAndAFriendsCodeAddsPoints() {
        // cp1 costs 100 points and cp2 900; an accepted invite code is worth 20 points to each
        // side.
        backend.server.seed(json("{coupons:[{_id:'cp1',title:'Tote bag',point:100,available:2,covers:['/img/c1'],description:'Canvas'},"
                + "{_id:'cp2',title:'Gold watch',point:900,available:1,covers:['/img/c2'],description:'Shiny'}],"
                + "config:[{_id:'points',invitePoint:20}]}"));
        backend.server.get("users", "s1").addProperty("inviteToken", "SUE123");
        Activity list = open(new FreeItemFragmentRequest());
        assertTrue(AppRun.shows(list, user().get("inviteToken").getAsString()));
        // Advances the main looper by 300 ms so the delayed first-visit offer starts the invite
        // screen for a result.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the first visit offers the invite screen
        IntentForResult toInvite = AppRun.startedForResult(list);
        Activity invite = AppRun.launch(toInvite.intent);
        ((EditText) invite.findViewById(R.id.get_point_invite_code)).setText("SUE123");
        invite.findViewById(R.id.get_point_button).performClick();
        AppRun.settle();
        // Worked numbers: u1 goes from 120 to 140 points, and s1, which owns the code, gets 20.
        assertEquals(140, user().get("point").getAsInt());
        assertEquals(20, backend.server.get("users", "s1").get("point").getAsInt());
        invite.findViewById(R.id.get_point_button).performClick(); // OK closes it; the list loads the new points
        AppRun.returnResult(list, toInvite, invite);
        assertEquals(list.getString(R.string.point, "140"), text(list, R.id.free_item_point_amount));

        // Climbs from the title until an ancestor contains free_item_row, then clicks that row.
        View row = AppRun.viewWithText(list, "Gold watch");
        while (row.findViewById(R.id.free_item_row) == null) row = (View) row.getParent();
        row.findViewById(R.id.free_item_row).performClick();
        Activity detail = AppRun.launch(shadowOf(list).getNextStartedActivity());
        detail.findViewById(R.id.redeem_button).performClick();
        // At 140 points the 900-point item can't be redeemed, and the dialog asks the user to
        // invite friends.
        assertEquals(detail.getString(R.string.dialog_message_please_invite_your_friend), dialogMessage());

        // The first item image opens cp1, the 100-point item.
        list.findViewById(R.id.free_item_first_item_image).performClick();
        detail = AppRun.launch(shadowOf(list).getNextStartedActivity());
        detail.findViewById(R.id.redeem_button).performClick();
        Activity redeem = AppRun.launch(shadowOf(detail).getNextStartedActivity());
        submitRedeem(redeem);
        ok();
        // 140 - 100 leaves 40 points, and the redemption keeps the address that was typed.
        assertEquals(40, user().get("point").getAsInt());
        assertEquals("1 Old Road", backend.server.all("redemptions").get(0).get("address").getAsString());
        assertEquals(redeem.getString(R.string.redeem_success), text(redeem, R.id.redeem_item_point));
    }

    @Test
    public void redeemScreenLeftWhileSendingIsLeftAlone() {
        backend.server.seed(json("{coupons:[{_id:'cp1',title:'Tote bag',point:100,available:2,covers:['/img/c1'],description:'Canvas'}]}"));
        Coupon coupon = GsonFactory.getInstance().fromJson("{_id:'cp1',point:100,covers:['/img/c1']}", Coupon.class);
        Activity redeem = open(new RedeemFragmentRequest(120, new CouponModel(coupon)));
        submitRedeem(redeem);
        // Taps OK directly instead of calling ok(), so nothing settles before the screen is torn
        // down.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOK).performClick();
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnPause(redeem);
        i.callActivityOnStop(redeem);
        i.callActivityOnDestroy(redeem);
        // The server's answer arrives after the screen is destroyed, and the test passes as long
        // as nothing throws.
        AppRun.settle(); // the answer reaches no screen
    }

    /** Fills the redeem form with Ann's contact details and submits it. */
    private static void submitRedeem(Activity redeem) {
        ((TextView) redeem.findViewById(R.id.redeem_email)).setText("ann@mail.io");
        ((TextView) redeem.findViewById(R.id.redeem_tel)).setText("0812345678");
        ((TextView) redeem.findViewById(R.id.redeem_address)).setText("1 Old Road");
        // No settle here; each caller decides when the submit's work runs.
        redeem.findViewById(R.id.redeem_submit_button).performClick();
    }

    /**
     * Sends a screen to the background and back, in lifecycle order, with no settle in between.
     */
    private static void backgroundAndBack(Activity a) {
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnPause(a);
        i.callActivityOnStop(a);
        i.callActivityOnRestart(a);
        i.callActivityOnStart(a);
        i.callActivityOnResume(a);
    }

    private static String dialogMessage() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // Null when the latest dialog is no longer showing; otherwise the text of its
        // textViewMessage view.
        return d.isShowing() ? ((TextView) d.findViewById(R.id.textViewMessage)).getText().toString() : null;
    }

    @Test
    public void olderSettingsScreensSaveDetailsConfirmTheEmailAndChangeThePassword() {
        // The older SettingFragment has no request class of its own, so an empty Request subclass
        // carries it.
        Activity a = open(new Request(com.dranotra.ui.fragment.SettingFragment.class) { });
        ((EditText) a.findViewById(R.id.setting_more_detail_editview)).setText("Vintage bags");
        ((EditText) a.findViewById(R.id.setting_firstname_editview)).setText("Anna");
        shadowOf(a).clickMenuItem(R.id.action_settings);
        backgroundAndBack(a); // while the save is sent
        AppRun.settle();
        // The save still reaches the server and the stored user despite the background round trip.
        assertEquals("Anna", user().get("firstname").getAsString());
        assertEquals("Anna", PreferencesHelper.getInstance(app).getUser().getFirstname());
        assertEquals("Vintage bags", user().get("detail").getAsString());
        a.findViewById(R.id.setting_confirm_email_button).performClick();
        AppRun.settle();
        // Confirming the email makes the server record a mail of type verify_email.
        assertEquals("verify_email", backend.server.all("mails").get(0).get("type").getAsString());

        a.findViewById(R.id.setting_password).performClick();
        AppRun.settle(100);
        // The password screen opens as a new activity from the intent the settings screen started.
        Activity password = AppRun.launch(shadowOf(a).getNextStartedActivity());
        ((EditText) password.findViewById(R.id.setting_password_editview)).setText("newpass1");
        ((EditText) password.findViewById(R.id.setting_confirmpassword_editview)).setText("newpass1");
        // On this screen the action_settings_password menu item saves the new password.
        shadowOf(password).clickMenuItem(R.id.action_settings_password);
        AppRun.settle();
        assertEquals("newpass1", user().get("password").getAsString());
    }
}

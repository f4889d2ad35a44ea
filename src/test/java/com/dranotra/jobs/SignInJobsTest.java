/*
 * Robolectric tests for sign-in, registration and password reset against the fake Backend. Each
 * test seeds users or fake Facebook accounts, launches a screen from its Request's intent, types
 * and clicks, and then reads field errors, the latest dialog's message, the user stored in
 * PreferencesHelper, or the server's collections. The sign-in prompt appears in two places: as a
 * dialog on a screen that needs a user, and as a fragment in the signed-out inbox tab. Both offer
 * the same three ways to sign in. The Firebase token and the Facebook access token are static, so
 * they are cleared after every test.
 */
package com.dranotra.jobs;

import static com.dranotra.jobs.Screens.fragmentOf;
import static com.dranotra.jobs.Screens.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dranotra.AppRun;
import com.dranotra.Backend;
import com.dranotra.FCMRegistrationIntentService;
import com.dranotra.R;
import com.dranotra.ui.fragment.LoginWithEmailFragment;
import com.dranotra.ui.fragment.RegisterFragment;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.fragment.LoginWithEmailFragmentRequest;
import com.dranotra.ui.request.fragment.PrivateMessageFragmentRequest;
import com.dranotra.ui.request.fragment.RegisterFragmentRequest;
import com.dranotra.util.PreferencesHelper;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Sign-in prompt, email and Facebook sign-in, registration, forgot password, session expiry. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {
    /**
     * The rule gives each test a fresh fake server.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * The application context builds the launch intents and opens PreferencesHelper, where the
     * signed-in user is kept.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * u1 has a password and can sign in; u2 has none. Their emails and usernames are used to test
     * the duplicate checks during registration.
     */
    private void seedAnn() {
        backend.server.seed(json("{users:[{_id:'u1',email:'ann@mail.io',password:'secret1',username:'ann_lee',firstname:'Ann',lastname:'Lee'},"
                + "{_id:'u2',email:'bob@mail.io',username:'bob_smith',firstname:'Bob'}]}"));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns null when there is no dialog, when the latest dialog is closed, or when it has no
     * message view, so an old dismissed dialog does not count.
     */
    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d != null && d.isShowing() ? (TextView) d.findViewById(R.id.textViewMessage) : null;
        return message == null ? null : message.getText().toString();
    }

    /**
     * Returns the same activity so several attempts can run on one screen. The settle lets the
     * server's reply arrive before the caller checks the result.
     */
    private Activity signIn(Activity a, String email, String password) {
        type(a, R.id.register_email_editview, email);
        type(a, R.id.register_password_editview, password);
        a.findViewById(R.id.signin_button).performClick();
        AppRun.settle();
        return a;
    }

    /**
     * Both tokens are held statically, and clearing them stops one test's token from reaching the
     * next test.
     */
    @After
    public void noPushToken() {
        FirebaseInstanceId.setToken(null);
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void promptOffersSignInRegistrationAndFacebook() {
        seedAnn();
        // The fake Facebook account is marked as logging in, so the Facebook button completes
        // without further steps. Its email matches u1, so signing in reaches that existing
        // account.
        backend.server.seed(json("{facebookAccounts:[{_id:'fb1',token:'fbtok',loggingIn:true,email:'ann@mail.io',first_name:'Ann'}]}"));
        // Private messages need a signed-in user, so the screen shows the sign-in prompt dialog as
        // soon as it launches.
        Activity a = AppRun.launch(new PrivateMessageFragmentRequest("u2").buildIntent(app));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());

        // Each prompt button starts a screen. Because getNextStartedActivity removes the intent it
        // returns, each assertion sees only the screen started by its own click.
        prompt.findViewById(R.id.login_signin_button).performClick();
        AppRun.settle(100);
        assertEquals(LoginWithEmailFragment.class.getName(), fragmentOf(shadowOf(a).getNextStartedActivity()));
        prompt.findViewById(R.id.login_email_button).performClick();
        AppRun.settle(100);
        assertEquals(RegisterFragment.class.getName(), fragmentOf(shadowOf(a).getNextStartedActivity()));
        prompt.findViewById(R.id.login_facebook_button).performClick();
        // The long settle gives the Facebook flow time to finish. Afterwards the prompt is closed
        // and the stored user id is u1, the account with the matching email.
        AppRun.settle(2500);
        assertFalse(prompt.isShowing());
        assertEquals("u1", PreferencesHelper.getInstance(app).getUserId());
    }

    @Test
    public void closingThePromptLeavesAScreenThatNeedsSignIn() {
        // Closing the prompt without signing in finishes the screen that needed a user.
        Activity a = AppRun.launch(new PrivateMessageFragmentRequest("u2").buildIntent(app));
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonClose).performClick();
        AppRun.settle(100);
        assertTrue(a.isFinishing());
    }

    @Test
    public void emailSignInStoresTheUserAndRegistersForPush() {
        seedAnn();
        // The push token is set before signing in, and after success the app starts the FCM
        // registration service.
        FirebaseInstanceId.setToken("fcm-1");
        Activity a = signIn(AppRun.launch(new LoginWithEmailFragmentRequest().buildIntent(app)), "ann@mail.io", "secret1");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("ann_lee", PreferencesHelper.getInstance(app).getUser().getUsername());
        assertEquals(FCMRegistrationIntentService.class.getName(), shadowOf(a.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void emailSignInTakesAnAddressWithPlusAndDash() {
        // Checks that email validation accepts a plus sign and a dash in the address.
        backend.server.seed(json("{users:[{_id:'u3',email:'ann+shop@my-mail.io',password:'secret1',username:'ann_shop'}]}"));
        signIn(AppRun.launch(new LoginWithEmailFragmentRequest().buildIntent(app)), "ann+shop@my-mail.io", "secret1");
        assertEquals("ann_shop", PreferencesHelper.getInstance(app).getUser().getUsername());
    }

    @Test
    public void emailSignInRefusesBadInputWrongPasswordAndNoServer() {
        seedAnn();
        // An empty email gets a required-field error on the field itself, and nothing is sent.
        Activity a = signIn(AppRun.launch(new LoginWithEmailFragmentRequest().buildIntent(app)), "", "secret1");
        assertEquals(a.getString(R.string.validate_require_field, "\"Email\""), ((EditText) a.findViewById(R.id.register_email_editview)).getError().toString());
        String fail = a.getString(R.string.error_username_password_fail);
        // A malformed address, a short password and a wrong password all end in the same failure
        // dialog, so its text does not say which part failed.
        signIn(a, "ann.mail.io", "secret1");
        assertEquals(fail, dialogMessage());
        signIn(a, "ann@mail.io", "abc12");
        assertEquals(fail, dialogMessage());
        signIn(a, "ann@mail.io", "wrong12");
        assertEquals(fail, dialogMessage());
        // Points the app at a local port where nothing listens, so the request fails. The app then
        // shows the no-internet message, keeps the screen open and leaves UserModel.NULL as the
        // stored user.
        System.setProperty("dranotra.backend", "http://127.0.0.1:1");
        signIn(a, "ann@mail.io", "secret1");
        assertEquals(a.getString(R.string.error_no_internet), dialogMessage());
        assertFalse(a.isFinishing());
        assertSame(UserModel.NULL, PreferencesHelper.getInstance(app).getUser());
    }

    @Test
    public void facebookSignInMakesAnAccountFromTheProfile() {
        // No user has this email yet, so a Facebook sign-in creates one from the profile fields,
        // and it becomes the only user.
        backend.server.seed(json("{facebookAccounts:[{_id:'fb7',token:'fbtok',loggingIn:true,name:'Cat Wu',email:'cat@fb.io',"
                + "first_name:'Cat',last_name:'Wu',gender:'female'}]}"));
        Activity a = AppRun.launch(new LoginWithEmailFragmentRequest().buildIntent(app));
        a.findViewById(R.id.facebook_login_button).performClick();
        AppRun.settle(2500);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("cat@fb.io", PreferencesHelper.getInstance(app).getUser().getEmail());
        assertEquals("Cat", backend.server.all("users").get(0).get("firstname").getAsString());
    }

    @Test
    public void facebookTokenTheServerRefusesIsLoggedOut() {
        // A page token held as the current token: Graph answers "me" for it, the server refuses it (2000/2040).
        backend.server.seed(json("{facebookGraph:[{_id:'me',id:'fb1',name:'Ann',email:'ann@mail.io'},"
                + "{_id:'me/accounts',data:[{id:'p1',access_token:'pagetok'}]}]}"));
        // Makes a page token the current token. After the server refuses it, the app shows a
        // toast, clears the token and keeps the screen open.
        AccessToken.setCurrentAccessToken(new AccessToken("pagetok", FacebookSdk.getApplicationId(), "fb1", Arrays.asList("public_profile", "email")));
        Activity a = AppRun.launch(new LoginWithEmailFragmentRequest().buildIntent(app));
        a.findViewById(R.id.facebook_login_button).performClick();
        AppRun.settle(2500);
        assertEquals(a.getString(R.string.error_facebook_went_wrong), ShadowToast.getTextOfLatestToast());
        assertNull(AccessToken.getCurrentAccessToken());
        assertFalse(a.isFinishing());
    }

    /**
     * Fills all five registration fields with fixed first and last names and submits. The
     * derived-username check later relies on those names.
     */
    private Activity fillRegistration(Activity a, String email, String username, String password) {
        type(a, R.id.register_email_editview, email);
        type(a, R.id.register_username_editview, username);
        type(a, R.id.register_firstname_editview, "Dan");
        type(a, R.id.register_lastname_editview, "Kim");
        type(a, R.id.register_password_editview, password);
        a.findViewById(R.id.register_button).performClick();
        AppRun.settle();
        return a;
    }

    @Test
    public void registrationChecksTheUsernameThenSignsIn() {
        seedAnn();
        Activity a = AppRun.launch(new RegisterFragmentRequest().buildIntent(app));
        // Moving focus away from the username field runs the duplicate check against the server
        // before any submit.
        EditText username = a.findViewById(R.id.register_username_editview);
        username.requestFocus();
        username.setText("ann_lee");
        a.findViewById(R.id.register_password_editview).requestFocus();
        AppRun.settle();
        assertEquals(a.getString(R.string.validate_username_duplicate), username.getError().toString());

        // A valid registration signs the new user in. The new record comes third, after the two
        // seeded users, and its country is set to "TH".
        fillRegistration(a, "dan@mail.io", "dan_kim", "secret1");
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("dan_kim", PreferencesHelper.getInstance(app).getUser().getUsername());
        assertEquals("TH", backend.server.all("users").get(2).get("country").getAsString());
    }

    @Test
    public void registrationRulesAndTakenNames() {
        seedAnn();
        Activity a = AppRun.launch(new RegisterFragmentRequest().buildIntent(app));
        EditText username = a.findViewById(R.id.register_username_editview);
        EditText email = a.findViewById(R.id.register_email_editview);
        // Each of the next four submits fails validation, so the user count stays at 2.
        fillRegistration(a, "dan@mail.io", "dan", "secret1");
        assertEquals(a.getString(R.string.validate_username_min_length), username.getError().toString());
        fillRegistration(a, "dan@mail.io", "dan kim", "secret1");
        assertEquals(a.getString(R.string.validate_username_special_expression), username.getError().toString());
        fillRegistration(a, "dan@mail.io", "dan_kim", "abc12");
        assertEquals(a.getString(R.string.validate_password_length), ((EditText) a.findViewById(R.id.register_password_editview)).getError().toString());
        fillRegistration(a, "dan@mail", "dan_kim", "secret1");
        assertEquals(a.getString(R.string.validate_email_format), email.getError().toString());
        assertEquals(2, backend.server.all("users").size());

        // A taken email is reported on the email field. A taken username instead shows a dialog
        // suggesting the first and last names plus 5 or 6 digits, and pressing OK copies that
        // suggestion into the field without creating a user.
        fillRegistration(a, "ann@mail.io", "dan_kim", "secret1");
        assertEquals(a.getString(R.string.validate_email_duplicate), email.getError().toString());
        fillRegistration(a, "dan@mail.io", "ann_lee", "secret1");
        assertTrue(dialogMessage().matches(".*DanKim\\d{5,6}.*"));
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOK).performClick();
        assertTrue(username.getText().toString().matches("DanKim\\d{5,6}"));
        assertEquals(2, backend.server.all("users").size());
    }

    @Test
    public void forgotPasswordSendsTheResetMail() {
        seedAnn();
        Activity a = AppRun.launch(new LoginWithEmailFragmentRequest().buildIntent(app));
        // A successful reset shows the completion message and writes a mail record of type
        // password_reset.
        assertEquals(a.getString(R.string.reset_complete), forgotPassword(a, "ann@mail.io"));
        assertEquals("password_reset", backend.server.all("mails").get(0).get("type").getAsString());
    }

    @Test
    public void forgotPasswordNeedsAnEmailAndShowsTheServersRefusal() {
        Activity a = AppRun.launch(new LoginWithEmailFragmentRequest().buildIntent(app));
        // With an empty email the reset dialog stays open and shows the error on its
        // TextInputLayout. An unknown email shows the server's own refusal text.
        forgotPassword(a, "");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(a.getString(R.string.reset_require_email),
                ((android.support.design.widget.TextInputLayout) d.findViewById(R.id.inputLayoutForgetPassword)).getError().toString());
        assertEquals("No account uses this email", forgotPassword(a, "zed@mail.io"));
    }

    /**
     * Opens the forgot-password dialog from the sign-in screen, types the email and presses reset.
     * After settling, it returns the message of the latest showing dialog, which is the result
     * dialog.
     */
    private static String forgotPassword(Activity a, String email) {
        a.findViewById(R.id.forget_password).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editTextForgetPassword)).setText(email);
        d.findViewById(R.id.button_reset).performClick();
        AppRun.settle();
        return dialogMessage();
    }

    @Test
    public void signedOutInboxTabOffersTheSameWaysAndShowsTheInboxAfterSignIn() {
        // The Facebook account's email matches the seeded u7, so signing in from the inbox tab
        // reaches that existing user.
        backend.server.seed(json("{facebookAccounts:[{_id:'fb7',token:'fbtok',loggingIn:true,email:'cat@fb.io',first_name:'Cat'}],"
                + "users:[{_id:'u7',email:'cat@fb.io',username:'cat_wu',firstname:'Cat',avatar:'/img/cat'}]}"));
        Activity a = AppRun.launch(new com.dranotra.ui.request.fragment.HomeFragmentRequest(com.dranotra.ui.HomePageType.INBOX).buildIntent(app));
        // The tab's child fragment manager is kept so the test can see the prompt fragment in it
        // replaced by the inbox after sign-in.
        android.support.v4.app.FragmentManager tab = inboxTab(a).getChildFragmentManager();
        View prompt = tab.getFragments().get(0).getView();
        assertTrue(tab.getFragments().get(0) instanceof com.dranotra.ui.fragment.Login2Fragment);
        prompt.findViewById(R.id.login_signin_button).performClick();
        AppRun.settle(100);
        assertEquals(LoginWithEmailFragment.class.getName(), fragmentOf(shadowOf(a).getNextStartedActivity()));
        prompt.findViewById(R.id.login_email_button).performClick();
        AppRun.settle(100);
        assertEquals(RegisterFragment.class.getName(), fragmentOf(shadowOf(a).getNextStartedActivity()));
        prompt.findViewById(R.id.login_facebook_button).performClick();
        AppRun.settle(2500);
        assertEquals("cat@fb.io", PreferencesHelper.getInstance(app).getUser().getEmail());
        assertEquals("InboxFragment", tab.getFragments().get(0).getClass().getSimpleName());
    }

    /**
     * Looks up the inbox tab anywhere in the activity's fragment tree.
     */
    private static android.support.v4.app.Fragment inboxTab(Activity a) {
        return find(((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager());
    }

    /**
     * Searches depth-first through each fragment and its child fragments, returning the first
     * MyInboxFragment found, or null if there is none.
     */
    private static android.support.v4.app.Fragment find(android.support.v4.app.FragmentManager fm) {
        for (android.support.v4.app.Fragment f : fm.getFragments()) {
            if (f instanceof com.dranotra.ui.fragment.MyInboxFragment) return f;
            android.support.v4.app.Fragment inner = find(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }
}

/*
 * Robolectric tests that drive the shop screens against the in-process fake Backend. Each test
 * opens a screen from its Request, types into it or clicks it, lets the app settle, and then
 * checks either the shop data stored on the fake server or the next activity the screen started.
 * The shop() helper reads the owner's shop data from the server again on every call, so an
 * assertion sees what the app wrote. Photo steps depend on call order: pickPhoto answers the
 * chooser started by the click just before it. Screens that need an owner or a buyer log in first.
 */
package com.dranotra.jobs;

import static com.dranotra.jobs.ItemJobsTest.*;
import static com.dranotra.jobs.Screens.fragmentOf;
import static com.dranotra.jobs.Screens.json;
import static com.dranotra.jobs.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dranotra.AppRun;
import com.dranotra.Backend;
import com.dranotra.R;
import com.dranotra.ui.model.ShopModel;
import com.dranotra.ui.request.GuaranteeShopListFragmentRequest;
import com.dranotra.ui.request.fragment.LogisticListFragmentRequest;
import com.dranotra.ui.request.fragment.ShopContactEditFragmentRequest;
import com.dranotra.ui.request.fragment.ShopProfileFragmentRequest;
import com.dranotra.ui.request.fragment.ShopPromoteFragmentRequest;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shop profile and info pages, the brand directory, shop management, delivery methods. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Seeds data for one test only. The buyer already follows the shop, and the profile test
     * removes that follow. The shop's own EMS entry costs 40, while the provider default is 50,
     * and the delivery test checks which of the two is shown. Kerry is a provider the shop has not
     * enabled yet.
     */
    @Before
    public void seed() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // for the photo picker
        backend.server.seed(json("{users:["
                + "{_id:'" + SHOP + "',username:'shopowner',email:'shop@x.io',password:'secret1',firstname:'Sue',"
                + "shop:{name:'Sue Shop',prettyUrl:'sueshop',guarantee:true,status:'completed',welcomeMessage:'Welcome!',headline:'Our story',"
                + "brandStory:'Since 2010',paymentPolicy:'Pay first',logistics:[{name:'ems',price:40,enabled:true}]}},"
                + "{_id:'" + BUYER + "',username:'bobby',email:'bob@x.io',password:'secret1',firstname:'Bob'}],"
                + "logisticProviders:[{_id:'ems',name:'ems',label:'EMS',price:50,options:{}},{_id:'kerry',name:'kerry',label:'Kerry',price:60,options:{}}],"
                + "stuffs:[{_id:'" + ITEM + "',name:'Red dress',price:450,quantity:3,ownerId:'" + SHOP + "',images:[{path:'/img/f1'}],createdDate:1500000000000}],"
                + "follows:[{_id:'" + BUYER + ":" + SHOP + "',from:'" + BUYER + "',to:'" + SHOP + "'}]}"));
    }

    /**
     * Reads the shop data of the owner user from the fake server. Callers use it after
     * AppRun.settle, so any PUT the app sent has already been stored.
     */
    JsonObject shop() {
        return backend.server.get("users", SHOP).getAsJsonObject("shop");
    }

    /** A buyer opens the shop by id and by name, unfollows it, and reads its story, policies and welcome. */
    @Test
    public void shopProfileAndInfoPages() {
        // The buyer signs in. Because the follow is already seeded, clicking the follow button on
        // the profile removes it.
        login("bob@x.io");
        Activity a = open(new ShopProfileFragmentRequest(SHOP));
        // Each expected text is passed as the assertion message, so a failure names the label that
        // was missing.
        for (String text : new String[]{"Sue Shop", "Welcome!", "1", "Items (1)", "Since 2010"}) assertTrue(text, AppRun.shows(a, text));
        assertTrue(((RecyclerView) a.findViewById(R.id.recyclerview)).getChildCount() > 0); // the item list has room to show its row
        a.findViewById(R.id.profile_user_follow_button).performClick();
        AppRun.settle();
        // The seed holds only one follow record, so an empty collection proves the click deleted
        // it.
        assertTrue(backend.server.all("follows").isEmpty());
        // The short settles between clicks let the screen finish its last action before the next
        // click.
        AppRun.settle(100);
        a.findViewById(R.id.profile_private_message).performClick();
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // screen started by the next click.
        assertTrue(fragmentOf(shadowOf(a).getNextStartedActivity()).endsWith("PrivateMessageFragment"));
        AppRun.settle(100);
        a.findViewById(R.id.shop_brand_story).performClick();
        // AppRun.next launches the screen that the click started, so its text can be checked.
        assertTrue(AppRun.shows(AppRun.next(a), "Our story"));
        AppRun.settle(100);
        a.findViewById(R.id.shop_policy).performClick();
        assertTrue(AppRun.shows(AppRun.next(a), "Pay first"));

        // Opens the same profile a second way, by the shop's prettyUrl set through setShopName
        // instead of by user id.
        ShopProfileFragmentRequest byName = new ShopProfileFragmentRequest();
        byName.setShopName("sueshop");
        assertTrue(AppRun.shows(open(byName), "Sue Shop"));
    }

    /** The directory lists the guarantee shops; a shop opens its profile. */
    @Test
    public void brandDirectoryOpensAShop() {
        // Nobody is signed in here. The seeded shop has guarantee set to true, which is why it is
        // listed.
        Activity a = open(new GuaranteeShopListFragmentRequest());
        // The text view is not clickable itself, so the loop climbs through its parents until it
        // reaches the row that holds the click listener.
        android.view.View row = AppRun.viewWithText(a, "Sue Shop");
        while (!row.hasOnClickListeners()) row = (android.view.View) row.getParent();
        row.performClick();
        // The test does not launch the profile. It only checks that the started intent names the
        // profile fragment and carries the shop id under the user-id key in FRAGMENT_EXTRAS.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertTrue(fragmentOf(next).endsWith("ShopProfileFragment"));
        assertEquals(SHOP, next.getBundleExtra(com.dranotra.ui.request.Request.FRAGMENT_EXTRAS).getString(":extras-user-id"));
    }

    /** The owner edits the shop's contact; PUT shop stores it. */
    @Test
    public void editShopContact() {
        // The editor's model holds only the name, so the stored tel and line values can only come
        // from the typed text.
        login("shop@x.io");
        ShopModel model = new ShopModel();
        model.setName("Sue Shop");
        Activity a = open(new ShopContactEditFragmentRequest(model));
        ((EditText) a.findViewById(R.id.shop_tel)).setText("0812345678");
        ((EditText) a.findViewById(R.id.shop_line)).setText("sueline");
        a.findViewById(R.id.shop_save_contact_button).performClick();
        AppRun.settle();
        // Saving shows a confirmation dialog. Only after dialogOk presses it does the screen
        // report RESULT_OK.
        dialogOk();
        assertEquals("0812345678", shop().get("tel").getAsString());
        assertEquals("sueline", shop().get("line").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** The owner sees the providers with the shop's own prices and enables Kerry (row 2, after the header and EMS). */
    @Test
    public void deliveryMethodsEnableAnother() {
        login("shop@x.io");
        Activity a = open(new LogisticListFragmentRequest(SHOP));
        // The list shows the shop's own EMS price of 40, not the provider's 50.
        assertTrue(AppRun.shows(a, "40.0/0.0"));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // getChildAt counts only rows that are laid out, so this click depends on the header, EMS
        // and Kerry rows all being on screen.
        list.getChildAt(2).findViewById(R.id.layoutEnableLogistic).performClick();
        AppRun.settle();
        // The shop starts with one logistics entry, and enabling Kerry adds a second one.
        assertEquals(2, shop().getAsJsonArray("logistics").size());
    }

    /** Answers the app's media chooser with a photo file, as the gallery would, and resumes the screen. */
    static void pickPhoto(Activity a) throws Exception {
        // Uses the gallery form of the result.
        pickPhoto(a, false);
    }

    /** Hands a photo back to the media chooser as a gallery does, or as the Facebook page screen does (Gazo output). */
    static void pickPhoto(Activity a, boolean fromFacebookPage) throws Exception {
        // The chooser must be the next started intent, so the click that opened it has to come
        // right before this call.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // Writes a real JPEG into the cache directory so the app can read and upload the file.
        java.io.File photo = new java.io.File(a.getCacheDir(), "photo.jpg");
        SellJobsTest.jpeg(photo);
        android.net.Uri uri = android.net.Uri.fromFile(photo);
        // The gallery form passes the Uri as the intent data. The other form wraps the same Uri in
        // a one-element list under the extra key.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, fromFacebookPage
                ? new Intent().putParcelableArrayListExtra(":INTENT_EXTRA_IMAGE", new java.util.ArrayList<>(java.util.Arrays.asList(uri)))
                : new Intent().setData(uri));
        // Resumes the activity explicitly, as would happen when it returns to the front, and then
        // settles so the upload and the save finish before the caller reads the server.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        AppRun.settle();
    }

    /** Owner: a new logo is uploaded and saved on the shop. */
    @Test
    public void ownerChangesShopLogo() throws Exception {
        login("shop@x.io");
        Activity a = open(new ShopProfileFragmentRequest(SHOP));
        a.findViewById(R.id.profile_shop_avatar).performClick();
        pickPhoto(a);
        String logo = shop().get("logo").getAsString(); // "/img/<file id>"
        // substring(5) removes the five-character "/img/" prefix and leaves the file id. The file
        // record's type shows that the upload was stored as a shop logo.
        assertEquals("shopLogo", backend.server.get("files", logo.substring(5)).get("type").getAsString());
    }

    /** The verification form needs a phone starting with 0 and an ID photo, then applies. */
    @Test
    public void verifyShopApplies() throws Exception {
        login("shop@x.io");
        Activity a = open(new com.dranotra.ui.request.fragment.VerifyShopFragmentRequest());
        ((EditText) a.findViewById(R.id.verify_shop_name)).setText("Sue Shop");
        EditText tel = a.findViewById(R.id.verify_shop_tel);
        // A nine-digit number without the leading 0 is refused on the field itself, before any
        // request is sent.
        tel.setText("812345678");
        a.findViewById(R.id.verify_submit_button).performClick();
        assertEquals(a.getString(R.string.verify_error_tel), tel.getError().toString());
        tel.setText("0812345678");
        AppRun.settle(100);
        // The ID photo is picked only after the phone number is fixed, so the next submit can go
        // through.
        a.findViewById(R.id.verify_shop_image_layout).performClick();
        pickPhoto(a);
        a.findViewById(R.id.verify_submit_button).performClick();
        AppRun.settle();
        dialogOk();
        assertEquals("0812345678", shop().get("tel").getAsString());
        // Applying for verification changes the seeded status from "completed" to "pending".
        assertEquals("pending", shop().get("status").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** From the management hub the owner changes the cover and, through the welcome editor, the welcome text. */
    @Test
    public void manageShopCoverAndWelcome() throws Exception {
        login("shop@x.io");
        ShopModel model = new ShopModel();
        model.setName("Sue Shop");
        model.setWelcomeMessage("Welcome!");
        Activity hub = open(new com.dranotra.ui.request.fragment.ShopManageFragmentRequest(model, 1));
        hub.findViewById(R.id.shop_cover_button).performClick();
        // The cover uses the list-extra form of the photo result.
        pickPhoto(hub, true);
        String cover = shop().get("cover").getAsString(); // "/img/<file id>"
        // Checks that the stored file has actual content, not just a record.
        assertTrue(backend.server.get("files", cover.substring(5)).get("data").getAsString().length() > 0);
        AppRun.settle(100);
        hub.findViewById(R.id.shop_welcome_button).performClick();
        Intent started = shadowOf(hub).getNextStartedActivity();
        // Launches the welcome editor from the intent the hub started. Its field is filled in from
        // the model the hub was given.
        Activity editor = AppRun.launch(started);
        EditText welcome = editor.findViewById(R.id.shop_welcome);
        assertEquals("Welcome!", welcome.getText().toString());
        // A text of spaces only counts as blank, so the field error is set and nothing is saved.
        welcome.setText("  ");
        editor.findViewById(R.id.shop_welcome_save_button).performClick(); // blank is refused
        assertTrue(welcome.getError() != null);
        // The spaces around the text are trimmed before saving, so the stored value is "Hello
        // again".
        welcome.setText("  Hello again ");
        AppRun.settle(100);
        editor.findViewById(R.id.shop_welcome_save_button).performClick();
        AppRun.settle();
        dialogOk();
        assertEquals("Hello again", shop().get("welcomeMessage").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    /** The owner edits the policies; PUT shop stores them. */
    @Test
    public void editShopPolicies() {
        login("shop@x.io");
        ShopModel model = new ShopModel();
        model.setName("Sue Shop");
        Activity a = open(new com.dranotra.ui.request.fragment.ShopPolicyEditFragmentRequest(model));
        ((EditText) a.findViewById(R.id.shop_payment_policy)).setText("Transfer within 2 days");
        ((EditText) a.findViewById(R.id.shop_refund_policy)).setText("7 days");
        ((EditText) a.findViewById(R.id.shop_shipping_policy)).setText("EMS daily");
        // Only the payment and shipping policies are checked after saving.
        a.findViewById(R.id.shop_save_policy_button).performClick();
        AppRun.settle();
        dialogOk();
        assertEquals("Transfer within 2 days", shop().get("paymentPolicy").getAsString());
        assertEquals("EMS daily", shop().get("shippingPolicy").getAsString());
    }

    /** A visitor tapping the logo sees it full size in the image viewer. */
    @Test
    public void visitorOpensTheLogoFullSize() {
        // Gives the shop user a logo path and does not sign anyone in. For a visitor, tapping the
        // avatar opens the image viewer instead of the photo picker.
        backend.server.seed("users", json("{_id:'" + SHOP + "',shop:{name:'Sue Shop',guarantee:true,logo:'/img/logo1'}}"));
        Activity a = open(new ShopProfileFragmentRequest(SHOP));
        a.findViewById(R.id.profile_shop_avatar).performClick();
        Activity viewer = AppRun.next(a);
        assertTrue(AppRun.fragment(viewer) instanceof com.dranotra.ui.fragment.ImageViewerFragment);
        // The viewer receives the server's base URL joined to the stored relative logo path.
        assertEquals(backend.server.baseUrl() + "/img/logo1", viewer.getIntent().getBundleExtra(com.dranotra.ui.request.Request.FRAGMENT_EXTRAS)
                .getString("image_url"));
    }

    /** Profile → manage → story: the owner adds a brand image to the second slot and saves headline and story. */
    @Test
    public void editBrandStoryWithAnImage() throws Exception {
        // Goes from the profile to the manage hub and then to the story editor, launching each
        // screen with AppRun.next after the click that started it.
        login("shop@x.io");
        Activity profile = open(new ShopProfileFragmentRequest(SHOP));
        profile.findViewById(R.id.profile_shop_manage_button).performClick();
        Activity hub = AppRun.next(profile);
        hub.findViewById(R.id.shop_story_button).performClick();
        Activity editor = AppRun.next(hub);
        // The story editor is filled in with the seeded brandStory.
        assertEquals("Since 2010", ((EditText) editor.findViewById(R.id.shop_story_detail)).getText().toString());
        editor.findViewById(R.id.shop_story_image_2).performClick();
        pickPhoto(editor);
        ((EditText) editor.findViewById(R.id.shop_story_title)).setText("Handmade");
        editor.findViewById(R.id.shop_story_save_button).performClick();
        AppRun.settle();
        // No dialog appears in this flow: saving writes the headline and the images directly.
        assertEquals("Handmade", shop().get("headline").getAsString());
        // The brand images now include a path from the uploaded file.
        assertTrue(shop().getAsJsonArray("brandImages").toString().contains("/img/"));
    }

    /** The promote-shop page opens from its Request under its title. */
    @Test
    public void promoteShopPageOpens() {
        // The page opens without anyone signed in.
        Activity a = open(new ShopPromoteFragmentRequest());
        assertTrue(AppRun.fragment(a) instanceof com.dranotra.ui.fragment.shop.ShopPromoteFragment);
        assertTrue(AppRun.shows(a, "Promote shop"));
    }
}

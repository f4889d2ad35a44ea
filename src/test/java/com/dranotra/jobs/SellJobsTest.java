/*
 * Robolectric tests walk the seller's screens: editing and deleting an item from its detail, the
 * selling and sold lists, creating an item with a camera photo and a category, sharing to a
 * Facebook timeline and page, and the rule on variation labels. Before each test the server holds
 * one shop user, one logistics provider, two category trees and two items, one on sale and one
 * sold. The category tree is then loaded and the shop user signs in. Tests act on screens and then
 * check what the server stored. cameraPhoto and pickCategory run the multi-screen steps shared by
 * the create tests.
 */
package com.dranotra.jobs;

import static com.dranotra.jobs.ItemJobsTest.*;
import static com.dranotra.jobs.Screens.json;
import static com.dranotra.jobs.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dranotra.AppRun;
import com.dranotra.Backend;
import com.dranotra.R;
import com.dranotra.ui.request.fragment.SellStuffFragmentRequest;
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Sell a new item, edit and delete it, the category selector, the selling and sold lists. */
@RunWith(RobolectricTestRunner.class)
public class SellJobsTest {
    /**
     * A backend for each test; the seeds and the server.get and server.all reads below all go to
     * it.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Id of the sold item, seeded below and looked up after the sold tab deletes it.
     */
    static final String SOLD = "5b0000000000000000000002";

    @Before
    public void seed() throws Exception {
        // Keys are unquoted here: Screens.json only swaps single quotes, and Gson's parseString
        // reads in lenient mode, which accepts them. ITEM has quantity 3 and two images; SOLD has
        // quantity 0 with sold set.
        backend.server.seed(json("{users:["
                + "{_id:'" + SHOP + "',username:'shopowner',email:'shop@x.io',password:'secret1',firstname:'Sue',"
                + "shop:{name:'Sue Shop',guarantee:true,status:'completed',logistics:[{name:'ems',price:40,enabled:true}]}}],"
                + "logisticProviders:[{_id:'ems',name:'ems',label:'EMS',price:50,options:{}}],"
                + "categories:[{name:'women_fashion',label:'Women',children:[{name:'women_dresses',label:'Dresses'}]},{name:'lifestyle',label:'Lifestyle',children:[{name:'lifestyle_books',label:'Books'}]}],"
                + "stuffs:[{_id:'" + ITEM + "',name:'Red dress',description:'A red dress',price:450,quantity:3,processingDuration:2,ownerId:'" + SHOP + "',"
                + "categories:['women_dresses'],images:[{path:'/img/f1'},{path:'/img/f2'}],createdDate:1500000000000},"
                + "{_id:'" + SOLD + "',name:'Blue shirt',price:290,quantity:0,sold:true,ownerId:'" + SHOP + "',images:[{path:'/img/f3'}],createdDate:1}]}"));
        // Builds the category singleton from the application before any screen opens, so stored
        // category names can be shown as labels such as "Women - Dresses".
        com.dranotra.SsCategory.getInstance(org.robolectric.RuntimeEnvironment.application); // loaded as the market tab does
        // Signs in as the seeded shop owner through the login helper from ItemJobsTest.
        login("shop@x.io");
    }

    /** Edit: from the item's Edit button, a new name goes out with the kept images ("_" tokens). */
    @Test
    public void editItemFromItsDetail() {
        Activity detail = open(new StuffDetailFragmentRequest(ITEM));
        detail.findViewById(R.id.buttonEditStuff).performClick();
        // AppRun.next returns the activity the detail screen just started, here the sell screen
        // editing ITEM.
        Activity sell = AppRun.next(detail);
        // The stored child category women_dresses shows as the main label, a dash and the child
        // label.
        assertTrue(AppRun.shows(sell, "Women - Dresses"));
        ((EditText) sell.findViewById(R.id.editTextItemName)).setText("Red silk dress");
        sell.findViewById(R.id.buttonSaveItem).performClick();
        AppRun.settle();
        // Saving ends in a dialog, and its OK closes the screen with RESULT_OK.
        dialogOk();
        assertEquals(Activity.RESULT_OK, shadowOf(sell).getResultCode());
        JsonObject st = backend.server.get("stuffs", ITEM);
        assertEquals("Red silk dress", st.get("name").getAsString());
        // Only the name changed; the two seeded images are still stored.
        assertEquals(2, st.getAsJsonArray("images").size());
    }

    /** The selling list shows what is on sale, the sold tab what is sold; edit mode deletes. */
    @Test
    public void sellingAndSoldLists() {
        Activity a = open(new SellStuffFragmentRequest());
        // ITEM is on sale at 450, so the selling tab lists it.
        assertTrue(AppRun.shows(a, "450 THB")); // rows show the price and how many people asked
        a.findViewById(R.id.sold_radio).performClick();
        AppRun.settle();
        // The sold tab lists only SOLD: its 290 shows and ITEM's 450 is gone.
        assertTrue(AppRun.shows(a, "290 THB"));
        assertFalse(AppRun.shows(a, "450 THB"));
        // Edit mode turns a row click into a delete that asks for confirmation.
        shadowOf(a).clickMenuItem(R.id.edit);
        ListView list = a.findViewById(R.id.selling_list);
        // Position 0 of the sold tab is SOLD, the only sold item.
        list.performItemClick(list.getChildAt(0), 0, 0);
        dialogOk();
        // Deletion marks the record with deleted set to true, and the server still returns the
        // record.
        assertTrue(backend.server.get("stuffs", SOLD).get("deleted").getAsBoolean());
    }

    /** Delete: the owner deletes the item from its edit screen, which closes reporting the deletion. */
    @Test
    public void deleteItemFromItsEditScreen() {
        Activity detail = open(new StuffDetailFragmentRequest(ITEM));
        detail.findViewById(R.id.buttonEditStuff).performClick();
        Activity sell = AppRun.next(detail);
        shadowOf(sell).clickMenuItem(R.id.action_delete);
        // Two dialogs must be confirmed in turn before the item counts as deleted.
        dialogOk();
        dialogOk();
        assertTrue(backend.server.get("stuffs", ITEM).get("deleted").getAsBoolean());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sell).getResultCode());
        // RESULT_CANCELED is also what a plain back press gives, so the ":result-is-canceled"
        // extra set to true is what marks this close as a deletion.
        assertTrue(shadowOf(sell).getResultIntent().getBooleanExtra(":result-is-canceled", false));
    }

    /**
     * Writes a blank 64 by 64 ARGB bitmap as a JPEG at quality 90, creating any missing parent
     * folders, so a path the app hands out for a photo holds a readable image.
     */
    static void jpeg(java.io.File file) throws Exception {
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The device's media store as far as the camera hand-off needs it: a scanned file keeps its file URI. */
    public static class MediaStoreProvider extends android.content.ContentProvider {
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new java.io.File(arg)));
            return out;
        }

        /**
         * The remaining members do nothing; onCreate returns true so the provider loads.
         */
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(android.net.Uri u) { return null; }
        @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** A photo from the camera (cropped), name, hashtags, a category picked in the selector, price and stock. */
    @Test
    public void sellNewItemWithCameraPhoto() throws Exception {
        Activity sell = open(new com.dranotra.ui.request.fragment.SellFragmentRequest());
        cameraPhoto(sell);
        ((EditText) sell.findViewById(R.id.editTextItemName)).setText("Green skirt");
        ((EditText) sell.findViewById(R.id.editTextDescription)).setText("Light skirt #summer");
        // Price and quantity sit inside the first variation's row view, so they are looked up from
        // it.
        android.view.View variation = sell.findViewById(R.id.variationView);
        ((EditText) variation.findViewById(R.id.editTextPrice)).setText("350");
        ((EditText) variation.findViewById(R.id.editTextQuantity)).setText("4");
        pickCategory(sell);
        assertTrue(AppRun.shows(sell, "Women - Dresses"));

        sell.findViewById(R.id.buttonSaveItem).performClick();
        AppRun.settle();
        // The two seeded items come first in the collection, so index 2 is the item just created.
        JsonObject created = backend.server.all("stuffs").get(2);
        assertEquals("Green skirt", created.get("name").getAsString());
        assertEquals("women_dresses", created.getAsJsonArray("categories").get(0).getAsString());
        assertEquals(350, created.get("price").getAsInt());
        // One image: the cropped photo that cameraPhoto added.
        assertEquals(1, created.getAsJsonArray("images").size());
    }

    /** Adds a photo as the user does with the camera entry of the picker: taken, then cropped. */
    static void cameraPhoto(Activity sell) throws Exception {
        // Registers an activity that answers ACTION_IMAGE_CAPTURE with the default category, so
        // the capture intent resolves to it.
        android.content.ComponentName camera = new android.content.ComponentName("com.cam", "com.cam.Capture");
        shadowOf(org.robolectric.RuntimeEnvironment.application.getPackageManager()).addActivityIfNotPresent(camera);
        android.content.IntentFilter capturing = new android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(org.robolectric.RuntimeEnvironment.application.getPackageManager()).addIntentFilterForActivity(camera, capturing);
        // Creates the public Pictures folder up front so that files can be written under it.
        android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).mkdirs();
        // Mounts MediaStoreProvider under the media store authority, so the app's media store
        // calls get a Bundle back.
        org.robolectric.Robolectric.setupContentProvider(MediaStoreProvider.class, android.provider.MediaStore.AUTHORITY);

        ((android.view.ViewGroup) sell.findViewById(R.id.buttonAddItemImage)).findViewById(R.id.buttonAddImage).performClick();
        AppRun.settle(200);
        // Climbs from the "Camera" text to the view directly inside the picker's GridView, then
        // clicks it by its index so the grid's item listener runs as it would for a tap.
        android.view.View cam = AppRun.viewWithText(sell, "Camera");
        while (!(cam.getParent() instanceof android.widget.GridView)) cam = (android.view.View) cam.getParent();
        android.widget.GridView grid = (android.widget.GridView) cam.getParent();
        grid.performItemClick(cam, grid.indexOfChild(cam), 0);
        Intent capture = shadowOf(sell).getNextStartedActivity();
        // A JPEG is written at the EXTRA_OUTPUT URI the capture intent carries before the capture
        // result is delivered.
        jpeg(new java.io.File(((android.net.Uri) capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(sell).receiveResult(capture, Activity.RESULT_OK, null);
        // After a successful capture the next started intent is the uCrop one; its output URI also
        // gets a JPEG, and the crop result carries that URI back.
        Intent crop = shadowOf(sell).getNextStartedActivity();
        android.net.Uri cropped = crop.getParcelableExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI);
        jpeg(new java.io.File(cropped.getPath()));
        shadowOf(sell).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI, cropped));
        AppRun.settle();
    }

    /** Picks Women - Dresses in the category selector (Women is not the last main category). */
    static void pickCategory(Activity sell) {
        sell.findViewById(R.id.textViewCategory).performClick();
        IntentForResult pick = AppRun.startedForResult(sell);
        Activity selector = AppRun.launch(pick.intent);
        // Tapping Women opens its children, and the 200 ms settle lets Dresses appear before it is
        // tapped.
        AppRun.viewWithText(selector, "Women").performClick();
        AppRun.settle(200);
        AppRun.viewWithText(selector, "Dresses").performClick();
        AppRun.returnResult(sell, pick, selector);
    }

    /** With the timeline and page switches on (Facebook grants both, a page is picked), a new item is posted to both. */
    @Test
    public void newItemIsPublishedToFacebookTimelineAndPage() throws Exception {
        // The account grants publish_actions and manage_pages; me/accounts lists two pages, each
        // with its own access token.
        backend.server.seed(json("{facebookAccounts:[{_id:'fb1',token:'fbtok',loggingIn:true,permissions:['public_profile','email','publish_actions','manage_pages']}],"
                + "facebookGraph:[{_id:'me/accounts',data:[{id:'p1',name:'Sue Page',access_token:'ptok1'},{id:'p2',name:'Sue Outlet',access_token:'ptok2'}]}]}"));
        Activity sell = open(new com.dranotra.ui.request.fragment.SellFragmentRequest());
        sell.findViewById(R.id.switchShareFacebookTimeline).performClick();
        AppRun.settle();
        sell.findViewById(R.id.switchShareFacebookPage).performClick();
        // Turning on the page switch starts the page picker for a result.
        IntentForResult pick = AppRun.startedForResult(sell);
        Activity pages = AppRun.launch(pick.intent);
        Screens.tap(pages, "Sue Outlet");
        AppRun.returnResult(sell, pick, pages);
        assertEquals("Sue Outlet", ((android.widget.Button) sell.findViewById(R.id.buttonFacebookPage)).getText().toString());

        cameraPhoto(sell);
        ((EditText) sell.findViewById(R.id.editTextItemName)).setText("Green skirt");
        ((EditText) sell.findViewById(R.id.editTextDescription)).setText("Light skirt");
        ((EditText) sell.findViewById(R.id.variationView).findViewById(R.id.editTextPrice)).setText("350");
        pickCategory(sell);
        sell.findViewById(R.id.buttonSaveItem).performClick();
        AppRun.settle();
        // Index 2 is again the created item, since two items were seeded.
        String created = backend.server.all("stuffs").get(2).get("_id").getAsString();
        java.util.List<String> posts = new java.util.ArrayList<>();
        for (JsonObject post : backend.server.all("facebookPosts")) {
            // Flattens each post to "path token item" so that both checks below are plain string
            // matches.
            posts.add(post.get("path").getAsString() + " " + post.get("access_token").getAsString() + " " + post.get("stuff").getAsString());
        }
        assertEquals(2, posts.size());
        assertTrue(posts.contains("me/feed fbtok " + created));
        // Two posts: one to the timeline under me/feed with the user token, and one to the page
        // under p2/feed with that page's own token, ptok2, not the first page's.
        assertTrue(posts.contains("p2/feed ptok2 " + created));
    }

    /** Rule: two variations with one label are refused and both rows flagged; distinct labels go out. */
    @Test
    public void variationsWithTheSameLabelAreRefused() {
        Activity detail = open(new StuffDetailFragmentRequest(ITEM));
        detail.findViewById(R.id.buttonEditStuff).performClick();
        Activity sell = AppRun.next(detail);
        // Adding a variation gives the item two rows, which are read back as the list's laid-out
        // children.
        sell.findViewById(R.id.buttonAddVariation).performClick();
        AppRun.settle(200);
        android.support.v7.widget.RecyclerView rows = sell.findViewById(R.id.recyclerViewVariation);
        assertEquals(2, rows.getChildCount());
        label(rows, 0, "Small");
        label(rows, 1, "Small");
        sell.findViewById(R.id.buttonSaveItem).performClick();
        AppRun.settle(300);
        for (int i = 0; i < 2; i++) {
            android.support.design.widget.TextInputLayout layout = rows.getChildAt(i).findViewById(R.id.layoutVariation);
            // Both rows that share the label carry the duplicate-label error, not just the second.
            assertEquals(sell.getString(R.string.error_duplicated_label_name), String.valueOf(layout.getError()));
        }
        // The stored item has no updatedDate, which shows the refused save sent nothing.
        assertFalse(backend.server.get("stuffs", ITEM).has("updatedDate"));

        label(rows, 1, "Large");
        sell.findViewById(R.id.buttonSaveItem).performClick();
        AppRun.settle();
        dialogOk();
        com.google.gson.JsonArray variations = backend.server.get("stuffs", ITEM).getAsJsonArray("variations");
        assertEquals(2, variations.size());
        // After relabelling, both variations are stored in row order, and the second is labelled
        // Large.
        assertEquals("Large", variations.get(1).getAsJsonObject().get("label").getAsString());
    }

    /**
     * Sets a label by row position among the RecyclerView's children, so that row must be laid
     * out.
     */
    static void label(android.support.v7.widget.RecyclerView rows, int row, String label) {
        ((EditText) rows.getChildAt(row).findViewById(R.id.editTextVariation)).setText(label);
    }
}

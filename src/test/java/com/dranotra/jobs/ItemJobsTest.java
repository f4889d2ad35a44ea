/*
 * Exercises the item detail screen and the flows it leads to: add-to-cart sheet, comments with
 * mentions, share list, image viewer and admin moderation, under Robolectric against the Backend
 * server. The seed gives a shop owner whose shop has guarantee on, a plain buyer, an admin, a
 * two-level category, two items of that shop, one comment and one wish linking the buyer to the
 * first item. Each test logs in as a role, opens the detail screen by item id, then checks what
 * the action-button switcher shows or what the server stored after AppRun.settle. Small helpers
 * read the switcher's index, find the cart sheet and confirm dialogs.
 */
package com.dranotra.jobs;

import static com.dranotra.jobs.Screens.fragmentOf;
import static com.dranotra.jobs.Screens.json;
import static com.dranotra.jobs.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.dranotra.AppRun;
import com.dranotra.Backend;
import com.dranotra.R;
import com.dranotra.data.DataManager;
import com.dranotra.ui.fragment.guarantee.AddToCartFragment;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.request.fragment.CommentFragmentRequest;
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** Item detail, add to cart, comments, share, image viewers, admin moderation. */
@RunWith(RobolectricTestRunner.class)
public class ItemJobsTest {
    /**
     * Rule providing the server every test seeds and queries.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Fixed ids reused in the seed, in requests and in assertions. The wish id joins the buyer and
     * item ids with a colon.
     */
    static final String SHOP = "5a0000000000000000000001", BUYER = "5a0000000000000000000002", ITEM = "5b0000000000000000000001";

    @Before
    public void seed() throws Exception {
        // Only the first item has a description with a hashtag, a category and two images; the
        // second has one image and an older createdDate.
        backend.server.seed(json("{users:["
                + "{_id:'" + SHOP + "',username:'shopowner',email:'shop@x.io',password:'secret1',firstname:'Sue',"
                + "shop:{name:'Sue Shop',guarantee:true,status:'completed',logistics:[{name:'ems',price:40,enabled:true}]}},"
                + "{_id:'" + BUYER + "',username:'bobby',email:'bob@x.io',password:'secret1',firstname:'Bob'},"
                + "{_id:'a1',username:'admin',email:'admin@x.io',password:'secret1',firstname:'Ada',type:'admin'}],"
                + "categories:[{name:'women_fashion',label:'Women',children:[{name:'women_dresses',label:'Dresses'}]}],"
                + "stuffs:[{_id:'" + ITEM + "',name:'Red dress',description:'A red dress #summer',price:450,quantity:3,ownerId:'" + SHOP + "',"
                + "categories:['women_dresses'],images:[{path:'/img/f1'},{path:'/img/f2'}],createdDate:1500000000000},"
                + "{_id:'5b0000000000000000000002',name:'Blue shirt',price:290,quantity:1,ownerId:'" + SHOP + "',images:[{path:'/img/f3'}],createdDate:1}],"
                + "comments:[{_id:'c1',stuff:'" + ITEM + "',user:'" + SHOP + "',message:'Nice one'}],"
                + "wishes:[{_id:'" + BUYER + ":" + ITEM + "',user:'" + BUYER + "',stuff:'" + ITEM + "'}]}"));
    }

    /**
     * Every seeded user shares the same password, so tests pass only the email.
     */
    static void login(String email) {
        Screens.login(email, "secret1");
    }

    /**
     * Displayed child of the button switcher. Tests read 2 as add to cart, 1 as the owner's edit
     * button and 0 as not available.
     */
    static int buttons(Activity a) {
        return ((ViewAnimator) a.findViewById(R.id.switcherButton)).getDisplayedChild();
    }

    /**
     * Confirms the most recent dialog, then settles so the request it triggers completes before
     * assertions.
     */
    static void dialogOk() {
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOK).performClick();
        AppRun.settle();
    }

    /** A buyer sees the item, its shop, delivery, comments and saved-by; unsaves it and follows the shop. */
    @Test
    public void itemDetailShowsTheItemAndSavesAndFollows() {
        login("bob@x.io");
        Activity a = open(new StuffDetailFragmentRequest(ITEM));
        // "1 comments" counts the single seeded comment, "Women > Dresses" joins parent and child
        // category labels, and "290 THB" is the shop's other item shown on the page.
        for (String text : new String[]{"Red dress", "450 THB", "Sue Shop", "Verified", "#summer", "Women > Dresses",
                "3 in stock", "1 comments", "Nice one", "290 THB"}) {
            assertTrue(text, AppRun.shows(a, text));
        }
        assertEquals(2, buttons(a)); // add to cart
        // The buyer already has a wish for this item, so the save button removes it; the count
        // drops to 0.
        a.findViewById(R.id.stuff_save_button).performClick();
        AppRun.settle();
        a.findViewById(R.id.buttonFollowing).performClick();
        AppRun.settle();
        assertTrue(backend.server.all("wishes").isEmpty());
        assertEquals(SHOP, backend.server.all("follows").get(0).get("to").getAsString());
        assertEquals("0", ((TextView) a.findViewById(R.id.stuff_save_amount_text)).getText().toString());
    }

    /** Rule: the owner gets Edit (opening the sell form), others of a shop without guarantee "not available". */
    @Test
    public void buttonsFollowTheViewersRole() {
        login("shop@x.io");
        Activity a = open(new StuffDetailFragmentRequest(ITEM));
        // The owner sees switcher child 1, the edit button.
        assertEquals(1, buttons(a));
        a.findViewById(R.id.buttonEditStuff).performClick();
        assertTrue(fragmentOf(shadowOf(a).getNextStartedActivity()).endsWith("SellItemFragment"));

        // Rewrites the shop with just a name, without the guarantee flag, so another viewer gets
        // switcher child 0 and the not-available text.
        backend.server.seed("users", json("{_id:'" + SHOP + "',shop:{name:'Sue Shop'}}"));
        login("bob@x.io");
        a = open(new StuffDetailFragmentRequest(ITEM));
        assertEquals(0, buttons(a));
        assertEquals(a.getString(R.string.stuff_not_available), ((TextView) a.findViewById(R.id.buttonLoadingStuff)).getText().toString());
    }

    /** Rule: an item filed under a main category alone opens, and its empty category line does nothing. */
    @Test
    public void itemInAMainCategoryOnlyOpens() {
        // Re-files the second item under the parent category alone.
        backend.server.seed("stuffs", json("{_id:'5b0000000000000000000002',categories:['women_fashion']}"));
        Activity a = open(new StuffDetailFragmentRequest("5b0000000000000000000002"));
        a.findViewById(R.id.textViewCategoryDetail).performClick();
        assertTrue(AppRun.shows(a, "Blue shirt"));
        // Tapping the category line starts no activity.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    /**
     * Taps add to cart, settles, then searches the support fragments for the sheet. It returns
     * null when none is found, and callers dereference it directly.
     */
    static AddToCartFragment sheet(Activity a) {
        a.findViewById(R.id.buttonAddToCart).performClick();
        AppRun.settle();
        for (android.support.v4.app.Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof AddToCartFragment) return (AddToCartFragment) f;
        }
        return null;
    }

    /** The sheet offers the in-stock variations, limits the quantity and puts the chosen one in the cart. */
    @Test
    public void addToCartSheetAddsTheChosenVariation() {
        // Variation S is out of stock and M has 2 left, so M is the only choosable one.
        backend.server.seed("stuffs", json("{_id:'" + ITEM + "',variations:[{label:'S',price:400,quantity:0},{label:'M',price:420,quantity:2}]}"));
        login("bob@x.io");
        Activity a = open(new StuffDetailFragmentRequest(ITEM));
        DialogFragment sheet = sheet(a);
        ViewGroup tags = sheet.getDialog().findViewById(R.id.tagView);
        assertFalse(tags.getChildAt(0).isEnabled()); // S is out of stock
        assertEquals(a.getString(R.string.quantity_available, "2"), ((TextView) sheet.getDialog().findViewById(R.id.textViewAvailableQuantity)).getText().toString());
        ViewGroup stepper = sheet.getDialog().findViewById(R.id.numberStepperQuantity);
        stepper.findViewById(R.id.buttonIncrease).performClick();
        stepper.findViewById(R.id.buttonIncrease).performClick(); // stops at the 2 in stock
        sheet.getDialog().findViewById(R.id.buttonAddToCart).performClick();
        AppRun.settle();
        // The cart line records the chosen variation's label and the stepped quantity.
        JsonObject cart = backend.server.all("carts").get(0);
        assertEquals("M", cart.get("label").getAsString());
        assertEquals(2, cart.get("quantity").getAsInt());
        assertEquals(a.getString(R.string.added_to_cart), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewMessage)).getText().toString());
    }

    /** Error path: signed out, the server's 403 sends the user to the login screen. */
    @Test
    public void addToCartSignedOutOpensLogin() {
        // No login: the add request is refused and no cart record is made.
        Activity a = open(new StuffDetailFragmentRequest(ITEM));
        DialogFragment sheet = sheet(a);
        sheet.getDialog().findViewById(R.id.buttonAddToCart).performClick();
        AppRun.settle();
        assertTrue(backend.server.all("carts").isEmpty());
        assertTrue(fragmentOf(shadowOf(a).getNextStartedActivity()).endsWith("LoginWithEmailFragment"));
    }

    /** Typing @bo suggests users, picking one mentions them, posting stores the comment, tapping the mention opens the profile; own comments delete. */
    @Test
    public void commentWithMentionThenDeleteIt() {
        login("bob@x.io");
        Activity a = open(new CommentFragmentRequest(ITEM, false));
        assertTrue(AppRun.shows(a, "Nice one"));
        EditText field = a.findViewById(R.id.comment_edit_text);
        // "@sh" matches only the username shopowner among the seeded shopowner, bobby and admin,
        // hence one suggestion.
        field.setText("hi @sh");
        AppRun.settle();
        ListView users = a.findViewById(R.id.search_list_view_default);
        assertEquals(1, users.getCount());
        users.performItemClick(users.getChildAt(0), 0, 0);
        // Picking the suggestion replaces the partial tag with the full username followed by two
        // spaces.
        assertEquals("hi @shopowner  ", field.getText().toString());
        a.findViewById(R.id.comment_summit).performClick();
        AppRun.settle();
        // Index 1 because seeded c1 sits at index 0; the mentions array carries the username
        // without "@".
        JsonObject posted = backend.server.all("comments").get(1);
        assertEquals("hi @shopowner  ", posted.get("message").getAsString());
        assertEquals("shopowner", posted.get("mentions").getAsJsonArray().get(0).getAsString());

        ListView comments = a.findViewById(R.id.comment_list); // tapping the mention opens that user's profile
        // Builds row 1 from the adapter rather than the ListView's children, then fires its first
        // ClickableSpan, the mention.
        TextView mention = comments.getAdapter().getView(1, null, comments).findViewById(R.id.comment);
        ((Spanned) mention.getText()).getSpans(0, mention.length(), ClickableSpan.class)[0].onClick(mention);
        Activity profile = AppRun.next(a);
        assertTrue(Shopper.await(profile, "@shopowner"));
        AppRun.settle();
        assertTrue(AppRun.shows(profile, "Sue"));
        assertEquals("0", ProfileJobsTest.followers(profile));

        // Edit mode exposes delete buttons on own comments; the longer settle lets that state
        // apply before row 1 is rebuilt.
        shadowOf(a).clickMenuItem(R.id.edit_comment);
        AppRun.settle(300);
        comments.getAdapter().getView(1, null, comments).findViewById(R.id.delete_button).performClick();
        dialogOk();
        // Only seeded c1 remains after deleting the new comment.
        assertEquals(1, backend.server.all("comments").size());

        // The field no longer holds a mention, so the next post must not carry the earlier
        // username.
        field.setText("thanks"); // a later comment tags no one again
        a.findViewById(R.id.comment_summit).performClick();
        AppRun.settle();
        assertEquals(0, backend.server.all("comments").get(1).get("mentions").getAsJsonArray().size());
    }

    /** Share lists the supported apps (Instagram first) and sends the item link with the preview image. */
    @Test
    public void shareListsTargetsAndSendsTheLink() {
        for (String pkg : new String[]{"jp.naver.line.android", "com.other.app", "com.instagram.android"}) {
            android.content.pm.PackageInfo app = new android.content.pm.PackageInfo();
            app.packageName = pkg;
            app.applicationInfo = new android.content.pm.ApplicationInfo();
            app.applicationInfo.packageName = pkg;
            app.applicationInfo.nonLocalizedLabel = pkg.split("\\.")[1];
            shadowOf(RuntimeEnvironment.application.getPackageManager()).installPackage(app);
            shadowOf(RuntimeEnvironment.application.getPackageManager()).setApplicationIcon(pkg, new android.graphics.drawable.ColorDrawable());
            shadowOf(RuntimeEnvironment.application.getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, pkg + ".Share"));
            shadowOf(RuntimeEnvironment.application.getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, pkg + ".Share"),
                    filter());
        }
        Activity detail = open(new StuffDetailFragmentRequest(ITEM));
        shadowOf(detail).clickMenuItem(R.id.menu_item_share);
        Activity share = AppRun.next(detail);
        ListView list = share.findViewById(R.id.share_collection_social_network);
        // "com.other.app" is not listed, so only supported apps appear.
        assertEquals(3, list.getCount()); // preview + Instagram + LINE
        assertTrue(AppRun.texts(share).toString().contains("instagram, naver"));
        // Position 2 is the last row, the first package in the loop above.
        list.performItemClick(null, 2, 0);
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("jp.naver.line.android", sent.getComponent().getPackageName());
        // The text extra is the item link ending with the item id; the stream extra carries the
        // preview image.
        assertEquals("https://marketplace.example/stuff/" + ITEM, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(sent.hasExtra(Intent.EXTRA_STREAM));
    }

    static IntentFilter filter() {
        try {
            IntentFilter f = new IntentFilter(Intent.ACTION_SEND, "image/*");
            f.addCategory(Intent.CATEGORY_DEFAULT);
            return f;
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Tapping the second carousel image opens the viewer on it. */
    @Test
    public void imageViewerOpensOnTheTappedImage() {
        Activity detail = open(new StuffDetailFragmentRequest(ITEM));
        // The pager is the carousel's first child; it is moved to page 1 and allowed to settle
        // before its second page is clicked.
        ViewPager pager = (ViewPager) ((ViewGroup) detail.findViewById(R.id.carouselView)).getChildAt(0);
        pager.setCurrentItem(1);
        AppRun.settle(200);
        pager.getChildAt(1).performClick();
        Activity viewer = AppRun.next(detail);
        // The viewer's position label reads "2 of 2" for the second of the item's two images.
        assertTrue(AppRun.shows(viewer, "2 of 2"));
    }

    /** An admin adds the item to popular and hides it; the screen closes reporting the item deleted. */
    @Test
    public void adminAddsPopularAndHides() {
        login("admin@x.io");
        Activity a = open(new StuffDetailFragmentRequest(ITEM));
        // Admin-only menu items; each change is checked on the item's server record.
        shadowOf(a).clickMenuItem(R.id.add_popular);
        AppRun.settle();
        assertTrue(backend.server.get("stuffs", ITEM).get("popular").getAsBoolean());
        shadowOf(a).clickMenuItem(R.id.menu_item_hide);
        dialogOk();
        assertTrue(backend.server.get("stuffs", ITEM).get("hidden").getAsBoolean());
        assertTrue(a.isFinishing());
        // The result intent carries the hidden item's model under its class-name key, marked
        // deleted.
        StuffModel hidden = shadowOf(a).getResultIntent().getParcelableExtra("com.dranotra.ui.model.StuffModel");
        assertTrue(hidden.isDeleted());
    }
}

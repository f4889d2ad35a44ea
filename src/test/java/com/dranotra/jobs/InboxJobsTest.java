/*
 * Drives the inbox, conversation, buyer-list and purchase-order screens end to end under
 * Robolectric against the server held by the Backend rule. Assertions cover both the text on
 * screen and the records the server stored. Each test logs in, opens a screen from a Request and
 * works its views. It then calls AppRun.settle so queued work finishes before server collections
 * are read. Navigation is checked by taking the next started Intent, reducing its fragment name to
 * the simple class name and reading its fragment extras bundle. The seed method runs before every
 * test and lays a shared baseline that individual tests extend with more seed calls.
 */
package com.dranotra.jobs;

import static com.dranotra.jobs.Screens.json;
import static com.dranotra.jobs.Screens.login;
import static com.dranotra.jobs.Screens.open;
import static com.dranotra.jobs.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranotra.AppRun;
import com.dranotra.Backend;
import com.dranotra.R;
import com.dranotra.data.entity.StuffOldSchoolEntity;
import com.dranotra.data.volley.GsonFactory;
import com.dranotra.ui.fragment.purchase.PurchaseDetailFragment;
import com.dranotra.ui.model.BankModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.request.Request;
import com.dranotra.ui.request.fragment.InboxFragmentRequest;
import com.dranotra.ui.request.fragment.OfferMessageFragmentRequest;
import com.dranotra.ui.request.fragment.PrivateMessageFragmentRequest;
import com.dranotra.ui.request.fragment.PurchaseDetailFragmentRequest;
import com.dranotra.ui.request.fragment.PurchaseOrderFragmentRequest;
import com.dranotra.ui.widget.PurchaseForm;
import com.dranotra.ui.request.fragment.SenderFragmentRequest;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The inbox's alerts and conversations, private and offer conversations, buyers of an item, the legacy purchase order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp") // a tall screen: all rows of a short list are laid out
public class InboxJobsTest {
    /**
     * Rule whose server field every test seeds and queries.
     */
    @Rule
    public Backend backend = new Backend();

    /** Buyer b1 (email not verified), seller s1 (verified) with item st1; a private (gp) and an offer (go) conversation. */
    @Before
    public void seed() {
        // The buyer has no verifyEmail flag while the seller's is true, which is why only the
        // buyer's inbox shows the verify-email row. Group gp's message equals m1's text, so the
        // private conversation previews "hi buyer". Group go is older (900 versus 1000).
        backend.server.seed(json("{users:[{_id:'b1',email:'b@x.io',password:'secret1',username:'buyer',firstname:'Bea',lastname:'Buyer'},"
                + "{_id:'s1',email:'s@x.io',password:'secret1',username:'seller',firstname:'Sam',lastname:'Seller',verifyEmail:true}],"
                + "stuffs:[{_id:'st1',name:'Red Bag',price:300,quantity:1,ownerId:'s1',images:[{path:'/img/x'}]}],"
                + "groups:[{_id:'gp',type:'user_message',source:'b1',target:'s1',message:'hi buyer',createDate:1000,updateDate:1000},"
                + "{_id:'go',type:'offer_stuff',source:'b1',stuff:'st1',stuffOwner:'s1',message:'last offer',createDate:900,updateDate:900}],"
                + "messages:[{_id:'m1',group:'gp',from:'s1',to:'b1',message:'hi buyer',createDate:1000}]}"));
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so consecutive calls
     * yield successive launches, and null once none is left.
     */
    static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static String fragmentOf(Intent intent) {
        // The greedy pattern strips everything through the last dot, e.g.
        // "a.b.PrivateMessageFragment" becomes "PrivateMessageFragment". An intent without the
        // fragment-name extra makes replaceAll run on null and throw.
        return intent.getStringExtra(Request.FRAGMENT_NAME).replaceAll(".*\\.", "");
    }

    static Bundle extras(Intent intent) {
        return intent.getBundleExtra(Request.FRAGMENT_EXTRAS);
    }

    /**
     * Builds the item model with the app's own Gson instance from JSON matching seeded st1's id,
     * price, owner and image, so screens opened with it address the same item the server holds.
     */
    static StuffModel stuff() {
        return StuffModel.transformEntity(GsonFactory.getInstance().fromJson(
                "{\"_id\":\"st1\",\"name\":\"Red Bag\",\"price\":300,\"ownerId\":\"s1\",\"images\":[{\"path\":\"/img/x\"}]}", StuffOldSchoolEntity.class));
    }

    /** The alerts tab shows the system banner, the verify-email row and the alerts, marks them read and opens a conversation. */
    @Test
    public void alertsTabShowsBannersMarksReadAndOpensTheAlert() {
        // Adds one system alert and one unread alert to b1 from s1, on top of the baseline.
        backend.server.seed(json("{systemAlerts:[{country:'TH',type:'view_link',message:'Songkran sale',target:'http://sale.example/'}],"
                + "alerts:[{_id:'a1',to:'b1',from:'s1',type:'user_message',message:'hello there',read:false,createdDate:2}]}"));
        login("b@x.io", "secret1");
        Activity a = open(new InboxFragmentRequest());
        // Await blocks until the text appears; the text is also the failure message, naming which
        // row never showed.
        for (String text : new String[]{"Songkran sale", "Please verify your email b@x.io.", "hello there"}) {
            assertTrue(text, Shopper.await(a, text));
        }
        // Merely displaying the alerts marks a1 read on the server.
        assertTrue(backend.server.get("alerts", "a1").get("read").getAsBoolean());
        TabLayout tabs = a.findViewById(R.id.tab_layout); // opens on the alerts tab, the one the unread count is for
        assertEquals(a.getString(R.string.alert), tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());

        // A user_message alert opens the chat keyed by its sender, passed as GCM_TARGET.
        tap(a, "hello there");
        Intent next = started(a);
        assertEquals("PrivateMessageFragment", fragmentOf(next));
        assertEquals("s1", extras(next).getString(Request.GCM_TARGET));
        tap(a, "Songkran sale");
        assertEquals("WebViewFragment", fragmentOf(started(a)));

        // The verify-email row's send button records a mail to the buyer's address in the mails
        // collection and confirms it in a dialog.
        a.findViewById(R.id.alert_send_email).performClick();
        AppRun.settle();
        assertEquals("b@x.io", backend.server.all("mails").get(0).get("to").getAsString());
        assertEquals("We sent a verification link to b@x.io.", Shopper.dialogMessage());
    }

    /** Routing: each alert type opens its own screen (shop, order as seller, offer, profile). */
    @Test
    public void eachAlertTypeOpensItsScreen() {
        // Order o1 exists so the order_shipping_pending alert has an order to open. The four
        // alerts carry descending createdDate values, each with a type-specific target field.
        backend.server.seed(json("{orders:[{_id:'o1',id:'00000001',sellerId:'s1',customerId:'b1',orderStatus:'order_shipping_pending',"
                + "netPrice:350,netQuantity:1,paymentMethod:'cash_transfer',createdDate:1,logistic:{provider:'ems',label:'EMS',fee:50},"
                + "stuffs:[{_id:'st1',name:'Red Bag',price:300,quantity:1,totalPriceEachCart:300,path:'/img/x',ownerId:'s1'}],"
                + "earnedPoint:{type:'order_transaction',point:5},shipping:{name:'Bea',address:'1 Road',city:'Bangkok',postalCode:'10100',tel:'081'}}],"
                + "alerts:[{to:'s1',from:'b1',type:'follow_shop',message:'follows your shop',createdDate:4},"
                + "{to:'s1',from:'b1',type:'order_shipping_pending',message:'please ship',orderTarget:'o1',createdDate:3},"
                + "{to:'s1',from:'b1',type:'offer_stuff',message:'offer for bag',stuffTarget:'st1',createdDate:2},"
                + "{to:'s1',from:'b1',type:'follow_user',message:'follows you',createdDate:1}]}"));
        // The seller logs in because all four alerts are addressed to s1.
        login("s@x.io", "secret1");
        Activity a = open(new InboxFragmentRequest());
        assertTrue(Shopper.await(a, "follows you"));
        // The seller's verifyEmail is true, so no verify-email row appears.
        assertFalse(AppRun.shows(a, "Please verify your email"));

        tap(a, "follows your shop");
        Intent next = started(a);
        assertEquals("ShopProfileFragment", fragmentOf(next));
        tap(a, "please ship");
        next = started(a);
        assertEquals("OrderDetailFragment", fragmentOf(next));
        // Opened from an alert received by the seller, the order detail is flagged as the seller's
        // view.
        assertTrue(extras(next).getBoolean(":ARG_IS_SELLER"));
        tap(a, "offer for bag");
        next = started(a);
        assertEquals("OfferMessageFragment", fragmentOf(next));
        // The offer screen is keyed by the alert's sender, b1.
        assertEquals("b1", extras(next).getString("fromUser"));
        tap(a, "follows you");
        assertEquals("ProfileHolderFragment", fragmentOf(started(a)));
    }

    /** The conversations tab lists both conversations; an offer opens the offer screen, a private one the chat. */
    @Test
    public void conversationsTabOpensOfferAndPrivateConversations() {
        login("b@x.io", "secret1");
        Activity a = open(new InboxFragmentRequest());
        // Conversation previews are shown wrapped in double quotes, so the search text includes
        // them.
        assertTrue(Shopper.await(a, "\"last offer\""));
        assertTrue(AppRun.shows(a, "\"hi buyer\""));

        tap(a, "\"last offer\"");
        Intent next = started(a);
        assertEquals("OfferMessageFragment", fragmentOf(next));
        // An offer conversation is opened by its group id, while a private one (below) is opened
        // by the other party's id.
        assertEquals("go", extras(next).getString("groupId"));
        tap(a, "\"hi buyer\"");
        next = started(a);
        assertEquals("PrivateMessageFragment", fragmentOf(next));
        assertEquals("s1", extras(next).getString(Request.GCM_TARGET));
    }

    /** The chat shows the conversation, sends a text, and reloads on the "dranotra.message" broadcast for this user. */
    @Test
    public void privateConversationSendsTextAndRefreshesOnBroadcast() {
        login("b@x.io", "secret1");
        Activity a = open(new PrivateMessageFragmentRequest("s1"));
        assertTrue(Shopper.await(a, "hi buyer"));
        // The chat title is the other party's first and last name from the users seed.
        assertEquals("Sam Seller", a.getTitle().toString());

        ((EditText) a.findViewById(R.id.comment_edit_text)).setText("is it new?");
        a.findViewById(R.id.comment_summit).performClick();
        AppRun.settle();
        // Index 1 because seeded m1 occupies index 0 of the messages collection.
        JsonObject sent = backend.server.all("messages").get(1);
        assertEquals("is it new?", sent.get("message").getAsString());
        assertEquals("s1", sent.get("to").getAsString());
        // Two rows: seeded m1 plus the message just sent.
        assertEquals(2, ((ListView) a.findViewById(R.id.private_message_list)).getCount());

        // The reply is written straight to the server, so the screen can only learn of it by
        // reloading. createDate is the current time so it sorts after m1 (1000).
        backend.server.seed("messages", json("{group:'gp',from:'s1',to:'b1',message:'yes, brand new',createDate:" + System.currentTimeMillis() + "}"));
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(a);
        // A broadcast naming another target must not reload; settle first, so the absence check is
        // not just a race.
        lbm.sendBroadcast(new Intent("dranotra.message").putExtra("target", "someone-else"));
        AppRun.settle();
        assertFalse(AppRun.shows(a, "yes, brand new"));
        // The same broadcast naming s1, the open chat's peer, triggers the reload.
        lbm.sendBroadcast(new Intent("dranotra.message").putExtra("target", "s1"));
        assertTrue(Shopper.await(a, "yes, brand new"));
    }

    /** The buyer's offer conversation shows the newest 20, loads older ones at the top, and sends a text and a photo. */
    @Test
    public void offerConversationPagesOlderMessagesAndSends() throws Exception {
        // Seeds 25 messages in group go; odd i come from b1 and even i from s1. createDate i*1000
        // makes "offer 25" the newest.
        for (int i = 1; i <= 25; i++) {
            backend.server.seed("messages", json("{group:'go',from:'" + (i % 2 == 0 ? "s1" : "b1") + "',to:'go',message:'offer " + i + "',createDate:" + (i * 1000) + "}"));
        }
        login("b@x.io", "secret1");
        Activity a = open(new OfferMessageFragmentRequest(stuff(), null));
        assertTrue(Shopper.await(a, "offer 25"));
        ListView list = a.findViewById(R.id.offer_message_list);
        // Only the newest 20 of the 25 are loaded at first.
        assertEquals(20, list.getCount());

        // Scrolling to the top loads the remaining 5, giving 25.
        list.setSelection(0);
        AppRun.settle();
        assertEquals(25, list.getCount());

        ((EditText) a.findViewById(R.id.comment_edit_text)).setText("can you do 250?");
        a.findViewById(R.id.comment_summit).performClick();
        AppRun.settle();
        // m1 plus 25 seeded messages fill indices 0 through 25, so the sent text lands at index
        // 26.
        JsonObject sent = backend.server.all("messages").get(26);
        assertEquals("can you do 250?", sent.get("message").getAsString());
        assertEquals("go", sent.get("group").getAsString());
        assertEquals(26, list.getCount());

        // External storage is reported as mounted before the attach button is pressed, for the
        // photo path.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        a.findViewById(R.id.comment_attach_image).performClick();
        ShopJobsTest.pickPhoto(a);
        // The photo message follows the text at index 27, in the same group, with an image path on
        // the server.
        JsonObject photo = backend.server.all("messages").get(27);
        assertEquals("go", photo.get("group").getAsString());
        assertTrue(photo.get("image").getAsString().startsWith("/img/"));
    }

    /** The seller sees who messaged about the item; a buyer opens that offer conversation. */
    @Test
    public void buyersWhoMessagedOpenTheirOffer() {
        // The seller opens the list of buyers who messaged about st1; seeded group go is the one
        // such conversation.
        login("s@x.io", "secret1");
        Activity a = open(new SenderFragmentRequest(stuff()));
        assertTrue(Shopper.await(a, "\"last offer\""));
        // A buyer is listed as first name plus last initial.
        assertTrue(AppRun.shows(a, "Bea B."));
        ListView list = a.findViewById(R.id.sender_list);
        // Row 0 is the only buyer; tapping it opens the offer by both group id and buyer id.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = started(a);
        assertEquals("OfferMessageFragment", fragmentOf(next));
        assertEquals("go", extras(next).getString("groupId"));
        assertEquals("b1", extras(next).getString("fromUser"));
    }

    /** Opened from the seller's alert, the offer's order message shows the seller's bank accounts (GET user/bank of the item's owner). */
    @Test
    public void offerOrderShowsTheSellersBankAccounts() {
        // Seeds bank rows for both users plus an order message in group go. Its amount 350.00 is
        // 300 × 1 + 50 shipping − 0 discount.
        backend.server.seed(json("{banks:[{user:'s1',bank:'KBank',number:'123-4',name:'Sam Seller'},{user:'b1',bank:'SCB',number:'9',name:'Bea'}],"
                + "messages:[{group:'go',from:'s1',to:'go',message:'',createDate:5000,purchaseOrder:{_id:'p1',quantity:'1',shippingFee:'50',"
                + "discount:'0',price:'300.0',amount:'350.00'},purchaseRecord:{purchaseOrderId:'p1',userId:'s1',content:{quantity:'1'}}}]}"));
        login("b@x.io", "secret1");
        // Passing s1 as the second argument mirrors how the seller's offer alert opens the screen.
        Activity a = open(new OfferMessageFragmentRequest(stuff(), "s1")); // as the seller's offer alert opens it
        assertTrue(Shopper.await(a, "350.00"));
        // An account renders as bank, number and holder name on separate lines. Only the item
        // owner's banks load, so b1's row is absent.
        assertTrue(AppRun.shows(a, "KBank\n123-4\nSam Seller"));
        assertFalse(AppRun.shows(a, "SCB"));
    }

    /** The seller makes the order (2 x 300 + 50 - 10, discount required), then adds its tracking from the detail screen. */
    @Test
    public void purchaseOrderMadeThenShippedFromItsDetail() {
        // Expected total: 2 × 300 + 50 − 10 = 640.00.
        login("s@x.io", "secret1");
        Activity edit = open(new PurchaseOrderFragmentRequest("go", stuff(), null));
        ((EditText) edit.findViewById(R.id.purchase_order_quantity)).setText("2");
        ((EditText) edit.findViewById(R.id.purchase_order_shipping_fee)).setText("50");
        ((EditText) edit.findViewById(R.id.purchase_order_discount)).setText("");
        // An empty discount blocks saving: nothing reaches purchaseOrders and the discount field
        // carries an error.
        shadowOf(edit).clickMenuItem(R.id.action_done);
        AppRun.settle();
        assertTrue(backend.server.all("purchaseOrders").isEmpty());
        assertTrue(((EditText) edit.findViewById(R.id.purchase_order_discount)).getError() != null);
        ((EditText) edit.findViewById(R.id.purchase_order_discount)).setText("10");
        shadowOf(edit).clickMenuItem(R.id.action_done);
        AppRun.settle();
        // Amount is stored as a two-decimal string.
        JsonObject order = backend.server.all("purchaseOrders").get(0);
        assertEquals("640.00", order.get("amount").getAsString());

        // Reopens group go as seen with buyer b1, where the order message now shows its total.
        Activity offer = open(new OfferMessageFragmentRequest("go", stuff(), "b1")); // the order's message opens its detail
        assertTrue(Shopper.await(offer, "640.00"));
        offer.findViewById(R.id.message_purchase_order).performClick();
        // The order message's tap starts the detail screen; that intent is launched as a real
        // activity here.
        Activity detail = AppRun.launch(started(offer));
        assertEquals("640.00", ((TextView) detail.findViewById(R.id.purchase_order_total)).getText().toString());
        detail.findViewById(R.id.purchase_logistic_add).performClick();
        // The captured request is kept so the logistic screen's result can be delivered back to
        // the detail screen later.
        IntentForResult toLogistic = AppRun.startedForResult(detail);
        Activity logistic = AppRun.launch(toLogistic.intent);
        ((Spinner) logistic.findViewById(R.id.logistic_provider)).setSelection(1);
        ((PurchaseForm) logistic.findViewById(R.id.logistic_tracking_number)).setValueText("KE123");
        logistic.findViewById(R.id.logistic_save_btn).performClick();
        AppRun.settle();
        assertEquals("KerryExpress", order.getAsJsonObject("logistic").get("provider").getAsString());
        // Hands the logistic screen's result to detail, which then shows the tracking number.
        AppRun.returnResult(detail, toLogistic, logistic);
        assertTrue(AppRun.shows(detail, "KE123"));
        detail.onBackPressed();
        // Leaving the detail screen reports through its result intent that the order changed.
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra(PurchaseDetailFragment.RESULT_PARAM_ORDER_UPDATED, false));
        // Excluding seeded m1, the messages collection holds exactly two records after this flow.
        assertEquals(2, backend.server.all("messages").size() - 1);
    }

    /** Bank accounts: the account form needs every field; the added account goes back to the order's detail. */
    @Test
    public void sellerAddsABankAccountFromTheOrder() {
        login("s@x.io", "secret1");
        // Starts with an empty bank list, so the added account is the only one that can appear.
        Activity detail = open(new PurchaseDetailFragmentRequest("go", stuff(), null, new ArrayList<BankModel>()));
        detail.findViewById(R.id.purchase_bank_add).performClick();
        IntentForResult toBank = AppRun.startedForResult(detail);
        Activity bank = AppRun.launch(toBank.intent);
        ((PurchaseForm) bank.findViewById(R.id.bank_name)).setValueText("KBank");
        ((PurchaseForm) bank.findViewById(R.id.bank_number)).setValueText("123-4");
        bank.findViewById(R.id.bank_add_btn).performClick();
        AppRun.settle();
        // With the account name missing nothing is saved, and that field shows an error.
        assertTrue(backend.server.all("banks").isEmpty());
        assertTrue(((TextView) ((PurchaseForm) bank.findViewById(R.id.bank_account)).getView()).getError() != null);
        ((PurchaseForm) bank.findViewById(R.id.bank_account)).setValueText("Sam Seller");
        bank.findViewById(R.id.bank_add_btn).performClick();
        AppRun.settle();
        // The saved account belongs to the logged-in seller.
        assertEquals("s1", backend.server.all("banks").get(0).get("user").getAsString());
        // Back press sets the bank screen's result before it is returned to detail.
        bank.onBackPressed();
        AppRun.returnResult(detail, toBank, bank);
        assertTrue(Shopper.await(detail, "KBank"));
    }
}

/*
 * Drives the order screens end to end against the test backend: a helper seeds one order with its
 * group order, each test opens a screen from its request, clicks through it, and then reads the
 * stored orders, group orders and trackings back to check what the screen wrote. order() must run
 * before any test that reads "o1" or "g1", and its last argument decides whether the buyer or the
 * seller is signed in. Order "o1" carries one item of 100 plus a logistic fee of 50, which gives
 * the netPrice of 150 checked later.
 */
package com.dranotra.jobs;

import static com.dranotra.jobs.Screens.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.dranotra.AppRun;
import com.dranotra.Backend;
import com.dranotra.R;
import com.dranotra.ui.fragment.order.OrderDetailFragment;
import com.dranotra.ui.request.AftershipStatusFragmentRequest;
import com.dranotra.ui.request.CancelOrderFragmentRequest;
import com.dranotra.ui.request.GroupOrderDetailFragmentRequest;
import com.dranotra.ui.request.OrderDetailFragmentRequest;
import com.dranotra.ui.request.fragment.cart.PurchaseHistoryFragmentRequest;
import com.dranotra.ui.request.fragment.cart.SellerHistoryFragmentRequest;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Every test runs on a 360dp by 1600dp screen, so the list positions and text offsets asserted
 * below depend on that size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class OrderJobsTest {
    /**
     * backend.server is the store each test seeds before opening a screen and reads afterwards to
     * see what the app sent.
     */
    @Rule
    public Backend backend = new Backend();

    /** Seller s1's order "id" of st1 to buyer b1 in group g+id, both in the given status; signs in as who. */
    private void order(String id, String status, String groupStatus, String who) {
        // The shop is seeded only while no user "b1" exists, so a second order() call in the same
        // test does not seed it again; customerId 'b1' relies on that seed.
        if (backend.server.get("users", "b1") == null) Shopper.seedShop(backend, 5, 100);
        // The id becomes each key. For id "1" this gives order _id "o1", shown number "00000001",
        // group "g1" with refId "G1", and createdDate 1.
        backend.server.seed("orders", json("{_id:'o" + id + "',id:'0000000" + id + "',groupOrderId:'g" + id + "',sellerId:'s1',customerId:'b1',"
                + "orderStatus:'" + status + "',netPrice:150,netQuantity:1,paymentMethod:'cash_transfer',createdDate:" + id + ",logistic:{provider:'ems',label:'EMS',fee:50},"
                + "stuffs:[{_id:'st1',name:'Red Bag',price:100,quantity:1,totalPriceEachCart:100,path:'/img/x',ownerId:'s1'}],"
                + "earnedPoint:{type:'order_transaction',point:5},shipping:{name:'Bea',address:'1 Road',city:'Bangkok',postalCode:'10100',tel:'081'}}"));
        // The group order lists only this one order and takes its own status, so one test can hold
        // an unpaid group and a paid group side by side.
        backend.server.seed("groupOrders", json("{_id:'g" + id + "',refId:'G" + id + "',userId:'b1',orderIds:['o" + id + "'],"
                + "groupOrderTransactionStatus:'" + groupStatus + "',netPrice:150,paymentMethod:'cash_transfer',createdDate:" + id + "}"));
        // Signing in comes last, after the orders exist, so the first screen opened loads them.
        Shopper.signIn(who);
    }

    /**
     * Builds the request's intent against the Robolectric application context and starts that
     * activity through AppRun.
     */
    private static Activity open(com.dranotra.ui.request.Request request) {
        return AppRun.launch(request.buildIntent(RuntimeEnvironment.application));
    }

    /**
     * Reads the status string of a stored order. If the id was never seeded, the store returns
     * null and the chained get throws.
     */
    private String status(String id) {
        return backend.server.get("orders", id).get("orderStatus").getAsString();
    }

    /**
     * Order 1 stays unpaid while order 2 is shipped. Confirming receipt on the in-process tab must
     * change only o2.
     */
    @Test
    public void purchaseHistoryListsWaitingGroupsAndConfirmsAShippedOrder() {
        order("1", "unpaid", "unpaid", "b@x.io");
        order("2", "order_shipped", "paid", "b@x.io");
        Activity history = open(new PurchaseHistoryFragmentRequest());
        assertTrue(AppRun.shows(history, "Red Bag"));
        AppRun.viewWithText(history, history.getString(R.string.purchase_in_process)).performClick();
        AppRun.settle();
        history.findViewById(R.id.buttonReceiveItem).performClick();
        Shopper.dialogOk();
        assertEquals("customer_receive_item", status("o2"));
        assertEquals("unpaid", status("o1"));
        Shopper.dialogOk(); // the earned-points dialog's OK shows the complete tab
        assertTrue(AppRun.shows(history, history.getString(R.string.order_status_customer_item_receive)));
    }

    /**
     * The detail is opened with false here, while the seller flows in addTracking pass true. The 5
     * points checked come from the seeded earnedPoint.
     */
    @Test
    public void buyerConfirmsReceiptAndIsShownTheEarnedPoints() {
        order("1", "paid", "paid", "b@x.io");
        Activity detail = open(new OrderDetailFragmentRequest("o1", false));
        assertTrue(AppRun.shows(detail, "Red Bag"));
        detail.findViewById(R.id.buttonSticky).performClick();
        Shopper.dialogOk();
        assertEquals("customer_receive_item", status("o1"));
        assertEquals(5, backend.server.get("users", "b1").get("point").getAsInt());
        assertEquals(detail.getString(R.string.dialog_message_point_earned_from_stuff, "5"), Shopper.dialogMessage());
        Shopper.dialogOk(); // OK opens the purchase history on its complete tab
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(shadowOf(detail).getNextStartedActivity().getBooleanExtra(OrderDetailFragment.Companion.getSWITCH_TO_TAB_COMPLETE(), false));
    }

    /**
     * Needs order "o1" seeded first. It types the number into the dialog that the sticky button
     * opens, presses OK, and settles so the save reaches the store before the caller reads it.
     */
    private Activity addTracking(String number) {
        Activity detail = open(new OrderDetailFragmentRequest("o1", true));
        detail.findViewById(R.id.buttonSticky).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editTextTrackingNumber)).setText(number);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        AppRun.settle();
        return detail;
    }

    /**
     * The saved aftershipId must equal the _id of the first stored tracking record, which is the
     * one the registration created.
     */
    @Test
    public void sellerAddsATrackingNumberRegisteredWithAfterShip() {
        order("1", "paid", "paid", "s@x.io");
        Activity detail = addTracking("EX123TH");
        JsonObject logistic = backend.server.get("orders", "o1").getAsJsonObject("logistic");
        assertEquals("EX123TH", logistic.get("trackingNumber").getAsString());
        assertEquals(backend.server.all("trackings").get(0).get("_id").getAsString(), logistic.get("aftershipId").getAsString());
        assertEquals("order_shipped", status("o1"));
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra(OrderDetailFragment.RESULT_ADD_TRACKING_COMPLETE, false));
    }

    /**
     * Seeding a tracking with the same number and slug first makes the registration fail. The
     * number is still stored, but aftershipId is JSON null.
     */
    @Test
    public void trackingNumberAfterShipRefusesIsStillSavedWithoutItsId() {
        order("1", "paid", "paid", "s@x.io");
        backend.server.seed("trackings", json("{tracking_number:'EX123TH',slug:'thailand-post'}"));
        addTracking("EX123TH");
        JsonObject logistic = backend.server.get("orders", "o1").getAsJsonObject("logistic");
        assertEquals("EX123TH", logistic.get("trackingNumber").getAsString());
        assertTrue(logistic.get("aftershipId").isJsonNull());
    }

    /**
     * One unpaid order is enough: the group screen shows that order's item together with its
     * seller's shop name.
     */
    @Test
    public void groupOrderDetailShowsItsOrders() {
        order("1", "unpaid", "unpaid", "b@x.io");
        Activity group = open(new GroupOrderDetailFragmentRequest("g1"));
        assertTrue(AppRun.shows(group, "Red Bag"));
        assertTrue(AppRun.shows(group, "Shop One"));
    }

    /**
     * The shipment is keyed by the tracking number. The order's logistic is edited in place to
     * point at tracking t1 before the screen opens.
     */
    @Test
    public void shipmentTrackingShowsTheCourierCheckpoints() {
        order("1", "order_shipped", "paid", "b@x.io");
        backend.server.seed("trackings", json("{_id:'t1',tracking_number:'EX123TH',slug:'thailand-post'}"));
        backend.server.seed("shipments", json("{_id:'EX123TH',tag:'InTransit',checkpoints:[{created_at:'2026-12-01T10:00:00Z',"
                + "checkpoint_time:'2026-12-01T10:00:00',location:'Bangkok Hub',tag:'InTransit',message:'Arrived'}]}"));
        backend.server.get("orders", "o1").getAsJsonObject("logistic").addProperty("aftershipId", "t1");
        Activity tracking = open(new AftershipStatusFragmentRequest("o1"));
        assertTrue(AppRun.shows(tracking, "Bangkok Hub"));
    }

    /**
     * No order is seeded, because the request carries the order number itself, and that number is
     * what ends up on the clipboard.
     */
    @Test
    public void cancelInfoCopiesTheOrderNumber() {
        Activity cancel = open(new CancelOrderFragmentRequest("00000001"));
        cancel.findViewById(R.id.layoutOrderNumberCopy).performClick();
        ClipboardManager clip = (ClipboardManager) cancel.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("00000001", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Order 1 is unpaid and order 2 is paid. The seller's first tab and the tab beside it each
     * list their own status.
     */
    @Test
    public void sellerHistoryListsOrdersByStatusTab() {
        order("1", "unpaid", "unpaid", "s@x.io");
        order("2", "paid", "paid", "s@x.io");
        Activity history = open(new SellerHistoryFragmentRequest());
        // The first tab and the page beside it are loaded, each with its own statuses.
        assertEquals(java.util.Arrays.asList("Bea Buyer", "150 THB", "1 item", "Last update 01/01/1970", "Unpaid"),
                AppRun.texts(history).subList(5, 10));
        // Entries 5 to 9 are order 1's row. Its createdDate of 1 ms after the epoch shows as
        // "01/01/1970".
        assertTrue(AppRun.texts(history).subList(10, AppRun.texts(history).size()).contains("Buyer paid, ready to ship"));
    }

    /**
     * The receipt stores only bank ids. The screen has to resolve "kb" and "scb" through the
     * seeded bankList to show the labels.
     */
    @Test
    public void uploadedReceiptIsShownWithItsBanks() {
        backend.server.seed(json("{bankList:[{_id:'kb',name:'kbank',label:'Kasikorn Bank'},{_id:'scb',name:'scb',label:'Siam Commercial Bank'}]}"));
        order("1", "pending", "pending", "b@x.io");
        backend.server.get("groupOrders", "g1").add("receipt", json("{path:'/img/r1',fromBankId:'kb',toBankId:'scb',amount:150,transferDate:1}"));
        Activity history = open(new PurchaseHistoryFragmentRequest());
        Activity receipt = Shopper.next(history, R.id.buttonUploadReceipt);
        assertTrue(Shopper.await(receipt, "Kasikorn Bank"));
        assertTrue(AppRun.shows(receipt, "Siam Commercial Bank"));
    }

    /** Picks the bank shown with the label on a bank list screen and goes back with it. */
    private static void pickBank(Activity upload, int fieldId, String label) {
        // Opens the bank list from the given field and waits until the label has loaded. The click
        // goes to the label's parent, the row.
        Activity banks = Shopper.next(upload, fieldId);
        Shopper.await(banks, label);
        ((android.view.View) AppRun.viewWithText(banks, label).getParent()).performClick();
        // Going back delivers the chosen bank. returnResult then hands it to the request that the
        // upload screen left pending.
        banks.onBackPressed();
        AppRun.returnResult(upload, shadowOf(upload).getNextStartedActivityForResult(), banks);
    }

    @Test
    public void transferReceiptIsUploadedForAWaitingGroupOrder() throws Exception {
        backend.server.seed(json("{bankList:[{_id:'kb',name:'kbank',label:'Kasikorn Bank'},{_id:'scb',name:'scb',label:'Siam Commercial Bank'}]}"));
        order("1", "unpaid", "unpaid", "b@x.io");
        Activity upload = Shopper.next(open(new PurchaseHistoryFragmentRequest()), R.id.buttonUploadReceipt);
        pickBank(upload, R.id.textViewTransferFrom, "Kasikorn Bank");
        pickBank(upload, R.id.textViewTransferTo, "Siam Commercial Bank");
        // Writes a 4 by 4 PNG into the cache directory as the photo of the slip.
        java.io.File photo = new java.io.File(upload.getCacheDir(), "slip.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Posts the photo on the event bus as a picked media result. The screen then starts an
        // activity for result, which is answered on the next line with the crop output URI.
        com.dranotra.SsApplication.BusProvider.getInstance().post(new com.dranotra.ui.activity.plugin.media.MediaPlugin.MediaResult(android.net.Uri.fromFile(photo), null));
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new android.content.Intent().putExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI, android.net.Uri.fromFile(photo)));
        AppRun.settle();
        upload.findViewById(R.id.uploadReceiptButton).performClick();
        Shopper.dialogOk();
        JsonObject receipt = backend.server.get("groupOrders", "g1").getAsJsonObject("receipt");
        assertEquals("kb", receipt.get("fromBankId").getAsString());
        assertEquals("scb", receipt.get("toBankId").getAsString());
        assertEquals(150, receipt.get("amount").getAsInt());
        assertEquals("pending", backend.server.get("groupOrders", "g1").get("groupOrderTransactionStatus").getAsString());
    }
}

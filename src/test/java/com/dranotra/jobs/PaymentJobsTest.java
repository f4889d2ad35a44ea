/*
 * Runs the checkout from the payment step to the stored group order, using each payment method:
 * bank transfer, saved card, new card and internet banking. The static Client.paid flag decides
 * whether the payment service accepts a charge or a tokenization, and it is reset after each test.
 * payment() seeds the shop and reaches the payment step, confirm() presses through to the final
 * dialog, and group() reads the single group order that the checkout created.
 */
package com.dranotra.jobs;

import static com.dranotra.jobs.Screens.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dranotra.AppRun;
import com.dranotra.Backend;
import com.dranotra.R;
import com.dranotra.ui.fragment.order.PurchaseHistoryFragment;
import com.dranotra.ui.request.AddCreditCardFragmentRequest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import co.omise.android.Client;
import co.omise.android.ui.AuthorizingPaymentActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PaymentJobsTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Client.paid is static and outlives a test, so it is set back to false here; otherwise a paid
     * test would leak into the next one.
     */
    @After
    public void unpaid() {
        Client.paid = false;
    }

    private Activity payment() {
        Shopper.seedShop(backend, 5, 100);
        return Shopper.toPayment(backend);
    }

    /** Goes on from the payment step and confirms the order. */
    private Activity confirm(Activity payment) {
        // Opens the confirm step, presses confirm, then accepts the dialog that follows.
        Activity confirm = Shopper.next(payment, R.id.buttonNextToConfirm);
        confirm.findViewById(R.id.buttonConfirm).performClick();
        Shopper.dialogOk();
        return confirm;
    }

    private JsonObject group() {
        // Each test checks out once, so the first stored group order is the one it made.
        return backend.server.all("groupOrders").get(0);
    }

    @Test
    public void cashOrderIsCreatedThenOpensThePurchaseHistory() {
        Activity payment = payment();
        payment.findViewById(R.id.radioButtonBank).performClick();
        Activity confirm = confirm(payment);
        assertEquals(confirm.getString(R.string.dialog_message_complete), Shopper.dialogMessage());
        assertEquals("cash_transfer", group().get("paymentMethod").getAsString());
        JsonObject order = backend.server.all("orders").get(0);
        assertEquals("ring twice", order.get("remark").getAsString());
        assertEquals(150, order.get("netPrice").getAsInt());
        assertTrue(backend.server.all("carts").isEmpty());
        Shopper.dialogOk();
        Intent history = shadowOf(confirm).getNextStartedActivity();
        assertTrue(history.getExtras().toString().contains(PurchaseHistoryFragment.class.getName()));
    }

    @Test
    public void savedCardDeclinedByThePaymentServiceShowsTheFailure() {
        backend.server.seed("cards", json("{_id:'k1',user:'b1',lastDigits:'4242',isDefault:true}"));
        Activity payment = payment();
        payment.findViewById(R.id.radioButtonCard).performClick();
        confirm(payment);
        assertEquals("The card payment was declined", Shopper.dialogMessage());
        assertEquals("unpaid", group().get("groupOrderTransactionStatus").getAsString());
    }

    /** Fills the card form with an expiry year that many years from now, and saves. */
    private Activity fillCard(Activity add, int years) {
        ((EditText) add.findViewById(R.id.editTextCardNumber)).setText("4242424242424242");
        ((EditText) add.findViewById(R.id.editTextCardHolderName)).setText("BEA BUYER");
        ((EditText) add.findViewById(R.id.editTextCardMonth)).setText("12");
        ((EditText) add.findViewById(R.id.editTextCardYear)).setText(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2000 + years));
        ((EditText) add.findViewById(R.id.editTextCardSecret)).setText("123");
        // The year field above gets a two-digit year: the current year minus 2000, plus years.
        // Saving then checks the fields, so passing 11 gives the expiry-year error and passing 1
        // is accepted.
        add.findViewById(R.id.buttonCreditCardSave).performClick();
        AppRun.settle();
        return add;
    }

    @Test
    public void unsavedCardTokenPaysTheOrderWhenThePaymentServiceIsPaid() {
        Client.paid = true;
        Activity payment = payment();
        payment.findViewById(R.id.radioButtonCard).performClick();
        Activity add = Shopper.next(payment, R.id.buttonAddCard);
        add.findViewById(R.id.checkboxNoSaveCard).performClick();
        fillCard(add, 1);
        Shopper.dialogOk();
        AppRun.returnResult(payment, shadowOf(payment).getNextStartedActivityForResult(), add);
        assertTrue(backend.server.all("cards").isEmpty());
        Shopper.clickRow(payment, "xxxx xxxx xxxx 4242", R.id.layoutCardNumber);
        confirm(payment);
        assertEquals("paid", group().get("groupOrderTransactionStatus").getAsString());
        assertEquals("credit_card", group().get("paymentMethod").getAsString());
    }

    /**
     * The order goes through AuthorizingPaymentActivity. If authorized is true, the first charge
     * is marked successful before that screen returns, so the poll that follows finds it.
     */
    private void internetBanking(boolean authorized) {
        Client.paid = authorized;
        Activity payment = payment();
        payment.findViewById(R.id.radioButtonInternetBanking).performClick();
        payment.findViewById(R.id.bankSCB).performClick();
        Activity confirm = confirm(payment);
        IntentForResult authorize = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(AuthorizingPaymentActivity.class.getName(), authorize.intent.getComponent().getClassName());
        if (authorized) backend.server.all("charges").get(0).addProperty("status", "successful");
        AppRun.returnResult(confirm, authorize, AppRun.launch(authorize.intent));
    }

    @Test
    public void internetBankingNotAuthorizedLeavesTheOrderPending() {
        internetBanking(false);
        assertEquals(RuntimeEnvironment.application.getString(R.string.dialog_message_pending_order), Shopper.dialogMessage());
        assertEquals("unpaid", group().get("groupOrderTransactionStatus").getAsString());
    }

    @Test
    public void internetBankingAuthorizedIsPolledUntilSuccessful() {
        internetBanking(true);
        assertEquals(RuntimeEnvironment.application.getString(R.string.dialog_message_complete), Shopper.dialogMessage());
        assertEquals("paid", group().get("groupOrderTransactionStatus").getAsString());
    }

    @Test
    public void addCardChecksTheFieldsAndSavesOnlyATokenizedCard() {
        Shopper.seedShop(backend, 5, 100);
        Shopper.signIn("b@x.io");
        Activity add = AppRun.launch(new AddCreditCardFragmentRequest(false).buildIntent(RuntimeEnvironment.application));
        fillCard(add, 11);
        assertEquals(add.getString(R.string.error_card_expiry_year),
                String.valueOf(((android.support.design.widget.TextInputLayout) add.findViewById(R.id.layoutCardYear)).getError()));
        assertNull(Shopper.dialogMessage());
        fillCard(add, 1);
        assertEquals("The card was not tokenized: the payment service is not available.", Shopper.dialogMessage());
        Shopper.dialogOk();
        Client.paid = true;
        fillCard(add, 1);
        assertEquals(add.getString(R.string.payment_add_card_completed), Shopper.dialogMessage());
        assertEquals("4242", backend.server.all("cards").get(0).get("lastDigits").getAsString());
    }
}

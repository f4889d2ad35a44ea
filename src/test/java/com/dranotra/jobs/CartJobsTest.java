/*
 * Drives a buyer through the cart and checkout against the local backend server: each test seeds a
 * shop through Shopper, opens the cart, taps buttons and then checks both the totals on screen and
 * the records the server holds (carts, addresses, cards). Steps that open a screen for a result
 * are chained with AppRun.returnResult, so the starting screen gets the chosen method or new
 * address back. Totals are read as text such as "200 THB". One test checks LogisticMethod's fee
 * rule directly, with no screens.
 */
package com.dranotra.jobs;

import static com.dranotra.jobs.Screens.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.dranotra.AppRun;
import com.dranotra.Backend;
import com.dranotra.R;
import com.dranotra.ui.fragment.cart.CampaignCodeDialogFragment;
import com.dranotra.ui.fragment.cart.CheckoutLogisticFragment;
import com.dranotra.ui.fragment.cart.model.LogisticMethod;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CartJobsTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Passes stock and price to Shopper.seedShop and the cart quantity to Shopper.openCart; the
     * tests read (5, 100, 1) as five in stock at 100 each with one in the cart, shown as 100 THB.
     */
    private Activity openCart(int stock, double price, int quantity) {
        Shopper.seedShop(backend, stock, price);
        return Shopper.openCart(backend, quantity);
    }

    private static String total(Activity a) {
        return ((TextView) a.findViewById(R.id.textViewTotalPrice)).getText().toString();
    }

    @Test
    public void cartSummaryChangesQuantityThenChecksOut() {
        Activity cart = openCart(5, 100, 1);
        assertTrue(AppRun.shows(cart, "Red Bag"));
        assertTrue(AppRun.shows(cart, "Shop One"));
        cart.findViewById(R.id.buttonIncrease).performClick();
        AppRun.settle();
        // The increase is saved on the server, cart c1 going from 1 to 2, and the total follows: 2
        // x 100 = 200 THB.
        assertEquals(2, backend.server.get("carts", "c1").get("quantity").getAsInt());
        assertEquals("200 THB", total(cart));
        cart.findViewById(R.id.buttonCheckout).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        // Checkout opens the holder activity; the fragment to show is found by its class name in
        // the intent extras.
        assertTrue(next.getExtras().toString().contains(CheckoutLogisticFragment.class.getName()));
    }

    @Test
    public void checkoutStopsWhenTheCartAsksMoreThanTheStock() {
        // Three asked for but only two in stock: checkout must start no screen and show the
        // unavailable error instead.
        Activity cart = openCart(2, 100, 3);
        cart.findViewById(R.id.buttonCheckout).performClick();
        AppRun.settle(300);
        assertNull(shadowOf(cart).getNextStartedActivity());
        assertTrue(AppRun.shows(cart, cart.getString(R.string.error_selected_cart_unavailable)));
    }

    @Test
    public void deleteRemovesTheSelectedLines() {
        Activity cart = openCart(5, 100, 1);
        shadowOf(cart).clickMenuItem(R.id.action_delete);
        Shopper.dialogOk();
        // After the confirm dialog no cart record is left on the server, and with nothing to buy
        // the checkout bar is hidden.
        assertTrue(backend.server.all("carts").isEmpty());
        assertEquals(android.view.View.GONE, cart.findViewById(R.id.layoutCheckout).getVisibility());
    }

    @Test
    public void pointsLowerTheTotalOnlyWhenToggledOn() {
        backend.server.seed("config", json("{_id:'points',redeemValue:1}"));
        Activity cart = openCart(5, 100, 1);
        // The 30 points are given to buyer b1 after the cart opens; the increase then reloads the
        // cart, and the total still shows 200 until points are switched on.
        backend.server.get("users", "b1").addProperty("point", 30);
        cart.findViewById(R.id.buttonIncrease).performClick();
        AppRun.settle();
        assertEquals("200 THB", total(cart));
        cart.findViewById(R.id.buttonTogglePoint).performClick();
        AppRun.settle();
        // With redeemValue 1, 30 points take 30 off: 200 - 30 = 170 THB.
        assertEquals("170 THB", total(cart));
    }

    /**
     * Opens the code dialog, types the code, presses the positive button and waits for the
     * server's answer; the dialog is returned so a caller can read its error or try another code.
     */
    private DialogFragment enterCode(Activity cart, String code) {
        cart.findViewById(R.id.textViewUseCampaignCode).performClick();
        // The shorter wait is only for the dialog to be shown before it is looked up by its tag.
        AppRun.settle(300);
        DialogFragment d = (DialogFragment) ((FragmentActivity) cart).getSupportFragmentManager()
                .findFragmentByTag(CampaignCodeDialogFragment.TAG);
        ((EditText) d.getDialog().findViewById(R.id.edittextCode)).setText(code);
        d.getDialog().findViewById(R.id.buttonPositive).performClick();
        AppRun.settle();
        return d;
    }

    @Test
    public void percentageCodeIsFlooredAndAppliedToTheTotal() {
        backend.server.seed("campaignCodes", json("{code:'SALE15',name:'Sale',type:'percentage_discount',rule:{amount:15}}"));
        Activity cart = openCart(5, 333, 1);
        // The code is typed in lower case and still matches SALE15. 15% of 333 is 49.95, floored
        // to 49, so the total is 333 - 49 = 284 THB.
        enterCode(cart, "sale15");
        assertEquals("284 THB", total(cart));
    }

    @Test
    public void codeOutsideItsPriceRangeOrUnknownIsRefused() {
        backend.server.seed("campaignCodes", json("{code:'BIG',type:'fixed_discount',rule:{amount:50,minimumPrice:500}}"));
        Activity cart = openCart(5, 100, 1);
        DialogFragment d = enterCode(cart, "BIG");
        // BIG needs a minimum price of 500 but the cart is 100, so the dialog shows the price
        // error.
        assertEquals(cart.getString(R.string.error_campaign_coupon_price_invalid), error(d));
        ((EditText) d.getDialog().findViewById(R.id.edittextCode)).setText("NOPE");
        d.getDialog().findViewById(R.id.buttonPositive).performClick();
        AppRun.settle();
        assertEquals("Code NOPE is not valid", error(d));
        // An unknown code is named in its error, and neither refused code changes the total.
        assertEquals("100 THB", total(cart));
    }

    private static String error(DialogFragment d) {
        // String.valueOf turns a missing error into the text "null" instead of throwing, so the
        // comparisons fail plainly.
        return String.valueOf(((android.support.design.widget.TextInputLayout) d.getDialog().findViewById(R.id.inputLayoutCode)).getError());
    }

    @Test
    public void deliveryMethodIsChosenPerSellerWithItsFee() {
        Shopper.seedShop(backend, 5, 100);
        backend.server.seed(json("{logisticProviders:[{_id:'kerry',name:'kerry',label:'Kerry',price:40,options:{}}]}"));
        // The seller s1 offers Kerry at 40, free from a price of 250; three items at 100 make 300,
        // so Kerry is expected to be free.
        backend.server.get("users", "s1").getAsJsonObject("shop").getAsJsonArray("logistics")
                .add(json("{name:'kerry',price:40,freePrice:250,enabled:true}"));
        Activity cart = Shopper.openCart(backend, 3);
        Activity logistic = Shopper.next(cart, R.id.buttonCheckout);
        assertTrue(AppRun.shows(logistic, "EMS : 70"));
        Activity select = Shopper.next(logistic, R.id.textViewLogisticMethod);
        Shopper.clickRow(select, "Kerry", R.id.layoutLogistic);
        select.findViewById(R.id.buttonApply).performClick();
        // The select screen opened for a result; its chosen method is handed back to the logistic
        // screen, which then shows "Kerry : Free".
        AppRun.returnResult(logistic, shadowOf(logistic).getNextStartedActivityForResult(), select);
        assertTrue(AppRun.shows(logistic, "Kerry : Free"));
    }

    @Test
    public void deliveryFeeIsFreeByQuantityOrPriceElseFirstPlusNextItems() {
        LogisticMethod.Option next = new LogisticMethod.Option(10f, null, null);
        // A fixed 50 for the first item plus 10 for each further one: 3 items give 50 + 2 x 10 =
        // 70.
        assertEquals(70f, new LogisticMethod("ems", "EMS", 50f, next).calculate(3, 300), 0);
        // The second Option argument is a free quantity: 3 items reach 3, so the fee is 0.
        assertEquals(0f, new LogisticMethod("ems", "EMS", 50f, new LogisticMethod.Option(10f, 3, null)).calculate(3, 300), 0);
        // Two items stay under the free quantity 4 and 300 stays under the free price 500, so the
        // fee is 50 + 10 = 60.
        assertEquals(60f, new LogisticMethod("ems", "EMS", 50f, new LogisticMethod.Option(10f, 4, 500f)).calculate(2, 300), 0);
        // A price of 500 reaches the free price, so the fee is 0 even with only 2 items.
        assertEquals(0f, new LogisticMethod("ems", "EMS", 50f, new LogisticMethod.Option(10f, 4, 500f)).calculate(2, 500), 0);
    }

    @Test
    public void shippingAddressIsAddedSelectedAndDeleted() {
        Activity logistic = Shopper.next(openCart(5, 100, 1), R.id.buttonCheckout);
        Activity address = Shopper.next(logistic, R.id.buttonNextToShipping);
        // Going on with no saved address must show the not-found error.
        address.findViewById(R.id.buttonNextToPayment).performClick();
        AppRun.settle(300);
        assertTrue(AppRun.shows(address, address.getString(R.string.error_not_found_shipping_address)));
        Activity add = Shopper.next(address, R.id.buttonAddShippingAddress);
        ((EditText) add.findViewById(R.id.edittextShippingName)).setText("Bea");
        ((EditText) add.findViewById(R.id.editTextShippingAddress)).setText("1 Road");
        ((EditText) add.findViewById(R.id.editTextShippingCity)).setText("Bangkok");
        ((EditText) add.findViewById(R.id.editTextShippingPostal)).setText("10100");
        ((EditText) add.findViewById(R.id.editTextShippingMobile)).setText("0812345678");
        ((EditText) add.findViewById(R.id.editTextShippingEmail)).setText("bea@");
        add.findViewById(R.id.buttonShippingAdd).performClick();
        AppRun.settle(300);
        // An email like "bea@" is refused, so no address reaches the server.
        assertTrue(backend.server.all("addresses").isEmpty());
        ((EditText) add.findViewById(R.id.editTextShippingEmail)).setText("bea@x.io");
        add.findViewById(R.id.buttonShippingAdd).performClick();
        AppRun.settle();
        assertEquals("Bangkok", backend.server.all("addresses").get(0).get("city").getAsString());
        // Hands the add screen's result back so the address list shows the new "1 Road" entry.
        AppRun.returnResult(address, shadowOf(address).getNextStartedActivityForResult(), add);
        assertTrue(AppRun.shows(address, "1 Road"));
        // With an address chosen, the next step now opens the payment screen.
        assertTrue(Shopper.next(address, R.id.buttonNextToPayment).findViewById(R.id.selectPaymentMethod) != null);
        address.findViewById(R.id.buttonDeleteShippingAddress).performClick();
        Shopper.dialogOk();
        assertTrue(backend.server.all("addresses").isEmpty());
    }

    @Test
    public void paymentStepMakesASavedCardDefaultDeletesOneAndNeedsAMethod() {
        Shopper.seedShop(backend, 5, 100);
        backend.server.seed(json("{cards:[{_id:'k1',user:'b1',lastDigits:'4242',isDefault:true},{_id:'k2',user:'b1',lastDigits:'1111'}]}"));
        Activity payment = Shopper.toPayment(backend);
        payment.findViewById(R.id.buttonNextToConfirm).performClick();
        AppRun.settle(300);
        assertTrue(AppRun.shows(payment, payment.getString(R.string.error_not_found_payment_method)));
        payment.findViewById(R.id.radioButtonCard).performClick();
        // Choosing card lists the saved cards by their last digits; k1 is marked default.
        assertTrue(AppRun.shows(payment, "xxxx xxxx xxxx 4242"));
        Shopper.clickRow(payment, "xxxx xxxx xxxx 1111", R.id.layoutCardNumber);
        // Tapping the 1111 row makes card k2 the default on the server.
        assertTrue(backend.server.get("cards", "k2").get("isDefault").getAsBoolean());
        payment.findViewById(R.id.buttonEditCreditCard).performClick();
        AppRun.settle(300);
        // In edit mode the delete icon found first belongs to card k1, which the confirm dialog
        // removes from the server.
        payment.findViewById(R.id.imageViewDelete).performClick();
        Shopper.dialogOk();
        assertNull(backend.server.get("cards", "k1"));
        // Adding a card opens a screen with a card number field.
        assertTrue(Shopper.next(payment, R.id.buttonAddCard).findViewById(R.id.editTextCardNumber) != null);
    }
}

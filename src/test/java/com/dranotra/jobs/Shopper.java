package com.dranotra.jobs;

import static com.dranotra.jobs.Screens.json;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dranotra.AppRun;
import com.dranotra.Backend;
import com.dranotra.R;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;

/** Seeds a buyer and a seller with an item, signs in through the app's email login, and reads the app's dialogs. */
final class Shopper {
    private Shopper() {
    }

    /** buyer "b1" (signed-in user), seller "s1" with shop "Shop One" shipping by "ems" (50, +10 per next item), item "st1". */
    static void seedShop(Backend backend, int stock, double price) {
        backend.server.seed(json("{users:[{_id:'b1',email:'b@x.io',password:'secret1',username:'buyer',firstname:'Bea',lastname:'Buyer',point:0},"
                + "{_id:'s1',email:'s@x.io',password:'secret1',username:'seller',firstname:'Sam',lastname:'Seller',"
                + "shop:{name:'Shop One',logistics:[{name:'ems',price:50,nextItemPrice:10,enabled:true}]}}],"
                + "logisticProviders:[{_id:'ems',name:'ems',label:'EMS',price:50,options:{}}],"
                + "stuffs:[{_id:'st1',name:'Red Bag',price:" + price + ",quantity:" + stock + ",ownerId:'s1',images:[{path:'/img/x'}]}]}"));
    }

    /** Seeds one cart line of st1, signs the buyer in and opens the cart. */
    static Activity openCart(Backend backend, int quantity) {
        backend.server.seed("carts", json("{_id:'c1',userId:'b1',stuffId:'st1',quantity:" + quantity + ",createdDate:1}"));
        signIn("b@x.io");
        return AppRun.launch(new com.dranotra.ui.request.fragment.cart.CartSummaryFragmentRequest().buildIntent(RuntimeEnvironment.application));
    }

    /** Clicks the view and launches the screen it started. */
    static Activity next(Activity a, int viewId) {
        a.findViewById(viewId).performClick();
        AppRun.settle(300);
        return AppRun.next(a);
    }

    /** From a seeded shop and one-line cart through delivery (remark "ring twice") and a seeded address to the payment step. */
    static Activity toPayment(Backend backend) {
        backend.server.seed("addresses", json("{user:'b1',name:'Bea',address:'1 Road',city:'Bangkok',postalCode:'10100',email:'b@x.io',tel:'0812345678'}"));
        Activity logistic = next(openCart(backend, 1), R.id.buttonCheckout);
        ((EditText) logistic.findViewById(R.id.editTextRemark)).setText("ring twice");
        return next(next(logistic, R.id.buttonNextToShipping), R.id.buttonNextToPayment);
    }

    static void signIn(String email) {
        Screens.login(email, "secret1");
    }

    /** Clicks the first view with the given id that holds (or is) a view showing text. */
    static void clickRow(Activity a, String text, int rowId) {
        android.view.View v = AppRun.viewWithText(a, text);
        while (v.getId() != rowId) v = (android.view.View) v.getParent();
        v.performClick();
        AppRun.settle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String dialogMessage() {
        Dialog d = dialog();
        return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(R.id.textViewMessage)).getText().toString();
    }

    /** Lets the app run until the activity shows the text (at most 5 s). */
    static boolean await(Activity a, String text) {
        for (int i = 0; i < 25 && !AppRun.shows(a, text); i++) {
            a.getWindow().getDecorView().requestLayout();
            AppRun.settle(200);
        }
        return AppRun.shows(a, text);
    }

    /** Presses the dialog's single or positive button. */
    static void dialogOk() {
        android.view.View single = dialog().findViewById(R.id.buttonSingle);
        (single != null && single.isShown() ? single : dialog().findViewById(R.id.buttonOK)).performClick();
        AppRun.settle();
    }
}

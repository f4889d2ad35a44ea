package com.dranotra.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dranotra.AppRun;
import com.dranotra.R;
import com.dranotra.ui.HomePageType;
import com.dranotra.ui.request.Request;
import com.dranotra.ui.request.fragment.HomeFragmentRequest;
import com.dranotra.ui.request.fragment.LoginWithEmailFragmentRequest;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Shared steps of the market/browse/search job tests: seeding from JSON text, opening screens, signing in. */
final class Screens {
    private Screens() {
    }

    /** JSON with single quotes, for short seeds. */
    static JsonObject json(String text) {
        return JsonParser.parseString(text.replace('\'', '"')).getAsJsonObject();
    }

    /** Opens a fragment that has no Request of its own, as a FragmentHolderActivity would host it. */
    static Activity open(Class<? extends Fragment> fragment) {
        return AppRun.launch(new Request(fragment) { }.buildIntent(RuntimeEnvironment.application));
    }

    /** The fragment class name a started FragmentHolderActivity intent carries. */
    static String fragmentOf(Intent intent) {
        return intent.getStringExtra(Request.FRAGMENT_NAME);
    }

    static Activity open(Request request) {
        return AppRun.launch(request.buildIntent(RuntimeEnvironment.application));
    }

    /** Opens the home screen as the app's start does, and selects the given tab. */
    static Activity home(HomePageType tab) {
        Activity home = open(new HomeFragmentRequest(HomePageType.MARKET));
        ((TabLayout) home.findViewById(R.id.homeTabLayout)).getTabAt(tab.ordinal()).select();
        AppRun.settle();
        return home;
    }

    /** The visible view whose text is exactly the given one, or null. */
    static View exact(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        return null;
    }

    /** Taps the shown text as a user would: the nearest view that takes the click. */
    static void tap(Activity activity, String text) {
        View v = exact(activity, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        AppRun.settle(300);
    }

    /** Item counts of the shown lists (RecyclerView, ListView, GridView), in layout order. */
    static List<Integer> lists(View view) {
        List<Integer> counts = new ArrayList<>();
        if (!view.isShown()) return counts;
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            counts.add(((RecyclerView) view).getAdapter().getItemCount());
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            counts.add(((AdapterView<?>) view).getAdapter().getCount());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) counts.addAll(lists(((ViewGroup) view).getChildAt(i)));
        }
        return counts;
    }

    /** Signs in through the app's own login screen. */
    static void login(String email, String password) {
        signIn(open(new LoginWithEmailFragmentRequest()), email, password);
    }

    /** Signs in on a login screen that is already open. */
    static void signIn(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.register_email_editview)).setText(email);
        ((EditText) login.findViewById(R.id.register_password_editview)).setText(password);
        login.findViewById(R.id.signin_button).performClick();
        AppRun.settle();
    }
}

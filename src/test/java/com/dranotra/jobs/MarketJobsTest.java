package com.dranotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;

import com.dranotra.AppRun;
import com.dranotra.Backend;
import com.dranotra.R;
import com.dranotra.ui.fragment.LoginWithEmailFragment;
import com.dranotra.ui.HomePageType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The market tab, sub- and main-category pages, the following feed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1400dp")
public class MarketJobsTest {
    @Rule
    public Backend backend = new Backend();

    static final String SEED = "{'categories':["
            + "{'_id':'c1','name':'women_fashion','label':'Women\\u0027s fashion','order':1,'children':[{'name':'women_dresses','label':'Dresses'}]},"
            + "{'_id':'c2','name':'men_fashion','label':'Men\\u0027s fashion','order':2,'children':[{'name':'men_tops','label':'Tops'}]}],"
            + "'users':[{'_id':'u1','username':'sue','email':'sue@example.com','password':'secret1','firstname':'Sue','shop':{'name':'Sue Shop'}},"
            + "{'_id':'u2','username':'bob','email':'bob@example.com','password':'secret2','firstname':'Bob'}],"
            + "'stuffs':[{'_id':'s1','name':'Red dress','price':450,'quantity':2,'ownerId':'u1','categories':['women_dresses'],'createdDate':1,'editorsPick':true,'popular':true},"
            + "{'_id':'s2','name':'Green dress','price':200,'quantity':1,'ownerId':'u1','categories':['women_dresses'],'createdDate':2,'promotion':{'enabled':true,'discountPrice':100,'originalPrice':300,'percentageDiscount':33}},"
            + "{'_id':'s3','name':'Black tee','price':200,'quantity':1,'ownerId':'u2','categories':['men_tops'],'createdDate':3,'editorsPick':true}],"
            + "'follows':[{'_id':'u2:u1','from':'u2','to':'u1'}],'features':[{'_id':'f1','name':'summer','title':'Summer picks','categories':['women_fashion']}]}";

    @Before
    public void seed() {
        backend.server.seed(Screens.json(SEED));
    }

    @Test
    public void marketShowsCategoriesPromotionsAndTheChosenGrid() {
        Activity market = Screens.home(HomePageType.MARKET);
        assertTrue(AppRun.shows(market, "WOMEN"));
        assertTrue(Screens.exact(market, "MEN") != null);
        assertTrue(AppRun.shows(market, "Red dress"));
        assertFalse(AppRun.shows(market, "Black tee"));
        Screens.exact(market, "MEN").performClick();
        AppRun.settle();
        assertTrue(AppRun.shows(market, "Black tee"));
        assertFalse(AppRun.shows(market, "Red dress"));
        Screens.exact(market, "WOMEN").performClick();
        AppRun.settle();
        assertEquals(1, Collections.frequency(AppRun.texts(market), "Green dress")); // on sale, not an editor's pick
        Screens.tap(market, "New Arrivals");
        AppRun.settle();
        assertEquals(2, Collections.frequency(AppRun.texts(market), "Green dress"));
    }

    @Test
    public void wishWithoutSessionAsksToLoginAndWithSessionIsStored() {
        Activity market = Screens.home(HomePageType.MARKET);
        wishButton(market, "Red dress").performClick();
        AppRun.settle();
        IntentForResult next = AppRun.startedForResult(market);
        assertEquals(LoginWithEmailFragment.class.getName(), next.intent.getStringExtra("com.dranotra.ui.request.Request:name"));
        final RecyclerView rows = (RecyclerView) market.findViewById(R.id.recyclerViewMarket);
        final int[] most = {rows.getAdapter().getItemCount(), 0};
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                most[1] = Math.max(most[1], rows.getAdapter().getItemCount());
            }
        });
        Activity login = AppRun.launch(next.intent);
        Screens.signIn(login, "bob@example.com", "secret2");
        AppRun.returnResult(market, next, login);
        assertEquals(most[0], most[1]); // the market reloaded after the sign-in without adding its rows again

        market = Screens.home(HomePageType.MARKET);
        wishButton(market, "Red dress").performClick();
        AppRun.settle();
        assertEquals("u2", backend.server.all("wishes").get(0).get("user").getAsString());
    }

    @Test
    public void subCategoryPageListsItsItemsNewestOrMostPopularFirst() {
        Activity market = Screens.home(HomePageType.MARKET);
        Screens.tap(market, "Dresses");
        Activity dresses = AppRun.next(market);
        assertEquals(Arrays.asList("Green dress", "Red dress"), names(dresses));
        Screens.tap(dresses, "Popular");
        AppRun.settle();
        assertEquals(Arrays.asList("Red dress", "Green dress"), names(dresses));
    }

    @Test
    public void gridLoadsTheNextPageWhenScrolledToItsEnd() {
        for (int i = 0; i < 31; i++) {
            backend.server.seed("stuffs", Screens.json("{'name':'Dress " + i + "','price':100,'quantity':1,'ownerId':'u1',"
                    + "'categories':['women_dresses'],'createdDate':" + (10 + i) + ",'editorsPick':true}"));
        }
        Activity market = Screens.home(HomePageType.MARKET);
        RecyclerView grid = (RecyclerView) market.findViewById(R.id.recyclerViewMarket);
        int firstPage = grid.getAdapter().getItemCount();
        grid.scrollBy(0, 100000);
        AppRun.settle();
        assertEquals(firstPage + 2, grid.getAdapter().getItemCount());
    }

    @Test
    public void shownMainCategoryOpensItsPageWhoseWishReloadsTheMarket() {
        Screens.login("bob@example.com", "secret2");
        Activity market = Screens.home(HomePageType.MARKET);
        Screens.exact(market, "WOMEN").performClick(); // the category already shown
        IntentForResult started = AppRun.startedForResult(market);
        Activity page = AppRun.launch(started.intent);
        assertTrue(AppRun.shows(page, "Red dress"));
        assertTrue(AppRun.shows(page, "Green dress"));
        assertFalse(AppRun.shows(page, "Black tee"));
        wishButton(page, "Red dress").performClick();
        AppRun.settle();
        page.onBackPressed();
        assertFalse(((Checkable) wishButton(market, "Red dress")).isChecked());
        AppRun.returnResult(market, started, page);
        assertTrue(((Checkable) wishButton(market, "Red dress")).isChecked()); // MarketFragment reloaded
    }

    @Test
    public void followingFeedNeedsLoginThenShowsFollowedShopsItems() {
        Activity market = Screens.home(HomePageType.MARKET);
        Screens.tap(market, "Following");
        assertEquals(LoginWithEmailFragment.class.getName(), shadowOf(market).getNextStartedActivity().getStringExtra("com.dranotra.ui.request.Request:name"));

        Screens.login("bob@example.com", "secret2");
        market = Screens.home(HomePageType.MARKET);
        Screens.tap(market, "Following");
        Activity feed = AppRun.next(market);
        assertTrue(AppRun.shows(feed, "Red dress"));
        assertTrue(AppRun.shows(feed, "Green dress"));
        assertFalse(AppRun.shows(feed, "Black tee"));
    }

    /** The seeded item names shown, in screen order. */
    static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        for (String t : AppRun.texts(activity)) if (t.matches("(Red|Green) dress|Black tee")) names.add(t);
        return names;
    }

    static View wishButton(Activity activity, String name) {
        View v = AppRun.viewWithText(activity, name);
        while (v.findViewById(R.id.buttonToggleWish) == null) v = (View) v.getParent();
        return v.findViewById(R.id.buttonToggleWish);
    }
}

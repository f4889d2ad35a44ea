/*
 * Robolectric tests drive the search, keyword item, filter and tag screens against the backend
 * rule's server, which seed fills before every test. Each test opens a screen from its request and
 * lets work settle. It then reads shown text through AppRun.shows or list sizes through
 * Screens.lists. The filter helper chains what a user does: a menu tap starts the filter screen
 * for a result, the test launches that intent as an activity, taps labels and applies, and the
 * result is handed back to the list screen.
 */
package com.dranotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.dranotra.AppRun;
import com.dranotra.Backend;
import com.dranotra.R;
import com.dranotra.ui.request.fragment.SearchFragmentRequest;
import com.dranotra.ui.request.fragment.StuffFromTagFragmentRequest;
import com.dranotra.ui.request.fragment.TagFragmentRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Search of tags and users, items for a keyword with the filter screen, the tag grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SearchJobsTest {
    /**
     * JUnit builds a new test instance, and so a new Backend, for each test method; seed and every
     * server read go through it.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void seed() {
        // Worked counts from this seed: s1, s2 and s3 have names containing "dress", so the
        // keyword list holds 3. Women narrows that to s1 and s2, and only s2 has a promotion,
        // which gives 1. Only s1 and s3 carry the summer tag, which gives the tag grid its 2.
        backend.server.seed(Screens.json("{'categories':[{'name':'women_fashion','label':'Women','children':[{'name':'women_dresses'}]},"
                + "{'name':'men_fashion','label':'Men','children':[{'name':'men_tops'}]}],"
                + "'users':[{'_id':'u1','username':'sunny','email':'sun@example.com','firstname':'Sunny','lastname':'Day'},"
                + "{'_id':'u2','username':'rain','email':'rain@example.com','firstname':'Rainy','lastname':'Night'}],"
                + "'tags':[{'_id':'summer','name':'summer'},{'_id':'summit','name':'summit'},{'_id':'winter','name':'winter'}],"
                + "'stuffs':[{'_id':'s1','name':'Red dress','price':450,'quantity':2,'ownerId':'u1','categories':['women_dresses'],'tags':['summer'],'createdDate':1},"
                + "{'_id':'s2','name':'Green dress','price':280,'quantity':1,'ownerId':'u1','categories':['women_dresses'],'createdDate':2,'promotion':{'enabled':true,'discountPrice':200,'originalPrice':480}},"
                + "{'_id':'s3','name':'Dress shirt','price':900,'quantity':1,'ownerId':'u2','categories':['men_tops'],'tags':['summer'],'createdDate':3}]}"));
    }

    @Test
    public void searchFindsTagsThenUsers() {
        Activity search = Screens.open(new SearchFragmentRequest());
        SearchView field = (SearchView) search.findViewById(R.id.action_search);
        field.setQuery("su", false);
        // Waits 2000 ms before reading results, so the tag answer for the typed "su" has arrived.
        AppRun.settle(2000);
        assertTrue(AppRun.shows(search, "summer"));
        assertTrue(AppRun.shows(search, "summit"));
        assertFalse(AppRun.shows(search, "winter"));
        // The shop radio reruns the same "su" query over users, and only the first seeded user's
        // username contains it.
        search.findViewById(R.id.radio_search_shop).performClick();
        AppRun.settle();
        assertTrue(AppRun.shows(search, "Sunny"));
        assertFalse(AppRun.shows(search, "Rainy"));
    }

    @Test
    public void keywordItemsNarrowWithTheFilterScreen() {
        Activity items = Screens.open(new StuffFromTagFragmentRequest("dress"));
        // "[3]" means exactly one shown list, holding three items; any second shown list would add
        // another number.
        assertEquals("[3]", Screens.lists(items.getWindow().getDecorView()).toString());
        // With no filter applied the menu offers the inactive entry; once a filter is on, the
        // second call must use the active one.
        filter(items, R.id.menu_filter_inactive, R.string.filter_category_women, R.string.filter_promotion_on_sale);
        assertEquals("[1]", Screens.lists(items.getWindow().getDecorView()).toString());
        // The screen opens with the last choice: both are unticked, two price ranges ticked.
        filter(items, R.id.menu_filter_active, R.string.filter_category_women, R.string.filter_promotion_on_sale,
                R.string.filter_price_range_option2, R.string.filter_price_range_option3);
        assertEquals("[2]", Screens.lists(items.getWindow().getDecorView()).toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h400dp")
    public void cancelledFilterKeepsThePagesAlreadyLoaded() {
        // Each added name contains "dress", so the keyword matches 3 + 38 = 41 items.
        for (int i = 0; i < 38; i++) {
            backend.server.seed("stuffs", Screens.json("{'name':'Blue dress " + i + "','price':100,'quantity':1,'ownerId':'u2','createdDate':" + (10 + i) + "}"));
        }
        Activity items = Screens.open(new StuffFromTagFragmentRequest("dress"));
        RecyclerView grid = (RecyclerView) items.findViewById(R.id.recyclerViewStuffByTag);
        // One large scroll followed by a settle makes the grid load its remaining pages; 41 shows
        // that every match arrived.
        grid.scrollBy(0, 100000);
        AppRun.settle();
        assertEquals(41, grid.getAdapter().getItemCount());
        shadowOf(items).clickMenuItem(R.id.menu_filter_inactive);
        IntentForResult started = AppRun.startedForResult(items);
        // A cancelled filter comes back with null data, and the 41 items already loaded must stay.
        shadowOf(items).callOnActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);
        // Scrolling up and then to the end again gives the list another chance to load; the count
        // must still be 41, with nothing lost or added twice.
        grid.scrollBy(0, -300);
        grid.scrollBy(0, 100000);
        AppRun.settle();
        assertEquals(41, grid.getAdapter().getItemCount());
    }

    /** Opens the filter screen from the item list, taps the labels, applies and hands the result back. */
    static void filter(Activity items, int menu, int... labels) {
        shadowOf(items).clickMenuItem(menu);
        IntentForResult started = AppRun.startedForResult(items);
        Activity filter = AppRun.launch(started.intent);
        // Labels are tapped in the given order through Screens.tap, and tapping a ticked option
        // unticks it, which the second filter call relies on.
        for (int label : labels) Screens.tap(filter, filter.getString(label));
        filter.findViewById(R.id.buttonApply).performClick();
        // Delivers the filter screen's result to the list screen under the request code it was
        // started with.
        AppRun.returnResult(items, started, filter);
    }

    @Test
    public void keywordWithoutItemsShowsTheEmptyView() {
        // "scarf" is in none of the three seeded names.
        Activity items = Screens.open(new StuffFromTagFragmentRequest("scarf"));
        assertTrue(items.findViewById(R.id.emptySearchFilter).isShown());
        assertFalse(items.findViewById(R.id.recyclerViewStuffByTag).isShown());
    }

    @Test
    public void tagGridShowsTheTaggedItems() {
        Activity grid = Screens.open(new TagFragmentRequest("summer"));
        assertEquals("[2]", Screens.lists(grid.getWindow().getDecorView()).toString());
    }
}

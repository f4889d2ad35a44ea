package com.dranotra.jobs;

import static com.dranotra.jobs.Screens.fragmentOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dranotra.AppRun;
import com.dranotra.Backend;
import com.dranotra.R;
import com.dranotra.ui.HomePageType;
import com.dranotra.ui.fragment.FollowingActivityOfUserFragment;
import com.dranotra.ui.fragment.ProfileHeaderFragment;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.Request;
import com.dranotra.ui.request.fragment.FindPeopleFragmentRequest;
import com.dranotra.ui.request.fragment.FollowFragmentRequest;
import com.dranotra.ui.request.fragment.HomeFragmentRequest;
import com.dranotra.ui.request.fragment.ProfileHolderFragmentRequest;
import com.dranotra.ui.request.fragment.UserDetailFragmentRequest;
import com.dranotra.util.PreferencesHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Profiles, avatar, follow lists, user detail, find people, following activity, the profile header. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1400dp")
public class ProfileJobsTest {
    @Rule
    public Backend backend = new Backend();

    // Mina signed up by email through the app, which sends no avatar. She follows Otto (a verified shop); Tara follows her.
    static final String SEED = "{users:["
            + "{_id:'me1',email:'me@x.io',password:'secret1',username:'mina',firstname:'Mina',lastname:'Moon',detail:'I love bags',gender:'female',point:120},"
            + "{_id:'u2',email:'o@x.io',password:'secret1',username:'otto',firstname:'Otto',lastname:'Olsen',gender:'male',avatar:'/img/otto',"
            + "shop:{name:'Otto Shop',status:'completed',verified:true,tel:'0811111111'}},"
            + "{_id:'u3',email:'t@x.io',username:'tara',firstname:'Tara',gender:'female',avatar:'/img/tara'},"
            + "{_id:'u4',email:'l@x.io',username:'leo',firstname:'Leo',gender:'male',avatar:'/img/leo'}],"
            + "stuffs:[{_id:'st1',name:'Red Bag',price:100,quantity:1,ownerId:'u2',images:[{path:'/img/a'}],createdDate:1},"
            + "{_id:'st2',name:'Blue Hat',price:50,quantity:1,ownerId:'u3',images:[{path:'/img/b'}],createdDate:2}],"
            + "wishes:[{_id:'me1:st1',user:'me1',stuff:'st1',createdDate:10},{_id:'u2:st2',user:'u2',stuff:'st2',createdDate:20}],"
            + "follows:[{_id:'me1:u2',from:'me1',to:'u2',createdDate:5},{_id:'u3:me1',from:'u3',to:'me1',createdDate:6},"
            + "{_id:'u2:u4',from:'u2',to:'u4',createdDate:30}]}";

    @Before
    public void seed() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // for the avatar chooser
        backend.server.seed(Screens.json(SEED));
    }

    /** Owner: the profile tab shows me, my counts and my saved items, and leads to my followers and orders. */
    @Test
    public void myProfileTabShowsCountsAndSavedItems() {
        Screens.login("me@x.io", "secret1");
        Activity home = AppRun.launch(new HomeFragmentRequest(HomePageType.PROFILE).buildIntent(RuntimeEnvironment.application));
        for (String text : new String[]{"Mina Moon", "@mina", "I love bags", "1 saved", "Red Bag", "120 points"}) {
            assertTrue(text, Shopper.await(home, text));
        }
        home.findViewById(R.id.profile_user_follower_box).performClick();
        Intent followers = shadowOf(home).getNextStartedActivity();
        assertEquals("followers", followers.getBundleExtra(Request.FRAGMENT_EXTRAS).getString("request.params.type.key"));
        AppRun.settle(100);
        home.findViewById(R.id.button_my_purchase).performClick();
        assertTrue(fragmentOf(shadowOf(home).getNextStartedActivity()).endsWith("PurchaseHistoryFragment"));
        AppRun.settle(100);
        home.findViewById(R.id.button_open_shop).performClick(); // no shop yet: sell an item
        assertTrue(fragmentOf(shadowOf(home).getNextStartedActivity()).endsWith("SellItemFragment"));

        Screens.login("o@x.io", "secret1"); // a shop owner's tab shows "My shop", which opens the shop
        home = AppRun.launch(new HomeFragmentRequest(HomePageType.PROFILE).buildIntent(RuntimeEnvironment.application));
        assertTrue(Shopper.await(home, "My shop"));
        Screens.tap(home, "My shop");
        assertTrue(fragmentOf(shadowOf(home).getNextStartedActivity()).endsWith("ShopProfileFragment"));
    }

    /** Guest: another user's profile, opened by username as a /user/<name> link does; follow, then back reports the change; the message button opens a conversation. */
    @Test
    public void anotherUsersProfileFollowsAndReportsIt() {
        backend.server.seed("follows", Screens.json("{_id:'u4:u3',from:'u4',to:'u3'}"));
        Screens.login("me@x.io", "secret1");
        Activity a = Screens.open(new ProfileHolderFragmentRequest(null, "tara"));
        assertTrue(Shopper.await(a, "@tara"));
        assertFalse(AppRun.shows(a, "@mina"));
        AppRun.settle();
        assertEquals("1", followers(a)); // asked by the loaded user's id
        a.findViewById(R.id.buttonFollowing).performClick();
        AppRun.settle();
        assertTrue(backend.server.get("follows", "me1:u3") != null);
        a.findViewById(R.id.buttonPrivateMessage).performClick();
        assertTrue(fragmentOf(shadowOf(a).getNextStartedActivity()).endsWith("PrivateMessageFragment"));
        a.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("followStatus", false));
        assertEquals("u3", shadowOf(a).getResultIntent().getStringExtra("sellerId"));
    }

    /** Rules: signed out, saving on someone's saved grid asks to sign in; signed in, unsaving from my grid updates my count. */
    @Test
    public void savedGridAsksToSignInThenUnsaves() {
        Activity otto = Screens.open(new ProfileHolderFragmentRequest("u2"));
        assertTrue(Shopper.await(otto, "Blue Hat"));
        MarketJobsTest.wishButton(otto, "Blue Hat").performClick();
        AppRun.settle();
        assertTrue(fragmentOf(shadowOf(otto).getNextStartedActivity()).endsWith("LoginWithEmailFragment"));

        Screens.login("me@x.io", "secret1");
        Activity home = AppRun.launch(new HomeFragmentRequest(HomePageType.PROFILE).buildIntent(RuntimeEnvironment.application));
        assertTrue(Shopper.await(home, "1 saved"));
        MarketJobsTest.wishButton(home, "Red Bag").performClick();
        assertTrue(Shopper.await(home, "0 saved"));
        assertTrue(backend.server.get("wishes", "me1:st1") == null);
    }

    /** Rule: unfollowing a user I follow takes one off their follower count and reports it on back. */
    @Test
    public void unfollowLowersTheCount() {
        Screens.login("me@x.io", "secret1");
        Activity a = Screens.open(new ProfileHolderFragmentRequest("u2"));
        assertTrue(Shopper.await(a, "@otto"));
        assertEquals("1", followers(a));
        a.findViewById(R.id.buttonFollowing).performClick();
        AppRun.settle();
        assertTrue(backend.server.all("follows").size() == 2 && backend.server.get("follows", "me1:u2") == null);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the header's change animation
        assertEquals("0", followers(a));
        a.onBackPressed();
        assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("followStatus", true));
    }

    /** The owner taps the avatar, picks a photo; it is uploaded and the stored user gets the new avatar. */
    @Test
    public void changeMyAvatar() throws Exception {
        Screens.login("me@x.io", "secret1");
        Activity home = AppRun.launch(new HomeFragmentRequest(HomePageType.PROFILE).buildIntent(RuntimeEnvironment.application));
        assertTrue(Shopper.await(home, "@mina"));
        org.robolectric.Robolectric.setupContentProvider(SellJobsTest.MediaStoreProvider.class, android.provider.MediaStore.AUTHORITY);
        home.findViewById(R.id.profile_user_avatar).performClick();
        AppRun.settle(100);
        ShopJobsTest.pickPhoto(home);
        String avatar = backend.server.get("users", "me1").get("avatar").getAsString(); // "/img/<file id>"
        assertEquals("user", backend.server.get("files", avatar.substring(5)).get("type").getAsString());
        assertTrue(PreferencesHelper.getInstance(home).getUser().getAvatar().endsWith(avatar));
    }

    /** My followers; I follow Tara back from her row, and back reports one more follow. */
    @Test
    public void followersListFollowsBack() {
        Screens.login("me@x.io", "secret1");
        Activity a = Screens.open(new FollowFragmentRequest("followers", "me1"));
        assertTrue(Shopper.await(a, "Tara"));
        ListView list = a.findViewById(R.id.list_followers);
        list.getChildAt(0).findViewById(R.id.follow_btn).performClick();
        AppRun.settle();
        assertTrue(backend.server.get("follows", "me1:u3") != null);
        a.onBackPressed();
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("response.params.updated.count", 0));
    }

    static String followers(Activity a) {
        return ((android.widget.TextView) a.findViewById(R.id.profile_user_follower_amount)).getText().toString();
    }

    /** Rules: on someone else's list my own row has no follow button; a person's row opens the profile, a shop's row the shop. */
    @Test
    public void followListRowsOpenProfileOrShop() {
        Screens.login("me@x.io", "secret1");
        Activity tara = Screens.open(new FollowFragmentRequest("following", "u3"));
        assertTrue(Shopper.await(tara, "Mina"));
        android.view.View row = ((ListView) tara.findViewById(R.id.list_followers)).getChildAt(0);
        assertEquals(android.view.View.GONE, row.findViewById(R.id.follow_btn).getVisibility());
        row.performClick();
        assertTrue(fragmentOf(shadowOf(tara).getNextStartedActivity()).endsWith("ProfileHolderFragment"));
        Activity mine = Screens.open(new FollowFragmentRequest("following", "me1"));
        assertTrue(Shopper.await(mine, "Otto Shop"));
        ((ListView) mine.findViewById(R.id.list_followers)).getChildAt(0).performClick();
        assertTrue(fragmentOf(shadowOf(mine).getNextStartedActivity()).endsWith("ShopProfileFragment"));
    }

    /** From a profile, the description opens the user detail: name, handle, detail and the verified shop block. */
    @Test
    public void userDetailShowsVerifiedShopOnly() {
        backend.server.get("users", "u2").addProperty("detail", "Hats and bags");
        Activity profile = Screens.open(new ProfileHolderFragmentRequest("u2"));
        assertTrue(Shopper.await(profile, "@otto"));
        profile.findViewById(R.id.profile_user_description).performClick();
        Activity a = AppRun.next(profile);
        for (String text : new String[]{"Otto Olsen", "@otto", "Hats and bags", "Shop name : Otto Shop", "Phone : 0811111111"}) {
            assertTrue(text, AppRun.shows(a, text));
        }
        assertFalse(AppRun.shows(Screens.open(new UserDetailFragmentRequest(stored("u3"))), "Shop name"));
    }

    private UserModel stored(String id) {
        return new UserModel(new com.google.gson.Gson().fromJson(backend.server.get("users", id), com.dranotra.service.remote.response.User.class));
    }

    /** Find people → recommended people (men, then women, without shops or people I follow) and trending sellers. */
    @Test
    public void findPeopleSuggestsAndFollows() {
        Screens.login("me@x.io", "secret1");
        Activity find = Screens.open(new FindPeopleFragmentRequest());
        find.findViewById(R.id.recommend_people).performClick();
        Activity people = AppRun.next(find);
        assertTrue(Shopper.await(people, "Leo"));
        assertFalse(AppRun.shows(people, "Otto"));
        ListView men = people.findViewById(R.id.recommend_list);
        men.getChildAt(0).findViewById(R.id.who_to_follow_follow_btn).performClick();
        AppRun.settle();
        assertTrue(backend.server.get("follows", "me1:u4") != null);
        people.findViewById(R.id.recommend_women_radio).performClick();
        assertTrue(Shopper.await(people, "Tara"));
        Screens.tap(people, "Tara");
        AppRun.settle();
        assertTrue(fragmentOf(shadowOf(people).getNextStartedActivity()).endsWith("ProfileHolderFragment"));
        people.onBackPressed(); // a follow was made there
        assertEquals(Activity.RESULT_OK, shadowOf(people).getResultCode());

        find.findViewById(R.id.recommend_trending).performClick();
        Activity trending = AppRun.next(find);
        assertTrue(Shopper.await(trending, "Tara")); // recent: who posted items lately
        trending.findViewById(R.id.who_to_follow_popular_radio).performClick();
        assertTrue(Shopper.await(trending, "Otto O."));
    }

    /** The feed shows what the people I follow did; a row opens their profile. */
    @Test
    public void followingActivityShowsWhatFollowedUsersDid() {
        Screens.login("me@x.io", "secret1");
        Activity a = Screens.open(FollowingActivityOfUserFragment.class);
        assertTrue(Shopper.await(a, "Otto Olsen"));
        assertTrue(AppRun.shows(a, "saved"));
        assertTrue(AppRun.shows(a, "followed"));
        Screens.tap(a, "Otto Olsen");
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertTrue(fragmentOf(profile).endsWith("ProfileHolderFragment"));
    }

    /** Rule: with nobody followed the feed is empty and offers to find people. */
    @Test
    public void emptyFollowingActivityOffersFindPeople() {
        backend.server.seed(Screens.json("{users:[{_id:'n1',email:'n@x.io',password:'secret1',username:'newbie',firstname:'Nat'}]}"));
        Screens.login("n@x.io", "secret1");
        Activity a = Screens.open(FollowingActivityOfUserFragment.class);
        a.findViewById(R.id.empty_find_people_button).performClick();
        assertTrue(fragmentOf(shadowOf(a).getNextStartedActivity()).endsWith("FindPeopleFragment"));
    }

    /** The legacy header: another user's counts, shop and follow state (unfollow lowers the count); mine has no follow button. */
    @Test
    public void profileHeaderShowsCountsAndFollows() {
        Screens.login("me@x.io", "secret1");
        Activity a = Screens.open(header(stored("u2")));
        for (String text : new String[]{"Otto Olsen", "@otto", "Owner of Otto Shop"}) assertTrue(text, AppRun.shows(a, text));
        android.widget.TextView followers = a.findViewById(R.id.profile_user_follower_amount_text);
        assertEquals("1", followers.getText().toString());
        android.widget.ToggleButton follow = a.findViewById(R.id.profile_user_follow_button);
        assertTrue(follow.isChecked());
        follow.performClick();
        AppRun.settle();
        assertTrue(backend.server.get("follows", "me1:u2") == null);
        assertEquals("0", followers.getText().toString());

        Activity mine = Screens.open(header(stored("me1")));
        assertFalse(mine.findViewById(R.id.profile_user_follow_button).isShown());
        assertTrue(AppRun.shows(mine, "I love bags"));
    }

    private static Request header(UserModel user) {
        Bundle args = new Bundle();
        args.putParcelable(UserModel.class.getName(), user);
        Request header = new Request(ProfileHeaderFragment.class) { };
        header.setExtras(args);
        return header;
    }
}

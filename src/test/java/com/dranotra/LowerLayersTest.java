/*
 * Checks rules of the layers beneath the screens, each test building one object, driving it once
 * and asserting what comes out: request parameters, feed parsing, list mapping, locale, text
 * formatting, unread counts, parcelling, datasource restore and two widgets. Only
 * aRequestOpensItsScreenInTheHolderActivity starts an activity, through AppRun; throughParcel is
 * the shared helper for the parcel round trips. No Backend rule is declared, so these tests run
 * without the local server.
 */
package com.dranotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dranotra.data.entity.GroupMessageEntity;
import com.dranotra.data.param.AlertParam;
import com.dranotra.data.volley.GsonFactory;
import com.dranotra.datasource.base.ScrollDatasource;
import com.dranotra.datasource.base.VolleyDatasource;
import com.dranotra.service.remote.response.FacebookPhoto;
import com.dranotra.ui.model.GroupMessageModel;
import com.dranotra.ui.widget.HashTagView;
import com.dranotra.ui.widget.SignUpView;
import com.dranotra.util.FeedParser;
import com.dranotra.util.Lists;
import com.dranotra.util.LocaleHelper;
import com.dranotra.util.NotificationUtil;
import com.dranotra.util.TextWatcherUtil;
import com.dranotra.ui.base.FragmentHolderActivity;
import com.dranotra.ui.fragment.WebViewFragment;
import com.dranotra.ui.request.fragment.WebViewFragmentRequest;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.widget.ViewSwitcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Rules of the layers below the screens: parameters, feeds, lists, locale. */
@RunWith(RobolectricTestRunner.class)
public class LowerLayersTest {

    @Test
    public void listParamsCarryPagingAndTheGraphQLSelection() {
        AlertParam param = new AlertParam();
        param.setPage(2);
        // With page 2 set and no limit, the map holds page as the string "2" and no limit entry at
        // all, rather than a default value.
        Map<String, String> params = param.getParams();
        assertEquals("2", params.get("page"));
        assertNull(params.get("limit"));
        // The qs value is a brace-wrapped selection string; the check looks for the nested sender
        // and shop fields inside it.
        String qs = params.get("qs");
        assertEquals('{', qs.charAt(0));
        assertEquals(true, qs.contains("from{_id,email,firstname,lastname,avatar,shop{name,guarantee,prettyUrl,logo}}"));
    }

    @Test
    public void feedParserReadsAtomEntries() throws Exception {
        // The HTML in content is escaped, so the parser must unescape it before finding the image;
        // the expected image is the src of the first img tag in that content.
        String atom = "<feed xmlns=\"http://www.w3.org/2005/Atom\"><entry><id>a1</id><title>Hello</title>"
                + "<link rel=\"alternate\" href=\"https://article.example/hello\"/>"
                + "<published>2017-07-14T10:00:00Z</published><updated>2017-07-14T10:00:00Z</updated>"
                + "<content type=\"html\">&lt;p&gt;&lt;img src=\"https://img.example/1.png\"/&gt;Hi&lt;/p&gt;</content>"
                + "</entry></feed>";
        List<FeedParser.Entry> entries = new FeedParser().parse(
                new ByteArrayInputStream(atom.getBytes(StandardCharsets.UTF_8)));
        assertEquals(1, entries.size());
        assertEquals("Hello", entries.get(0).title);
        assertEquals("https://article.example/hello", entries.get(0).link);
        assertEquals("https://img.example/1.png", entries.get(0).image);
    }

    @Test
    public void listsTransformMapsEachItem() {
        // Each input maps to its length, in order: "a" gives 1, "bcd" gives 3.
        List<Integer> lengths = Lists.transform(Arrays.asList("a", "bcd"), String::length);
        assertEquals(Arrays.asList(1, 3), lengths);
    }

    @Test
    public void localeHelperKeepsTheChosenLanguage() {
        // Checks both the stored choice and the resources' configuration, so setLocale has to
        // persist the language and also apply it to the running app.
        LocaleHelper.setLocale(RuntimeEnvironment.getApplication(), "en");
        assertEquals("en", LocaleHelper.getLanguage(RuntimeEnvironment.getApplication()));
        assertEquals("en", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void textWatchersFormatBankAccountsAndCards() {
        // Thirteen digits come out as 3-1-5-1 groups, ten digits in all: "1234567890123" keeps
        // "1234567890" and drops the last three.
        Editable account = new SpannableStringBuilder("1234567890123");
        new TextWatcherUtil.BankAccountFormatWatcher().afterTextChanged(account);
        assertEquals("123-4-56789-0", account.toString());
        // Sixteen card digits are split into four groups of four with single spaces.
        Editable card = new SpannableStringBuilder("4242424242424242");
        new TextWatcherUtil.FourDigitCardFormatWatcher().afterTextChanged(card);
        assertEquals("4242 4242 4242 4242", card.toString());
    }

    @Test
    public void eachPushRaisesTheUnreadCount() {
        // Starting from 2, one increase call yields 3 even though the second argument passed is 0.
        NotificationUtil.setUnreadAmount(RuntimeEnvironment.getApplication(), 2);
        NotificationUtil.increaseUnreadAmount(RuntimeEnvironment.getApplication(), 0);
        assertEquals(3, NotificationUtil.getUnreadAmount(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aRequestOpensItsScreenInTheHolderActivity() {
        // The request builds the intent; the holder activity is expected to host a WebViewFragment
        // as its first fragment.
        Activity activity = AppRun.start(FragmentHolderActivity.class,
                new WebViewFragmentRequest("Help", "https://market.example/help").buildIntent(RuntimeEnvironment.getApplication()));
        assertEquals(WebViewFragment.class, AppRun.fragment(activity).getClass());
    }

    @Test
    public void parcelledModelsKeepTheirParts() {
        // Gson reads the lenient single-quoted JSON; of the two images (30x40 and 60x80) the
        // default after the round trip is the 60x80 one named "big".
        FacebookPhoto photo = GsonFactory.getInstance().fromJson(
                "{id:'ph1',images:[{source:'small',height:30,width:40},{source:'big',height:60,width:80}]}", FacebookPhoto.class);
        assertEquals("big", throughParcel(photo, FacebookPhoto.CREATOR).getDefaultImage());

        GroupMessageModel message = new GroupMessageModel(GsonFactory.getInstance().fromJson(
                "{_id:'g1',source:'u1',target:'u2',type:'user_message',message:'hi',delete:false,bought:false,newMessage:false}",
                GroupMessageEntity.class));
        // getFromUserId returns the other party of the message: asked with the source u1 it gives
        // the target u2, and the reverse.
        GroupMessageModel copy = throughParcel(message, GroupMessageModel.CREATOR);
        assertEquals("u2", copy.getFromUserId("u1"));
        assertEquals("u1", copy.getFromUserId("u2"));
    }

    /**
     * Writes the value into a fresh Parcel and reads it back through the creator, so a test sees
     * only the fields that writeToParcel and the creator both handle.
     */
    private static <T extends Parcelable> T throughParcel(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // The write leaves the position at the end; rewinding to 0 lets the creator read from the
        // first byte.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void datasourcesRestoreNothingFromABundleWithoutTheirState() {
        // An empty Bundle holds none of the saved state, so each datasource keeps its starting
        // parameters: page "0" for the scroll one, no parameters for the volley one.
        ScrollDatasource<Object> scroll = new ScrollDatasource<>();
        scroll.onRestoreInstanceState(new Bundle());
        assertEquals("0", scroll.getParams().get("page"));
        VolleyDatasource<Object> volley = new VolleyDatasource<>(null);
        volley.onRestoreInstanceState(new Bundle());
        assertEquals(0, volley.getParams().size());
    }

    @Test
    public void hashTagsSetAgainReplaceTheEarlierOnes() {
        HashTagView tags = new HashTagView(RuntimeEnvironment.getApplication());
        final String[] clicked = new String[1];
        // The listener is a Kotlin function type returning Unit, so the Java lambda must return
        // Unit.INSTANCE.
        tags.setTagClickListener((tag, position) -> {
            clicked[0] = tag;
            return kotlin.Unit.INSTANCE;
        });
        tags.setTagItemList(Arrays.asList("#red", "#blue"));
        // The second list replaces the first rather than adding to it: one child is left, not
        // three.
        tags.setTagItemList(Arrays.asList("#green"));
        assertEquals(1, tags.getChildCount());
        // The tag shown as "#green" reaches the listener as "green", without the hash sign.
        tags.getChildAt(0).performClick();
        assertEquals("green", clicked[0]);
    }

    @Test
    public void facebookSignUpWithNoListenerKeepsItsButton() {
        // With no listener set, clicking the Facebook button must leave the switcher on its first
        // child, the button itself.
        SignUpView view = new SignUpView(RuntimeEnvironment.getApplication());
        view.findViewById(R.id.login_facebook_button).performClick();
        assertEquals(0, ((ViewSwitcher) view.findViewById(R.id.login_facebook_layout)).getDisplayedChild());
    }
}

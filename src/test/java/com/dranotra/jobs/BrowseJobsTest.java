/*
 * Seeds the local backend server before each test with two shop owners, two items, three features
 * and seven articles, then opens browse screens and checks the texts a user sees. Screens are
 * started through Screens.home or Screens.open, read with AppRun.shows and counted with
 * Screens.lists; the article list test goes on to open an article with AppRun.next. Features
 * tagged style appear on the style pages, and the one tagged promotion is expected on none of
 * them.
 */
package com.dranotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.dranotra.AppRun;
import com.dranotra.Backend;
import com.dranotra.R;
import com.dranotra.ui.HomePageType;
import com.dranotra.ui.model.RecommendPageModel;
import com.dranotra.ui.request.fragment.ArticleListFragmentRequest;
import com.dranotra.ui.request.fragment.BrowseDetailFragmentRequest;
import com.dranotra.ui.request.fragment.RecommendByTagFragmentRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The browse tab, recommendation detail, recommendations by tag, the article list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class BrowseJobsTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void seed() {
        StringBuilder articles = new StringBuilder();
        // Builds seven article objects a1 to a7, each prefixed with a comma except the first;
        // published is i * 1000, so Article 7 is the newest and Article 1 the oldest.
        for (int i = 1; i <= 7; i++) {
            articles.append(i > 1 ? "," : "").append("{'_id':'a").append(i).append("','title':'Article ").append(i)
                    .append("','summary':'About ").append(i).append("','content':'<p>Text ").append(i).append("</p>','published':").append(i * 1000).append('}');
        }
        // Only f1 carries long HTML and item ids, which the detail test reads; f3 is tagged
        // promotion, not style, and serves as the entry that must stay hidden.
        backend.server.seed(Screens.json("{'users':[{'_id':'u1','username':'sue','email':'sue@example.com','shop':{'name':'Sue Shop','guarantee':true}},"
                + "{'_id':'u2','username':'ann','email':'ann@example.com','shop':{'name':'Ann Shop','guarantee':true}}],"
                + "'stuffs':[{'_id':'s1','name':'Red dress','price':450,'quantity':2,'ownerId':'u1'},{'_id':'s2','name':'Blue shirt','price':290,'quantity':1,'ownerId':'u2'}],"
                + "'features':[{'_id':'f1','name':'boho','title':'Boho style','longDescription':'<p>Boho looks</p>','tags':['style'],'type':0,'stuffs':['s1','s2'],'order':1},"
                + "{'_id':'f2','name':'street','title':'Street style','tags':['style'],'type':0,'order':2},"
                + "{'_id':'f3','name':'sale','title':'Big sale','tags':['promotion'],'type':0}],"
                + "'articles':[" + articles + "]}"));
    }

    @Test
    public void browseShowsStylesNewBrandsAndTheSixNewestArticles() {
        Activity browse = Screens.home(HomePageType.BROWSE);
        assertTrue(AppRun.shows(browse, "Boho style"));
        assertTrue(AppRun.shows(browse, "Street style"));
        // Big sale is tagged promotion, so it is left out of the style list.
        assertFalse(AppRun.shows(browse, "Big sale"));
        assertTrue(AppRun.shows(browse, "Article 7"));
        assertTrue(AppRun.shows(browse, "Article 2"));
        // Seven articles but only the six newest shown: published 7000 down to 2000, leaving out
        // Article 1 at 1000.
        assertFalse(AppRun.shows(browse, "Article 1"));
        assertTrue(AppRun.shows(browse, "Sue Shop"));
        // Two features tagged style, six articles and two brands from the two seeded shops.
        assertEquals("[2, 6, 2]", Screens.lists(browse.findViewById(R.id.browseScrollView)).toString()); // styles, articles, brands
    }

    @Test
    public void recommendationDetailShowsItsItemsAndShares() {
        Activity detail = Screens.open(new BrowseDetailFragmentRequest("f1"));
        assertTrue(AppRun.shows(detail, "Boho style"));
        assertTrue(AppRun.shows(detail, "Red dress"));
        assertTrue(AppRun.shows(detail, "Blue shirt"));
        WebView html = (WebView) detail.findViewById(R.id.browse_webview);
        assertTrue(shadowOf(html).getLastLoadDataWithBaseURL().data.contains("<p>Boho looks</p>"));
        // The share menu starts a chooser; the text to share sits in the chooser intent's
        // EXTRA_INTENT extra, and is expected as the title followed by a link ending in the
        // feature name "boho".
        shadowOf(detail).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Boho style https://catalog.example/recommend/boho", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void recommendationsByTagListOnlyThatTag() {
        Activity page = Screens.open(new RecommendByTagFragmentRequest(new RecommendPageModel(RecommendPageModel.RecommendType.STYLE,
                R.drawable.img_banner_style, R.string.recommend_header_style)));
        assertTrue(AppRun.shows(page, "Boho style"));
        assertTrue(AppRun.shows(page, "Street style"));
        assertFalse(AppRun.shows(page, "Big sale"));
    }

    @Test
    public void articleListShowsTheBlogFeedAndOpensAnArticle() {
        Activity list = Screens.open(new ArticleListFragmentRequest());
        assertTrue(AppRun.shows(list, "Article 7"));
        // The single list holds one header row plus all seven entries, unlike the browse tab's
        // six.
        assertEquals("[8]", Screens.lists(list.getWindow().getDecorView()).toString()); // a header and all 7 entries
        // Tapping the row starts the article screen; AppRun.next launches it, and its WebView must
        // have loaded that article's content.
        Screens.tap(list, "Article 6");
        Activity article = AppRun.next(list);
        assertTrue(AppRun.shows(article, "Article 6"));
        WebView html = (WebView) article.findViewById(R.id.browse_webview);
        assertTrue(shadowOf(html).getLastLoadDataWithBaseURL().data.contains("<p>Text 6</p>"));
    }
}

package com.dranotra.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the entries of an Atom feed, such as the blog's article feed, in document order.
 */
public class FeedParser {

    private static final String ATOM_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final Pattern IMAGE_SOURCE =
            Pattern.compile("<img[^>]+src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    /**
     * One feed entry. Missing elements are null. summary and content are the HTML text of those
     * elements; image is the first picture the content (or, without content, the summary) shows.
     */
    public static class Entry {
        public final String id;
        public final String title;
        public final String link;
        public final String summary;
        public final String content;
        public final String image;
        public final Date published;
        public final Date updated;

        Entry(String id, String title, String link, String summary, String content,
              Date published, Date updated) {
            this.id = id;
            this.title = title;
            this.link = link;
            this.summary = summary;
            this.content = content;
            this.image = findImage(content != null ? content : summary);
            this.published = published;
            this.updated = updated;
        }
    }

    /**
     * The stream is read to the end of the feed element but not closed.
     *
     * @throws ParseException when a published or updated date is not an Atom (RFC 3339) date
     */
    public List<Entry> parse(InputStream in) throws XmlPullParserException, IOException, ParseException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(in, null);
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, "feed");

        List<Entry> entries = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if ("entry".equals(parser.getName())) {
                entries.add(readEntry(parser));
            } else {
                skip(parser);
            }
        }
        return entries;
    }

    private Entry readEntry(XmlPullParser parser) throws XmlPullParserException, IOException, ParseException {
        String id = null;
        String title = null;
        String link = null;
        String summary = null;
        String content = null;
        Date published = null;
        Date updated = null;

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            switch (parser.getName()) {
                case "id":
                    id = parser.nextText();
                    break;
                case "title":
                    title = parser.nextText();
                    break;
                case "link": {
                    // The page of the entry is the link with rel "alternate", which is also the
                    // meaning of a link without rel.
                    String rel = parser.getAttributeValue(null, "rel");
                    if (rel == null || "alternate".equals(rel)) {
                        link = parser.getAttributeValue(null, "href");
                    }
                    skip(parser);
                    break;
                }
                case "summary":
                    summary = parser.nextText();
                    break;
                case "content":
                    content = parser.nextText();
                    break;
                case "published":
                    published = parseDate(parser.nextText());
                    break;
                case "updated":
                    updated = parseDate(parser.nextText());
                    break;
                default:
                    skip(parser);
            }
        }
        return new Entry(id, title, link, summary, content, published, updated);
    }

    /**
     * Skips the element the parser is on, with everything inside it.
     */
    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    /**
     * Atom dates look like "2017-06-05T03:12:44Z" or "2017-06-05T10:12:44.250+07:00". The
     * fraction of a second is dropped, and the zone is rewritten to the +0700 form that
     * SimpleDateFormat reads.
     */
    private static Date parseDate(String text) throws ParseException {
        String date = text.trim().replaceFirst("\\.\\d+", "");
        if (date.endsWith("Z") || date.endsWith("z")) {
            date = date.substring(0, date.length() - 1) + "+0000";
        } else {
            date = date.replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        }
        return new SimpleDateFormat(ATOM_DATE_FORMAT, Locale.US).parse(date);
    }

    private static String findImage(String html) {
        if (html == null) {
            return null;
        }
        Matcher matcher = IMAGE_SOURCE.matcher(html);
        return matcher.find() ? matcher.group(1) : null;
    }
}

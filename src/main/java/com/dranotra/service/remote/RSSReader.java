/*
 * Downloads a feed off the main thread, parses it with FeedParser, and reports the entries or a
 * failure to an optional listener. The first argument to execute is the URL, which is passed
 * through BackendUrl.rewrite before the OkHttp request is made.
 */
package com.dranotra.service.remote;

import android.os.AsyncTask;

import com.dranotra.util.FeedParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParserException;

public class RSSReader extends AsyncTask<String, Void, List<FeedParser.Entry>> {
    private RSSListener mListener;

    public RSSReader(RSSListener listener) {
        mListener = listener;
    }

    @Override
    protected List<FeedParser.Entry> doInBackground(String... params) {
        try {
            FeedParser parser = new FeedParser();
            URL url = new URL(BackendUrl.rewrite(params[0]));

            OkHttpClient okhttp = new OkHttpClient();
            final Request request = new Request.Builder()
                    .url(url)
                    .build();
            // try-with-resources closes the response, and with it the body stream, once parsing
            // finishes.
            try (Response response = okhttp.newCall(request).execute()) {
                InputStream stream = response.body().byteStream();
                return parser.parse(stream);
            }
        } catch (XmlPullParserException | IOException | ParseException ex) {
            ex.printStackTrace();
        }
        // A null result, whether from a caught parse or I/O error or from the parser, is what
        // onPostExecute treats as failure.
        return null;
    }

    @Override
    protected void onPostExecute(List<FeedParser.Entry> entries) {
        // Runs on the main thread; with no listener the result is dropped.
        if (mListener != null) {
            if (entries != null) {
                mListener.onRssReadSuccess(entries);
            } else {
                mListener.onRssReadFailure();
            }
        }
    }

    public interface RSSListener {
        void onRssReadSuccess(List<FeedParser.Entry> entries);
        void onRssReadFailure();
    }
}

package com.dranotra.datasource.base;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Page-number index. The page starts at 0 and next adds one, with no bound check in either
 * direction.
 */
public class PagingIndex implements Index {
    /** The key of query parameter which indicates the index of the page. */
    private static final String PARAM_PAGE_KEY = "page";
    /** The key of query parameter which indicates the limit of the page. */
    private static final String PARAM_LIMIT_KEY = "limit";

    /** Current index */
    public int mPage;
    /** Limit of every fetch. */
    public int mLimit;

    public PagingIndex() {
        this(0, 10);
    }

    /**
     * The limit is read from an integer resource, and the page starts at 0.
     */
    public PagingIndex(Context context, int limitResId) {
        mLimit = context.getResources().getInteger(limitResId);
        mPage = 0;
    }

    public PagingIndex(int page, int limit) {
        mPage = page;
        mLimit = limit;
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int mPage) {
        this.mPage = mPage;
    }

    /** Get current index of data for fetching. */
    public int getIndex() {
        return mPage;
    }

    /** Get limitation of record count for fetching. */
    public int getLimit() {
        return mLimit;
    }

    @Override
    public void next() {
        ++mPage;
    }

    @Override
    public void before() {
        --mPage;
    }

    @Override
    public void reset() {
        mPage = 0;
    }

    @Override
    @NonNull
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>(2);
        // Values are sent as decimal strings, e.g. page 2 and limit 10 give {page=2, limit=10}.
        params.put(PARAM_PAGE_KEY, String.valueOf(mPage));
        params.put(PARAM_LIMIT_KEY, String.valueOf(mLimit));
        return params;
    }

    @Override
    public void setParams(Map<String, String> params) {
        // A missing key keeps the current value. A non-numeric value throws NumberFormatException
        // from parseInt.
        mPage = params.containsKey(PARAM_PAGE_KEY)
                ? Integer.parseInt(params.get(PARAM_PAGE_KEY)) : mPage;
        mLimit = params.containsKey(PARAM_LIMIT_KEY)
                ? Integer.parseInt(params.get(PARAM_LIMIT_KEY)) : mLimit;
    }
}

/*
 * Tracks a long cursor value and a page limit and exposes them as begin and limit request
 * parameters; EMPTY_TIME marks that no cursor is set.
 */
package com.dranotra.datasource.base;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class TimeIndex implements Index {
    public static final long EMPTY_TIME = -1L;
    private long mBegin;
    private long mOldBegin;
    private int mLimit;


    public TimeIndex() {
        this(EMPTY_TIME, 10);
    }

    public TimeIndex(@NonNull Context context, int limitResId) {
        mLimit = context.getResources().getInteger(limitResId);
    }

    public TimeIndex(long begin, int limit) {
        mBegin = begin;
        mLimit = limit;
    }

    @Override
    public void next() {
        // Only remembers the current cursor; the actual advance comes from setNext, and before()
        // restores the remembered value when a load fails.
        mOldBegin = mBegin;
    }

    @Override
    public void before() {
        mBegin = mOldBegin;
    }

    @Override
    public void reset() {
        mBegin = EMPTY_TIME;
    }

    @Override
    @NonNull
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>(2);
        // EMPTY_TIME is sent as an empty string, which setParams maps back to EMPTY_TIME, so the
        // pair round-trips; any other non-numeric begin makes Long.parseLong throw.
        params.put("begin", EMPTY_TIME == mBegin ? "" : String.valueOf(mBegin));
        params.put("limit", String.valueOf(mLimit));
        return params;
    }

    @Override
    public void setParams(Map<String, String> params) {
        mBegin = params.containsKey("begin")
                ? ("".equals(params.get("begin")) ? EMPTY_TIME : Long.parseLong(params.get("begin"))): mBegin;
        mLimit = params.containsKey("limit")
                ? Integer.parseInt(params.get("limit")) : mLimit;
    }

    public void setNext(long id) {
        mBegin = id;
    }
}

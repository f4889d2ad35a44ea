// Stand-in for Appsee (a cloud analytics service that can't run here).
package com.appsee;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps what it receives in memory: the api key it was started with and the events added.
 */
public final class Appsee {

    public static final List<Pair<String, Map<String, Object>>> events = new ArrayList<>();
    public static String apiKey;

    private Appsee() {
    }

    public static void start(String key) {
        apiKey = key;
    }

    public static void addEvent(String name) {
        addEvent(name, null);
    }

    public static void addEvent(String name, Map<String, Object> properties) {
        events.add(Pair.create(name, properties));
    }
}

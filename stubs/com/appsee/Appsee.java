// Stand-in for Appsee (a cloud analytics service that can't run here).
package com.appsee;

import java.util.Map;

/**
 * Keeps the api key it was started with; events are not kept.
 */
public final class Appsee {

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
    }
}

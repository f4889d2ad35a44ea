package com.dranotra.service.remote;

import java.util.Arrays;
import java.util.List;

/**
 * Sends the app's API, AfterShip, Instagram and blog-feed hosts to the base URL given by the
 * system property "dranotra.backend" (e.g. "http://127.0.0.1:54321"), keeping path and query.
 * Without the property, and for every other host, a URL is returned unchanged.
 */
public final class BackendUrl {
    private static final String PROPERTY = "dranotra.backend";

    private static final List<String> HOSTS = Arrays.asList(
            "api.market.example", "api.marketplace.example", "api.storefront.example",
            "api.market-app.example", "api.aftership.com", "api.instagram.com",
            "article.example", "articles.example", "article.catalog.example");

    private BackendUrl() {
    }

    public static String rewrite(String url) {
        String base = System.getProperty(PROPERTY);
        int hostStart = url == null ? -1 : url.indexOf("://") + 3;
        if (base == null || base.isEmpty() || hostStart < 3) return url;

        int hostEnd = hostStart;
        while (hostEnd < url.length() && "/?#".indexOf(url.charAt(hostEnd)) < 0) hostEnd++;
        // A port written in the URL is not part of the host name.
        String host = url.substring(hostStart, hostEnd).replaceFirst(":\\d*$", "").toLowerCase();
        if (!HOSTS.contains(host)) return url;

        String rest = url.substring(hostEnd);
        return base.replaceFirst("/+$", "") + (rest.startsWith("/") ? rest : "/" + rest);
    }
}

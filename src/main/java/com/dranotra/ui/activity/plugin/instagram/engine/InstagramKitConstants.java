package com.dranotra.ui.activity.plugin.instagram.engine;

/**
 * Instagram endpoints, parameter names and the keys this app stores or reads.
 */
public class InstagramKitConstants {

    // Preference key of the stored session (JSON of IGSession).
    public static final String kSessionKey = "com.dranotra.instagram.session";

    // <meta-data> names in the application's manifest entry.
    public static final String kInstagramAppClientIdConfigurationKey = "com.dranotra.instagram.ClientId";
    public static final String kInstagramAppRedirectURLConfigurationKey = "com.dranotra.instagram.RedirectUrl";

    public static final String kInstagramKitAuthorizationURL = "https://api.instagram.com/oauth/authorize/";

    public static final String instagramGetOwnerDetail = "https://api.instagram.com/v1/users/self/";
    public static final String instagramGetOwnerMedia = "https://api.instagram.com/v1/users/self/media/recent/";

    public static final String kKeyAccessToken = "access_token";
    public static final String kPaginationKeyMaxId = "max_id";
}

// Stand-in for Crashlytics (Crashlytics is a cloud service that can't run here).
package com.crashlytics.android;

/**
 * Keeps the user's e-mail and identifier in memory; the name is not kept.
 */
public final class Crashlytics {

    public static String userEmail;
    public static String userIdentifier;

    private Crashlytics() {
    }

    public static void setUserEmail(String email) {
        userEmail = email;
    }

    public static void setUserName(String name) {
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }
}

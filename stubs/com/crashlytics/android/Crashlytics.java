// Stand-in for Crashlytics (Crashlytics is a cloud service that can't run here).
package com.crashlytics.android;

/**
 * Keeps the user details it receives in memory.
 */
public final class Crashlytics {

    public static String userEmail;
    public static String userName;
    public static String userIdentifier;

    private Crashlytics() {
    }

    public static void setUserEmail(String email) {
        userEmail = email;
    }

    public static void setUserName(String name) {
        userName = name;
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }
}

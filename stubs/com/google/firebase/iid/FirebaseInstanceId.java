// Stand-in for Firebase's FirebaseInstanceId (Firebase messaging is a cloud service that can't run here).
package com.google.firebase.iid;

/**
 * No registration service is reachable, so there is no token (as offline) unless a test gave one
 * with setToken.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static String sToken;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public static synchronized void setToken(String token) {
        sToken = token;
    }

    public synchronized String getToken() {
        return sToken;
    }

    public void deleteInstanceId() throws java.io.IOException {
        setToken(null);
    }
}

package com.dranotra.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.support.annotation.Nullable;

/**
 * Finds the device owner's email to prefill registration. Needs the GET_ACCOUNTS permission.
 */
public class UserEmailFetcher {

    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private UserEmailFetcher() {}

    /**
     * The name of the first Google account, which is its email address, or null when there is
     * none or the accounts may not be read.
     */
    @Nullable
    public static String getEmail(Context context) {
        try {
            Account[] accounts = AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE);
            return accounts.length > 0 ? accounts[0].name : null;
        } catch (SecurityException e) {
            return null;
        }
    }
}

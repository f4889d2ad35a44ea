package com.dranotra.ui;

/**
 * Use this class/enum for type declaration for home page type
 */
public enum HomePageType {
    /**
     * Reordering these constants changes the ordinal() value of each type.
     */
    MARKET, BROWSE, INBOX, PROFILE;
}

/*
 * Holds one mutable static string used as an Instagram login scope value.
 */
package com.dranotra.ui.activity.plugin.instagram.utils;

public class InstagramKitLoginScope {
    public static String BASIC = "basic";
}

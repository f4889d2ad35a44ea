/*
 * Hook that receives a redirect URL and returns a boolean.
 */
package com.dranotra.ui.activity.plugin.instagram.interfaces;

public interface InstagramAuthCallbackListener {
    boolean onRedirect(String url);
}

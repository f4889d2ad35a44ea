/*
 * Checked exception carrying only a message, with no cause attached.
 */
package com.dranotra.ui.activity.plugin.instagram.exceptions;

public class InstagramException extends Exception {

    public InstagramException(String message) {
        super(message);
    }
}

package com.dranotra.ui.fragment.cart.view;

/**
 * View that can be asked to reload its history list
 */

public interface HistoryListView {

    /**
     * Takes no arguments, so the implementation decides what to reload and from where.
     */
    void reloadHistory();
}

package com.dranotra.ui.base;

import android.os.Bundle;

/**
 * Presenter lifecycle bound to a BaseView; getView may be null once the view has gone.
 * (Java, so that Kotlin presenters may read getView() as the property view.)
 */
public interface BasePresenter<V extends BaseView> {

    V getView();

    void onCreate(Bundle savedInstanceState);

    void onCancelRequest();

    void onSaveInstanceState(Bundle outState);

    void onDestroyView();
}

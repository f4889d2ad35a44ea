/*
 * Lifecycle and result callbacks that BaseActivity forwards through its PluginLoader, matching the
 * activity's own create, state, visibility, destroy and result callbacks.
 */
package com.dranotra.ui.base;

import android.content.Intent;
import android.os.Bundle;

public interface Plugin {

    void onCreate(Bundle savedInstanceState);
    void onSaveInstanceState(Bundle outState);
    void onRestoreInstanceState(Bundle savedInstanceState);
    void onPostCreate(Bundle savedInstanceState);
    void onStart();
    void onResume();
    void onPostResume();
    void onPause();
    void onStop();
    void onDestroy();
    void onActivityResult(int requestCode, int resultCode, Intent intent);
}

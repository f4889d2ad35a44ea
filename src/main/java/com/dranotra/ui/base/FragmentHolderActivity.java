/*
 * Hosts one fragment chosen by the launching intent. The fragment's class name comes from an extra
 * and also serves as its transaction tag, while other extras pick the theme and the soft input
 * modes. The intent's data URI, its extras and a nested bundle become the fragment's arguments.
 * Back and up presses go to the hosted fragment, which must be a BaseFragment.
 */
package com.dranotra.ui.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.dranotra.R;
import com.dranotra.ui.fragment.HomeFragment;

public class FragmentHolderActivity extends BaseActivity {

    public static final String TAG = "com.dranotra.ui.base.FragmentHolderActivity";
    protected Fragment mFragment;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_fragment_holder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The theme must be set before super.onCreate sets the layout; without the extra the app
        // theme is used.
        setTheme(intent.getIntExtra("com.dranotra.ui.request.Request:themeResId", R.style.AppTheme_DranoTra));
        setSoftInputMode(intent.getIntArrayExtra("com.dranotra.ui.request.Request:softInput"));
        super.onCreate(savedInstanceState);
        String tag = getIntent().getStringExtra("com.dranotra.ui.request.Request:name");

        // On first creation the fragment is instantiated by class name and added. After a
        // recreation the fragment manager has already restored it, so it is found again by the
        // same tag instead of being added twice.
        if (savedInstanceState == null) {
            mFragment = createFragment(tag);
            mFragment.setArguments(intentToFragmentArguments());
            getSupportFragmentManager().beginTransaction().add(R.id.content, mFragment, tag).commit();
        } else {
            mFragment = getSupportFragmentManager().findFragmentByTag(tag);
        }

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setElevation(0);
                actionBar.setHomeAsUpIndicator(R.drawable.ic_action_bar_back);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                // Only HomeFragment hides the up arrow, and the comparison uses the exact class
                // name, so a subclass of it still shows the arrow.
                if (isHomeFragment()) {
                    actionBar.setDisplayHomeAsUpEnabled(false);
                } else {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }
            }
        }
    }

    public boolean isHomeFragment() {
        return getFragment() != null && getFragment().getClass().getName().equals(HomeFragment.class.getName());
    }

    public Fragment createFragment(String tag) {
        return Fragment.instantiate(this, tag);
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public Bundle intentToFragmentArguments() {
        Bundle arguments = new Bundle();
        Intent intent = getIntent();
        if (getIntent() == null) return arguments;

        // Data from the intent URL.
        Uri data = intent.getData();
        if (data != null) {
            arguments.putParcelable("com.dranotra.ui.request.Request:intent.url", data);
        }

        // Data from the extras
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Later putAll calls overwrite keys, so an entry in the nested bundle wins over a
            // top-level extra of the same name; the extras still carry the nested bundle itself as
            // well.
            arguments.putAll(extras);
        }

        // Data from bundle of extras
        Bundle bundleExtras = intent.getBundleExtra("com.dranotra.ui.request.Request:bundle");
        if (bundleExtras != null) {
            arguments.putAll(bundleExtras);
        }

        return arguments;
    }

    protected FragmentHolderActivity setSoftInputMode(int[] softInput) {
        if (softInput == null || softInput.length <= 0) {
            return this;
        }

        for (int mode : softInput) {
            // Window.setSoftInputMode replaces the whole mode, so each entry overwrites the
            // previous one and the last entry is the one left in effect.
            getWindow().setSoftInputMode(mode);
        }

        return this;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // Up is handled like back and reported as consumed; every other item returns false without
        // reaching the superclass.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * super is never called, so the activity's default back handling does not run; the hosted
     * fragment must be a BaseFragment or the cast throws.
     */
    @Override
    public void onBackPressed() {
        ((BaseFragment) mFragment).onBackPressed();
    }
}

/*
 * Base class for the builders of chooser entries: it keeps the activity and its PackageManager so
 * that subclasses can look up installed apps and create labeled intents.
 */
package com.dranotra.ui.activity.plugin.media;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

public abstract class MediaIntent {
    protected Activity mActivity;
    protected PackageManager mPackageManager;

    public MediaIntent(Activity activity) {
        mActivity = activity;
        mPackageManager = activity.getPackageManager();
    }

    abstract protected List<Intent> getIntents();
}

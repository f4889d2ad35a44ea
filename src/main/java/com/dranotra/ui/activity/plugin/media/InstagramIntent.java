/*
 * Supplies one labeled chooser entry that opens InstagramPhotoActivity inside the app.
 */
package com.dranotra.ui.activity.plugin.media;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.LabeledIntent;

import com.dranotra.R;
import com.dranotra.ui.activity.InstagramPhotoActivity;

import java.util.ArrayList;
import java.util.List;

public class InstagramIntent extends MediaIntent {
    public InstagramIntent(Activity activity) {
        super(activity);
    }

    @Override
    protected List<Intent> getIntents() {
        List<Intent> result = new ArrayList<>();
        Intent intent = new Intent(mActivity, InstagramPhotoActivity.class);
        // The entry's label and icon come from app resources, looked up under the app's own
        // package name.
        result.add(new LabeledIntent(intent, "com.dranotra", R.string.instagram, R.drawable.ic_instagram));
        return result;
    }
}

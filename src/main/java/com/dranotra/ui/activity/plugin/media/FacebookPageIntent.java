/*
 * Supplies one labeled chooser entry that opens FacebookPageTmpActivity inside the app rather than
 * an external app.
 */
package com.dranotra.ui.activity.plugin.media;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.LabeledIntent;

import com.dranotra.R;
import com.dranotra.ui.activity.FacebookPageTmpActivity;

import java.util.ArrayList;
import java.util.List;

public class FacebookPageIntent extends MediaIntent {
    public FacebookPageIntent(Activity activity) {
        super(activity);
    }

    @Override
    protected List<Intent> getIntents() {
        List<Intent> result = new ArrayList<>();
        Intent intent = new Intent(mActivity, FacebookPageTmpActivity.class);
        // The label and icon ids are app resources, so the package named here must be the app's
        // own for them to resolve.
        result.add(new LabeledIntent(intent, "com.dranotra", R.string.facebook_page, R.drawable.ic_facebook_page));
        return result;
    }
}

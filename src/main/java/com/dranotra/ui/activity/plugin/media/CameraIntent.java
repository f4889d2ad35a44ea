/*
 * Builds one explicit image-capture intent for each installed camera activity, all told to write
 * to the same output URI, so the chooser can list them as extra entries.
 */
package com.dranotra.ui.activity.plugin.media;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class CameraIntent extends MediaIntent {
    private Uri mImageUri;

    public CameraIntent(Activity activity, Uri imageUri) {
        super(activity);
        mImageUri = imageUri;
    }

    @Override
    protected List<Intent> getIntents() {
        List<Intent> insCam = new ArrayList<>();
        Intent base = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Flags of 0 list every activity that matches the capture action; if none match, the
        // result is an empty list.
        List<ResolveInfo> resolve = mPackageManager.queryIntentActivities(base, 0);
        for (ResolveInfo res : resolve) {
            String packageName = res.activityInfo.packageName;
            String activity = res.activityInfo.name;

            Intent cam = new Intent();
            cam.setComponent(new ComponentName(packageName, activity));
            cam.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // Every entry shares mImageUri, which is the file MediaPlugin uses as the result when
            // the camera returns no data URI.
            cam.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            // Uses the resolved app's label resource and icon under its own package, so the
            // chooser shows that app's name.
            insCam.add(new LabeledIntent(cam, packageName, res.labelRes, res.icon));
        }
        return insCam;
    }
}

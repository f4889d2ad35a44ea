/*
 * Finds installed apps that can pick from external image storage and turns each one into an
 * explicit, labeled GET_CONTENT intent for images for the chooser.
 */
package com.dranotra.ui.activity.plugin.media;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class GalleryIntent extends MediaIntent {
    public GalleryIntent(Activity activity) {
        super(activity);
    }


    @Override
    protected List<Intent> getIntents() {

        List<Intent> insGallery = new ArrayList<>();
        // The search uses ACTION_PICK on the external images URI, but the intents built below use
        // ACTION_GET_CONTENT, so only apps that answer the pick query get an entry.
        Intent base = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        List<ResolveInfo> resolve = mPackageManager.queryIntentActivities(base, 0);

        for (ResolveInfo res : resolve) {
            String packageName = res.activityInfo.packageName;
            String activity = res.activityInfo.name;

            Intent gallery = new Intent();
            gallery.setComponent(new ComponentName(packageName, activity));
            gallery.setAction(Intent.ACTION_GET_CONTENT);
            gallery.setType("image/*");
            // Asks the picker to offer only images already on the device.
            gallery.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            insGallery.add(new LabeledIntent(gallery, packageName, res.labelRes, res.icon));
        }
        return insGallery;
    }
}

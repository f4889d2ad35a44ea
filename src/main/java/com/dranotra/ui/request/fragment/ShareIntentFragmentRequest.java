/*
 * Builds a dialog-style request for ShareIntentFragment whose extras describe one image URL and
 * some text to share.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.ShareIntentFragment;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.Request;

public class ShareIntentFragmentRequest extends Request {
    public ShareIntentFragmentRequest(String imageUrl, String description) {
        super(ShareIntentFragment.class);
        setDialogActivity(true);
        // The single URL is wrapped into a one-element array, and no user profile is passed.
        setParams(new String[]{imageUrl}, description, null);
    }

    private void setParams(String[] imagesUrl, String description, UserModel profile) {
        Bundle b = new Bundle();
        // Stored as null here, since the only caller in this class passes null.
        b.putParcelable("com.dranotra.ui.activity.ShareCollectionActivity:user", profile);
        b.putStringArray("com.dranotra.ui.activity.ShareCollectionActivity:share_images", imagesUrl);
        b.putString("com.dranotra.ui.activity.ShareCollectionActivity:text", description);
        // The MIME type is fixed to a wildcard that matches any image subtype.
        b.putString("com.dranotra.ui.activity.ShareCollectionActivity:intentType", "image/*");
        setExtras(b);
    }
}

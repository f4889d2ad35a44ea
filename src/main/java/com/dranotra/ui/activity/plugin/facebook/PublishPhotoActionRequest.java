/*
 * Packs a photo URL and caption into the request bundle under the keys url and caption, tagged
 * with PublishPhotoAction's type.
 */
package com.dranotra.ui.activity.plugin.facebook;

import android.os.Bundle;

public class PublishPhotoActionRequest extends FacebookPlugin.RequestAction {

    public PublishPhotoActionRequest(String url, String caption) {
        super(PublishPhotoAction.TYPE);
        Bundle bundle = getData();
        bundle.putString("url", url);
        bundle.putString("caption", caption);
    }
}

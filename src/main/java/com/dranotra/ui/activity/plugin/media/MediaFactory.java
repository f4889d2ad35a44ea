/*
 * Turns a MediaType into chooser intents: the primary intent passed to createChooser, and the
 * labeled extra entries built by the MediaIntent subclass for that type.
 */
package com.dranotra.ui.activity.plugin.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.List;

public class MediaFactory {
    /**
     * Only GALLERY and CAMERA set an action, and imageUri is used only by CAMERA; any other type
     * returns a bare Intent with nothing set.
     */
    public static Intent getDefaultIntent(MediaType type, Uri imageUri) {
        Intent defaultIntent = new Intent();
        if (MediaType.GALLERY.equals(type)) {
            defaultIntent.setAction(Intent.ACTION_PICK);
            defaultIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else if (MediaType.CAMERA.equals(type)) {
            defaultIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            defaultIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        return defaultIntent;
    }

    public static List<Intent> getExtraIntents(Activity activity, Uri imageUri, MediaType type) {
        MediaIntent intent;
        switch (type) {
            case GALLERY:
                intent = new GalleryIntent(activity);
                break;
            case FACEBOOK_PAGE:
                intent = new FacebookPageIntent(activity);
                break;
            case CAMERA:
                intent = new CameraIntent(activity, imageUri);
                break;
            case INSTAGRAM:
                intent = new InstagramIntent(activity);
                break;
            default:
                // Every current MediaType constant has a case, so this throws only if a constant
                // is added without a case here.
                throw new RuntimeException("Pls, select type");
        }
        return intent.getIntents();
    }
}

/*
 * The image sources the chooser can offer: camera, gallery, Facebook page and Instagram.
 */
package com.dranotra.ui.activity.plugin.media;

public enum MediaType {
    CAMERA,
    GALLERY,
    FACEBOOK_PAGE,
    INSTAGRAM
}

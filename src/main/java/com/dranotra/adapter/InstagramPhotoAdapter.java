/*
 * Binds Instagram media to thumbnail cells: getViewResourceId supplies the row layout,
 * onCreateViewHolder wraps the given view, and onBindViewHolder loads the media's thumbnail URL
 * into it at item_thumb_size.
 */
package com.dranotra.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dranotra.R;
import com.dranotra.adapter.base.MultipleStateRecyclerAdapter;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.ui.activity.plugin.instagram.objects.IGMedia;

public class InstagramPhotoAdapter extends MultipleStateRecyclerAdapter<IGMedia, InstagramPhotoAdapter.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, IGMedia item, int position) {
        // Uses the thumbnail rendition, so the images, the thumbnail and its URL must each be
        // non-null.
        String url = item.getImages().getThumbnail().getUrl();
        ImageViewExtensionsKt.loadStuff(viewHolder.instagramImageView, url, R.dimen.item_thumb_size);
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.row_instagram_photo;
    }

    public static class ViewHolder extends MultipleStateRecyclerAdapter.ViewHolder {
        public ImageView instagramImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The row layout's root must itself be an ImageView, since the whole item view is cast
            // to one.
            instagramImageView = (ImageView) itemView;
        }
    }
}

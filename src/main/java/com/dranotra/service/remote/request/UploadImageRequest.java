/*
 * Uploads an image stream as a temporary photo and expects a FileTemp in the result wrapper. The
 * file part is attached in the constructor. The image type is stored and only sent as "typeImage"
 * when getParams runs.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.FileTemp;
import com.dranotra.service.remote.response.ImageType;

import java.io.InputStream;
import java.util.Map;

/**
 * Data request to upload image
 */
public class UploadImageRequest extends SsRequest<FileTemp> {

    private ImageType mImageType;

    public UploadImageRequest(InputStream stream, ImageType imageType) {
        super(Method.POST, "https://api.market.example/tmp/photo/upload", new TypeReference<ResultEntity<FileTemp>>() {
        }.getType());
        // The part is named "file" with the filename "file.jpg". Unlike the avatar upload, no
        // content type is passed here.
        putFile("file", "file.jpg", stream);
        mImageType = imageType;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // The image type must be non-null, because getType is called on it without a check.
        putParam("typeImage", mImageType.getType());
        return super.getParams();
    }

    @Override
    public EventType getEventType() {
        return EventType.UPDATE_IMAGE;
    }
}

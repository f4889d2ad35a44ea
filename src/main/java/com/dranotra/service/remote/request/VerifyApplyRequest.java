/*
 * Posts a shop verification application with the shop's name and phone plus an attached file, and
 * expects the updated User back. The file is attached in the constructor. The text fields are read
 * from the ShopModel when getParams runs.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.model.ShopModel;

import java.io.InputStream;
import java.util.Map;

public class VerifyApplyRequest extends SsRequest<User> {

    private ShopModel mShop;

    public VerifyApplyRequest(ShopModel shop, InputStream stream) {
        super(Method.POST, "https://api.market.example/user/shop/apply",
                new TypeReference<ResultEntity<User>>() {
                }.getType());
        mShop = shop;
        // Uses the same "file" part name and "file.jpg" filename as the image upload, again with
        // no content type.
        putFile("file", "file.jpg", stream);
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Name and tel are always staged, even when empty, unlike the shop update, which skips
        // empty fields. The shop must be non-null.
        putParam("name", mShop.getName());
        putParam("tel", mShop.getTel());
        return super.getParams();
    }

    @Override
    public EventType getEventType() {
        return EventType.VERIFY_APPLY;
    }

}

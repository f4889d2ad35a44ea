/*
 * Lists the pages the signed-in account manages by calling the Graph path me/accounts under
 * publish permissions, then parses the reply into FacebookAccount objects and a FacebookPaging
 * cursor for a ListPageListener. Callers pass paging parameters in the action bundle, as
 * ListPageActionRequest builds them, and this class adds the field list before sending. The nested
 * Paging value holds a limit, an offset and the previous reply's cursor, used to ask for a later
 * page.
 */
package com.dranotra.ui.activity.plugin.facebook;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.dranotra.data.volley.GsonFactory;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.response.FacebookAccount;
import com.dranotra.service.remote.response.FacebookPaging;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListPageAction implements FacebookPlugin.Action, GraphRequest.Callback {
    public static final String TYPE = "page_image";

    private ListPageListener mListener;

    public ListPageAction(ListPageListener listener) {
        mListener = listener;
    }

    @Override
    public FacebookPlugin.PermissionType getPermissionType() {
        return FacebookPlugin.PermissionType.PUBLISH;
    }

    @Override
    public List<String> getPermissions() {
        return Arrays.asList("manage_pages", "publish_pages");
    }

    @Override
    public void handleAction(Bundle actionData) {
        // This writes into the caller's bundle, so its limit, offset and cursor entries go out
        // with this fields entry in one parameter set.
        actionData.putString("fields", "name,picture,id,access_token,category");
        GraphRequest request = GraphRequest.newGraphPathRequest(
                AccessToken.getCurrentAccessToken(),
                "me/accounts",
                this);
        request.setParameters(actionData);
        request.executeAsync();
    }

    @Override
    public void handleError(String message) {
        // The message is dropped: listeners get null here and must accept a null error.
        mListener.onListPageError(null);
    }

    @Override
    public void onCompleted(GraphResponse response) {
        // With no listener the reply is discarded without parsing.
        if (mListener == null) {
            return;
        }
        if (response != null) {
            if (response.getError() == null) {
                JSONObject data = response.getJSONObject();
                try {
                    // The data array is read as a string and parsed by the shared Gson instance,
                    // and the anonymous TypeReference subclass supplies the generic List element
                    // type.
                    List<FacebookAccount> accounts = GsonFactory.getInstance().fromJson(
                            data.getString("data"), new TypeReference<List<FacebookAccount>>() {
                            }.getType());
                    // When the reply has no paging key, the listener still gets an empty
                    // FacebookPaging rather than null.
                    FacebookPaging paging = new FacebookPaging();
                    if (data.has("paging")) {
                        paging = GsonFactory.getInstance().fromJson(data.getString("paging"),
                                new TypeReference<FacebookPaging>() {
                                }.getType());
                    }
                    mListener.onListPageSuccess(accounts, paging);
                } catch (JSONException e) {
                }
            } else {
                mListener.onListPageError(new FacebookErrorEntity(response.getError()));
            }
        }
    }

    @Override
    public String getType() {
        return TYPE;
    }

    public interface ListPageListener {
        void onListPageSuccess(List<FacebookAccount> accounts, FacebookPaging paging);

        void onListPageError(FacebookErrorEntity error);
    }

    public static class Paging {
        private int mLimit;
        private int mOffset;
        private FacebookPaging mFacebookPaging;

        public Paging(int limit, int offset, FacebookPaging facebookPaging) {
            mLimit = limit;
            mOffset = offset;
            mFacebookPaging = facebookPaging;
        }

        public int getLimit() {
            return mLimit;
        }

        public int getOffset() {
            return mOffset;
        }

        public FacebookPaging getFacebookPaging() {
            return mFacebookPaging;
        }
    }
}

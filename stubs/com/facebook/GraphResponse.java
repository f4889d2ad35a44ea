// Stand-in for the Facebook SDK's GraphResponse (Graph is a cloud service that can't run here).
package com.facebook;

import org.json.JSONObject;

/**
 * Either the answer's JSON object or an error, never both.
 */
public class GraphResponse {

    private final JSONObject mJsonObject;
    private final FacebookRequestError mError;

    GraphResponse(JSONObject jsonObject, FacebookRequestError error) {
        mJsonObject = jsonObject;
        mError = error;
    }

    public JSONObject getJSONObject() {
        return mJsonObject;
    }

    public FacebookRequestError getError() {
        return mError;
    }
}

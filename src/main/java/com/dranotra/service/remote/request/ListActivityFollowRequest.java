/*
 * Loads the activity feed and converts it for the UI in one step. The type token describes
 * ResultEntity<List<ActivityFeedEntity>>, but the declared result is a list of ActivityFeedModel.
 * parseNetworkResponse therefore replaces the base parsing: it reads raw entities with Gson, maps
 * them through AlertDataMapper, and rewraps them.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dranotra.data.entity.ActivityFeedEntity;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.ui.model.ActivityFeedModel;
import com.dranotra.ui.model.mapper.AlertDataMapper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.List;

import timber.log.Timber;

public class ListActivityFollowRequest extends SsRequest<List<ActivityFeedModel>> {

    public ListActivityFollowRequest() {
        super("https://api.market.example/user/activity", new TypeReference<ResultEntity<List<ActivityFeedEntity>>>() {
        }.getType());
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.LIST_FOLLOW;
    }

    @Override
    protected Response<ResultEntity<List<ActivityFeedModel>>> parseNetworkResponse(NetworkResponse response) {
        Timber.d("Url : %s", getUrl());
        // Logs the whole body, decoded with the platform default charset.
        Timber.d("Data : %s", new String(response.data));
        BufferedReader br = new BufferedReader(
                new InputStreamReader(new ByteArrayInputStream(response.data)));
        // mType is the entity type given to the constructor, not the model type, so Gson yields
        // entities that still need mapping.
        ResultEntity<List<ActivityFeedEntity>> resultEntity = mGson.fromJson(br, mType);

        List<ActivityFeedModel> mappedList = AlertDataMapper.INSTANCE.toActivityFeedModelList(resultEntity.getOutput());
        // Only the output list is converted. The action is copied unchanged, and cache headers
        // come from the raw response.
        return Response.success(new ResultEntity<>(resultEntity.getAction(), mappedList),
                HttpHeaderParser.parseCacheHeaders(response));
    }
}

/*
 * Reports app-indexing view actions through the Google App Indexing API for a data item of type T.
 * A subclass turns the item into a Thing, and connectAppIndexApi wraps it in a completed view
 * Action, connects a lazily built GoogleApiClient and starts the action. disconnectAppIndexApi
 * ends the action and then disconnects. Exceptions from either step are logged at info level and
 * are not rethrown.
 */
package com.dranotra.ui.base;

import android.os.Bundle;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import timber.log.Timber;

public abstract class BaseAppIndexFragment<T> extends BaseFragment implements BaseAppIndexView<T> {

    private GoogleApiClient mClient;

    protected abstract Thing createAppIndexObject(final T data);

    @Override
    public void connectAppIndexApi(T data)  {
        Action action = getAction(data);
        // A null Thing from the subclass means the item is not indexed, so the client is not
        // connected.
        if (action != null) {
            try {
                getAppIndexApi().connect();
                AppIndex.AppIndexApi.start(getAppIndexApi(), action);
            } catch (Exception ex) {
                Timber.i("app-index-name: %s", getActionLogMessage(action));
                Timber.i(ex, "app-index-name");
            }
        }
    }

    @Override
    public void disconnectAppIndexApi(T data) {
        Action action = getAction(data);
        if (action != null) {
            try {
                // The action is ended before the client disconnects, the reverse of the order used
                // in connectAppIndexApi.
                AppIndex.AppIndexApi.end(getAppIndexApi(), action);
                getAppIndexApi().disconnect();
            } catch (Exception ex) {
                Timber.i("app-index-name: %s", getActionLogMessage(action));
                Timber.i(ex, "app-index-name");
            }
        }
    }

    private GoogleApiClient getAppIndexApi() {
        if (mClient == null) {
            // Built once per fragment instance from getContext, so the fragment must be attached
            // the first time either method runs.
            mClient = new GoogleApiClient.Builder(getContext()).addApi(AppIndex.API).build();
        }
        return mClient;
    }

    private Action getAction(T data) {
        Thing appIndexObject = createAppIndexObject(data);
        if (appIndexObject != null) {
            Action.Builder actionBuilder = new Action.Builder(Action.TYPE_VIEW)
                    .setObject(appIndexObject)
                    .setActionStatus(Action.STATUS_TYPE_COMPLETED);
            return actionBuilder.build();
        }
        return null;
    }

    /**
     * Reads name, url and description from the action's object bundle only to build the log line;
     * falls back to a fixed text when that bundle is absent.
     */
    private String getActionLogMessage(Action action) {
        Bundle objectBundle = action.zzmn().getBundle("object");
        if (objectBundle != null) {
            return String.format("Name : %s\n Url : %s\n Description : %s",
                    objectBundle.getString("name"),
                    objectBundle.getString("url"),
                    objectBundle.getString("description"));
        }
        return "Action data was NULL.";
    }
}

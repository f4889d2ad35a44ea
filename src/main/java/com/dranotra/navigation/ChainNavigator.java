/*
 * Queues each destination intent onto a task stack builder created for the parent's activity. It
 * then either starts the whole stack at once or wraps it as a pending intent.
 */
package com.dranotra.navigation;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

public class ChainNavigator extends Navigator<ChainNavigator> {
    private TaskStackBuilder mTaskStackBuilder;

    ChainNavigator(SsNavigation parent) {
        super(parent);
        mTaskStackBuilder = TaskStackBuilder.create(getActivity());
    }

    @Override
    public void navigate() {
        // Launches the queued intents together, so the last one shows with the earlier ones behind
        // it in the back stack; the builder throws if no path was added.
        mTaskStackBuilder.startActivities();
    }

    @Override
    public void addPath(Intent intent) {
        mTaskStackBuilder.addNextIntent(intent);
    }

    public PendingIntent pendingIntent(int requestCode, int flags) {
        return mTaskStackBuilder.getPendingIntent(requestCode, flags);
    }

}

// Stand-in for Crashlytics Answers (Fabric analytics is a cloud service that can't run here).
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

/**
 * Only started with Fabric; the app logs no Answers events.
 */
public class Answers extends Kit {
}

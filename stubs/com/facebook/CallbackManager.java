// Stand-in for the Facebook SDK's CallbackManager (sign-in is a cloud service that can't run here).
package com.facebook;

import android.content.Intent;

/**
 * No SDK activity runs here, so no activity result belongs to the SDK.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}

/*
 * Names four kinds of user relation and gives each one a lowercase text form through toString.
 */
package com.dranotra.service.remote.response;

public enum InterestType {
    FOLLOWING,
    FOLLOWER,
    WISH,
    USER_LIKE;

    @Override
    public String toString() {
        // The text differs from the constant names: FOLLOWER gives "followers" and USER_LIKE gives
        // "users". The empty default is never returned, because the switch covers every constant.
        String type = "";
        switch (this) {
            case FOLLOWING:
                type = "following";
                break;
            case FOLLOWER:
                type = "followers";
                break;
            case WISH:
                type = "wish";
                break;
            case USER_LIKE:
                type = "users";
                break;
        }
        return type;
    }
}

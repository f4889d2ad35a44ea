package com.dranotra.service.remote.response;

/**
 * Body of the email login reply, which LoginRequest parses without the ResultEntity wrapper. Only
 * the envelope's action flag is read: true means the credentials were accepted and the session
 * cookie is set, after which the user is fetched separately.
 */
public class Authentication {

    private boolean action;

    public boolean isSuccess() {
        return action;
    }
}

package com.dranotra;

import org.junit.rules.ExternalResource;

import java.net.CookieHandler;

import backend.BackendServer;

/**
 * Runs the backend stand-in on a free localhost port for one test and points the app's
 * clients at it (the "dranotra.backend" setting); each test starts with no cookies.
 */
public class Backend extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start(0);
        System.setProperty("dranotra.backend", server.baseUrl());
        CookieHandler.setDefault(null);
    }

    @Override
    protected void after() {
        System.clearProperty("dranotra.backend");
        server.stop();
    }
}

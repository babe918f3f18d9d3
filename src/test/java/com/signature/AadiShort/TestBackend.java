/*
 * Shared backend setup for the tests. Each test calls start first, then uses api and signIn to act
 * as a user, and waitFor to poll while the main looper runs. The server lives in a static field,
 * so only the first call starts it and later calls reset it. The Retrofit instance is rebuilt on
 * every start against the server's URL.
 */
package com.signature.AadiShort;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.signature.AadiShort.data.models.Token;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import network.api.ApiService;
import server.BackendServer;
import shared.common.AppPreferences;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the stub backend, started once per test JVM on a free port, reset to its seed for
 * each test, with the app's API client pointed at it.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    /** Starts (or resets) the backend, points MainApplication.retrofit at it and signs out. */
    public static BackendServer start() throws IOException {
        if (server == null) {
            // Port 0 lets the system choose a free port, which apiUrl then reports.
            server = new BackendServer(0);
            server.start();
        }
        // The reset runs on every call, so each test begins from the seed data.
        server.reset();
        MainApplication.retrofit = MainApplication.createRetrofit(server.apiUrl());
        // Clearing the token leaves each test signed out until it calls signIn.
        AppPreferences.putString("token", null);
        return server;
    }

    public static ApiService api() {
        // A new ApiService is built on each call, always from the current
        // MainApplication.retrofit.
        return MainApplication.retrofit.create(ApiService.class);
    }

    /** Signs a user in by email OTP and keeps the token where the app's client reads it. */
    public static String signIn(String email, String name) throws IOException {
        api().requestEmailOtp(email).execute();
        // The OTP is read back from the server, so signing in needs no mail.
        Token token = api().loginWithEmail(email, server.lastOtp(email), name).execute().body();
        AppPreferences.putString("token", token.token);
        return token.token;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Idling runs posted main-thread work. The short sleep then lets background threads
            // progress before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

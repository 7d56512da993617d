package com.melvedor.shoppingguide;

import android.os.Looper;

import com.melvedor.shoppingguide.network.ApiClient;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in on loopback, points the app at it and runs the paused main looper.
 */
public class TestSupport {

    public static void startBackend() {
        BackendServer.setFailing(false);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, BackendServer.start());
    }

    public static void stopBackend() {
        BackendServer.stop();
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
    }

    /** Idles the main looper until cond holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

package com.melvedor.shoppingguide;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app369615.R;

import com.melvedor.shoppingguide.network.ApiClient;
import com.melvedor.shoppingguide.page.index.aindex.IndexActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in on loopback, points the app at it, runs the paused main looper and
 * opens IndexActivity's tabs.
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

    /** Starts IndexActivity, clicks tab index and returns the page of class page that it shows. */
    public static <T extends Fragment> T openTab(int index, Class<T> page) {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((LinearLayout) activity.findViewById(R.id.linear_index_tabs)).getChildAt(index).performClick();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return page.cast(fragment);
            }
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }
}

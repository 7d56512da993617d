/*
 * Shared helpers for Robolectric tests. startBackend resets the server to non-failing, starts it
 * and stores its address in ApiClient.BASE_URL_PROPERTY. startBackendWith first writes an edited
 * copy of stubs/backend/data.json and points backend.data at it. stopBackend clears both
 * properties, so every start needs a matching stop or the backend() rule. waitUntil drives the
 * paused main looper in 10 ms steps, and openTab and texts read the activity's tabs and list rows.
 */
package com.melvedor.shoppingguide;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvedor.shoppingguide.network.ApiClient;
import com.melvedor.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in on loopback, points the app at it, runs the paused main looper,
 * opens IndexActivity's tabs and reads the texts of list rows.
 */
public class TestSupport {

    public static void startBackend() {
        // Failing mode is reset on every start so a setting from one test does not carry into the
        // next.
        BackendServer.setFailing(false);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, BackendServer.start());
    }

    /** A rule that starts the backend before each test and stops it after. */
    public static TestRule backend() {
        return new ExternalResource() {
            @Override
            protected void before() {
                startBackend();
            }

            @Override
            protected void after() {
                stopBackend();
            }
        };
    }

    /** Starts the backend on a copy of stubs/backend/data.json that edit changes. */
    public static void startBackendWith(Consumer<JsonObject> edit) throws IOException {
        // The path is relative to the working directory, so tests must run from the project root.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(data);
        File file = File.createTempFile("data", ".json");
        // The temp copy is removed when the JVM exits, not at stopBackend.
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // stopBackend clears this property again, so a later plain startBackend does not reuse the
        // edited data.
        System.setProperty("backend.data", file.getPath());
        startBackend();
    }

    public static void stopBackend() {
        BackendServer.stop();
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
        System.clearProperty("backend.data");
    }

    /** The text of each child of group, or with a textId of the view of that id in each child. */
    public static List<String> texts(ViewGroup group, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // With textId 0 the child itself must be the TextView; otherwise the child must
            // contain a TextView with that id, or the cast or getText call fails.
            texts.add(((TextView) (textId == 0 ? child : child.findViewById(textId))).getText().toString());
        }
        return texts;
    }

    /** Idles the main looper until cond holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The paused main looper runs nothing on its own; idleFor advances its clock by 10 ms
            // and runs the tasks due by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The condition is checked after each idle step, so even a condition already true at
            // entry costs one step.
            if (cond.getAsBoolean()) {
                return;
            }
            // The 10 s limit is wall time, not looper time, so slow real work on other threads
            // counts toward it.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                // Sleeping gives real time to other threads, such as the server's, between steps.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts IndexActivity, clicks tab index and returns the page of class page that it shows. */
    public static <T extends Fragment> T openTab(int index, Class<T> page) {
        // Each call builds a fresh activity, and the fragment returned belongs to it.
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((LinearLayout) activity.findViewById(R.id.linear_index_tabs)).getChildAt(index).performClick();
        // Only the fragment manager's top-level fragments are searched, and the first instance of
        // the class wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return page.cast(fragment);
            }
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }
}

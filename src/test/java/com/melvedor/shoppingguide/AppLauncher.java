/*
 * Robolectric entry point that starts the backend server and IndexActivity, then walks every child
 * of linear_index_tabs. For each one it clicks the tab, waits for the page to settle, prints the
 * texts of all shown text views and saves a PNG of the window to target. It ends by pressing Back
 * on the fifth tab, printing whether the activity is finishing, and stopping the backend. Native
 * graphics mode is what lets root.draw produce real pixels.
 */
package com.melvedor.shoppingguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app: the backend stand-in on loopback, then IndexActivity under Robolectric. Prints the
 * visible texts of each tab page and writes target/screen-N.png. Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Runs before the activity is built so the base URL property already points at the server.
        TestSupport.startBackend();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        LinearLayout tabs = activity.findViewById(R.id.linear_index_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            // Idles the main looper for a fixed 1.5 s of wall time, so network replies and posted
            // UI work can arrive before reading.
            settle();
            View root = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("== tab " + i + ": " + texts);
            // Sized from the decor view, which the qualifiers make 720 by 1280 px (360 by 640 dp
            // at xhdpi, density 2).
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The target directory must already exist; try-with-resources closes the file even if
            // compress throws.
            try (FileOutputStream out = new FileOutputStream(new File("target", "screen-" + i + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        tabs.getChildAt(4).performClick();
        settle();
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
                android.view.KeyEvent.KEYCODE_BACK));
        System.out.println("== back key on a page that does not keep it: app closed = " + activity.isFinishing());
        TestSupport.stopBackend();
    }

    private static void settle() {
        long end = System.currentTimeMillis() + 1500;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
    }

    private static void collectTexts(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, and each text is wrapped in brackets and followed by a space.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

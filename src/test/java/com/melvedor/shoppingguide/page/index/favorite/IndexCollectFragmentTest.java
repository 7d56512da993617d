/*
 * Tests the favourites tab, hosted directly in a plain FragmentActivity. Logged out, it shows a
 * panel and opens the login page once on its own, and again only through the button. Logged in
 * through the login test's helper, it lists five favourites. Manage mode can select all or only
 * invalid items and delete them, and the delete must persist for a new instance. A failing load
 * shows an error panel whose reload recovers.
 */
package com.melvedor.shoppingguide.page.index.favorite;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.TestSupport;
import com.melvedor.shoppingguide.page.favorite.adapter.CollectGoodsAdapter;
import com.melvedor.shoppingguide.page.personal.login.UserLoginActivity;
import com.melvedor.shoppingguide.page.personal.login.UserLoginActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexCollectFragmentTest {

    @Rule
    public final TestRule backend = TestSupport.backend();

    /**
     * Each call builds a new activity and a new fragment, so a later call sees only what the
     * backend keeps.
     */
    private static IndexCollectFragment show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexCollectFragment fragment = IndexCollectFragment.newInstance("收藏");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Counts adapter items rather than laid-out children, so rows off screen are included.
     */
    private static int count(IndexCollectFragment fragment) {
        return fragment.getGoodsListView().getAdapter().getItemCount();
    }

    @Test
    public void loggedOutShowsPanelAndOpensLoginOnce() {
        IndexCollectFragment fragment = show();
        FragmentActivity activity = fragment.getActivity();
        assertEquals(View.VISIBLE, fragment.getNotLoginLayout().getVisibility());
        // Being shown while logged out opens the login page once, with no click.
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Hiding and showing the fragment again must not open login a second time; the next start
        // comes only from the login button.
        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.btn_to_login).performClick();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginListsFavouritesAndManageDeletesForGood() {
        IndexCollectFragment fragment = show();
        // Logging in after the fragment is shown must make it load five favourites from the stub.
        UserLoginActivityTest.login("13800000001", "123456");
        TestSupport.waitUntil(() -> count(fragment) == 5);
        assertEquals(View.GONE, fragment.getNotLoginLayout().getVisibility());

        // Entering manage mode changes the manage label and shows a total of 5 with 2 invalid.
        fragment.getCollectManageLayout().performClick();
        assertEquals("完成", fragment.getCollectManageText().getText().toString());
        assertEquals("5", fragment.getCollectAllNumText().getText().toString());
        assertEquals("2", fragment.getInvalidNumText().getText().toString());
        CollectGoodsAdapter adapter = (CollectGoodsAdapter) fragment.getGoodsListView().getAdapter();
        // Select-all picks all five ids. Clicking again clears them, then invalid-select picks
        // only the two invalid ids and leaves select-all unticked.
        fragment.getAllCheckBoxLayout().performClick();
        assertTrue(fragment.getCollectAllCheckBox().isChecked());
        assertEquals(5, adapter.getSelectedIds().size());
        fragment.getAllCheckBoxLayout().performClick();
        fragment.getInvalidCheckBoxLayout().performClick();
        assertTrue(fragment.getInvalidCheckBox().isChecked());
        assertFalse(fragment.getCollectAllCheckBox().isChecked());
        assertEquals(new HashSet<>(Arrays.asList("6", "24")), adapter.getSelectedIds());

        // Deleting the two invalid items leaves three and an invalid count of 0. A fresh instance
        // also sees three, so the delete must reach the backend and not only the local list.
        fragment.getCollectDeleteLayout().performClick();
        TestSupport.waitUntil(() -> count(fragment) == 3);
        assertEquals("0", fragment.getInvalidNumText().getText().toString());
        IndexCollectFragment again = show();
        TestSupport.waitUntil(() -> count(again) == 3);
    }

    @Test
    public void failureShowsErrorPanelAndReloadRecovers() {
        // Logs in before the failing load so the test reaches the error panel rather than the
        // logged-out panel.
        UserLoginActivityTest.login("13800000001", "123456");
        BackendServer.setFailing(true);
        IndexCollectFragment fragment = show();
        TestSupport.waitUntil(() -> fragment.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        BackendServer.setFailing(false);
        fragment.getErrorReloadButton().performClick();
        TestSupport.waitUntil(() -> count(fragment) == 5);
    }
}

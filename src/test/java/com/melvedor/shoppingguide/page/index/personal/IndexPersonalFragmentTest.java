/*
 * Robolectric tests for the personal-centre fragment, shown either alone in a plain
 * FragmentActivity or as tab 6 of IndexActivity. They cover the logged-out and logged-in states,
 * logging out from the settings page, each entry's target, sharing, and the update check in both
 * its download and already-latest outcomes. Started activities are read through Robolectric's
 * shadow and consumed one at a time with nextStarted. The system property backend.version_code,
 * set in one test, is cleared in tearDown.
 */
package com.melvedor.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.TestSupport;
import com.melvedor.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.melvedor.shoppingguide.page.index.aindex.IndexActivity;
import com.melvedor.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.melvedor.shoppingguide.page.personal.login.UserLoginActivity;
import com.melvedor.shoppingguide.page.personal.login.UserLoginActivityTest;
import com.melvedor.shoppingguide.page.personal.setting.UserSettingActivity;
import com.melvedor.shoppingguide.page.web.WebViewActivity;
import com.melvedor.shoppingguide.util.common.LoginStatusUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexPersonalFragmentTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        // Removed before the backend stops, so a version-code override never reaches a later test.
        System.clearProperty("backend.version_code");
        TestSupport.stopBackend();
    }

    /**
     * A logged-out fragment starts the login page as soon as it is added, so that intent is
     * cleared here and a test's first nextStarted sees only what it triggered itself.
     */
    private static IndexPersonalFragment show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexPersonalFragment fragment = IndexPersonalFragment.newInstance("我的");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(activity).clearNextStartedActivities();
        return fragment;
    }

    /**
     * The lambda cannot assign a local variable, so it stores into a one-element array. The method
     * polls until some started intent appears and takes it off the queue.
     */
    private static Intent nextStarted(Activity activity) {
        Intent[] started = new Intent[1];
        TestSupport.waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void loggedOutShowsLoginPromptAndTitleFadesIn() {
        // Builds the fragment the way show does but does not clear the started activities, because
        // the login intent launched on start is the thing under test.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexPersonalFragment fragment = IndexPersonalFragment.newInstance("我的");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(UserLoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(View.VISIBLE, fragment.getLoginRegisterView().getVisibility());
        assertEquals(View.GONE, fragment.getUserNameView().getVisibility());
        assertEquals("V1.0.0", fragment.getVersionNameOldView().getText().toString());

        // A scroll of 2000 pixels is far enough to make the title bar's background fully opaque,
        // that is alpha 255.
        activity.findViewById(R.id.scroll_personal).scrollTo(0, 2000);
        View titleBar = activity.findViewById(R.id.linear_personal_title_base);
        assertEquals(255, ((ColorDrawable) titleBar.getBackground()).getAlpha());
    }

    @Test
    public void loggedInShowsNameAndSavedMoneyAndSettingsLogsOut() {
        // Logs in through the real login page before the fragment exists, so the fragment starts
        // in the logged-in state.
        UserLoginActivityTest.login("13800000001", "123456");
        IndexPersonalFragment fragment = show();
        // The saved-money value comes from the backend after the view is shown, hence the wait.
        TestSupport.waitUntil(() -> "¥128.5".equals(fragment.getSaveMoneyValueView().getText().toString()));
        assertEquals("小美", fragment.getUserNameView().getText().toString());
        assertEquals(View.GONE, fragment.getLoginRegisterView().getVisibility());

        fragment.getView().findViewById(R.id.linear_personal_to_setting).performClick();
        Intent intent = nextStarted(fragment.getActivity());
        assertEquals(UserSettingActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records the settings intent without running it, so the test builds that
        // activity from the captured intent.
        UserSettingActivity setting = Robolectric.buildActivity(UserSettingActivity.class, intent).setup().get();
        setting.findViewById(R.id.btn_user_logout).performClick();
        assertTrue(setting.isFinishing());
        assertFalse(LoginStatusUtil.isLoggedIn(setting));
        // The fragment picks up the logout on its own after the settings page finishes, so the
        // test waits for the login prompt to return.
        TestSupport.waitUntil(() -> fragment.getLoginRegisterView().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.getSaveMoneyBaseLayout().getVisibility());
    }

    @Test
    public void entriesOpenTheirPages() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.showTab(6);
        // Clears intents started during setup and tab switching, so the first nextStarted returns
        // the footprint page.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.linear_personal_foot).performClick();
        assertEquals(BrowseGoodsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // rows and pages are parallel arrays: each row's click must open WebViewActivity with a
        // URL ending in /pages/<pages[i]>.html.
        int[] rows = {R.id.linear_personal_suggestion, R.id.linear_personal_service, R.id.linear_personal_about_us,
                R.id.linear_personal_help, R.id.linear_to_my_car, R.id.linear_to_my_order};
        String[] pages = {"feedback", "service", "about", "help", "cart", "orders"};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent intent = nextStarted(activity);
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertTrue(intent.getStringExtra("intent_url").endsWith("/pages/" + pages[i] + ".html"));
        }
        activity.findViewById(R.id.linear_personal_favorite).performClick();
        // After the favourite entry is clicked, only IndexCollectFragment may be visible; every
        // other fragment must be hidden.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            assertEquals(page instanceof IndexCollectFragment, !page.isHidden());
        }
    }

    @Test
    public void shareOpensChooser() {
        IndexPersonalFragment fragment = show();
        fragment.getPersonalShareLayout().performClick();
        Intent chooser = nextStarted(fragment.getActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT; its text ends with the
        // download link of the app.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/download/app.apk"));
    }

    @Test
    public void updateToNewerVersionDownloadsWithProgress() {
        IndexPersonalFragment fragment = show();
        List<String> shown = new ArrayList<>();
        // The status text passes through progress values before it settles on 下载完成, so every
        // change is recorded to check that 100% was shown along the way.
        fragment.getDownloadStatusView().addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        fragment.getUpdateProLayout().performClick();
        TestSupport.waitUntil(() -> "下载完成".equals(fragment.getDownloadStatusView().getText().toString()));
        // The recorded list is the failure message, so a failed run shows which texts appeared.
        assertTrue(shown.toString(), shown.contains("正在下载 100%"));
        assertEquals("发现新版本 V1.1.0", fragment.getVersionNameNotificationProView().getText().toString());
        // The downloaded package is written to update.apk in the app's files directory and must
        // not be empty.
        assertTrue(new File(fragment.getActivity().getFilesDir(), "update.apk").length() > 0);
    }

    @Test
    public void updateAgainstSameVersionSaysLatest() {
        // Makes the backend report version code 1, which this test expects to be treated as no
        // newer version.
        System.setProperty("backend.version_code", "1");
        IndexPersonalFragment fragment = show();
        fragment.getUpdateOldLayout().performClick();
        TestSupport.waitUntil(() -> "已是最新版本".equals(fragment.getVersionNameNotificationOldView().getText().toString()));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // With no newer version, the download status row never becomes visible.
        assertEquals(View.GONE, fragment.getDownloadStatusLayout().getVisibility());
    }
}

/*
 * Robolectric tests for UserLoginActivity against the stub backend from TestSupport.backend. They
 * cover a correct login that stores the user and closes the page, an empty password rejected with
 * a message, and a wrong password shown as an error. The static login helper is also used by other
 * tests to reach a logged-in state first.
 */
package com.melvedor.shoppingguide.page.personal.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.TestSupport;
import com.melvedor.shoppingguide.util.common.LoginStatusUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    @Rule
    public final TestRule backend = TestSupport.backend();

    /** Fills in the login page and taps login; returns once it finished or shows an error. */
    public static UserLoginActivity login(String account, String password) {
        // A new login activity is built for each call, so earlier input or errors never carry
        // over.
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.edt_login_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // Success finishes the activity and failure shows the error text. Waiting for either lets
        // the helper return in both cases, and callers then check which one happened.
        TestSupport.waitUntil(() -> activity.isFinishing()
                || activity.findViewById(R.id.tv_login_error).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Reads the text of the error view that login waits on.
     */
    private static String error(UserLoginActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_login_error)).getText().toString();
    }

    @Test
    public void rightPasswordKeepsLoginAndCloses() {
        UserLoginActivity activity = login("13800000001", "123456");
        assertTrue(activity.isFinishing());
        assertTrue(LoginStatusUtil.isLoggedIn(activity));
        assertEquals("小美", LoginStatusUtil.getUserName(activity));
    }

    @Test
    public void emptyPasswordSaysWhy() {
        // The empty password ends on the error view, and nothing is stored as logged in.
        UserLoginActivity activity = login("13800000001", "");
        assertEquals("请输入密码", error(activity));
        assertFalse(LoginStatusUtil.isLoggedIn(activity));
    }

    @Test
    public void wrongPasswordShowsErrorAndStaysLoggedOut() {
        // The backend rejects the password, so the page stays open, shows the failure message and
        // keeps the user logged out.
        UserLoginActivity activity = login("13800000001", "wrong");
        assertEquals("登录失败：账号或密码错误", error(activity));
        assertFalse(activity.isFinishing());
        assertFalse(LoginStatusUtil.isLoggedIn(activity));
    }
}

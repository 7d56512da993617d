/*
 * Settings screen on BaseActivity's hooks with a back row and a logout button. Logout clears the
 * stored login through LoginStatusUtil, shows a short toast and closes the page.
 */
package com.melvedor.shoppingguide.page.personal.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.ui.activity.base.BaseActivity;
import com.melvedor.shoppingguide.util.common.LoginStatusUtil;

/**
 * 设置页面：返回和退出登录
 */
public class UserSettingActivity extends BaseActivity {

    private LinearLayout linearLeftBack;
    private Button btnLogout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        linearLeftBack = (LinearLayout) findViewById(R.id.linear_left_back);
        btnLogout = (Button) findViewById(R.id.btn_user_logout);
        // 未登录时不显示退出按钮
        btnLogout.setVisibility(LoginStatusUtil.isLoggedIn(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListeners() {
        linearLeftBack.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
            case R.id.btn_user_logout:
                // Logout uses the application context; the toast that follows uses this Activity.
                LoginStatusUtil.logout(getApplicationContext());
                Toast.makeText(this, "已退出登录", Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                break;
        }
    }
}

/*
 * Login screen built on BaseActivity's hooks: overrides supply the layout id, the view lookups and
 * the listener wiring, and the activity itself handles clicks. login() checks that both fields are
 * non-empty, disables the button while the request runs, and on success stores the token and name
 * through LoginStatusUtil before closing.
 */
package com.melvedor.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvedor.shoppingguide.network.ApiClient;
import com.melvedor.shoppingguide.ui.activity.base.BaseActivity;
import com.melvedor.shoppingguide.util.common.LoginStatusUtil;

import rx.functions.Action1;

/**
 * 登录页面：账号和密码由后台校验，成功后保存登录信息并关闭页面
 */
public class UserLoginActivity extends BaseActivity {

    private LinearLayout linearLeftBack;
    private EditText edtAccount;
    private EditText edtPassword;
    private TextView tvLoginError;
    private Button btnLogin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    /**
     * No presenter is used; the request is made directly in login().
     */
    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        linearLeftBack = (LinearLayout) findViewById(R.id.linear_left_back);
        edtAccount = (EditText) findViewById(R.id.edt_login_account);
        edtPassword = (EditText) findViewById(R.id.edt_login_password);
        tvLoginError = (TextView) findViewById(R.id.tv_login_error);
        btnLogin = (Button) findViewById(R.id.btn_login);
    }

    @Override
    protected void initListeners() {
        linearLeftBack.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
            case R.id.btn_login:
                login();
                break;
            default:
                break;
        }
    }

    private void login() {
        // The account is trimmed but the password is sent as typed, so leading or trailing spaces
        // in it count.
        final String account = edtAccount.getText().toString().trim();
        String password = edtPassword.getText().toString();
        if (TextUtils.isEmpty(account)) {
            showError("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showError("请输入密码");
            return;
        }
        // Clears any earlier error and blocks repeat submits until a failure re-enables the
        // button.
        tvLoginError.setVisibility(View.GONE);
        btnLogin.setEnabled(false);
        ApiClient.request(this, "user/login", "account", account, "password", password)
                .subscribe(new Action1<JsonElement>() {
                    @Override
                    public void call(JsonElement data) {
                        JsonObject user = data.getAsJsonObject();
                        // The login is saved with the application context rather than this
                        // Activity.
                        LoginStatusUtil.saveLogin(getApplicationContext(), user.get("token").getAsString(),
                                user.get("name").getAsString());
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The button is re-enabled only on failure; on success the screen closes
                        // instead.
                        btnLogin.setEnabled(true);
                        showError("登录失败：" + throwable.getMessage());
                    }
                });
    }

    private void showError(String message) {
        tvLoginError.setText(message);
        tvLoginError.setVisibility(View.VISIBLE);
    }
}

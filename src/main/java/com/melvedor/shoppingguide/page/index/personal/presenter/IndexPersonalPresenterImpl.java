/*
 * Drives the personal tab. initView fills the version labels from the installed package, wires the
 * login entry and subscribes to login preference changes. After that, loadData switches between
 * the logged-out and logged-in layouts and fetches the user profile. Entry codes either switch an
 * IndexActivity tab, start an Activity, or fetch the server's page map and open the chosen URL in
 * a web view. Update checks compare the server version code with the installed one and, when the
 * server's is newer, stream the package to app storage on a worker thread. Progress text goes back
 * through a main-looper Handler. Every method except the constructor relies on the activity field
 * that initView sets.
 */
package com.melvedor.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvedor.shoppingguide.network.ApiClient;
import com.melvedor.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.melvedor.shoppingguide.page.index.aindex.IndexActivity;
import com.melvedor.shoppingguide.page.index.personal.IndexPersonalView;
import com.melvedor.shoppingguide.page.personal.login.UserLoginActivity;
import com.melvedor.shoppingguide.page.web.WebViewActivity;
import com.melvedor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.melvedor.shoppingguide.util.common.LoginStatusUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.functions.Action1;

/**
 * 我的页面：用户信息、各入口页面、分享和版本更新
 */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {

    private IndexPersonalView view;
    /**
     * Taken from the view in initView and null until then, so every other method depends on that
     * call coming first.
     */
    private Activity activity;
    /**
     * Bound to the main looper so the download thread can change TextViews only by posting to the
     * UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 登录或退出后刷新用户信息（监听需被强引用）
    private final SharedPreferences.OnSharedPreferenceChangeListener loginListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                    // Any change to the token key, whether it is written or removed, reloads the
                    // header; changes to other keys are ignored.
                    if ("token".equals(key)) {
                        loadData();
                    }
                }
            };

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void initView() {
        activity = view.getActivity();
        // Both the old and pro label sets start from the same installed version name; for example,
        // "V" + "2.1" gives "V2.1".
        String versionName = getPackageInfo().versionName;
        view.getVersionNameRemindOldView().setText("当前版本");
        view.getVersionNameOldView().setText("V" + versionName);
        view.getVersionNameNotificationOldView().setText("检查更新");
        view.getVersionNameRemindProView().setText("当前版本");
        view.getVersionNameProView().setText("V" + versionName);
        view.getVersionNameNotificationProView().setText("检查更新");
        // The progress row stays hidden until download() shows it.
        view.getDownloadStatusLayout().setVisibility(View.GONE);
        view.getLoginRegisterView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, UserLoginActivity.class));
            }
        });
        // Registered on the preferences returned by LoginStatusUtil.getPrefs, so a later change to
        // the token key from another screen calls loadData.
        LoginStatusUtil.getPrefs(activity).registerOnSharedPreferenceChangeListener(loginListener);
    }

    /**
     * 已登录显示头像、用户名和累计省钱，未登录显示登录/注册
     */
    @Override
    public void loadData() {
        if (view.getUserNameView() == null) {
            return;// 页面已解绑
        }
        // Logged out: show only the login/register entry and hide the name and the savings row.
        if (!LoginStatusUtil.isLoggedIn(activity)) {
            view.getLoginRegisterView().setVisibility(View.VISIBLE);
            view.getUserNameView().setVisibility(View.GONE);
            view.getSaveMoneyBaseLayout().setVisibility(View.GONE);
            return;
        }
        view.getLoginRegisterView().setVisibility(View.GONE);
        view.getUserNameView().setVisibility(View.VISIBLE);
        // The locally stored name appears at once; the server response overwrites it when it
        // arrives.
        view.getUserNameView().setText(LoginStatusUtil.getUserName(activity));
        // The token is sent as the token parameter; the callback reads name and saved_money from
        // the returned object.
        ApiClient.request(activity, "user/info", "token", LoginStatusUtil.getToken(activity))
                .subscribe(new Action1<JsonElement>() {
                    @Override
                    public void call(JsonElement data) {
                        // Checked again because the response can arrive after the page's views are
                        // gone.
                        if (view.getUserNameView() == null) {
                            return;
                        }
                        JsonObject user = data.getAsJsonObject();
                        view.getUserNameView().setText(user.get("name").getAsString());
                        // saved_money is formatted by GoodsListAdapter.formatPrice and prefixed
                        // with the yuan sign; the savings row is shown only after this succeeds.
                        view.getSaveMoneyValueView().setText("¥"
                                + GoodsListAdapter.formatPrice(user.get("saved_money").getAsDouble()));
                        view.getSaveMoneyBaseLayout().setVisibility(View.VISIBLE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the locally stored name stays on screen and the savings row
                        // keeps its earlier visibility.
                        showToast("获取用户信息失败");
                    }
                });
    }

    @Override
    public void onPageVisible() {
        loadData();
    }

    @Override
    public void openPage(int page) {
        // Unknown codes reach default and do nothing; codes 20007 to 20010 all go through
        // openAppPage with a server key and a page title.
        switch (page) {
            case 20005:// 收藏
                ((IndexActivity) activity).showTab(5);
                break;
            case 20006:// 足迹
                activity.startActivity(new Intent(activity, BrowseGoodsActivity.class));
                break;
            case 20007:
                openAppPage("feedback", "问题反馈");
                break;
            case 20008:
                openAppPage("service", "联系客服");
                break;
            case 20009:
                openAppPage("about", "关于我们");
                break;
            case 20010:
                openAppPage("help", "新手帮助");
                break;
            default:
                break;
        }
    }

    @Override
    public void openTradePage(int page) {
        // Codes other than 30001 and 30002 are ignored.
        if (page == 30001) {
            openAppPage("cart", "购物车");
        } else if (page == 30002) {
            openAppPage("orders", "全部订单");
        }
    }

    // 后台给出各页面地址，在应用内网页打开
    private void openAppPage(final String key, final String title) {
        // Fetches the whole page map on each call and picks the URL stored under key; for example,
        // key "cart" reads data.cart.
        ApiClient.request(activity, "app/pages").subscribe(new Action1<JsonElement>() {
            @Override
            public void call(JsonElement data) {
                WebViewActivity.open(activity, title, data.getAsJsonObject().get(key).getAsString());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showToast("网络异常，请稍后重试");
            }
        });
    }

    @Override
    public void share() {
        // Builds a plain-text share from the server's text and url joined by one space, then lets
        // the user pick a target through the system chooser.
        ApiClient.request(activity, "app/share").subscribe(new Action1<JsonElement>() {
            @Override
            public void call(JsonElement data) {
                JsonObject share = data.getAsJsonObject();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, share.get("text").getAsString() + " " + share.get("url").getAsString());
                activity.startActivity(Intent.createChooser(intent, "分享到"));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showToast("网络异常，请稍后重试");
            }
        });
    }

    @Override
    public void updateOld() {
        // updateOld and updatePro run the same check; only the label that receives the result
        // differs.
        checkUpdate(view.getVersionNameNotificationOldView());
    }

    @Override
    public void updatePro() {
        checkUpdate(view.getVersionNameNotificationProView());
    }

    // 后台版本比本应用新时下载安装包，否则提示已是最新版本
    private void checkUpdate(final TextView notificationView) {
        ApiClient.request(activity, "app/version").subscribe(new Action1<JsonElement>() {
            @Override
            public void call(JsonElement data) {
                JsonObject version = data.getAsJsonObject();
                // The decision uses version_code, not the name. For example, server 12 against
                // installed 11 starts a download, while an equal or lower code only shows the
                // up-to-date message.
                if (version.get("version_code").getAsInt() > getPackageInfo().versionCode) {
                    notificationView.setText("发现新版本 V" + version.get("version_name").getAsString());
                    download(version.get("download_url").getAsString());
                } else {
                    notificationView.setText("已是最新版本");
                    showToast("当前已是最新版本");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showToast("检查更新失败，请稍后重试");
            }
        });
    }

    private void download(final String url) {
        // The progress row is shown on the caller's thread, then the file streams on a new thread;
        // that thread touches the UI only through postText.
        final TextView statusView = view.getDownloadStatusView();
        view.getDownloadStatusLayout().setVisibility(View.VISIBLE);
        statusView.setText("正在下载 0%");
        // Saved as update.apk in the app's internal files dir; FileOutputStream overwrites any
        // earlier copy.
        final File file = new File(activity.getFilesDir(), "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = "下载完成";
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // The total length in bytes from the response header is the progress
                    // denominator.
                    int total = connection.getContentLength();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[1024];
                        long done = 0;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            // The percentage uses long arithmetic, one post per chunk of up to 1
                            // KB. For example, 512000 of 1024000 bytes gives 51200000 / 1024000 =
                            // 50.
                            postText(statusView, "正在下载 " + (done * 100 / total) + "%");
                        }
                    } finally {
                        // The disconnect runs whether the copy succeeds or throws.
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    // An IOException from either connecting or copying replaces the final message;
                    // bytes already written stay in the file.
                    result = "下载失败，请稍后重试";
                }
                // Posted after all progress posts, and the Handler runs posts in order, so this
                // final status is the text left on screen.
                postText(statusView, result);
            }
        }).start();
    }

    private void postText(final TextView textView, final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                textView.setText(text);
            }
        });
    }

    private PackageInfo getPackageInfo() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup of the app's own package that fails is rethrown unchecked, so callers need
            // no try block.
            throw new IllegalStateException(e);
        }
    }

    private void showToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}

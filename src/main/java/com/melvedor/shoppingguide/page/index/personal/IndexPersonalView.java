/*
 * Declares what the personal-page presenter can ask of its screen: the hosting activity plus the
 * individual views it fills in, each as a concrete widget type. IndexPersonalFragment implements
 * it by returning its bound fields, so the view getters return null while the fragment's views are
 * unbound.
 */
package com.melvedor.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface IndexPersonalView {

    /**
     * The fragment declares no getActivity of its own, so this is satisfied by the inherited one.
     */
    public Activity getActivity();

    public ImageView getUserLogoView();// 用户的头像

    public TextView getLoginRegisterView();// 登录/注册

    public TextView getUserNameView();// 用户名

    public TextView getSaveMoneyValueView();// 我的累计省钱数额

    public LinearLayout getSaveMoneyBaseLayout();

    public LinearLayout getPersonalShareLayout();

    public LinearLayout getUpdateOldLayout();

    public TextView getVersionNameRemindOldView();

    public TextView getVersionNameOldView();

    public TextView getVersionNameNotificationOldView();

    public LinearLayout getUpdateProLayout();

    public LinearLayout getVersionNameProLayout();// 最新版本

    public TextView getVersionNameRemindProView();

    public TextView getVersionNameProView();

    public TextView getVersionNameNotificationProView();

    public LinearLayout getDownloadStatusLayout();// 下载进度

    public TextView getDownloadStatusView();// 下载进度
}

/*
 * Base for the home page tab fragments; it also keeps the attaching activity in a static field.
 */
package com.melvedor.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;

/**
 * 首页各tab页的基类: 与BaseFragment同一套钩子和标志, 只是activity为static。
 */
public abstract class BaseChildFragment extends BaseFragment {

    /** static: IndexHomeFragment的静态方法也要用 */
    protected static Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }
}

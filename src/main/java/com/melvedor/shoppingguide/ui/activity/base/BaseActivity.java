/*
 * Gives every activity a fixed setup order around the layout from getLayoutId, and makes each
 * activity the click listener for its own views through the abstract onClick.
 */
package com.melvedor.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Activity基类。onCreate: 布局、intent、绑定、initPresenter;
 * onPostCreate(子类onCreate之后): initView -> initListeners -> initData。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Saved once, so subclasses can read extras through this field from initPresenter onward.
        intent = getIntent();
        ButterKnife.bind(this);
        initPresenter();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Running in onPostCreate puts these hooks after all of a subclass's onCreate code,
        // including work done after its super call.
        initView(savedInstanceState);
        initListeners();
        initData(savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    @Override
    public abstract void onClick(View v);

    public void initView(Bundle savedInstanceState) {
    }

    protected void initListeners() {
    }

    public void initData(Bundle savedInstanceState) {
    }
}

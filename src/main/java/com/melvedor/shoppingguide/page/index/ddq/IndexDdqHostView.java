/*
 * Declares the views and Android handles that a host screen exposes: its activity, a fragment
 * manager for paging, an indicator with a view pager, loading and error layouts with a reload
 * button, and a top layout.
 */
package com.melvedor.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvedor.shoppingguide.ui.widget.HackyViewPager;
import com.melvedor.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqHostView {

    Activity getHostActivity();

    /**
     * This is meant for the pager's fragments, which is why it is kept separate from the host
     * activity.
     */
    FragmentManager getPagerFragmentManager();

    RecyclerIndicatorView getIndicatorView();

    HackyViewPager getViewPager();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorLayout();

    Button getReloadButton();

    RelativeLayout getTopRelativeLayout();

}

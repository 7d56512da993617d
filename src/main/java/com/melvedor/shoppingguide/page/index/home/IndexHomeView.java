/*
 * Lists what the home presenter needs from its page: host activity, child fragment manager, pager,
 * category grid, tab strip, error and float-ad views, search keyword view and cut-line indicator.
 * IndexHomeFragment implements it and passes itself to HotSearchCache in initPresenter.
 */
package com.melvedor.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvedor.shoppingguide.ui.widget.DragFloatView;
import com.melvedor.shoppingguide.ui.widget.HackyViewPager;
import com.melvedor.shoppingguide.ui.widget.MyGridView;
import com.melvedor.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexHomeView {
    Activity getHostActivity();
    FragmentManager getPagerFragmentManager();
    HackyViewPager getViewPager();
    MyGridView getTodayDeployGrid();
    CustomTabLayout getTabLayout();
    LinearLayout getErrorReloadLayout();
    LinearLayout getFloatCloseLayout();
    TextView getSearchKeywordView();
    ImageView getImageFloatContent();
    DragFloatView getDragFloatView();
    View getCutLineIndicator();
}

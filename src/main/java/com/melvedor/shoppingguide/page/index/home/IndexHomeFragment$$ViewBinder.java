/*
 * Connects the @Bind fields of an IndexHomeFragment to views in its inflated layout and later
 * disconnects them. ButterKnife calls bind with a Finder and the source view. Each field is filled
 * by looking up its resource id and casting the result to the field's type. unbind sets the same
 * sixteen fields back to null, so the two methods have to stay in step with the fragment's @Bind
 * list.
 */
package com.melvedor.shoppingguide.page.index.home;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.ui.widget.DragFloatView;

/**
 * The bound on T lets one binder serve IndexHomeFragment and any subclass. The fields have no
 * access modifier, so the binder writes them directly from the same package.
 */
public class IndexHomeFragment$$ViewBinder<T extends com.melvedor.shoppingguide.page.index.home.IndexHomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws, quoting the field description, when the id is absent from
        // source. castView throws the same way when the found view has another type. A layout
        // change therefore fails at bind time rather than leaving a null field for later.
        target.linearTitleSearchBac = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.linear_title_search_bac, "field 'linearTitleSearchBac'"), R.id.linear_title_search_bac, "field 'linearTitleSearchBac'");
        // The field and id names differ: tvTitleSearchDesc takes tv_search_keyword, which is the
        // view the fragment returns from getSearchKeywordView.
        target.tvTitleSearchDesc = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_search_keyword, "field 'tvTitleSearchDesc'"), R.id.tv_search_keyword, "field 'tvTitleSearchDesc'");
        target.linearTitleFoot = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.linear_title_foot, "field 'linearTitleFoot'"), R.id.linear_title_foot, "field 'linearTitleFoot'");
        target.linearTodayDeploy = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.linear_today_deploy, "field 'linearTodayDeploy'"), R.id.linear_today_deploy, "field 'linearTodayDeploy'");
        target.tab = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.tab, "field 'tab'"), R.id.tab, "field 'tab'");
        target.linearTab = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.linear_tab, "field 'linearTab'"), R.id.linear_tab, "field 'linearTab'");
        target.linear_tab_pick = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.linear_tab_pick, "field 'linear_tab_pick'"), R.id.linear_tab_pick, "field 'linear_tab_pick'");
        target.tv_tab_pick = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_tab_pick, "field 'tv_tab_pick'"), R.id.tv_tab_pick, "field 'tv_tab_pick'");
        target.imageErrorReminder = (ImageView) finder.castView(finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'"), R.id.image_error_reminder, "field 'imageErrorReminder'");
        target.tvErrorReminder = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'"), R.id.tv_error_reminder, "field 'tvErrorReminder'");
        target.btnErrorReload = (Button) finder.castView(finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'"), R.id.btn_error_reload, "field 'btnErrorReload'");
        target.linearErrorReload = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'"), R.id.linear_error_reload, "field 'linearErrorReload'");
        // dragFloatViewBase takes drag_float_view_index_ad, and imageFloatContent two lines below
        // takes image_float_index_ad.
        target.dragFloatViewBase = (DragFloatView) finder.castView(finder.findRequiredView(source, R.id.drag_float_view_index_ad, "field 'dragFloatViewBase'"), R.id.drag_float_view_index_ad, "field 'dragFloatViewBase'");
        target.linearFloatClose = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.linear_float_close, "field 'linearFloatClose'"), R.id.linear_float_close, "field 'linearFloatClose'");
        target.imageFloatContent = (ImageView) finder.castView(finder.findRequiredView(source, R.id.image_float_index_ad, "field 'imageFloatContent'"), R.id.image_float_index_ad, "field 'imageFloatContent'");
        // No castView here, because the field is a plain View.
        target.viewCutLineIndicator = finder.findRequiredView(source, R.id.view_cut_line_indicator, "field 'viewCutLineIndicator'");
    }

    /**
     * Reached through ButterKnife.unbind in the fragment's onDestroyView. Clearing the fields
     * drops the fragment's references to the destroyed view tree, and any read of them afterwards
     * gives null.
     */
    @Override
    public void unbind(T target) {
        target.linearTitleSearchBac = null;
        target.tvTitleSearchDesc = null;
        target.linearTitleFoot = null;
        target.linearTodayDeploy = null;
        target.tab = null;
        target.linearTab = null;
        target.linear_tab_pick = null;
        target.tv_tab_pick = null;
        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload = null;
        target.linearErrorReload = null;
        target.dragFloatViewBase = null;
        target.linearFloatClose = null;
        target.imageFloatContent = null;
        target.viewCutLineIndicator = null;
    }
}

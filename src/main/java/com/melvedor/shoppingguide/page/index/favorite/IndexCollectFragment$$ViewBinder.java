/*
 * Fills each view field of IndexCollectFragment with the view that has the matching resource id
 * under a given source view, and later clears those same fields. ButterKnife.bind calls bind once
 * a layout exists, and ButterKnife.unbind calls unbind; IndexCollectFragment makes these calls in
 * onCreateView and onDestroyView. The fragment therefore holds live view references only between
 * the two calls: its fields are null before bind and again after unbind.
 */
package com.melvedor.shoppingguide.page.index.favorite;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app369615.R;

/**
 * T may be IndexCollectFragment or a subclass, because this class only writes fields declared
 * there. Those fields must stay visible from this package.
 */
public class IndexCollectFragment$$ViewBinder<T extends IndexCollectFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each statement looks up one view by id under source and casts it to the field's declared
     * type before storing it. The quoted text names the field, so a missing view or a wrong type
     * fails with an error that points at that field. Every lookup is required, so a layout missing
     * any of these ids makes bind fail rather than leave a field null.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Assignments run in order. A lookup that fails further down leaves the fields above it
        // already set on target.
        target.tvGoodsListTitle = finder.castView(finder.findRequiredView(source, R.id.tv_goods_list_title,
                "field 'tvGoodsListTitle'"), R.id.tv_goods_list_title, "field 'tvGoodsListTitle'");
        target.linearLeftBack = finder.castView(finder.findRequiredView(source, R.id.linear_left_back,
                "field 'linearLeftBack'"), R.id.linear_left_back, "field 'linearLeftBack'");
        target.linear_collect_manage = finder.castView(finder.findRequiredView(source, R.id
                .linear_collect_manage, "field 'linear_collect_manage'"), R.id.linear_collect_manage,
                "field 'linear_collect_manage'");
        target.tv_collect_manage = finder.castView(finder.findRequiredView(source, R.id.tv_collect_manage,
                "field 'tv_collect_manage'"), R.id.tv_collect_manage, "field 'tv_collect_manage'");
        // The two base layouts, their checkbox rows and the texts inside them are each bound to
        // their own field, so the fragment's getters can hand out a container and its parts
        // separately.
        target.linear_invalid_base = finder.castView(finder.findRequiredView(source, R.id
                .linear_invalid_base, "field 'linear_invalid_base'"), R.id.linear_invalid_base,
                "field 'linear_invalid_base'");
        target.linear_invalid_cbx = finder.castView(finder.findRequiredView(source, R.id.linear_invalid_cbx,
                "field 'linear_invalid_cbx'"), R.id.linear_invalid_cbx, "field 'linear_invalid_cbx'");
        // castView takes its target type from the field, so the view under
        // checkbox_collect_invalid must be a CheckBox or a subclass, or the cast fails with the
        // field named.
        target.checkbox_collect_invalid = finder.castView(finder.findRequiredView(source, R.id
                .checkbox_collect_invalid, "field 'checkbox_collect_invalid'"), R.id.checkbox_collect_invalid,
                "field 'checkbox_collect_invalid'");
        target.tv_collect_invalid_remind = finder.castView(finder.findRequiredView(source, R.id
                .tv_collect_invalid_remind, "field 'tv_collect_invalid_remind'"), R.id.tv_collect_invalid_remind,
                "field 'tv_collect_invalid_remind'");
        target.tv_collect_invalid_bracket1 = finder.castView(finder.findRequiredView(source, R.id
                .tv_collect_invalid_bracket1, "field 'tv_collect_invalid_bracket1'"), R.id
                .tv_collect_invalid_bracket1, "field 'tv_collect_invalid_bracket1'");
        target.tv_collect_invalid_num = finder.castView(finder.findRequiredView(source, R.id
                .tv_collect_invalid_num, "field 'tv_collect_invalid_num'"), R.id.tv_collect_invalid_num,
                "field 'tv_collect_invalid_num'");
        target.tv_collect_invalid_bracket2 = finder.castView(finder.findRequiredView(source, R.id
                .tv_collect_invalid_bracket2, "field 'tv_collect_invalid_bracket2'"), R.id
                .tv_collect_invalid_bracket2, "field 'tv_collect_invalid_bracket2'");
        target.linear_all_base = finder.castView(finder.findRequiredView(source, R.id.linear_all_base,
                "field 'linear_all_base'"), R.id.linear_all_base, "field 'linear_all_base'");
        target.linear_all_cbx = finder.castView(finder.findRequiredView(source, R.id.linear_all_cbx,
                "field 'linear_all_cbx'"), R.id.linear_all_cbx, "field 'linear_all_cbx'");
        target.checkbox_collect_all = finder.castView(finder.findRequiredView(source, R.id
                .checkbox_collect_all, "field 'checkbox_collect_all'"), R.id.checkbox_collect_all,
                "field 'checkbox_collect_all'");
        target.tv_collect_all_remind = finder.castView(finder.findRequiredView(source, R.id
                .tv_collect_all_remind, "field 'tv_collect_all_remind'"), R.id.tv_collect_all_remind,
                "field 'tv_collect_all_remind'");
        target.tv_collect_all_bracket1 = finder.castView(finder.findRequiredView(source, R.id
                .tv_collect_all_bracket1, "field 'tv_collect_all_bracket1'"), R.id.tv_collect_all_bracket1,
                "field 'tv_collect_all_bracket1'");
        target.tv_collect_all_num = finder.castView(finder.findRequiredView(source, R.id.tv_collect_all_num,
                "field 'tv_collect_all_num'"), R.id.tv_collect_all_num, "field 'tv_collect_all_num'");
        target.tv_collect_all_bracket2 = finder.castView(finder.findRequiredView(source, R.id
                .tv_collect_all_bracket2, "field 'tv_collect_all_bracket2'"), R.id.tv_collect_all_bracket2,
                "field 'tv_collect_all_bracket2'");
        target.linear_collect_delete = finder.castView(finder.findRequiredView(source, R.id
                .linear_collect_delete, "field 'linear_collect_delete'"), R.id.linear_collect_delete,
                "field 'linear_collect_delete'");
        // The id swipe_target does not match the field name recyclerGoodsList. Renaming the id in
        // the layout means changing it here and in the field's @Bind too, or the required lookup
        // fails.
        target.recyclerGoodsList = finder.castView(finder.findRequiredView(source, R.id.swipe_target,
                "field 'recyclerGoodsList'"), R.id.swipe_target, "field 'recyclerGoodsList'");
        target.mSwipeToLoadLayout = finder.castView(finder.findRequiredView(source, R.id.swipeToLoadLayout,
                "field 'mSwipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        target.relativeFloatBtn = finder.castView(finder.findRequiredView(source, R.id.relative_float_btn,
                "field 'relativeFloatBtn'"), R.id.relative_float_btn, "field 'relativeFloatBtn'");
        target.linearFloatBtnNum = finder.castView(finder.findRequiredView(source, R.id.linear_float_btn_num,
                "field 'linearFloatBtnNum'"), R.id.linear_float_btn_num, "field 'linearFloatBtnNum'");
        target.tvFloatBtnNumCurrent = finder.castView(finder.findRequiredView(source, R.id
                .tv_float_btn_num_current, "field 'tvFloatBtnNumCurrent'"), R.id.tv_float_btn_num_current,
                "field 'tvFloatBtnNumCurrent'");
        target.tvFloatBtnNumTotal = finder.castView(finder.findRequiredView(source, R.id.tv_float_btn_num_total,
                "field 'tvFloatBtnNumTotal'"), R.id.tv_float_btn_num_total, "field 'tvFloatBtnNumTotal'");
        target.linearFloatBtnToTop = finder.castView(finder.findRequiredView(source, R.id
                .linear_float_btn_to_top, "field 'linearFloatBtnToTop'"), R.id.linear_float_btn_to_top,
                "field 'linearFloatBtnToTop'");
        target.imageErrorReminder = finder.castView(finder.findRequiredView(source, R.id.image_error_reminder,
                "field 'imageErrorReminder'"), R.id.image_error_reminder, "field 'imageErrorReminder'");
        target.tvErrorReminder = finder.castView(finder.findRequiredView(source, R.id.tv_error_reminder,
                "field 'tvErrorReminder'"), R.id.tv_error_reminder, "field 'tvErrorReminder'");
        target.btnErrorReload = finder.castView(finder.findRequiredView(source, R.id.btn_error_reload,
                "field 'btnErrorReload'"), R.id.btn_error_reload, "field 'btnErrorReload'");
        target.linearErrorReload = finder.castView(finder.findRequiredView(source, R.id.linear_error_reload,
                "field 'linearErrorReload'"), R.id.linear_error_reload, "field 'linearErrorReload'");
        target.linearLoading = finder.castView(finder.findRequiredView(source, R.id.linear_loading,
                "field 'linearLoading'"), R.id.linear_loading, "field 'linearLoading'");
        // tvLoadingMessage comes from custom_dialog_progress_message, an id that matches neither
        // the field name nor this page. The fragment's layout must still contain a view with that
        // id.
        target.tvLoadingMessage = finder.castView(finder.findRequiredView(source, R.id
                .custom_dialog_progress_message, "field 'tvLoadingMessage'"), R.id.custom_dialog_progress_message,
                "field 'tvLoadingMessage'");
        target.linear_not_login = finder.castView(finder.findRequiredView(source, R.id.linear_not_login,
                "field 'linear_not_login'"), R.id.linear_not_login, "field 'linear_not_login'");
        // btn_to_login is declared as a TextView in IndexCollectFragment, so the layout may use a
        // TextView or any subclass of it, such as a Button, under this id.
        target.btn_to_login = finder.castView(finder.findRequiredView(source, R.id.btn_to_login,
                "field 'btn_to_login'"), R.id.btn_to_login, "field 'btn_to_login'");
    }

    /**
     * Sets every field that bind wrote back to null, so the fragment stops holding views after its
     * hierarchy is torn down. A field added to bind but left out here keeps pointing at its old
     * view for as long as the fragment lives.
     */
    @Override
    public void unbind(T target) {
        target.tvGoodsListTitle = null;
        target.linearLeftBack = null;
        target.linear_collect_manage = null;
        target.tv_collect_manage = null;
        target.linear_invalid_base = null;
        target.linear_invalid_cbx = null;
        target.checkbox_collect_invalid = null;
        target.tv_collect_invalid_remind = null;
        target.tv_collect_invalid_bracket1 = null;
        target.tv_collect_invalid_num = null;
        target.tv_collect_invalid_bracket2 = null;
        target.linear_all_base = null;
        target.linear_all_cbx = null;
        target.checkbox_collect_all = null;
        target.tv_collect_all_remind = null;
        target.tv_collect_all_bracket1 = null;
        target.tv_collect_all_num = null;
        target.tv_collect_all_bracket2 = null;
        target.linear_collect_delete = null;
        // After this runs, any fragment code that reads these fields gets null, and that includes
        // the getters the presenter calls.
        target.recyclerGoodsList = null;
        target.mSwipeToLoadLayout = null;
        target.relativeFloatBtn = null;
        target.linearFloatBtnNum = null;
        target.tvFloatBtnNumCurrent = null;
        target.tvFloatBtnNumTotal = null;
        target.linearFloatBtnToTop = null;
        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload = null;
        target.linearErrorReload = null;
        target.linearLoading = null;
        target.tvLoadingMessage = null;
        target.linear_not_login = null;
        target.btn_to_login = null;
    }
}

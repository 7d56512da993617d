/*
 * Wires the fragment's annotated view fields to views found by id in the inflated layout, and
 * clears them again on unbind. bind must run before any of these fields is read, and after unbind
 * all seven fields are null.
 */
package com.melvedor.shoppingguide.page.index.editor;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app369615.R;

public class IndexEditorSayFragment$$ViewBinder<T extends com.melvedor.shoppingguide.page.index.editor.IndexEditorSayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is absent from source, and the quoted field text only
    // names the field in that error. A layout lacking any of these ids therefore fails at bind
    // time instead of leaving a null field.
    target.tvWebTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.index_editor_tv_title, "field 'tvWebTitle'"), R.id.index_editor_tv_title, "field 'tvWebTitle'");
    target.progressBarWeb = (ProgressBar) finder.castView(finder.findRequiredView(source, R.id.progress_webview_editor_say, "field 'progressBarWeb'"), R.id.progress_webview_editor_say, "field 'progressBarWeb'");
    target.mSwipeToLoadLayout = (SwipeToLoadLayout) finder.castView(finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.imageErrorReminder = (ImageView) finder.castView(finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'"), R.id.image_error_reminder, "field 'imageErrorReminder'");
    target.tvErrorReminder = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'"), R.id.tv_error_reminder, "field 'tvErrorReminder'");
    target.btnErrorReload = (Button) finder.castView(finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'"), R.id.btn_error_reload, "field 'btnErrorReload'");
    target.linearErrorReload = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'"), R.id.linear_error_reload, "field 'linearErrorReload'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the references lets the destroyed view tree be collected while the fragment instance
    // lives on, and code touching these fields after this point gets null.
    target.tvWebTitle = null;
    target.progressBarWeb = null;
    target.mSwipeToLoadLayout = null;
    target.imageErrorReminder = null;
    target.tvErrorReminder = null;
    target.btnErrorReload = null;
    target.linearErrorReload = null;
  }
}

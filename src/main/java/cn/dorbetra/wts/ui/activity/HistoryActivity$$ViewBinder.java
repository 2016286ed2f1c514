/*
 * Binds the history screen's toolbar title, toolbar and right-hand layout into the activity's
 * fields, and clears those fields again on unbind. If any view is missing or of the wrong type,
 * binding fails with a message that names the field.
 */
package cn.dorbetra.wts.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorbetra.wts.R;

public class HistoryActivity$$ViewBinder<T extends HistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    target.mToolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mRightLayout'");
    // mRightLayout is declared as a plain View, so no cast is needed.
    target.mRightLayout = view;
  }

  @Override public void unbind(T target) {
    target.mToolbarTitleTv = null;
    target.mToolbar = null;
    target.mRightLayout = null;
  }
}

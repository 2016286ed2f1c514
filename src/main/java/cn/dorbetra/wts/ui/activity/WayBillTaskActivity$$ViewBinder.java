/*
 * Binds the waybill task screen's toolbar and title text view into the activity's fields, failing
 * on a missing id, and nulls both on unbind. The fragment itself is not bound here.
 */
package cn.dorbetra.wts.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorbetra.wts.R;

public class WayBillTaskActivity$$ViewBinder<T extends WayBillTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    target.mToolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mToolbarTitleTv = null;
  }
}

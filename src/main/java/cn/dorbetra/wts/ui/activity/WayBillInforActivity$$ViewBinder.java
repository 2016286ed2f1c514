/*
 * Binds the waybill detail screen's toolbar title text and toolbar into the activity, requiring
 * both ids in the layout, and nulls the two fields on unbind. The expandable list is looked up by
 * the activity itself.
 */
package cn.dorbetra.wts.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorbetra.wts.R;

public class WayBillInforActivity$$ViewBinder<T extends WayBillInforActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    target.mToolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbarTitleTv = null;
    target.mToolbar = null;
  }
}

/*
 * Connects an OrderFinishActivity to its layout: bind looks up six required views by id, casts
 * each one to its field type and stores it in the matching field of the target. It also wires the
 * title_submit view's clicks to the target's rightTitle method. unbind clears the same six fields
 * again.
 */
package cn.dorbetra.wts.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorbetra.wts.R;

public class OrderFinishActivity$$ViewBinder<T extends OrderFinishActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    target.mToolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.order_no, "field 'noTv'");
    target.noTv = finder.castView(view, R.id.order_no, "field 'noTv'");
    view = finder.findRequiredView(source, R.id.car_infor_tv, "field 'carInforTv'");
    target.carInforTv = finder.castView(view, R.id.car_infor_tv, "field 'carInforTv'");
    view = finder.findRequiredView(source, R.id.day, "field 'dayTv'");
    target.dayTv = finder.castView(view, R.id.day, "field 'dayTv'");
    // The description names both the field and the method because this one view fills rightTitle
    // and also drives the click handler below.
    view = finder.findRequiredView(source, R.id.title_submit, "field 'rightTitle' and method 'rightTitle'");
    target.rightTitle = finder.castView(view, R.id.title_submit, "field 'rightTitle'");
    // Butter Knife's DebouncingOnClickListener ignores a click that follows another too closely,
    // so a quick double tap does not call rightTitle() twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.rightTitle();
        }
      });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mToolbarTitleTv = null;
    target.noTv = null;
    target.carInforTv = null;
    target.dayTv = null;
    target.rightTitle = null;
  }
}

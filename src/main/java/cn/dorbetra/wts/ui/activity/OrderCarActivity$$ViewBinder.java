/*
 * Binds the booking screen's toolbar, title text, submit label, waybill text, spot-choice layout,
 * spot text, day radio group and its today and tomorrow buttons onto the target activity's fields.
 * bind finds each view by resource id, stops with an error naming the field when a view is
 * missing, and casts it to that field's type. unbind sets all nine fields back to null so the
 * activity no longer holds the views.
 */
package cn.dorbetra.wts.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorbetra.wts.R;

public class OrderCarActivity$$ViewBinder<T extends cn.dorbetra.wts.ui.activity.OrderCarActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description passed with each id is what appears in the error raised when that view
   * cannot be found or cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    target.mToolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.title_submit, "field 'submitTv'");
    target.submitTv = finder.castView(view, R.id.title_submit, "field 'submitTv'");
    view = finder.findRequiredView(source, R.id.order_car_no, "field 'noTv'");
    target.noTv = finder.castView(view, R.id.order_car_no, "field 'noTv'");
    view = finder.findRequiredView(source, R.id.choice_car_layout, "field 'choiceLayout'");
    target.choiceLayout = finder.castView(view, R.id.choice_car_layout, "field 'choiceLayout'");
    view = finder.findRequiredView(source, R.id.car_tv, "field 'carTv'");
    target.carTv = finder.castView(view, R.id.car_tv, "field 'carTv'");
    view = finder.findRequiredView(source, R.id.time_radiogroup, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.time_radiogroup, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.btn_today, "field 'todayBtn'");
    target.todayBtn = finder.castView(view, R.id.btn_today, "field 'todayBtn'");
    view = finder.findRequiredView(source, R.id.btn_tomorrow, "field 'tomorrowBtn'");
    target.tomorrowBtn = finder.castView(view, R.id.btn_tomorrow, "field 'tomorrowBtn'");
  }

  /**
   * After this the fields are null, so the activity must not touch them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mToolbarTitleTv = null;
    target.mToolbar = null;
    target.submitTv = null;
    target.noTv = null;
    target.choiceLayout = null;
    target.carTv = null;
    target.mRadioGroup = null;
    target.todayBtn = null;
    target.tomorrowBtn = null;
  }
}

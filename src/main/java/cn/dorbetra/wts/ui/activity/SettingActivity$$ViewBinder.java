/*
 * Puts the title, the two SlideSwitch views and the toolbar of the settings screen into the
 * activity's fields, and clears them again. bind finds each id in the source, casts it to the
 * field's type and assigns it, passing the field name along for error messages. unbind sets all
 * four fields back to null.
 */
package cn.dorbetra.wts.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.widget.SlideSwitch;

public class SettingActivity$$ViewBinder<T extends cn.dorbetra.wts.ui.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view is required: if an id is missing from activity_setting, findRequiredView fails.
    view = (View) finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    target.mToolbarTitleTv = (TextView) finder.castView(view, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    view = (View) finder.findRequiredView(source, R.id.shipping_switch, "field 'mShippingSwitch'");
    target.mShippingSwitch = (SlideSwitch) finder.castView(view, R.id.shipping_switch, "field 'mShippingSwitch'");
    view = (View) finder.findRequiredView(source, R.id.receive_switch, "field 'mReceiveSwitch'");
    target.mReceiveSwitch = (SlideSwitch) finder.castView(view, R.id.receive_switch, "field 'mReceiveSwitch'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbarTitleTv = null;
    target.mShippingSwitch = null;
    target.mReceiveSwitch = null;
    target.mToolbar = null;
  }
}

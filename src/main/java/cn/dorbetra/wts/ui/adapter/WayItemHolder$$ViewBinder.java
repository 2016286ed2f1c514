/*
 * Binds each view field of WayItemHolder to its child view in a row layout, and clears those
 * fields again on unbind. bind looks up every id in the source view with findRequiredView, then
 * narrows it with castView to the field's declared type and stores it on the target. unbind sets
 * the same twelve fields back to null, so the holder no longer keeps the views.
 */
package cn.dorbetra.wts.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorbetra.wts.R;

public class WayItemHolder$$ViewBinder<T extends WayItemHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: ButterKnife's findRequiredView throws an exception naming the quoted
   * field when the id is absent from the source, so the layout passed in must contain all twelve
   * ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.consigneefullname_tv, "field 'consigneeFullName'");
    // castView infers the target type from the assignment, so a mismatch between the layout's
    // widget and the field type (TextView or LinearLayout) fails here rather than at first use.
    target.consigneeFullName = finder.castView(view, R.id.consigneefullname_tv, "field 'consigneeFullName'");
    view = finder.findRequiredView(source, R.id.consigneeaddress_Tv, "field 'consigneeAddress'");
    target.consigneeAddress = finder.castView(view, R.id.consigneeaddress_Tv, "field 'consigneeAddress'");
    view = finder.findRequiredView(source, R.id.transstate_tv, "field 'transState'");
    target.transState = finder.castView(view, R.id.transstate_tv, "field 'transState'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeOrder'");
    target.timeOrder = finder.castView(view, R.id.time_tv, "field 'timeOrder'");
    view = finder.findRequiredView(source, R.id.memo5_layout, "field 'memo5Layout'");
    target.memo5Layout = finder.castView(view, R.id.memo5_layout, "field 'memo5Layout'");
    view = finder.findRequiredView(source, R.id.memo5_tv, "field 'memo5Tv'");
    target.memo5Tv = finder.castView(view, R.id.memo5_tv, "field 'memo5Tv'");
    view = finder.findRequiredView(source, R.id.memo6_layout, "field 'memo6Layout'");
    target.memo6Layout = finder.castView(view, R.id.memo6_layout, "field 'memo6Layout'");
    view = finder.findRequiredView(source, R.id.memo6_tv, "field 'memo6Tv'");
    target.memo6Tv = finder.castView(view, R.id.memo6_tv, "field 'memo6Tv'");
    view = finder.findRequiredView(source, R.id.memo2_layout, "field 'memo2Layout'");
    target.memo2Layout = finder.castView(view, R.id.memo2_layout, "field 'memo2Layout'");
    view = finder.findRequiredView(source, R.id.memo2_tv, "field 'memo2Tv'");
    target.memo2Tv = finder.castView(view, R.id.memo2_tv, "field 'memo2Tv'");
    view = finder.findRequiredView(source, R.id.memo1_layout, "field 'memo1Layout'");
    target.memo1Layout = finder.castView(view, R.id.memo1_layout, "field 'memo1Layout'");
    view = finder.findRequiredView(source, R.id.memo1_tv, "field 'memo1Tv'");
    target.memo1Tv = finder.castView(view, R.id.memo1_tv, "field 'memo1Tv'");
  }

  /**
   * Fields are nulled in the same order they were bound; after this the holder's view references
   * must not be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.consigneeFullName = null;
    target.consigneeAddress = null;
    target.transState = null;
    target.timeOrder = null;
    target.memo5Layout = null;
    target.memo5Tv = null;
    target.memo6Layout = null;
    target.memo6Tv = null;
    target.memo2Layout = null;
    target.memo2Tv = null;
    target.memo1Layout = null;
    target.memo1Tv = null;
  }
}

/*
 * Copies five TextView references from a layout into a WayBillFragment's fields, and clears them
 * again. bind must run after the layout is inflated; unbind drops the references when the views
 * are no longer used.
 */
package cn.dorbetra.wts.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorbetra.wts.R;

public class WayBillFragment$$ViewBinder<T extends WayBillFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks the view up by id as a required view, then casts it to the field's
   * TextView type. The text names the field in any error about that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.maincode_tv, "field 'mainCodeTv'");
    target.mainCodeTv = finder.castView(view, R.id.maincode_tv, "field 'mainCodeTv'");
    view = finder.findRequiredView(source, R.id.consigneefullname_tv, "field 'consigneeFullName'");
    target.consigneeFullName = finder.castView(view, R.id.consigneefullname_tv, "field 'consigneeFullName'");
    view = finder.findRequiredView(source, R.id.consigneeaddress_Tv, "field 'consigneeAddress'");
    target.consigneeAddress = finder.castView(view, R.id.consigneeaddress_Tv, "field 'consigneeAddress'");
    view = finder.findRequiredView(source, R.id.transstate_tv, "field 'transState'");
    target.transState = finder.castView(view, R.id.transstate_tv, "field 'transState'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeOrder'");
    target.timeOrder = finder.castView(view, R.id.time_tv, "field 'timeOrder'");
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mainCodeTv = null;
    target.consigneeFullName = null;
    target.consigneeAddress = null;
    target.transState = null;
    target.timeOrder = null;
  }
}

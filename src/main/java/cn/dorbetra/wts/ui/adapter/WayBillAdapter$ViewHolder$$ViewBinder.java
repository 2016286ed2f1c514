/*
 * Connects a WayBillAdapter.ViewHolder to the views of one inflated row. bind looks up each
 * field's view by resource id, casts it to the field's declared type and stores it on the target.
 * Five of these views also get a click listener that passes the click to the holder method of the
 * same name. unbind sets every field that bind filled back to null, so a holder must be bound
 * before its fields are read.
 */
package cn.dorbetra.wts.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorbetra.wts.R;

/**
 * T is any ViewHolder subtype, so the same binder serves subclasses that inherit these fields and
 * click methods.
 */
public class WayBillAdapter$ViewHolder$$ViewBinder<T extends WayBillAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so the item layout must contain every id
    // looked up here. The description string names the field in that failure.
    view = finder.findRequiredView(source, R.id.miancode_tv, "field 'miancodeTv'");
    // castView converts the found View to the type of the target field, here a TextView; a view of
    // another type in the layout makes this step fail.
    target.miancodeTv = finder.castView(view, R.id.miancode_tv, "field 'miancodeTv'");
    view = finder.findRequiredView(source, R.id.publish_time_tv, "field 'publishTimeTv'");
    target.publishTimeTv = finder.castView(view, R.id.publish_time_tv, "field 'publishTimeTv'");
    view = finder.findRequiredView(source, R.id.shipper_carrier_tv, "field 'shipperCarrierTv'");
    target.shipperCarrierTv = finder.castView(view, R.id.shipper_carrier_tv, "field 'shipperCarrierTv'");
    view = finder.findRequiredView(source, R.id.shipment_address, "field 'shipperAddressTv'");
    target.shipperAddressTv = finder.castView(view, R.id.shipment_address, "field 'shipperAddressTv'");
    // This one view is both stored as a field and used as a click source, so the listener below is
    // attached to the same object that carLayout holds.
    view = finder.findRequiredView(source, R.id.car_layout, "field 'carLayout' and method 'carLayout'");
    target.carLayout = finder.castView(view, R.id.car_layout, "field 'carLayout'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap reaches the holder
    // method once even if the user taps twice quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is captured as a final parameter, so each listener always calls the holder it was
        // created for, even after the row view is recycled.
        target.carLayout(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.car_state_tv, "field 'carTv'");
    target.carTv = finder.castView(view, R.id.car_state_tv, "field 'carTv'");
    view = finder.findRequiredView(source, R.id.waybill_state_tv, "field 'waybillStateTv'");
    target.waybillStateTv = finder.castView(view, R.id.waybill_state_tv, "field 'waybillStateTv'");
    view = finder.findRequiredView(source, R.id.photo_iv, "field 'photoIv' and method 'photo'");
    target.photoIv = finder.castView(view, R.id.photo_iv, "field 'photoIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.photo(p0);
      }
    });
    // The three buttons follow the same pattern: the click handlers on the holder read the record
    // stored in the button's tag, so getView must set that tag before a click can arrive.
    view = finder.findRequiredView(source, R.id.operate_btn, "field 'operateBtn' and method 'operateClick'");
    target.operateBtn = finder.castView(view, R.id.operate_btn, "field 'operateBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.operateClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.receive_btn, "field 'receiveBtn' and method 'receiveClick'");
    target.receiveBtn = finder.castView(view, R.id.receive_btn, "field 'receiveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.receiveClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_btn, "field 'orderBtn' and method 'orderClick'");
    target.orderBtn = finder.castView(view, R.id.order_btn, "field 'orderBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.orderClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.erweima_iv, "field 'erweimaIv'");
    target.erweimaIv = finder.castView(view, R.id.erweima_iv, "field 'erweimaIv'");
    view = finder.findRequiredView(source, R.id.order_layout, "field 'orderLayout'");
    target.orderLayout = finder.castView(view, R.id.order_layout, "field 'orderLayout'");
    view = finder.findRequiredView(source, R.id.order_list, "field 'orderList'");
    target.orderList = finder.castView(view, R.id.order_list, "field 'orderList'");
    view = finder.findRequiredView(source, R.id.order_arrow, "field 'arrowIv'");
    target.arrowIv = finder.castView(view, R.id.order_arrow, "field 'arrowIv'");
    view = finder.findRequiredView(source, R.id.order_iv_layout, "field 'orderLayoutIv'");
    target.orderLayoutIv = finder.castView(view, R.id.order_iv_layout, "field 'orderLayoutIv'");
    // lineView is declared as a plain View, so the found view is assigned directly without a cast.
    view = finder.findRequiredView(source, R.id.view_line, "field 'lineView'");
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.right_arrow, "field 'rightImg'");
    target.rightImg = finder.castView(view, R.id.right_arrow, "field 'rightImg'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.miancodeTv = null;
    target.publishTimeTv = null;
    target.shipperCarrierTv = null;
    target.shipperAddressTv = null;
    target.carLayout = null;
    target.carTv = null;
    target.waybillStateTv = null;
    target.photoIv = null;
    target.operateBtn = null;
    target.receiveBtn = null;
    target.orderBtn = null;
    target.erweimaIv = null;
    target.orderLayout = null;
    target.orderList = null;
    target.arrowIv = null;
    target.orderLayoutIv = null;
    target.lineView = null;
    target.rightImg = null;
  }
}

/*
 * Wires WayTaskAdapter.ViewHolder to one task row: bind finds each required child view, casts it
 * to the field's type, assigns it, and also attaches the click handler for the time button. unbind
 * clears the eight view fields. The button's listener forwards to the holder's timeClick, so the
 * click logic lives in the holder and this class only connects it.
 */
package cn.dorbetra.wts.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorbetra.wts.R;

public class WayTaskAdapter$ViewHolder$$ViewBinder<T extends WayTaskAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_ll, "field 'itemLl'");
    target.itemLl = finder.castView(view, R.id.item_ll, "field 'itemLl'");
    view = finder.findRequiredView(source, R.id.number, "field 'orderNum'");
    target.orderNum = finder.castView(view, R.id.number, "field 'orderNum'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.emergency, "field 'emergency'");
    target.emergency = finder.castView(view, R.id.emergency, "field 'emergency'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.receiveendtime, "field 'receiveendtime'");
    target.receiveendtime = finder.castView(view, R.id.receiveendtime, "field 'receiveendtime'");
    // The description names both the field and the method because this single lookup serves the
    // field assignment and the click wiring below.
    view = finder.findRequiredView(source, R.id.time_btn, "field 'timeBtn' and method 'timeClick'");
    target.timeBtn = finder.castView(view, R.id.time_btn, "field 'timeBtn'");
    // The listener is put on the found view, not on the cast field; ButterKnife's
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a fast
    // double tap calls timeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.timeClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.curr_task_rdobtn, "field 'currTaskRdobtn'");
    target.currTaskRdobtn = finder.castView(view, R.id.curr_task_rdobtn, "field 'currTaskRdobtn'");
  }

  /**
   * Only fields are cleared; the click listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.itemLl = null;
    target.orderNum = null;
    target.address = null;
    target.emergency = null;
    target.timeTv = null;
    target.receiveendtime = null;
    target.timeBtn = null;
    target.currTaskRdobtn = null;
  }
}

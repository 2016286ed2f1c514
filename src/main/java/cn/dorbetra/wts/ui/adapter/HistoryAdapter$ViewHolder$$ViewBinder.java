/*
 * Looks up the five text views of a history row by id and assigns them to the holder's fields;
 * unbind sets them back to null. No click handlers are attached.
 */
package cn.dorbetra.wts.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorbetra.wts.R;

public class HistoryAdapter$ViewHolder$$ViewBinder<T extends HistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so an id missing from the row layout makes binding fail, with the
    // quoted field name in the message.
    view = finder.findRequiredView(source, R.id.item_history_time, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.item_history_time, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.item_history_no, "field 'noTv'");
    target.noTv = finder.castView(view, R.id.item_history_no, "field 'noTv'");
    view = finder.findRequiredView(source, R.id.item_history_company, "field 'companyTv'");
    target.companyTv = finder.castView(view, R.id.item_history_company, "field 'companyTv'");
    view = finder.findRequiredView(source, R.id.item_history_plan, "field 'planTv'");
    target.planTv = finder.castView(view, R.id.item_history_plan, "field 'planTv'");
    view = finder.findRequiredView(source, R.id.item_history_actual, "field 'actualTv'");
    target.actualTv = finder.castView(view, R.id.item_history_actual, "field 'actualTv'");
  }

  /**
   * Clearing the fields releases the row's views from the holder.
   */
  @Override public void unbind(T target) {
    target.timeTv = null;
    target.noTv = null;
    target.companyTv = null;
    target.planTv = null;
    target.actualTv = null;
  }
}

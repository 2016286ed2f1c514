/*
 * Connects the delivery-confirm screen's photo grid, toolbar title and toolbar views to the
 * activity's fields, and routes submit button clicks to submitClick; unbind clears the three view
 * fields.
 */
package cn.dorbetra.wts.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.widget.ScrollGridView;

public class WayBillVerifyActivity$$ViewBinder<T extends WayBillVerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the given source; the quoted text names
    // the field for that error message.
    view = finder.findRequiredView(source, R.id.photo_verify_gv, "field 'photoVerifyGv'");
    target.photoVerifyGv = finder.castView(view, R.id.photo_verify_gv, "field 'photoVerifyGv'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    target.mToolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.submit_confirm_btn, "method 'submitClick'");
    // Only the button's click is bound here, with no field for it, so a tap calls the activity's
    // submitClick with no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submitClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.photoVerifyGv = null;
    target.mToolbarTitleTv = null;
    target.mToolbar = null;
  }
}

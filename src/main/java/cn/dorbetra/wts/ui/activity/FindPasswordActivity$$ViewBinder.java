/*
 * ButterKnife binder for FindPasswordActivity: bind fetches the toolbar, the username input and
 * the title view by id into the activity's fields and wires the submit button to findPasswordClick
 * through a debouncing listener. unbind nulls the three view fields and leaves the button's
 * listener in place.
 */
package cn.dorbetra.wts.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorbetra.wts.R;

public class FindPasswordActivity$$ViewBinder<T extends cn.dorbetra.wts.ui.activity.FindPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id raises an error that names the quoted field, so the layout must contain all
    // three views and the button.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.username_edt, "field 'userNameEdt'");
    target.userNameEdt = finder.castView(view, R.id.username_edt, "field 'userNameEdt'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    target.mToolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.submit_password_btn, "method 'findPasswordClick'");
    // Clicks that come too close after an earlier one are dropped, so a double tap sends only one
    // request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.findPasswordClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.userNameEdt = null;
    target.mToolbarTitleTv = null;
  }
}

/*
 * Wires the temporary-login layout to its activity. The phone field, the second text field and the
 * toolbar go into the activity's fields, and the login button and clear icon call login and
 * eliminated. Every lookup is required, so a layout missing any of these five ids fails at bind
 * time.
 */
package cn.dorbetra.wts.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorbetra.wts.R;

public class TemporaryLoginActivity$$ViewBinder<T extends TemporaryLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_number_edt, "field 'phoneEdt'");
    target.phoneEdt = finder.castView(view, R.id.phone_number_edt, "field 'phoneEdt'");
    view = finder.findRequiredView(source, R.id.password_edt, "field 'passEdt'");
    target.passEdt = finder.castView(view, R.id.password_edt, "field 'passEdt'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // The debouncing listener drops a click that follows another too quickly, so a double tap on
    // login does not post the request twice.
    view = finder.findRequiredView(source, R.id.login_btn, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.eliminated_iv, "method 'eliminated'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.eliminated();
      }
    });
  }

  /**
   * Only the three fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.phoneEdt = null;
    target.passEdt = null;
    target.mToolbar = null;
  }
}

/*
 * Looks up each view the login screen declares, stores the typed ones in the activity's fields,
 * and attaches click and checked-change listeners that forward to the activity's handler methods.
 * A missing view or a wrong type fails at bind time, with the field or method name in the message.
 * Unbind clears only the fields; the listeners stay attached to their views.
 */
package cn.dorbetra.wts.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorbetra.wts.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_number_edt, "field 'phoneNumberEdt'");
    target.phoneNumberEdt = finder.castView(view, R.id.phone_number_edt, "field 'phoneNumberEdt'");
    view = finder.findRequiredView(source, R.id.password_edt, "field 'passwordEdt'");
    target.passwordEdt = finder.castView(view, R.id.password_edt, "field 'passwordEdt'");
    view = finder.findRequiredView(source, R.id.remember_password_cbx, "field 'rememberPasswordCbx'");
    target.rememberPasswordCbx = finder.castView(view, R.id.remember_password_cbx, "field 'rememberPasswordCbx'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // One lookup serves both the field and the click listener for the temporary-login label, which
    // is why the description names both uses.
    view = finder.findRequiredView(source, R.id.temporary_login_tv, "field 'temporaryLoginTv' and method 'temporaryLogin'");
    target.temporaryLoginTv = finder.castView(view, R.id.temporary_login_tv, "field 'temporaryLoginTv'");
    // DebouncingOnClickListener ignores further clicks until the pending one has been handled, so
    // a quick double tap runs temporaryLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.temporaryLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.version_tv, "field 'versionTv'");
    target.versionTv = finder.castView(view, R.id.version_tv, "field 'versionTv'");
    // The view is cast to CompoundButton so that its checked state p1 can be passed straight to
    // showPasswordChange.
    view = finder.findRequiredView(source, R.id.password_show_cbx, "method 'showPasswordChange'");
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
            target.showPasswordChange(p1);
          }
        });
    // The clear icon, the login button and the two password links get only listeners and no
    // fields, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.eliminated_iv, "method 'eliminated'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.eliminated();
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn, "method 'loginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginClick();
      }
    });
    view = finder.findRequiredView(source, R.id.findPassword_tv, "method 'findPasswordClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.findPasswordClick();
      }
    });
    view = finder.findRequiredView(source, R.id.editPassword_tv, "method 'editPasswordClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editPasswordClick();
      }
    });
  }

  /**
   * After unbind these fields are null, so any handler that reads them must not run afterwards.
   */
  @Override public void unbind(T target) {
    target.phoneNumberEdt = null;
    target.passwordEdt = null;
    target.rememberPasswordCbx = null;
    target.mToolbar = null;
    target.temporaryLoginTv = null;
    target.versionTv = null;
  }
}

/*
 * Binds the splash screen's toolbar and version label from the layout into the activity's fields.
 * It fails if either view is missing, and clears both fields again on unbind.
 */
package cn.dorbetra.wts.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorbetra.wts.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.wts_version, "field 'mVersion'");
    target.mVersion = finder.castView(view, R.id.wts_version, "field 'mVersion'");
  }

  /**
   * Only the two field references are cleared here; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mVersion = null;
  }
}

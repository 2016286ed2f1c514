/*
 * Puts the four views of the slot-picking screen into the activity's fields, and clears them
 * again. bind finds each id in the source, casts it to the field's type and assigns it. The quoted
 * field name is passed along with each id, for use in error messages. unbind sets the same four
 * fields back to null.
 */
package cn.dorbetra.wts.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorbetra.wts.R;

public class SelectActivity$$ViewBinder<T extends cn.dorbetra.wts.ui.activity.SelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required: a layout without one of these ids makes findRequiredView fail, so the
    // layout and the @Bind ids in SelectActivity have to change together.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    target.mToolbarTitleTv = (TextView) finder.castView(view, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    view = (View) finder.findRequiredView(source, R.id.title_submit, "field 'submitTv'");
    target.submitTv = (TextView) finder.castView(view, R.id.title_submit, "field 'submitTv'");
    view = (View) finder.findRequiredView(source, R.id.id_recyclerview_horizontal, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.id_recyclerview_horizontal, "field 'mRecyclerView'");
  }

  /**
   * Clears every field that bind set, so the activity stops holding on to the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mToolbarTitleTv = null;
    target.submitTv = null;
    target.mRecyclerView = null;
  }
}

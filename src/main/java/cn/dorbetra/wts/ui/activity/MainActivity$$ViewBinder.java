/*
 * Connects the main activity's view fields to the views in its layout and wires the add-order
 * view's click to the activity's addNo method. bind looks up each id in source through the finder,
 * casts the view to the field's type and assigns it; unbind sets the same sixteen fields back to
 * null. Each field is written only here, so the activity must not touch these views before bind or
 * after unbind.
 */
package cn.dorbetra.wts.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorbetra.wts.R;

/**
 * The type parameter lets this binder serve MainActivity and any subclass, because it writes only
 * fields that MainActivity declares.
 */
public class MainActivity$$ViewBinder<T extends cn.dorbetra.wts.ui.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups run one after another, so the first id missing from the layout stops binding and
   * leaves the fields after it unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent rather than returning null; the description
    // string names the field, and the method where there is one, in that error message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.navigation_lv, "field 'mNavigationLv'");
    target.mNavigationLv = (ListView) finder.castView(view, R.id.navigation_lv, "field 'mNavigationLv'");
    view = finder.findRequiredView(source, R.id.dl_left, "field 'mDrawerLayout'");
    target.mDrawerLayout = (DrawerLayout) finder.castView(view, R.id.dl_left, "field 'mDrawerLayout'");
    // This one view fills a field and is also the click target for addNo, so its description names
    // both.
    view = finder.findRequiredView(source, R.id.add_order_layout, "field 'mRightLayout' and method 'addNo'");
    // The field is declared as a plain View, so no castView step is needed; untreatedView and
    // treatedView are handled the same way.
    target.mRightLayout = view;
    // ButterKnife's debouncing listener ignores clicks that come in quick succession, so a fast
    // double tap opens only one add-order dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addNo();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    target.mToolbarTitleTv = (TextView) finder.castView(view, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.prompt_imageview, "field 'promptIv'");
    target.promptIv = (ImageView) finder.castView(view, R.id.prompt_imageview, "field 'promptIv'");
    view = finder.findRequiredView(source, R.id.order_search_edt, "field 'searchEdt'");
    target.searchEdt = (EditText) finder.castView(view, R.id.order_search_edt, "field 'searchEdt'");
    view = finder.findRequiredView(source, R.id.table_order_layout, "field 'tableOrderLayout'");
    target.tableOrderLayout = (LinearLayout) finder.castView(view, R.id.table_order_layout, "field 'tableOrderLayout'");
    view = finder.findRequiredView(source, R.id.untreated_layout, "field 'untreatedLayout'");
    target.untreatedLayout = (LinearLayout) finder.castView(view, R.id.untreated_layout, "field 'untreatedLayout'");
    view = finder.findRequiredView(source, R.id.untreated_tv, "field 'untreatedTv'");
    target.untreatedTv = (TextView) finder.castView(view, R.id.untreated_tv, "field 'untreatedTv'");
    view = finder.findRequiredView(source, R.id.untreated_view, "field 'untreatedView'");
    target.untreatedView = view;
    view = finder.findRequiredView(source, R.id.treated_layout, "field 'treatedLayout'");
    target.treatedLayout = (LinearLayout) finder.castView(view, R.id.treated_layout, "field 'treatedLayout'");
    view = finder.findRequiredView(source, R.id.treated_tv, "field 'treatedTv'");
    target.treatedTv = (TextView) finder.castView(view, R.id.treated_tv, "field 'treatedTv'");
    view = finder.findRequiredView(source, R.id.treated_view, "field 'treatedView'");
    target.treatedView = view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.search_list, "field 'searchLv'");
    target.searchLv = (ListView) finder.castView(view, R.id.search_list, "field 'searchLv'");
  }

  /**
   * Only the field references are cleared; the click listener stays on the view itself, which goes
   * away with the layout.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mNavigationLv = null;
    target.mDrawerLayout = null;
    target.mRightLayout = null;
    target.mToolbarTitleTv = null;
    target.promptIv = null;
    target.searchEdt = null;
    target.tableOrderLayout = null;
    target.untreatedLayout = null;
    target.untreatedTv = null;
    target.untreatedView = null;
    target.treatedLayout = null;
    target.treatedTv = null;
    target.treatedView = null;
    target.viewpager = null;
    target.searchLv = null;
  }
}

/*
 * Connects the activity's layout views to its annotated fields and routes clicks on the add-order
 * view to the activity's addNo method. unbind later clears those fields. bind must run after the
 * activity's layout is set, because every lookup is required.
 */
package cn.dorbetra.wts.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorbetra.wts.R;

public class BeijingMainActivity$$ViewBinder<T extends cn.dorbetra.wts.ui.activity.BeijingMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description in its message when the id is not in
        // the source, so a layout missing any of these ids stops binding at that point.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.navigation_lv, "field 'mNavigationLv'");
        target.mNavigationLv = finder.castView(view, R.id.navigation_lv, "field 'mNavigationLv'");
        view = finder.findRequiredView(source, R.id.dl_left, "field 'mDrawerLayout'");
        target.mDrawerLayout = finder.castView(view, R.id.dl_left, "field 'mDrawerLayout'");
        // This view is stored as a plain View with no cast. The same lookup also carries the click
        // binding, which is why the description names both the field and the method.
        view = finder.findRequiredView(source, R.id.add_order_layout, "field 'mRightLayout' and method 'addNo'");
        target.mRightLayout = view;
        // The debouncing listener ignores further clicks until the main thread has run again after
        // the first one, so a quick double tap does not run addNo twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.addNo();
                    }
                });
        view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
        target.mToolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
        view = finder.findRequiredView(source, R.id.prompt_imageview, "field 'promptIv'");
        target.promptIv = finder.castView(view, R.id.prompt_imageview, "field 'promptIv'");
        view = finder.findRequiredView(source, R.id.drug_list_view_frame, "field 'ptrClassicFrameLayout'");
        target.ptrClassicFrameLayout = finder.castView(view, R.id.drug_list_view_frame, "field 'ptrClassicFrameLayout'");
        view = finder.findRequiredView(source, R.id.order_search_edt, "field 'searchEdt'");
        target.searchEdt = finder.castView(view, R.id.order_search_edt, "field 'searchEdt'");
        view = finder.findRequiredView(source, R.id.search_list, "field 'searchLv'");
        target.searchLv = finder.castView(view, R.id.search_list, "field 'searchLv'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listener stays attached to its view.
        target.toolbar = null;
        target.mNavigationLv = null;
        target.mDrawerLayout = null;
        target.mRightLayout = null;
        target.mToolbarTitleTv = null;
        target.promptIv = null;
        target.ptrClassicFrameLayout = null;
        target.searchEdt = null;
        target.searchLv = null;
    }
}

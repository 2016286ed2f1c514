/*
 * Wires an OrderAdapter.ViewHolder to the views of one order row. bind looks up each view by
 * resource id in the given source, casts it to the field's type and stores it in the holder. It
 * also hooks clicks on the arrive button and the address area to the holder's arrive and
 * coordinate methods. The description string passed with each lookup names the field and method,
 * and it appears in the failure message when a view is missing. unbind clears the same nine fields
 * that bind sets.
 */
package cn.dorbetra.wts.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorbetra.wts.R;

public class OrderAdapter$ViewHolder$$ViewBinder<T extends OrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null, so the bound layout must contain
        // every one of these ids.
        view = finder.findRequiredView(source, R.id.order_main_layout, "field 'orderLayout'");
        target.orderLayout = finder.castView(view, R.id.order_main_layout, "field 'orderLayout'");
        view = finder.findRequiredView(source, R.id.order_no_tv, "field 'orderNoTv'");
        target.orderNoTv = finder.castView(view, R.id.order_no_tv, "field 'orderNoTv'");
        view = finder.findRequiredView(source, R.id.arrive_tv, "field 'arriveTv' and method 'arrive'");
        target.arriveTv = finder.castView(view, R.id.arrive_tv, "field 'arriveTv'");
        // The listener goes on the same arrive_tv view just stored. The debouncing base class
        // drops clicks that arrive before the previous one has been handled, so one tap posts one
        // event.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.arrive(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.coordinate_iv, "field 'coordinateIv'");
        target.coordinateIv = finder.castView(view, R.id.coordinate_iv, "field 'coordinateIv'");
        view = finder.findRequiredView(source, R.id.user_tv, "field 'user'");
        target.user = finder.castView(view, R.id.user_tv, "field 'user'");
        view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userTv'");
        target.userTv = finder.castView(view, R.id.user_name_tv, "field 'userTv'");
        view = finder.findRequiredView(source, R.id.address, "field 'addTv'");
        target.addTv = finder.castView(view, R.id.address, "field 'addTv'");
        view = finder.findRequiredView(source, R.id.address_tv, "field 'addressTv'");
        target.addressTv = finder.castView(view, R.id.address_tv, "field 'addressTv'");

        // The coordinate click is attached to address_layout rather than to coordinateIv;
        // coordinate itself decides whether anything is posted.
        view = finder.findRequiredView(source, R.id.address_layout, "field 'addressLayout' and method 'coordinate'");
        target.addressLayout = finder.castView(view, R.id.address_layout, "field 'addressLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.coordinate(p0);
            }
        });

    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the holder outlive its row without keeping the row's views
        // referenced.
        target.orderLayout = null;
        target.orderNoTv = null;
        target.arriveTv = null;
        target.coordinateIv = null;
        target.user = null;
        target.userTv = null;
        target.addTv = null;
        target.addressTv = null;
        target.addressLayout = null;
    }
}

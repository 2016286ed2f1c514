/*
 * Wires an address row's name and address text views, default radio button, and edit and delete
 * text views to the holder's fields. Clicks on the radio button, edit view and delete view call
 * defaultAddress, addressEdit and addressDelete, passing the clicked view. Unbind clears all five
 * fields.
 */
package cn.dorbetra.wts.ui.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorbetra.wts.R;

public class AddressAdapter$ViewHolder$$ViewBinder<T extends AddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.merch_name_tv, "field 'merchNameTv'");
    target.merchNameTv = finder.castView(view, R.id.merch_name_tv, "field 'merchNameTv'");
    view = finder.findRequiredView(source, R.id.merch_address_tv, "field 'merchAddressTv'");
    target.merchAddressTv = finder.castView(view, R.id.merch_address_tv, "field 'merchAddressTv'");
    // The same view is stored in the field and given a listener. The listener passes the clicked
    // view itself, whose tag the holder reads to find the row's address.
    view = finder.findRequiredView(source, R.id.default_address_rbtn, "field 'addressRbtn' and method 'defaultAddress'");
    target.addressRbtn = finder.castView(view, R.id.default_address_rbtn, "field 'addressRbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.defaultAddress(p0);
      }
    });
    // The edit view follows the same pattern: it is stored as a field and its clicks go to
    // addressEdit with the view.
    view = finder.findRequiredView(source, R.id.address_edit_tv, "field 'addressEditTv' and method 'addressEdit'");
    target.addressEditTv = finder.castView(view, R.id.address_edit_tv, "field 'addressEditTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addressEdit(p0);
      }
    });
    // The delete view is bound the same way, and its clicks go to addressDelete.
    view = finder.findRequiredView(source, R.id.address_delete_tv, "field 'addressDeleteTv' and method 'addressDelete'");
    target.addressDeleteTv = finder.castView(view, R.id.address_delete_tv, "field 'addressDeleteTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addressDelete(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.merchNameTv = null;
    target.merchAddressTv = null;
    target.addressRbtn = null;
    target.addressEditTv = null;
    target.addressDeleteTv = null;
  }
}

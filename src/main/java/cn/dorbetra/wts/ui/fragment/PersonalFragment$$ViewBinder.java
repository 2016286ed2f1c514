/*
 * Butter Knife view binder for PersonalFragment: bind looks up the required view address_lv and
 * stores it in mAddressLv as a ListView, and unbind sets that field back to null.
 */
package cn.dorbetra.wts.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.dorbetra.wts.R;

public class PersonalFragment$$ViewBinder<T extends cn.dorbetra.wts.ui.fragment.PersonalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_lv, "field 'mAddressLv'");
    target.mAddressLv = (ListView) finder.castView(view, R.id.address_lv, "field 'mAddressLv'");
  }

  @Override
  public void unbind(T target) {
    target.mAddressLv = null;
  }
}

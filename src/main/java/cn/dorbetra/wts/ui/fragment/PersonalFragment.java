/*
 * Personal-centre screen built on BaseFragment. It supplies the layout id through initLayout, and
 * initView turns on double-click-to-exit. The address ListView is injected by Butter Knife, and
 * initData is empty.
 */
package cn.dorbetra.wts.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.model.AddressData;
import cn.dorbetra.wts.ui.BaseFragment;
import cn.dorbetra.wts.ui.adapter.AddressAdapter;

import java.util.List;

public class PersonalFragment extends BaseFragment {

    private List<AddressData> mAddressList;
    private AddressAdapter mAddressAdapter;

    /**
     * Left package-private so the generated binder in the same package can assign it.
     */
    @Bind(R.id.address_lv)
    ListView mAddressLv;

    @Override
    protected int initLayout() {
        return R.layout.fragment_personal_centre;
    }

    @Override
    protected void initView(View view) {
        bindDoubleClickExit();
    }

    @Override
    protected void initData() {


    }

}

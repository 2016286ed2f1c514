/*
 * Shows a list of addresses; each row has a name, an address, a default radio button, and edit and
 * delete actions. getView reuses rows through the ViewHolder stored as the view tag, fills the row
 * from its AddressData, and stores that AddressData as the tag of each clickable view. Edit and
 * delete post the address on the event bus, tagged "update_address" or "delete_address". The radio
 * button makes that address the only default in the list and redraws.
 */
package cn.dorbetra.wts.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.model.AddressData;
import cn.dorbetra.wts.ui.BaseListAdapter;

import java.util.List;

import org.simple.eventbus.EventBus;

public class AddressAdapter extends BaseListAdapter<AddressData> {

    /**
     * Static, so all instances share it; getView sets it to this adapter's data, and
     * defaultAddress walks it to clear the other defaults.
     */
    static List<AddressData> mAddressList;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row without a holder tag gets a newly inflated layout and holder; otherwise the
        // recycled row's holder is reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(mContext).inflate(
                    R.layout.item_address, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reassigned on every row draw, so it points at the data of the adapter that drew a row
        // most recently.
        mAddressList = mDatas;
        AddressData address = mAddressList.get(position);
        viewHolder.merchNameTv.setText(address.getCustomerName());
        viewHolder.merchAddressTv.setText(address.getCustomerAddress());
        // Status 1 means default, and any other value unchecks the button; both branches are
        // needed because recycled rows keep their old state.
        if (address.getCustomerAddressStatus() == 1) {
            viewHolder.addressRbtn.setChecked(true);
        } else {
            viewHolder.addressRbtn.setChecked(false);
        }
        // Tags are set again on every bind, so a recycled row's buttons act on the address now
        // shown.
        viewHolder.addressEditTv.setTag(address);
        viewHolder.addressDeleteTv.setTag(address);
        viewHolder.addressRbtn.setTag(address);
        // The holder keeps the adapter so defaultAddress can call notifyDataSetChanged.
        viewHolder.setAdapter(this);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.merch_name_tv)
        TextView merchNameTv;
        @Bind(R.id.merch_address_tv)
        TextView merchAddressTv;
        @Bind(R.id.default_address_rbtn)
        RadioButton addressRbtn;
        @Bind(R.id.address_edit_tv)
        TextView addressEditTv;
        @Bind(R.id.address_delete_tv)
        TextView addressDeleteTv;
        AddressAdapter adapter;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void setAdapter(AddressAdapter adapter) {
            this.adapter = adapter;
        }

        @OnClick(R.id.address_edit_tv)
        void addressEdit(View view) {
            AddressData addressData = (AddressData) view.getTag();
            // Subscribers registered for tag "update_address" receive the row's AddressData.
            EventBus.getDefault().post(addressData, "update_address");
        }

        @OnClick(R.id.address_delete_tv)
        void addressDelete(View view) {
            AddressData addressData = (AddressData) view.getTag();
            EventBus.getDefault().post(addressData, "delete_address");
        }

        @OnClick(R.id.default_address_rbtn)
        void defaultAddress(View view) {
            if (view.getTag() != null) {
                AddressData thisAddressData = (AddressData) view.getTag();
                // Example: with A at status 1 and B at status 0, tapping B's button sets A to 0
                // and B to 1; matching uses AddressData.equals.
                for (AddressData address : mAddressList) {
                    // 清除默认状态
                    if (address.equals(thisAddressData)) {
                        address.setCustomerAddressStatus(1);
                    } else {
                        address.setCustomerAddressStatus(0);

                    }
                }
                // A redraw brings every radio button in line with the new statuses.
                adapter.notifyDataSetChanged();
            }
        }
    }
}

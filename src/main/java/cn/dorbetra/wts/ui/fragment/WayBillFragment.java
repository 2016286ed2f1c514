/*
 * Shows one waybill's order code, consignee name and address, publish time and transport state in
 * five bound text views. Data comes in through setOrderNumData. initView loads the state labels
 * and fills the views only if data is already present. refreshView reads both the label array and
 * the bound views, so it may only run after initView.
 */
package cn.dorbetra.wts.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.utils.CommUtils;
import cn.dorbetra.wts.model.OrderNumData;
import cn.dorbetra.wts.ui.BaseFragment;

public class WayBillFragment extends BaseFragment {

    @Bind(R.id.maincode_tv)
    TextView mainCodeTv;

    @Bind(R.id.consigneefullname_tv)
    TextView consigneeFullName;

    @Bind(R.id.consigneeaddress_Tv)
    TextView consigneeAddress;

    @Bind(R.id.transstate_tv)
    TextView transState;

    @Bind(R.id.time_tv)
    TextView timeOrder;

    private OrderNumData mOrderNumData;


    /**
     * State labels from resources, indexed by the order's goods state divided by two.
     */
    private String[] mMainBizArray;


    /**
     * If this runs before initView, the views are filled there; if it runs later, the caller must
     * call refreshView.
     */
    public void setOrderNumData(OrderNumData numData){
        this.mOrderNumData = numData;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_waybill;
    }

    @Override
    protected void initView(View root) {
        mMainBizArray = mContext.getResources().getStringArray(R.array.mainBizArray);
        if(mOrderNumData != null){
            refreshView();
        }
    }

    public void refreshView(){
        // String.valueOf turns a null value into the text "null" instead of throwing.
        mainCodeTv.setText(String.valueOf(mOrderNumData.getOrderCode()));
        consigneeFullName.setText(String.valueOf(mOrderNumData.getConsigneeFullName()));
        consigneeAddress.setText(String.valueOf(mOrderNumData.getConsigneeAddress()));
        // An empty string clears the time view when the publish time is null or empty.
        String timestr = "";
        if(mOrderNumData.getPublishTimeStr() != null &&
                mOrderNumData.getPublishTimeStr().length() > 0){
            timestr = CommUtils.getSourceFormatDate(mOrderNumData.getPublishTimeStr() ,
                    "yyyy-MM-dd HH:mm:ss");
        }
        timeOrder.setText(timestr);
        // Integer division maps two neighbouring states to one label: goods state 4 or 5 both show
        // label index 2.
        transState.setText(mMainBizArray[mOrderNumData.getGoodstate() / 2]);
    }
}

/*
 * Holds the views of one item row so they are looked up once per row view rather than on every
 * refresh; the constructor fills all fields through ButterKnife, which dispatches to the matching
 * ViewBinder.
 */
package cn.dorbetra.wts.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dorbetra.wts.R;

class WayItemHolder {
    @Bind(R.id.consigneefullname_tv)
    TextView consigneeFullName;//收货人姓名
    @Bind(R.id.consigneeaddress_Tv)
    TextView consigneeAddress;//地址
    @Bind(R.id.transstate_tv)
    TextView transState;//状态
    @Bind(R.id.time_tv)
    TextView timeOrder;//预约时间
    @Bind(R.id.memo5_layout)
    LinearLayout memo5Layout;
    @Bind(R.id.memo5_tv)
    TextView memo5Tv;
    @Bind(R.id.memo6_layout)
    LinearLayout memo6Layout;
    @Bind(R.id.memo6_tv)
    TextView memo6Tv;
    @Bind(R.id.memo2_layout)
    LinearLayout memo2Layout;
    @Bind(R.id.memo2_tv)
    TextView memo2Tv;
    @Bind(R.id.memo1_layout)
    LinearLayout memo1Layout;
    @Bind(R.id.memo1_tv)
    TextView memo1Tv;

    /**
     * The view must be the inflated row layout; every annotated id is required, so a missing one
     * makes this constructor throw.
     */
    public WayItemHolder(View view) {
        ButterKnife.bind(this, view);
    }

}

/*
 * Pages a list of fragments and titles each page with an order code. The page count comes from the
 * order list, not the fragment list, so both lists must be given through setViewAndDataList, with
 * at least as many fragments as orders. Until then the pager reports zero pages.
 */
package cn.dorbetra.wts.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.dorbetra.wts.model.OrderNumData;
import cn.dorbetra.wts.ui.BaseFragment;

import java.util.List;

public class WayBillPagerAdapter extends FragmentPagerAdapter{

    private List<BaseFragment> mFragmentList;
    private Context context;
    private List<OrderNumData> mOrderList;

    public WayBillPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context=context;
    }

    public void setViewAndDataList(List<BaseFragment> fragmentList, List<OrderNumData> orderList) {
        mFragmentList = fragmentList;
        mOrderList=orderList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        int count=0;
        if (mOrderList!= null) {
            count=mOrderList.size();
        }
        return count;
    }

    @Override
    public String getPageTitle(int position) {
        String pageTitle = null;
        if (mOrderList != null) {
            OrderNumData orderNumData = mOrderList.get(position);
             // The title is the order code at the same index as the fragment, converted with
             // String.valueOf.
             pageTitle = String.valueOf(orderNumData.getOrderCode());
        }
        return pageTitle;
    }
}

/*
 * Adds nothing to FragmentAdapter: the fragment manager and the list of page fragments go straight
 * to its constructor.
 */
package cn.dorbetra.wts.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 首页的两页（未处理 / 已处理），与 FragmentAdapter 相同
 */
public class MyPagerAdapter extends FragmentAdapter {

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}

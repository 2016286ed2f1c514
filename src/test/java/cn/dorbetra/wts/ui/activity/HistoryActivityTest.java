/*
 * Opens HistoryActivity the way a user does, from the "历史记录" drawer row of MainActivity, and
 * checks its three pages of trips from the fake server. The last-month and this-month pages load
 * by themselves, with two trips each. The custom page searches a period picked in two date
 * dialogs, and it first checks that both ends are set and in order. pageList finds a page's list
 * by its fragment class, pick drives the date dialog through its DatePicker and positive button,
 * and row renders one adapter row to the text a user would see.
 */
package cn.dorbetra.wts.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.TestSupport;
import cn.dorbetra.wts.ui.fragment.HistoryCustomFragment;
import cn.dorbetra.wts.ui.fragment.HistoryLastFragment;
import cn.dorbetra.wts.ui.fragment.HistoryNowFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** This and last month's trips (drawer row 6); trips for a picked period (third tab). */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private ActivityController<HistoryActivity> screen;

    @Before
    public void open() throws Exception {
        TestSupport.server();
        TestSupport.session("13800000001", "111111");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.drawerRow(main.get(), "历史记录");
        // The started intent is taken before main is destroyed and is used to build the history
        // screen.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop().destroy();
        screen = Robolectric.buildActivity(HistoryActivity.class, next).setup();
    }

    @After
    public void close() {
        screen.pause().stop().destroy();
    }

    @Test
    public void drawerRowShowsThisAndLastMonthsTrips() {
        final ListView last = pageList(HistoryLastFragment.class);
        final ListView now = pageList(HistoryNowFragment.class);
        TestSupport.waitUntil(() -> last.getAdapter().getCount() == 2 && now.getAdapter().getCount() == 2);
        // The month has two digits, so a row dated the first of the third month reads the year, a
        // line break, then 03-01.
        String month = new SimpleDateFormat("MM").format(Calendar.getInstance().getTime());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "\n" + month + "-01 | 运单号 : A0901 | 承运商 : 顺达车队"
                + " | 计划时间 : 08:00~08:30 | 实际时间 : 08:05~08:40", row(now, 0));
        assertTrue(row(last, 0).contains("运单号 : A0801"));
        assertTrue(row(last, 1).contains("运单号 : A0802"));
    }

    @Test
    public void periodIsCheckedThenSearched() {
        // Switches to the third tab, the custom period.
        screen.get().findViewById(R.id.history_custom).performClick();
        View find = screen.get().findViewById(R.id.history_find_tv);
        find.performClick();
        // The start is checked before the end, so with neither set only this message shows.
        assertEquals("请输入开始时间", ShadowToast.getTextOfLatestToast());

        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, -1);
        // Stepping back a month before setting day 25 keeps the day valid: on the 31st the step
        // lands on the previous month's last day, and the set then moves it to 25.
        day.set(Calendar.DAY_OF_MONTH, 25);
        pick(R.id.history_start_time, day);
        find.performClick();
        assertEquals("请输入结束时间", ShadowToast.getTextOfLatestToast());

        day.set(Calendar.DAY_OF_MONTH, 21);
        pick(R.id.history_end_time, day);
        find.performClick();
        // An end on day 21 before a start on day 25 is refused before any search.
        assertEquals("您输入的结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());

        // 上月21日到25日：没有记录
        day.set(Calendar.DAY_OF_MONTH, 21);
        pick(R.id.history_start_time, day);
        day.set(Calendar.DAY_OF_MONTH, 25);
        pick(R.id.history_end_time, day);
        find.performClick();
        TestSupport.waitToast("未查到该时间段历史记录");

        // 上月1日到今天：上月两条和本月两条
        day.set(Calendar.DAY_OF_MONTH, 1);
        pick(R.id.history_start_time, day);
        // Today, so the period takes in both of last month's trips and both of this month's.
        pick(R.id.history_end_time, Calendar.getInstance());
        find.performClick();
        final ListView list = pageList(HistoryCustomFragment.class);
        TestSupport.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 4);
        // All four trips are listed, and the fourth row is A0802.
        assertTrue(row(list, 3).contains("运单号 : A0802"));
    }

    // 某一页（HistoryLastFragment 上月、HistoryNowFragment 本月、HistoryCustomFragment 自定义）的列表
    private ListView pageList(Class<? extends Fragment> page) {
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            // Matches the exact class, not subclasses.
            if (fragment.getClass() == page) {
                return (ListView) fragment.getView().findViewById(
                        page == HistoryCustomFragment.class ? R.id.history_custom_lv : R.id.history_last_lv);
            }
        }
        // Null when the fragment manager holds no page of that class.
        return null;
    }

    // 在日期时间选择框里选这一天，点“设置”
    private void pick(int layoutId, Calendar day) {
        screen.get().findViewById(layoutId).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker picker = find(dialog.getWindow().getDecorView(), DatePicker.class);
        // Calendar months and DatePicker.updateDate both count from 0, so the month passes through
        // unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted to the main looper so the chosen time is in place
        // before the next click.
        ShadowLooper.idleMainLooper();
    }

    private static <T> T find(View view, Class<T> type) {
        // Depth-first search that checks the view itself before its children and returns the first
        // match in child order, or null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // 一行里看得见的文字
    private static String row(ListView list, int position) {
        // A null convertView asks the adapter for a new row rather than a recycled one.
        return TestSupport.texts(list.getAdapter().getView(position, null, list));
    }
}

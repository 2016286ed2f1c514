/*
 * Exercises MainActivity's task list for driver D1 against the test server. It covers loading into
 * the untreated and treated tabs, pull to refresh, search, expanding a task's orders, accepting a
 * task, arriving at the loading point, unloading orders, binding a waybill by code, and the drawer
 * rows. Every test reaches the screen through open or loaded, then drives views directly and reads
 * the server's JSON to see what the app sent. Changing server data before loading shapes the first
 * list; changing it after loading shapes the reply to the next request. The tall h4000dp screen
 * lets every row be laid out, so row() can find any task among the list's children.
 */
package cn.dorbetra.wts.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.TestSupport;
import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.model.LocationData;
import cn.dorbetra.wts.server.WtsServer;
import cn.dorbetra.wts.service.LocationService;
import cn.dorbetra.wts.ui.dialog.OrderDialog;
import cn.dorbetra.wts.ui.fragment.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task list on the main screen, as driver D1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class MainActivityTest {

    private WtsServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Set only by the test that restarts the location service; tearDown destroys it when it is
     * present.
     */
    private ServiceController<LocationService> service;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // 不弹更新对话框
        server.data().getJSONObject("version").put("versionCode", 1);
    }

    @After
    public void tearDown() {
        // Either may still be null when a test never created it, hence the checks.
        if (service != null) {
            service.destroy();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The session is stored before the activity is built, so MainActivity starts logged in as that
     * driver and loads that driver's list.
     */
    private void open(String phone, String password) throws Exception {
        TestSupport.session(phone, password);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // 自动下拉动画（150 ms 后开始，500 ms 后收起）
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Polls until the text matches exactly; the tab titles carry the counts and change only after
     * a reply has been applied.
     */
    private void waitText(int id, String text) {
        TestSupport.waitUntil(() -> text.equals(((TextView) main.findViewById(id)).getText().toString()));
    }

    /**
     * Fragment 0 holds the untreated tasks and fragment 1 the accepted ones; both pages use
     * waybill_receive_lv for their list.
     */
    private ListView tab(int i) {
        MainFragment page = (MainFragment) main.getSupportFragmentManager().getFragments().get(i);
        return (ListView) page.getView().findViewById(R.id.waybill_receive_lv);
    }

    /**
     * Pending main-thread work runs first so the list has laid out its rows; only rows that exist
     * as children are searched, matched on miancode_tv.
     */
    private View row(ListView list, String mainCode) {
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (mainCode.equals(text(row, R.id.miancode_tv))) {
                return row;
            }
        }
        throw new AssertionError("no row " + mainCode);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Fails on a hidden view, since performClick would still fire its listener; the second assert
     * requires that a listener handled the click.
     */
    private static void click(View parent, int id) {
        assertEquals(View.VISIBLE, parent.findViewById(id).getVisibility());
        assertTrue(parent.findViewById(id).performClick());
    }

    /**
     * Idles the looper so a dialog shown from a posted callback exists before it is read.
     */
    private Dialog latestDialog() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private void loaded() throws Exception {
        open("13800000001", "111111");
        // "已接单(4)" is the accepted count for D1's initial data; waiting for it means both tabs
        // have been filled.
        waitText(R.id.treated_tv, "已接单(4)");
    }

    @Test
    public void listLoadsIntoTwoTabs() throws Exception {
        loaded();
        // The initial data gives D1 one untreated task, A1001, and four accepted ones, A1002 to
        // A1005.
        assertEquals("未接单(1)", text(main.getWindow().getDecorView(), R.id.untreated_tv));
        View mb1 = row(tab(0), "A1001");
        assertEquals("待接单", text(mb1, R.id.waybill_state_tv));
        assertEquals("北京一厂", text(mb1, R.id.shipper_carrier_tv));
        assertEquals(View.VISIBLE, mb1.findViewById(R.id.receive_btn).getVisibility());
        assertEquals(View.VISIBLE, mb1.findViewById(R.id.order_btn).getVisibility());
        View mb2 = row(tab(1), "A1002");
        // Each state shows its own controls: the untreated task shows accept and booking buttons,
        // A1002 shows a booked slot and the operate button, and A1005 shows the photo icon.
        assertEquals("前往装运点", text(mb2, R.id.waybill_state_tv));
        assertEquals("预约车位：1号口", text(mb2, R.id.car_state_tv));
        assertEquals(View.VISIBLE, mb2.findViewById(R.id.operate_btn).getVisibility());
        View mb5 = row(tab(1), "A1005");
        assertEquals("照片未上传", text(mb5, R.id.waybill_state_tv));
        assertEquals(View.VISIBLE, mb5.findViewById(R.id.photo_iv).getVisibility());
    }

    @Test
    public void pullDownReloads() throws Exception {
        loaded();
        // Setting MB1, which backs A1001, to state 6 on the server moves it into the accepted tab
        // on the next load, so the counts become 5 and 0.
        server.task("MB1").put("state", 6);
        // Pulling one tab's list reloads both tabs, as both counts change.
        pull(tab(1));
        waitText(R.id.treated_tv, "已接单(5)");
        assertEquals("未接单(0)", text(main.getWindow().getDecorView(), R.id.untreated_tv));
        // 列表第一项展开
        View mb1 = row(tab(1), "A1001");
        assertEquals("已到达装运点，开始配送", text(mb1, R.id.waybill_state_tv));
        assertEquals(View.VISIBLE, mb1.findViewById(R.id.order_list).getVisibility());
    }

    @Test
    public void refusedListToastsAndEmptiesTabs() throws Exception {
        loaded();
        // A new changeKey on the server makes the next request fail as an expired login; the
        // screen toasts the message and empties both tabs instead of keeping the old rows.
        server.driver("13800000001").put("changeKey", "other");
        pull(tab(0));
        TestSupport.waitToast("登录已失效，请重新登录");
        waitText(R.id.treated_tv, "已接单(0)");
        assertEquals("未接单(0)", text(main.getWindow().getDecorView(), R.id.untreated_tv));
        assertEquals(0, tab(1).getAdapter().getCount());
    }

    @Test
    public void searchListsMatchesAndClearingRestoresTabs() throws Exception {
        loaded();
        EditText search = (EditText) main.findViewById(R.id.order_search_edt);
        // The filter runs as the text changes, with no submit. A non-empty query hides the tab bar
        // and pager and shows search_list in their place.
        search.setText("A1004");
        ListView found = (ListView) main.findViewById(R.id.search_list);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.table_order_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.viewpager).getVisibility());
        assertEquals(1, found.getAdapter().getCount());
        assertNotNull(row(found, "A1004"));
        // The query "10" occurs in all five codes A1001 to A1005, so all five match; the search
        // matches any part of the code.
        search.setText("10");
        assertEquals(5, found.getAdapter().getCount());
        // An empty query restores the tabs and hides the results.
        search.setText("");
        assertEquals(View.GONE, found.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.table_order_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewpager).getVisibility());
    }

    // 切到“已接单”页：箭头作用于正在显示的页
    private void showTreated() {
        click(main.getWindow().getDecorView(), R.id.treated_layout);
    }

    @Test
    public void arrowOpensAndClosesTheOrders() throws Exception {
        loaded();
        showTreated();
        View mb4 = row(tab(1), "A1004");
        // A4th task starts collapsed, and each arrow tap toggles its order list. The row is found
        // again after every click because the list may bind a different view for it.
        assertEquals(View.GONE, mb4.findViewById(R.id.order_list).getVisibility());
        click(mb4, R.id.order_iv_layout);
        assertEquals(View.VISIBLE, row(tab(1), "A1004").findViewById(R.id.order_list).getVisibility());
        click(row(tab(1), "A1004"), R.id.order_iv_layout);
        assertEquals(View.GONE, row(tab(1), "A1004").findViewById(R.id.order_list).getVisibility());
    }

    @Test
    public void arrowOnTheUntreatedTabTogglesItsOwnTask() throws Exception {
        loaded();
        // 未接单页在显示，其第一项 A1001 展开着
        click(row(tab(0), "A1001"), R.id.order_iv_layout);
        assertEquals(View.GONE, row(tab(0), "A1001").findViewById(R.id.order_list).getVisibility());
        // A1002 in the other tab stays collapsed, so the arrow acts only on the task it belongs
        // to.
        assertEquals(View.GONE, row(tab(1), "A1002").findViewById(R.id.order_list).getVisibility());
    }

    @Test
    public void reusedRowDropsThePhotoIconOfTheTaskBefore() throws Exception {
        // MB4 gets downflog "2" before loading, and the test expects A1004 to show no photo icon
        // even when it is drawn into A1005's row.
        server.task("MB4").put("downflog", "2");
        loaded();
        ListView list = tab(1);
        View mb5 = row(list, "A1005");
        assertEquals(View.VISIBLE, mb5.findViewById(R.id.photo_iv).getVisibility());
        // 列表复用 A1005 的行来显示 A1004（第 3 项）
        View reused = list.getAdapter().getView(2, mb5, list);
        assertEquals("A1004", text(reused, R.id.miancode_tv));
        // getView has to set photo_iv back to GONE for a task without photos; otherwise the icon
        // left over from A1005 would stay visible.
        assertEquals(View.GONE, reused.findViewById(R.id.photo_iv).getVisibility());
    }

    @Test
    public void expandedTaskShowsEveryOrderAtFullHeight() throws Exception {
        loaded();
        showTreated();
        click(row(tab(1), "A1004"), R.id.order_iv_layout);
        ListView orders = (ListView) row(tab(1), "A1004").findViewById(R.id.order_list);
        // MB4 has three orders, and all three are laid out with the third inside the list's
        // height, so the nested list is sized to hold every order.
        assertEquals(3, orders.getChildCount());
        View third = orders.getChildAt(2);
        assertEquals("单号：C4103", text(third, R.id.order_no_tv));
        assertTrue(third.getBottom() <= orders.getHeight());
        assertEquals(View.VISIBLE, third.findViewById(R.id.arrive_tv).getVisibility());
    }

    @Test
    public void tappingATaskOpensItsWaybillDetail() throws Exception {
        loaded();
        ListView list = tab(1);
        View mb4 = row(list, "A1004");
        // performItemClick calls the list's item listener directly; the row's child index is used
        // as its position.
        list.performItemClick(mb4, list.indexOfChild(mb4), 0);
        Intent detail = TestSupport.nextStarted(main);
        assertEquals(WayBillInforActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is built from the intent the list started, so it must rebuild the
        // waybill from that intent; it shows one group per order, three for MB4.
        ActivityController<WayBillInforActivity> screen = Robolectric.buildActivity(WayBillInforActivity.class, detail).setup();
        ExpandableListView groups = (ExpandableListView) screen.get().findViewById(R.id.expendlist);
        assertEquals(3, groups.getExpandableListAdapter().getGroupCount());
        // An expandable list creates child views only for expanded groups, so group 0 is opened
        // and the looper idled before the texts are read.
        groups.expandGroup(0);
        ShadowLooper.idleMainLooper();
        String shown = TestSupport.texts(groups);
        assertTrue(shown, shown.contains("C4101"));
        assertTrue(shown, shown.contains("北京市西城区西单北大街120号"));
        assertTrue(shown, shown.contains("下午送达"));
        screen.pause().stop().destroy();
    }

    @Test
    public void acceptAfterConfirmMovesTheTaskToTheSecondTab() throws Exception {
        loaded();
        // With MB1's initial ymtStatus, accepting first asks for confirmation; with ymtStatus "0"
        // it accepts at once, as the next test shows.
        click(row(tab(0), "A1001"), R.id.receive_btn);
        Dialog confirm = latestDialog();
        assertEquals("该运单未预约车位，确定接单吗？", text(confirm.getWindow().getDecorView(), R.id.title));
        click(confirm.getWindow().getDecorView(), R.id.positive_btn);
        TestSupport.waitToast(main.getString(R.string.receive_success));
        waitText(R.id.treated_tv, "已接单(5)");
        // The server stores state 4 after an accept, and the reloaded row reads as heading to the
        // loading point.
        assertEquals(4, server.task("MB1").getIntValue("state"));
        assertEquals("未接单(0)", text(main.getWindow().getDecorView(), R.id.untreated_tv));
        assertEquals("前往装运点", text(row(tab(1), "A1001"), R.id.waybill_state_tv));
    }

    @Test
    public void acceptWithoutBookingStatusAsksNothing() throws Exception {
        server.task("MB1").put("ymtStatus", "0");
        loaded();
        click(row(tab(0), "A1001"), R.id.receive_btn);
        // latestDialog may return an older dialog or null; only an OrderDialog would mean a
        // question was asked.
        assertFalse(latestDialog() instanceof OrderDialog);
        TestSupport.waitToast(main.getString(R.string.receive_success));
        assertEquals(4, server.task("MB1").getIntValue("state"));
    }

    @Test
    public void refusedAcceptToastsTheServerMessage() throws Exception {
        loaded();
        // With MB1 removed from the server after loading, the accept fails; the screen toasts the
        // server's text and keeps the task untreated.
        server.data().getJSONArray("tasks").remove(server.task("MB1"));
        click(row(tab(0), "A1001"), R.id.receive_btn);
        click(latestDialog().getWindow().getDecorView(), R.id.positive_btn);
        TestSupport.waitToast("没有该任务");
        assertEquals("未接单(1)", text(main.getWindow().getDecorView(), R.id.untreated_tv));
    }

    @Test
    public void arrivalAtTheLoadingPointReloadsWithTheNewState() throws Exception {
        loaded();
        // For A1003 the operate button reports arrival at the loading point; the server moves MB3
        // to state 6 and the reloaded row shows the new state text.
        click(row(tab(1), "A1003"), R.id.operate_btn);
        TestSupport.waitUntil(() -> "已到达装运点，开始配送".equals(text(row(tab(1), "A1003"), R.id.waybill_state_tv)));
        assertEquals(6, server.task("MB3").getIntValue("state"));
    }

    @Test
    public void refusedArrivalToastsTheServerMessage() throws Exception {
        loaded();
        // With MB3 set back to state 2, the server refuses the arrival and the state stays 2.
        server.task("MB3").put("state", 2);
        click(row(tab(1), "A1003"), R.id.operate_btn);
        TestSupport.waitToast("请先接单");
        assertEquals(2, server.task("MB3").getIntValue("state"));
    }

    /**
     * Opens the task's order list first when it is collapsed, then looks the task row up again,
     * because the toggle may rebind the list's views.
     */
    private View order(String mainCode, String orderCode) {
        View task = row(tab(1), mainCode);
        if (task.findViewById(R.id.order_list).getVisibility() != View.VISIBLE) {
            showTreated();
            click(task, R.id.order_iv_layout);
            task = row(tab(1), mainCode);
        }
        ListView orders = (ListView) task.findViewById(R.id.order_list);
        for (int i = 0; i < orders.getChildCount(); i++) {
            if (("单号：" + orderCode).equals(text(orders.getChildAt(i), R.id.order_no_tv))) {
                return orders.getChildAt(i);
            }
        }
        throw new AssertionError("no order " + orderCode);
    }

    /**
     * Saves a last known position so that unloading can report its location without waiting for
     * the location service.
     */
    private static void storeLocation() {
        LocationData here = new LocationData();
        here.setLat(39.9);
        here.setLng(116.3);
        PersistentUtil.saveLocationData(RuntimeEnvironment.getApplication(), here);
    }

    @Test
    public void unloadingOrdersAtOneAddressTogether() throws Exception {
        loaded();
        storeLocation();
        // C4101's address is shared by one other order of A1004, so the dialog offers to finish
        // both. Confirming moves O41 and O42 to goodstate 16 while O43 stays at 6.
        click(order("A1004", "C4101"), R.id.arrive_tv);
        Dialog ask = latestDialog();
        assertEquals("当前有2个收货地点相同，是否同时完成？", text(ask.getWindow().getDecorView(), R.id.dialog_content));
        click(ask.getWindow().getDecorView(), R.id.positive_button);
        TestSupport.waitToast("卸货完成");
        assertEquals(16, server.order("O41").getIntValue("goodstate"));
        assertEquals(16, server.order("O42").getIntValue("goodstate"));
        assertEquals(6, server.order("O43").getIntValue("goodstate"));
        // The arrive control disappears once the list reloads with the new state.
        TestSupport.waitUntil(() -> order("A1004", "C4101").findViewById(R.id.arrive_tv).getVisibility() == View.GONE);
    }

    @Test
    public void unloadingOneOrderAsksToConfirmArrival() throws Exception {
        loaded();
        storeLocation();
        // C4103 shares its address with no other order, so the dialog only asks to confirm
        // arrival.
        click(order("A1004", "C4103"), R.id.arrive_tv);
        Dialog ask = latestDialog();
        assertEquals("请确认是否到达目的地？", text(ask.getWindow().getDecorView(), R.id.dialog_content));
        // 此对话框"确认"在左（negative）
        assertEquals("确认", text(ask.getWindow().getDecorView(), R.id.negative_button));
        click(ask.getWindow().getDecorView(), R.id.negative_button);
        TestSupport.waitToast("卸货完成");
        assertEquals(16, server.order("O43").getIntValue("goodstate"));
        assertEquals(6, server.order("O41").getIntValue("goodstate"));
    }

    @Test
    public void unloadingWithoutPositionWaitsForTheNextFix() throws Exception {
        loaded();
        // Starts from an empty record of started services, so any service found afterwards was
        // started by this unloading.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        click(order("A1005", "C5101"), R.id.arrive_tv);
        click(latestDialog().getWindow().getDecorView(), R.id.negative_button);
        TestSupport.waitToast("系统正在重启位置服务，请稍候...");
        // With no stored position, the unloading is kept pending as intent data and O51 stays at
        // goodstate 6.
        assertNotNull(PersistentUtil.getIntentData(RuntimeEnvironment.getApplication()));
        assertEquals(6, server.order("O51").getIntValue("goodstate"));
        // 宿主按应用的请求重启位置服务：每秒定位一次，直到第一次定位，之后回到会话的间隔
        service = TestSupport.startedService(LocationService.class);
        assertEquals(1000, TestSupport.gpsInterval());
        TestSupport.fix(39.8, 116.2);
        assertEquals(60000, TestSupport.gpsInterval());
        TestSupport.waitUntil(() -> server.order("O51").getIntValue("goodstate") == 16);
        // Once a position arrives the pending unloading is sent: O51 reaches 16 and the stored
        // intent data is cleared.
        assertNull(PersistentUtil.getIntentData(RuntimeEnvironment.getApplication()));
    }

    /**
     * add_order_layout opens the dialog for binding a waybill by its code.
     */
    private Dialog bindDialog() {
        click(main.getWindow().getDecorView(), R.id.add_order_layout);
        return latestDialog();
    }

    /**
     * click() asserts that the positive button is visible and that a listener handled the press.
     */
    private static void submit(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.order_edit)).setText(code);
        click(dialog.getWindow().getDecorView(), R.id.positive_btn);
    }

    @Test
    public void bindingAWaybillByCodeAddsIt() throws Exception {
        loaded();
        submit(bindDialog(), "B2001");
        TestSupport.waitToast("绑定成功");
        waitText(R.id.untreated_tv, "未接单(2)");
        // Binding assigns MB6 to D1 on the server and adds B2001 to the untreated tab, so the
        // count goes from 1 to 2.
        assertEquals("D1", server.task("MB6").getString("driverId"));
        assertNotNull(row(tab(0), "B2001"));
    }

    @Test
    public void bindingRefusesAnEmptyOrUnknownCode() throws Exception {
        loaded();
        Dialog dialog = bindDialog();
        // An empty code is refused on the device with a toast and the dialog stays open; an
        // unknown code goes to the server, its message is toasted and the count stays at 1.
        submit(dialog, "");
        assertEquals("请输入运货单号", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        submit(dialog, "X9999");
        TestSupport.waitToast("没有该运单号");
        assertEquals("未接单(1)", text(main.getWindow().getDecorView(), R.id.untreated_tv));
    }

    @Test
    public void bindingIsHiddenForOtherDrivers() throws Exception {
        // The second driver's session is stored before the screen opens; waiting for its list
        // means the bind control's visibility is read after the screen has loaded.
        open("13800000002", "222222");
        waitText(R.id.untreated_tv, "未接单(1)");
        assertEquals(View.GONE, main.findViewById(R.id.add_order_layout).getVisibility());
    }

    @Test
    public void drawerOpensPhoneSettings() throws Exception {
        loaded();
        // Each drawer row starts the matching system settings action for a result, always with
        // request code 0.
        String[][] rows = {{"WLAN设置", Settings.ACTION_WIFI_SETTINGS}, {"定位设置", Settings.ACTION_LOCATION_SOURCE_SETTINGS},
                {"系统设置", Settings.ACTION_SETTINGS}};
        for (String[] row : rows) {
            TestSupport.drawerRow(main, row[0]);
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(row[1], started.intent.getAction());
            assertEquals(0, started.requestCode);
        }
    }

    @Test
    public void drawerShowsThisAppsDataUsage() throws Exception {
        loaded();
        // The expected text uses TrafficStats for this app's uid with integer division by 1000, so
        // for example 2500 bytes reads as 2K.
        int uid = main.getPackageManager().getApplicationInfo("cn.dorbetra.wts", 0).uid;
        TestSupport.drawerRow(main, "应用流量");
        assertEquals("发送总流量为" + TrafficStats.getUidTxBytes(uid) / 1000 + "K,接收总流量为"
                + TrafficStats.getUidRxBytes(uid) / 1000 + "K", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The touches go to the list's parent, which handles the pull. They drag from y 10 to y 400,
     * and then one second of looper time lets the refresh run.
     */
    private void pull(View list) {
        View frame = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}

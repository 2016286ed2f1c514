/*
 * Tests the SelectActivity slot grid reached from task MB1's booking button. setUp logs in, builds
 * main, clicks the button and builds SelectActivity from the started intent. Grid cells are found
 * by the TimeParkData tag on each block view; its id has the form port-date-time, with the date
 * from getSevendateTwo. slot waits until the grid has loaded. serverSlot reads the matching server
 * record so tests can check or change its status, and label with top compares on-screen heights of
 * hour labels and cells.
 */
package cn.dorbetra.wts.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.TestSupport;
import cn.dorbetra.wts.common.AppConstant;
import cn.dorbetra.wts.common.utils.DataUtils;
import cn.dorbetra.wts.model.OrderFinishData;
import cn.dorbetra.wts.model.TimeParkData;
import cn.dorbetra.wts.server.WtsServer;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a yard slot: from the task row's book button through the slot grid to the booked slot. */
@RunWith(RobolectricTestRunner.class)
public class YardBookingTest {

    private WtsServer server;
    private ActivityController<MainActivity> main;
    private ActivityController<SelectActivity> select;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        server.data().getJSONObject("version").put("versionCode", 1);
        TestSupport.session("13800000001", "111111");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // 任务行的预约按钮 -> 选车位页
        TestSupport.row(main.get(), "MB1").findViewById(R.id.order_btn).performClick();
        Intent intent = TestSupport.nextStarted(main.get());
        select = Robolectric.buildActivity(SelectActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        select.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    private static String day(int n) {
        // Index 0 is today and 1 is tomorrow, as the day labels in
        // takenAndClosedSlotsCannotBePickedOnAnyDay show.
        return DataUtils.getSevendateTwo().get(n);
    }

    // 等格子载入后取该时间段的那一格
    private View slot(final String id) {
        // Cells appear only after the server's reply, so the test polls and then looks the cell up
        // once more to return it.
        TestSupport.waitUntil(() -> slotOrNull(id) != null);
        return slotOrNull(id);
    }

    private View slotOrNull(String id) {
        // Walks each row of ll_content and every block in that row's block_list; returns null when
        // no block's tag has this id.
        ViewGroup content = (ViewGroup) select.get().findViewById(R.id.ll_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            ViewGroup blocks = (ViewGroup) content.getChildAt(i).findViewById(R.id.block_list);
            for (int j = 0; j < blocks.getChildCount(); j++) {
                if (id.equals(((TimeParkData) blocks.getChildAt(j).getTag()).getId())) {
                    return blocks.getChildAt(j);
                }
            }
        }
        return null;
    }

    // 服务器上的该时间段
    private JSONObject serverSlot(String id) {
        // A linear search of the server's slots array; returns null for an unknown id.
        for (Object s : server.data().getJSONArray("slots")) {
            if (id.equals(((JSONObject) s).getString("id"))) {
                return (JSONObject) s;
            }
        }
        return null;
    }

    @Test
    public void booksFreeSlotAndOpensIt() {
        slot("P1-" + day(0) + "-10:00").performClick();
        select.get().findViewById(R.id.title_submit).performClick();
        Intent next = TestSupport.nextStarted(select.get());
        assertEquals(OrderFinishActivity.class.getName(), next.getComponent().getClassName());
        // The booked slot goes to the next screen as OrderFinishData, with ymtState "3" passed
        // alongside it.
        OrderFinishData booked = (OrderFinishData) next.getSerializableExtra("data");
        assertEquals("1号口", booked.getPname());
        assertEquals("10:00", booked.getSstime());
        assertEquals("3", next.getStringExtra("ymtState"));
        assertTrue(select.get().isFinishing());
        assertEquals("3", server.task("MB1").getString("ymtStatus"));
        // The server has marked MB1 with ymtStatus "3" and the booked slot with status 1.
        assertEquals(1, serverSlot("P1-" + day(0) + "-10:00").getIntValue("status"));
    }

    @Test
    public void takenAndClosedSlotsCannotBePickedOnAnyDay() {
        RecyclerView days = (RecyclerView) select.get().findViewById(R.id.id_recyclerview_horizontal);
        // Idling 50 ms lets the RecyclerView lay out its day items before their children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("今天", ((TextView) days.getChildAt(0).findViewById(R.id.week_Tv)).getText().toString());
        assertEquals("明天", ((TextView) days.getChildAt(1).findViewById(R.id.week_Tv)).getText().toString());
        assertEquals(DataUtils.getWeekByDateStr(day(2)),
                ((TextView) days.getChildAt(2).findViewById(R.id.week_Tv)).getText().toString());
        // 今天：已被预约的与已关闭的格子都不接受点击
        assertFalse(slot("P1-" + day(0) + "-08:30").hasOnClickListeners());
        assertFalse(slot("P2-" + day(0) + "-08:00").hasOnClickListeners());
        // 换到明天：格子重新载入，那天已被预约的也不能选
        days.getChildAt(1).findViewById(R.id.data_layout).performClick();
        View taken = slot("P2-" + day(1) + "-10:00");
        assertFalse(taken.hasOnClickListeners());
        assertTrue(slot("P1-" + day(1) + "-10:00").hasOnClickListeners());
        // Switching days replaces the grid, so today's cells are gone.
        assertNull(slotOrNull("P1-" + day(0) + "-10:00"));
        select.get().findViewById(R.id.title_submit).performClick();
        // Submitting with no cell chosen is refused locally with a toast.
        assertEquals("请选择车位", ShadowToast.getTextOfLatestToast());
    }

    // 时间列里该时刻的标签
    private View label(String time) {
        ViewGroup hours = (ViewGroup) select.get().findViewById(R.id.ll_time);
        for (int i = 0; i < hours.getChildCount(); i++) {
            // An hour's label can be in either the text or the ban view of a row, so both are
            // checked.
            for (int id : new int[]{R.id.text, R.id.ban}) {
                TextView tv = (TextView) hours.getChildAt(i).findViewById(id);
                if (time.equals(tv.getText().toString())) {
                    return tv;
                }
            }
        }
        // Throws AssertionError rather than returning null, so a missing label fails the test at
        // once.
        throw new AssertionError("no label " + time);
    }

    private static int top(View v) {
        int[] at = new int[2];
        // Index 1 of the window location is the y coordinate, which is all the alignment checks
        // compare.
        v.getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void afternoonSlotsStandBesideTheirOwnHours() {
        // 班次 8-12、14-17：下午第一格与 14:00 对齐，最后一格是 16:30
        View first = slot("P1-" + day(0) + "-14:00");
        // Idling completes layout before positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(top(label("14:00")), top(first));
        assertEquals(top(label("16:30")), top(slot("P1-" + day(0) + "-16:30")));
        ViewGroup hours = (ViewGroup) select.get().findViewById(R.id.ll_time);
        View last = hours.getChildAt(hours.getChildCount() - 1);
        // The last hour row shows 16:30 in its ban view, so the afternoon ends there.
        assertEquals("16:30", ((TextView) last.findViewById(R.id.ban)).getText().toString());
    }

    @Test
    public void afternoonOnlyDayStartsAtItsFirstHour() {
        // Waits for today's grid first, so the server changes below apply only to the next load.
        slot("P1-" + day(0) + "-14:00");
        // 明天只有下午班：上午的起止与时间段都没有
        JSONObject yard = server.data().getJSONObject("yard");
        yard.remove("dayWorkStart1");
        yard.remove("dayWorkEnd1");
        // Removes every slot starting before 12:00; "HH:mm" strings compare correctly as text.
        server.data().getJSONArray("slots").removeIf(s -> ((JSONObject) s).getString("starttime").compareTo("12:00") < 0);
        RecyclerView days = (RecyclerView) select.get().findViewById(R.id.id_recyclerview_horizontal);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        days.getChildAt(1).findViewById(R.id.data_layout).performClick();
        View first = slot("P1-" + day(1) + "-14:00");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(top(label("14:00")), top(first));
    }

    @Test
    public void unreadableGridReplyClosesTheScreen() {
        slot("P1-" + day(0) + "-10:00");
        // 服务器回了一个错误页
        select.get().onSuccess("<html>502 Bad Gateway</html>", null, AppConstant.GET_TIME_TODAY_PORT_URL, 125);
        // The unreadable reply shows the retry toast and closes the screen.
        assertEquals("请求错误，请重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(select.get().isFinishing());
    }

    @Test
    public void slotTakenMeanwhileShowsServerMessage() {
        slot("P3-" + day(0) + "-14:00").performClick();
        // 提交前别人先订走了它
        serverSlot("P3-" + day(0) + "-14:00").put("status", 1);
        select.get().findViewById(R.id.title_submit).performClick();
        TestSupport.waitToast("该时间段已被预约");
        assertFalse(select.get().isFinishing());
        // MB1 keeps ymtStatus "1" because the booking was refused.
        assertEquals("1", server.task("MB1").getString("ymtStatus"));
    }
}

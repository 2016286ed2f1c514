/*
 * Covers MyMessageActivtiy: reaching it from MainActivity's drawer, the expandable list of
 * messages grouped by kind, reloading with the refresh control, and the toasts for a refused
 * request and for a reply that is not JSON. The first test builds the screen from the intent that
 * MainActivity starts, so the screen runs with exactly what the drawer passes to it. describe
 * turns the adapter into one line of group names and child counts, so a single assert checks a
 * whole grouping.
 */
package cn.dorbetra.wts.ui.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.TestSupport;
import cn.dorbetra.wts.common.AppConstant;
import cn.dorbetra.wts.server.WtsServer;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My messages from drawer row 5, grouped by kind; the refresh button reloads. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivtiyTest {

    @Test
    public void drawerRowShowsMessagesGroupedAndRefreshReloads() throws Exception {
        WtsServer server = TestSupport.server();
        TestSupport.session("13800000001", "111111");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.drawerRow(main.get(), "我的消息");
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop().destroy();

        ActivityController<MyMessageActivtiy> screen = Robolectric.buildActivity(MyMessageActivtiy.class, next).setup();
        final ExpandableListView list = (ExpandableListView) screen.get().findViewById(R.id.expendlist);
        // The adapter appears only after the reply has been applied, so its presence marks the end
        // of the first load.
        TestSupport.waitUntil(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        assertEquals("待办任务消息 2, 通知消息 2, 其他消息 1, 过期任务 1", describe(list));
        // In a group view, child 1 holds the group title; in a message view, child 0 holds the
        // text.
        TextView group = (TextView) ((ViewGroup) groups.getGroupView(0, false, null, list)).getChildAt(1);
        assertEquals("待办任务消息", group.getText().toString());
        TextView message = (TextView) ((ViewGroup) groups.getChildView(1, 0, false, null, list)).getChildAt(0);
        assertEquals("园区本周六停止装货", message.getText().toString());

        // 服务器上多了一条通知，刷新后出现在“通知消息”组
        JSONObject notice = (JSONObject) server.data().getJSONArray("messages").getJSONObject(2).clone();
        // The copy keeps message 2's kind, so it joins the same group and the notice count goes
        // from 2 to 3.
        notice.put("msg", "明日限行");
        server.data().getJSONArray("messages").add(notice);
        screen.get().findViewById(R.id.right_layout).performClick();
        // The refresh installs a new adapter, so the wait compares it with the old one by
        // reference.
        TestSupport.waitUntil(() -> list.getExpandableListAdapter() != groups);
        assertEquals("待办任务消息 2, 通知消息 3, 其他消息 1, 过期任务 1", describe(list));
        screen.pause().stop().destroy();
    }

    @Test
    public void refusedRequestToastsTheServersMessage() throws Exception {
        WtsServer server = TestSupport.server();
        TestSupport.session("13800000001", "111111");
        // 在别处登录过：服务器上的会话密钥已换
        server.driver("13800000001").put("changeKey", "other");
        ActivityController<MyMessageActivtiy> screen = Robolectric.buildActivity(MyMessageActivtiy.class).setup();
        // The request is sent while the screen is created; the refusal shows only as the server's
        // toast text.
        TestSupport.waitToast("登录已失效，请重新登录");
        screen.pause().stop().destroy();
    }

    @Test
    public void unreadableReplyShowsAnError() throws Exception {
        TestSupport.server();
        TestSupport.session("13800000001", "111111");
        ActivityController<MyMessageActivtiy> screen = Robolectric.buildActivity(MyMessageActivtiy.class).setup();
        // 服务器回了一个错误页
        screen.get().onSuccess("<html>502 Bad Gateway</html>", null, AppConstant.LOOK_MYMESSAGE_URL, 124);
        // Calling onSuccess directly with an HTML body shows a generic error toast; no exception
        // escapes, or the test would fail.
        assertEquals("请求错误，请重试！", ShadowToast.getTextOfLatestToast());
        screen.pause().stop().destroy();
    }

    /**
     * Lists groups in adapter order as "name count", joined by ", "; each name comes from the
     * group object's string form.
     */
    private static String describe(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            text.append(i > 0 ? ", " : "").append(adapter.getGroup(i)).append(' ').append(adapter.getChildrenCount(i));
        }
        return text.toString();
    }
}

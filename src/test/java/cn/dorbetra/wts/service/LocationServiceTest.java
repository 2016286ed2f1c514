package cn.dorbetra.wts.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.net.ConnectivityManager;

import cn.dorbetra.wts.TestSupport;
import cn.dorbetra.wts.common.AppContext;
import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.model.LocationData;
import cn.dorbetra.wts.server.WtsServer;
import cn.dorbetra.wts.ui.activity.MainActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The location service, each fix, its upload, auto-completion. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WtsServer server;
    private ServiceController<LocationService> service;

    @Before
    public void setUp() {
        server = TestSupport.server();
        server.data().getJSONObject("version").put("versionCode", 1);
    }

    @After
    public void tearDown() {
        // Every test must assign a service, or this throws.
        service.destroy();
    }

    private void track(String phone, String password) throws Exception {
        TestSupport.session(phone, password);
        AppContext.getInstance().startService(false);
        service = TestSupport.startedService(LocationService.class);
    }

    private String notice(int id) {
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        // Reads the text of the notification with this id, or null when none is posted.
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void mainScreenStartsTrackingAndShowsEachFix() throws Exception {
        // The session's 30 becomes a 30000 ms location request, checked below.
        server.driver("13800000001").put("timeInterval", "30");
        TestSupport.session("13800000001", "111111");
        // Opening the main screen issues the service start itself, so no startService call is made
        // here.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        service = TestSupport.startedService(LocationService.class);
        assertEquals(30000, TestSupport.gpsInterval());

        TestSupport.fix(39.8, 116.3);
        assertEquals("当前坐标39.8 116.3", notice(1));
        assertEquals(116.3, PersistentUtil.loadLocationData(app).getLng(), 1e-9);
        // The screen is shut down so it does not carry into later tests.
        main.pause().stop().destroy();
    }

    @Test
    public void eachFixIsUploadedWithAcceptedTasksAndDevice() throws Exception {
        track("13800000001", "111111");
        TestSupport.fix(39.8, 116.3);
        TestSupport.waitUntil(() -> server.positionCount() == 1);
        JSONObject sent = server.data().getJSONArray("positions").getJSONObject(0);
        // The accepted task ids are sent joined by commas.
        assertEquals("MB2,MB3,MB4,MB5", sent.getString("mainBizID"));
        assertEquals(AppContext.getInstance().getDeviceId_2(), sent.getString("appPhoneNum"));
        assertEquals("39.8", sent.getString("lat"));
        assertTrue(DataSupport.findAll(LocationData.class).isEmpty());
    }

    @Test
    public void withoutNetworkTheFixIsKeptOffline() throws Exception {
        track("13800000001", "111111");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TestSupport.fix(39.8, 116.3);
        List<LocationData> kept = DataSupport.findAll(LocationData.class);
        assertEquals(1, kept.size());
        assertEquals("MB2,MB3,MB4,MB5", kept.get(0).getMainBizID());
        // Waits for any reply so a stray upload would show in the count.
        TestSupport.replies();
        assertEquals(0, server.positionCount());
    }

    @Test
    public void failedUploadKeepsTheFixOffline() throws Exception {
        track("13800000001", "111111");
        server.stop();
        try {
            TestSupport.fix(39.8, 116.3);
            TestSupport.waitUntil(() -> DataSupport.findAll(LocationData.class).size() == 1);
        } finally {
            // Runs even if the wait fails, so later tests get a running, reset server.
            server = TestSupport.server();
        }
    }

    @Test
    public void withoutAcceptedTasksNothingIsSentOrKept() throws Exception {
        track("13800000002", "222222");
        TestSupport.fix(39.8, 116.3);
        TestSupport.replies();
        assertEquals(0, server.positionCount());
        assertTrue(DataSupport.findAll(LocationData.class).isEmpty());
    }

    @Test
    public void fixNearConsigneeCompletesItsOpenOrders() throws Exception {
        track("13800000001", "111111");
        TestSupport.fix(39.9150, 116.4040);
        TestSupport.waitUntil(() -> notice(2) != null);
        assertEquals("系统检测到收货点已经到达，将自动完成", notice(2));
        // Both nearby orders read 16 after completion.
        assertEquals(16, server.order("O41").getIntValue("goodstate"));
        assertEquals(16, server.order("O42").getIntValue("goodstate"));
        // 1.7 km away, beyond doneDistance 500
        assertEquals(6, server.order("O43").getIntValue("goodstate"));
    }

    @Test
    public void finishedLastOrderStillLetsTheNearOnesComplete() throws Exception {
        // The last order is set to 16 before login, and the nearby one must still complete.
        server.order("O43").put("goodstate", 16);
        track("13800000001", "111111");
        TestSupport.fix(39.9150, 116.4040);
        TestSupport.waitUntil(() -> notice(2) != null);
        assertEquals(16, server.order("O41").getIntValue("goodstate"));
    }

    @Test
    public void burstFixWithoutTransitDataIsStillKept() throws Exception {
        TestSupport.session("13800000001", "111111");
        // Started with true; the stored transit data is then cleared, yet the fix is still saved.
        AppContext.getInstance().startService(true);
        service = TestSupport.startedService(LocationService.class);
        PersistentUtil.saveTransitData(app, null);
        TestSupport.fix(39.8, 116.3);
        assertEquals(116.3, PersistentUtil.loadLocationData(app).getLng(), 1e-9);
    }

    @Test
    public void destroyedServiceStopsLocatingAndRestartsWithItsIntent() throws Exception {
        track("13800000001", "111111");
        TestSupport.fix(39.8, 116.3);
        service.destroy();
        TestSupport.fix(39.9, 116.4);
        // The fix fed after destroy changes nothing, so the stored longitude stays 116.3.
        assertEquals(116.3, PersistentUtil.loadLocationData(app).getLng(), 1e-9);
        // the system's restart, which hands the saved intent back only in redelivery mode
        service = Robolectric.buildService(LocationService.class).create();
        assertEquals(Service.START_REDELIVER_INTENT, service.get().onStartCommand(null, 0, 1));
    }

    @Test
    public void noAutoCompletionWhenTheSessionTurnsItOff() throws Exception {
        server.driver("13800000001").put("isComplete", 0);
        track("13800000001", "111111");
        TestSupport.fix(39.9150, 116.4040);
        // Waits for the upload first, then for all replies, so the unchanged order state below is
        // final.
        TestSupport.waitUntil(() -> server.positionCount() == 1);
        TestSupport.replies();
        assertEquals(6, server.order("O41").getIntValue("goodstate"));
        assertNull(notice(2));
    }

    @Test
    public void refusedAutoCompletionShowsTheServerMessage() throws Exception {
        track("13800000001", "111111");
        // Both nearby orders are already 16 when the fix arrives, so the server has nothing to
        // complete and its message appears as a toast.
        server.order("O41").put("goodstate", 16);
        server.order("O42").put("goodstate", 16);
        TestSupport.fix(39.9150, 116.4040);
        TestSupport.waitToast("没有可完成的订单");
        assertNull(notice(2));
    }
}

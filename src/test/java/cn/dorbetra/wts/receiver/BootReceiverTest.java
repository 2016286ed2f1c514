/*
 * Checks what the app's receivers do on boot, on the repeating alarm and on the minute tick. Each
 * check sends a broadcast through the application and idles the main looper. Each test starts with
 * a reset server. Tests that need a live location service log in, start tracking and build the
 * started service, which tearDown destroys. Results are read from the simulated alarm manager, the
 * server's position count, the location listeners and the first log file.
 */
package cn.dorbetra.wts.receiver;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.TestSupport;
import cn.dorbetra.wts.common.AppContext;
import cn.dorbetra.wts.common.utils.FileUtils;
import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.server.WtsServer;
import cn.dorbetra.wts.service.LocationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guard on boot, on its 20 s alarm and on the minute tick. */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private WtsServer server;
    /**
     * Stays null unless track() ran, which is why tearDown checks it.
     */
    private ServiceController<LocationService> service;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    private void track() throws Exception {
        TestSupport.session("13800000001", "111111");
        // Queues the service's start request; startedService then takes it and builds the service
        // as the system would.
        AppContext.getInstance().startService(false);
        service = TestSupport.startedService(LocationService.class);
    }

    // 系统报告在运行的服务
    private void running(String... classNames) {
        // Replaces the activity manager's whole running list with these names under the app's
        // package, so the receiver's check sees exactly these as running.
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        for (String name : classNames) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app.getPackageName(), name);
            list.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        // Idling runs the work the receivers posted before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String log() throws Exception {
        List<String> files = FileUtils.getFileDir(app.getString(R.string.log_path));
        // Only the first file in the log directory is read; with none the log is empty, so every
        // contains check fails.
        return files.isEmpty() ? "" : new String(Files.readAllBytes(Paths.get(files.get(0))), StandardCharsets.UTF_8);
    }

    @Test
    public void bootArmsTheTwentySecondAlarm() throws Exception {
        send(Intent.ACTION_BOOT_COMPLETED);
        // The first scheduled alarm is the one the boot broadcast set.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(20000, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("arui.alarm.action", fired.getAction());
        assertEquals(Alarmreceiver.class.getName(), fired.getComponent().getClassName());
        // Nothing is running in this test, so both stopped messages are expected.
        assertTrue(log().contains("LocationService已停止运行"));
        assertTrue(log().contains("百度定位服务失效"));
    }

    @Test
    public void bootAndAlarmAskTheRunningClientForAFix() throws Exception {
        track();
        TestSupport.fix(39.8, 116.3);
        // The count climbs one per upload: 1 after the fed fix, 2 after boot with both reported
        // running, 3 after the alarm fires.
        TestSupport.waitUntil(() -> server.positionCount() == 1);
        running("com.baidu.location.f", LocationService.class.getName());
        send(Intent.ACTION_BOOT_COMPLETED);
        TestSupport.waitUntil(() -> server.positionCount() == 2);
        // Firing sends the alarm's pending intent; the idle after it runs the receiver.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.waitUntil(() -> server.positionCount() == 3);
        assertTrue(log().contains("百度定位服务和LocationService正常运行"));
    }

    @Test
    public void minuteTickRestartsAStoppedClient() throws Exception {
        track();
        TestSupport.fix(39.8, 116.3);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Removing every listener makes the client look stopped; the tick must register exactly
        // one listener again.
        for (LocationListener listener : shadowOf(lm).getLocationUpdateListeners()) {
            lm.removeUpdates(listener);
        }
        send(Intent.ACTION_TIME_TICK);
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
        assertTrue(log().contains("百度定位服务已经停止，准备重启"));
    }

    @Test
    public void aFailedFixIsOnlyLogged() throws Exception {
        track();
        // No fix is fed here, so the requested fix fails; only the error is logged, with no
        // notification 1 and no stored location.
        running("com.baidu.location.f", LocationService.class.getName());
        send(Intent.ACTION_BOOT_COMPLETED);
        assertTrue(log().contains("LocationError:62"));
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));
        assertNull(PersistentUtil.loadLocationData(app));
    }
}

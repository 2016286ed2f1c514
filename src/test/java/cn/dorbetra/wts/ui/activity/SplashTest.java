/*
 * Tests SplashActivity: the version label, a wait of about three seconds on the main looper, and
 * then the branches for no network, location permission and automatic login with a stored account.
 * start can grant coarse location before setup, store saves an account for driver D1, and
 * waitSplash idles just past the wait. tearDown skips destroying when a test has already done so.
 */
package cn.dorbetra.wts.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.TestSupport;
import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.model.AccountData;
import cn.dorbetra.wts.server.WtsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash: the version, the wait, the network and permission checks, the automatic login. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private WtsServer server;
    private ActivityController<SplashActivity> controller;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        // backDuringTheWaitOpensNothing destroys the splash itself, and destroying it twice would
        // fail.
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private SplashActivity start(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        return controller.get();
    }

    private static void store(String phone, String password) {
        AccountData account = new AccountData();
        account.setPhoneNumber(phone);
        account.setPassword(password);
        account.setDriverId("D1");
        PersistentUtil.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    private static void waitSplash() {
        // 3010 ms is just over the splash delay; storedAccountLogsInByItselfAndOpensMain shows
        // that nothing has started at 2900 ms and something has by 3100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3010));
    }

    @Test
    public void storedAccountLogsInByItselfAndOpensMain() {
        store("13800000001", "111111");
        SplashActivity splash = start(true);
        assertEquals("v1.0", ((TextView) splash.findViewById(R.id.wts_version)).getText().toString());
        // At 2900 ms nothing has started; 200 ms more, for 3100 ms in total, leads to
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = TestSupport.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The changeKey issued by the server at login is saved into the stored account.
        assertEquals(server.driver("13800000001").getString("changeKey"),
                PersistentUtil.loadAccount(splash).getChangeKey());
    }

    @Test
    public void failedGpsIntervalAfterLoginLeavesMainOpen() {
        store("13800000001", "111111");
        server.driver("13800000001").put("timeInterval", "x"); // the server fails request 116
        SplashActivity splash = start(true);
        waitSplash();
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(splash).getComponent().getClassName());
        // After pending replies are handled, including the failed one, the splash must start
        // nothing else.
        TestSupport.replies();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backDuringTheWaitOpensNothing() {
        SplashActivity splash = start(true);
        splash.onBackPressed();
        // The activity is destroyed before its wait ends; the test then idles past the wait to
        // show the delayed step does not fire.
        controller.pause().stop().destroy();
        waitSplash();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void refusedLoginToastsServerMessageAndOpensLogin() {
        // 999999 is not this driver's password, so the server refuses and its message becomes the
        // toast.
        store("13800000001", "999999");
        SplashActivity splash = start(true);
        waitSplash();
        Intent next = TestSupport.nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetworkToastsAndOpensWirelessSettings() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the splash takes as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = start(true);
        waitSplash();
        assertEquals(splash.getString(R.string.net_status_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void locationPermissionIsAskedAndOnlyGrantGoesOn() {
        SplashActivity splash = start(false);
        waitSplash();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked[0]);
        shadowOf(splash).getNextStartedActivity(); // the permission dialog
        // With every result denied, the splash finishes and starts nothing.
        splash.onRequestPermissionsResult(255, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        // A granted first result is enough to go on to login, even though the second is denied;
        // the call reaches an activity that is already finishing.
        splash.onRequestPermissionsResult(255, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Checks that logging out from MainActivity's drawer signs the driver out for good. After the
 * confirmation, the main screen opens LoginActivity, finishes, and clears the stored session. A
 * later start through SplashActivity also lands on the login screen. A session and a remembered
 * account are both stored first, so the second half shows that the saved account by itself does
 * not skip login.
 */
package cn.dorbetra.wts.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.TestSupport;
import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.model.AccountData;
import cn.dorbetra.wts.model.TransitData;
import cn.dorbetra.wts.server.WtsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log out from the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void confirmedLogoutOpensLoginAndNextStartToo() throws Exception {
        WtsServer server = TestSupport.server();
        // versionCode 1 on the server keeps the update dialog from appearing, so the latest dialog
        // is the logout confirmation.
        server.data().getJSONObject("version").put("versionCode", 1);
        TransitData session = TestSupport.session("13800000001", "111111");
        AccountData account = new AccountData();
        account.setPhoneNumber("13800000001");
        account.setPassword("111111");
        // The stored account takes its driver id from the session, so it matches the driver who is
        // logged in.
        account.setDriverId(session.getDriverId());
        PersistentUtil.saveAccount(RuntimeEnvironment.getApplication(), account);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestSupport.drawerRow(main, "退出登录");
        // The logout row only opens a confirmation dialog; its positive button is what logs the
        // driver out.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.positive_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The transit data is already gone when the main screen finishes.
        assertNull(PersistentUtil.getTransitData(main));
        controller.pause().stop().destroy();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Advancing the main looper just past 3000 ms lets the splash screen's delayed step run;
        // 3010 leaves a margin of 10 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3010));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        splash.pause().stop().destroy();
    }
}

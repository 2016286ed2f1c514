/*
 * Tests the temporary login screen, which takes a phone number and a plate. fill types both fields
 * and presses login. The successful path checks that the stored account matches the server's
 * driver record. The refused paths check the toasts and that no start and no account were
 * recorded.
 */
package cn.dorbetra.wts.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.TestSupport;
import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.common.widget.SharedUtils;
import cn.dorbetra.wts.model.AccountData;
import cn.dorbetra.wts.server.WtsServer;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Temporary login by phone and plate. */
@RunWith(RobolectricTestRunner.class)
public class TemporaryLoginTest {

    /**
     * The plate goes into password_edt; the screen has no separate plate field.
     */
    private static TemporaryLoginActivity fill(ActivityController<TemporaryLoginActivity> controller, String phone, String plate) {
        TemporaryLoginActivity screen = controller.get();
        ((EditText) screen.findViewById(R.id.phone_number_edt)).setText(phone);
        ((EditText) screen.findViewById(R.id.password_edt)).setText(plate);
        TestSupport.click(screen.findViewById(R.id.login_btn));
        return screen;
    }

    @Test
    public void temporarySessionIsStoredForTheNextStart() {
        WtsServer server = TestSupport.server();
        // Set before LoginActivity is built, so the login screen starts with the welcome flag
        // already true.
        SharedUtils.putWelcomeFlag(RuntimeEnvironment.getApplication(), true);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        TestSupport.click(login.get().findViewById(R.id.temporary_login_tv));
        Intent open = shadowOf(login.get()).getNextStartedActivity();
        ActivityController<TemporaryLoginActivity> temporary = Robolectric.buildActivity(TemporaryLoginActivity.class, open).setup();
        TemporaryLoginActivity screen = fill(temporary, "13900000009", "京A12345");
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(screen).getComponent().getClassName());
        // A successful temporary login also finishes the login screen underneath.
        assertTrue(login.get().isFinishing());
        // 存下的账号（手机号、发下的密码、司机号）正是启动页自动登录所用的（见 SplashTest）
        AccountData account = PersistentUtil.loadAccount(screen);
        JSONObject driver = server.driver("13900000009");
        assertEquals("13900000009", account.getPhoneNumber());
        // The stored password is the one the server issued for this driver, not the plate that was
        // typed.
        assertEquals(driver.getString("password"), account.getPassword());
        assertEquals(driver.getString("driverId"), account.getDriverId());
        temporary.pause().stop().destroy();
        login.pause().stop().destroy();
    }

    @Test
    public void emptyFieldsAndRegisteredPhoneAreRefused() {
        TestSupport.server();
        ActivityController<TemporaryLoginActivity> controller = Robolectric.buildActivity(TemporaryLoginActivity.class).setup();
        fill(controller, "", "京A12345");
        // Empty fields are refused locally in order, phone first, and the toast is checked without
        // waiting.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        fill(controller, "13900000009", "");
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        final TemporaryLoginActivity screen = fill(controller, "13800000001", "京A12345");
        // A registered phone is refused only by the server, so the toast is awaited.
        TestSupport.waitToast("该手机号已注册，请直接登录");
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A null account shows that the refused login saved nothing.
        assertNull(PersistentUtil.loadAccount(screen));
        controller.pause().stop().destroy();
    }
}

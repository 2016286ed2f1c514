/*
 * Tests for the find-password and change-password screens, both opened from links on
 * LoginActivity. open clicks a link, checks that the started intent names the expected class,
 * builds that activity and keeps it in screen, so tearDown can destroy it before the login screen.
 * Field checks show their toast synchronously. Server answers are awaited with waitToast and then
 * checked against the server's driver record.
 */
package cn.dorbetra.wts.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.TestSupport;
import cn.dorbetra.wts.server.WtsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find password and change password, both opened from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    private WtsServer server;
    private ActivityController<LoginActivity> login;
    /**
     * tearDown destroys this without a null check, so every test here must call open.
     */
    private ActivityController<? extends Activity> screen;

    @Before
    public void setUp() {
        server = TestSupport.server();
        login = Robolectric.buildActivity(LoginActivity.class).setup();
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        login.pause().stop().destroy();
    }

    private <T extends Activity> T open(int link, Class<T> type) {
        TestSupport.click(login.get().findViewById(link));
        Intent intent = shadowOf(login.get()).getNextStartedActivity();
        // Fails fast if the link starts another screen, before type.cast could throw.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(type, intent).setup();
        return type.cast(screen.get());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void findPasswordResetsItAndCloses() {
        FindPasswordActivity find = open(R.id.findPassword_tv, FindPasswordActivity.class);
        TestSupport.click(find.findViewById(R.id.submit_password_btn));
        // An empty phone number is refused locally, with the hint string as the toast.
        assertEquals(find.getString(R.string.phone_number_hint), ShadowToast.getTextOfLatestToast());
        type(find, R.id.username_edt, "13900000000");
        TestSupport.click(find.findViewById(R.id.submit_password_btn));
        TestSupport.waitToast("该手机号未注册");
        // An unregistered phone keeps the screen open for another try.
        assertFalse(find.isFinishing());
        type(find, R.id.username_edt, "13800000002");
        TestSupport.click(find.findViewById(R.id.submit_password_btn));
        TestSupport.waitToast("密码已重置为手机号后六位");
        assertTrue(find.isFinishing());
        // The reset password is the phone's last six digits: 13800000002 gives 000002.
        assertEquals("000002", server.driver("13800000002").getString("password"));
    }

    @Test
    public void changedPasswordLogsInAndOldOneNoLonger() throws Exception {
        EditPasswordActivity edit = open(R.id.editPassword_tv, EditPasswordActivity.class);
        type(edit, R.id.username_edt, "13800000001");
        type(edit, R.id.pwd_old, "111111");
        type(edit, R.id.pwd_new, "abc123");
        type(edit, R.id.pwd_check, "abc123");
        TestSupport.click(edit.findViewById(R.id.submit_password_btn));
        TestSupport.waitToast("密码修改成功");
        assertTrue(edit.isFinishing());
        // Logging in again proves the change took effect on the server: the new password returns
        // driver D1, and the old one is refused.
        assertEquals("D1", TestSupport.session("13800000001", "abc123").getDriverId());
        assertFalse(TestSupport.session("13800000001", "111111").isSuccess());
    }

    @Test
    public void changePasswordChecksItsFields() {
        EditPasswordActivity edit = open(R.id.editPassword_tv, EditPasswordActivity.class);
        // Each submit stops at the first failing check, in this order: phone, old password, new
        // password, then a mismatch between the two new fields.
        TestSupport.click(edit.findViewById(R.id.submit_password_btn));
        assertEquals(edit.getString(R.string.phone_number_hint), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.username_edt, "13800000001");
        TestSupport.click(edit.findViewById(R.id.submit_password_btn));
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.pwd_old, "000000");
        TestSupport.click(edit.findViewById(R.id.submit_password_btn));
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.pwd_new, "abc123");
        type(edit, R.id.pwd_check, "abc124");
        TestSupport.click(edit.findViewById(R.id.submit_password_btn));
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.pwd_check, "abc123");
        TestSupport.click(edit.findViewById(R.id.submit_password_btn));
        // Only when all fields pass does the server answer, and here it rejects the wrong old
        // password.
        TestSupport.waitToast("原密码错误");
        assertFalse(edit.isFinishing());
        // The stored password is unchanged after the rejected change.
        assertEquals("111111", server.driver("13800000001").getString("password"));
    }
}

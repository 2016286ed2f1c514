/*
 * Drives LoginActivity against the test server that TestSupport.server() prepares before each
 * test. submit fills the phone and password fields and taps the login button. Each test checks one
 * outcome: a remembered login that opens GuideActivity and stores the account, input refused on
 * the device with a toast, a server refusal that leaves no session, and the show-password and
 * clear-phone controls. setUp builds a fresh activity for every test and tearDown closes it, so no
 * test sees another's screen.
 */
package cn.dorbetra.wts.ui.activity;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.TestSupport;
import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.model.AccountData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Log in: the form's rules, the server's refusal, first and later use. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Before
    public void setUp() {
        // Each test starts from a server whose replies decide the outcomes asserted below, for
        // example driver id D1 for the first account.
        TestSupport.server();
        // setup() takes the activity through create, start and resume, so its views can be looked
        // up straight away.
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
    }

    @After
    public void tearDown() {
        // Runs the rest of the lifecycle so each test's activity is closed before the next one is
        // built.
        controller.pause().stop().destroy();
    }

    /**
     * Both fields must be set before the click, because the activity reads them when the button is
     * pressed.
     */
    private void submit(String phone, String password) {
        ((EditText) login.findViewById(R.id.phone_number_edt)).setText(phone);
        ((EditText) login.findViewById(R.id.password_edt)).setText(password);
        TestSupport.click(login.findViewById(R.id.login_btn));
    }

    @Test
    public void rememberedLoginOpensGuideFirstAndIsStored() {
        ((CheckBox) login.findViewById(R.id.remember_password_cbx)).setChecked(true);
        // With remember checked, a successful login has to do two things: leave this screen and
        // persist the credentials.
        submit("13800000001", "111111");
        Intent next = TestSupport.nextStarted(login);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The login screen finishes itself after starting the guide.
        assertTrue(login.isFinishing());
        // The stored account carries the driver id from the server's reply, D1, which is never
        // typed in the form.
        AccountData account = PersistentUtil.loadAccount(RuntimeEnvironment.getApplication());
        assertEquals("13800000001", account.getPhoneNumber());
        assertEquals("111111", account.getPassword());
        assertEquals("D1", account.getDriverId());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeSending() {
        // An empty phone is refused with the phone hint as the toast; a password of one space is
        // refused too, with phone_number_error_tip as the toast.
        submit("", "111111");
        assertEquals(login.getString(R.string.phone_number_hint), ShadowToast.getTextOfLatestToast());
        submit("13800000001", " ");
        assertEquals(login.getString(R.string.phone_number_error_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        submit("13800000001", "000000");
        // The server's reply arrives later, so the test waits for its text to appear as a toast
        // instead of reading the latest toast at once.
        TestSupport.waitToast("密码错误");
        // A refused login starts no activity and stores no transit data.
        assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
        assertNull(PersistentUtil.getTransitData(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void showPasswordAndClearPhone() {
        EditText password = (EditText) login.findViewById(R.id.password_edt);
        CheckBox show = (CheckBox) login.findViewById(R.id.password_show_cbx);
        // Checking the box shows the password as plain text, and unchecking it masks it again;
        // assertSame holds because both transformation methods come from getInstance() singletons.
        show.setChecked(true);
        assertSame(HideReturnsTransformationMethod.getInstance(), password.getTransformationMethod());
        show.setChecked(false);
        assertSame(PasswordTransformationMethod.getInstance(), password.getTransformationMethod());
        EditText phone = (EditText) login.findViewById(R.id.phone_number_edt);
        phone.setText("13800000001");
        // The eliminated_iv icon empties the phone field.
        TestSupport.click(login.findViewById(R.id.eliminated_iv));
        assertEquals("", phone.getText().toString());
    }
}

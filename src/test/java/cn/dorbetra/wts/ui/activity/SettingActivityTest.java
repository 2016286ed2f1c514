/*
 * Opens the reminder settings from a drawer row and checks that its two switches write
 * shared-preference keys "1" and "2", and that a rebuilt activity shows the stored values.
 * Switches are toggled with real touch events through tap rather than performClick.
 */
package cn.dorbetra.wts.ui.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.TestSupport;
import cn.dorbetra.wts.common.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reminder settings from drawer row 3; the switches keep their state across a restart. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void drawerRowOpensSettingsAndSwitchesKeepTheirState() throws Exception {
        TestSupport.server();
        TestSupport.session("13800000001", "111111");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Picks the drawer row by its title and clicks it; the settings intent is then read from
        // main's started activities.
        TestSupport.drawerRow(main.get(), "提醒设置");
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        main.pause().stop().destroy();

        // 关掉“接单提醒”
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class, next).setup();
        tap(setting.get().findViewById(R.id.shipping_switch));
        // The read default is true, so false proves that false was actually written.
        assertFalse(AppContext.getInstance().getSharePref().getBoolean("1", true));
        setting.pause().stop().destroy();

        // 重新打开：开关显示为关，再点一下就打开；另一个仍是开，点一下就关
        setting = Robolectric.buildActivity(SettingActivity.class, next).setup();
        tap(setting.get().findViewById(R.id.shipping_switch));
        tap(setting.get().findViewById(R.id.receive_switch));
        // The read default here is false, so true proves the second tap wrote it; key "2" is then
        // checked the same way with a default of true.
        assertTrue(AppContext.getInstance().getSharePref().getBoolean("1", false));
        assertFalse(AppContext.getInstance().getSharePref().getBoolean("2", true));
        setting.pause().stop().destroy();
    }

    private static void tap(View view) {
        // A down at (5,5) at time 0 and an up 10 ms later make a tap that goes through the view's
        // touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}

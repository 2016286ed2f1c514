/*
 * Drives MainActivity under Robolectric to check the overlay-permission prompt and what Back does
 * with the floating memory window. Each test grants or withholds the overlay permission through
 * ShadowSettings before building the activity, because the prompt is decided while the screen
 * starts. With the permission, Back offers to keep a small window on the desktop. Either answer
 * shows the window, the positive one also moves the task to the back, and the negative one is
 * remembered so later Backs skip the offer. Without the permission, the start-up prompt sends the
 * user to the overlay setting and Back just finishes. close tears everything down so the window
 * and the permission do not carry into the next test.
 */
package cn.dorbetra.wts.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.TestSupport;
import cn.dorbetra.wts.ui.activity.MainActivity;
import cn.dorbetra.wts.ui.popup.MyWindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The overlay permission prompt, and Back on the main screen leaving the floating window. */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {

    private static final String NO_PERMISSION = "系统检查未开启悬浮窗权限，建议开启，是否去开启？";
    private static final String OFFER = "系统将默认在桌面启动悬浮窗，如需取消请去设置中取消该权限";

    private ActivityController<MainActivity> main;

    @Before
    public void login() throws Exception {
        // Version code 1 keeps the update prompt away, so only the dialogs under test appear.
        TestSupport.server().data().getJSONObject("version").put("versionCode", 1);
        TestSupport.session("13800000001", "111111");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // With 4000 total and 1000 available, used memory is (4000 - 1000) / 4000 = 75%, the text
        // the small window is expected to show.
        memory.totalMem = 4000;
        memory.availMem = 1000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    @After
    public void close() {
        // Every test assigns main before this runs, so it is never null here.
        main.pause().stop().destroy();
        MyWindowManager.removeSmallWindow(RuntimeEnvironment.getApplication());
        ShadowSettings.setCanDrawOverlays(false);
    }

    @Test
    public void backWithOverlayAllowedMovesToBackAndShowsMemoryWindow() {
        ShadowSettings.setCanDrawOverlays(true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(TestSupport.shownDialog(R.id.dialog_content, NO_PERMISSION));
        back();
        TestSupport.shownDialog(R.id.dialog_content, OFFER).findViewById(R.id.positive_button).performClick();
        assertTrue(shadowOf(main.get()).isTaskMovedToBack());
        assertEquals("75%", smallWindowText());
    }

    @Test
    public void ignoreSkipsTheOfferNextTime() {
        ShadowSettings.setCanDrawOverlays(true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        back();
        TestSupport.shownDialog(R.id.dialog_content, OFFER).findViewById(R.id.negative_button).performClick();
        assertEquals("75%", smallWindowText());
        // The window is removed here so the check after the next Back proves it was shown again
        // without the offer.
        MyWindowManager.removeSmallWindow(RuntimeEnvironment.getApplication());

        back();
        assertNull(TestSupport.shownDialog(R.id.dialog_content, OFFER));
        assertEquals("75%", smallWindowText());
    }

    @Test
    public void withoutOverlayTheMainScreenOffersTheSettingAndBackFinishes() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.shownDialog(R.id.dialog_content, NO_PERMISSION).findViewById(R.id.positive_button).performClick();
        ShadowActivity.IntentForResult setting = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, setting.intent.getAction());
        assertEquals(1, setting.requestCode);

        back();
        assertTrue(main.get().isFinishing());
        assertFalse(MyWindowManager.isWindowShowing());
    }

    private void back() {
        // A full press, down then up, so the screen sees a complete Back whichever half it acts
        // on.
        main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    // 应用窗口管理器里加上的悬浮小窗的文字
    private static String smallWindowText() {
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Returns the text of the first TextView added to the window manager, or null when none
        // was added.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view instanceof TextView) {
                return ((TextView) view).getText().toString();
            }
        }
        return null;
    }
}

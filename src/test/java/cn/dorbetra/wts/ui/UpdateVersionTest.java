/*
 * Runs MainActivity against the fake server's "version" data to check the update prompt titled
 * "发现新版本". The screen shows this prompt on its own at start-up and again when the "检查更新" drawer
 * row is tapped. The positive button downloads the APK behind a progress dialog and then starts an
 * install intent for the file. The negative button either records an ignore for that version name
 * or, when updateIntFlug is 1, leaves the app. Tests change the server data before building the
 * activity, since the check runs during setup, and find the dialog by polling through
 * waitForUpdateDialog.
 */
package cn.dorbetra.wts.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.TestSupport;
import cn.dorbetra.wts.server.WtsServer;
import cn.dorbetra.wts.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server's newer version prompts on the main screen and from drawer row 7; the APK download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateVersionTest {

    /**
     * The fake server from TestSupport; tests edit its version data before the screen asks for it.
     */
    private WtsServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void login() throws Exception {
        server = TestSupport.server();
        TestSupport.session("13800000001", "111111");
    }

    @After
    public void close() {
        main.pause().stop().destroy();
    }

    @Test
    public void updateNowDownloadsTheApkWithProgressAndInstallsIt() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog prompt = waitForUpdateDialog();
        // The content is the version name after "最新版本号:", followed by the update notes, one per
        // line.
        assertEquals("最新版本号:1.1.0\n1. 修复已知问题\n2. 优化位置上传", text(prompt, R.id.dialog_content));
        assertEquals("忽略", text(prompt, R.id.negative_button));
        prompt.findViewById(R.id.positive_button).performClick();

        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("正在下载", text(progress, R.id.dialog_title));
        Object bar = progress.findViewById(R.id.update_progressbar);
        Intent install = TestSupport.nextStarted(main.get());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file must be the full 32 * 1024 bytes, the progress bar must end at 100,
        // and the progress dialog must be gone.
        assertEquals(32 * 1024, new File(install.getData().getPath()).length());
        // The bar is only known as an Object here, so its progress is read by reflection from a
        // field named progress.
        assertEquals(100, (int) ReflectionHelpers.getField(bar, "progress"));
        assertFalse(progress.isShowing());
    }

    @Test
    public void ignoreStopsTheAutomaticPromptButNotTheDrawerRow() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        waitForUpdateDialog().findViewById(R.id.negative_button).performClick();
        // Ignoring writes isupdate = 1 into preferences named after the version name, which is
        // 1.1.0 here.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("1.1.0", Context.MODE_PRIVATE).getInt("isupdate", 0));
        main.pause().stop().destroy();

        main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.replies();
        assertNull(findUpdateDialog());

        // The drawer row checks for an update even after an ignore has been recorded.
        TestSupport.drawerRow(main.get(), "检查更新");
        waitForUpdateDialog();
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndItsNegativeButtonLeaves() {
        server.data().getJSONObject("version").put("updateIntFlug", 1);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog prompt = waitForUpdateDialog();
        // A forced update prompt cannot be dismissed with Back or by touching outside it.
        assertFalse(shadowOf(prompt).isCancelable());
        assertEquals("退出", text(prompt, R.id.negative_button));
        prompt.findViewById(R.id.negative_button).performClick();
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void cancelledDownloadOfForcedUpdateGoesBackToItsPrompt() {
        server.data().getJSONObject("version").put("updateIntFlug", 1);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        waitForUpdateDialog().findViewById(R.id.positive_button).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // ok_button on the progress dialog cancels the download; for a forced update the prompt
        // must be showing again afterwards.
        progress.findViewById(R.id.ok_button).performClick();
        assertFalse(progress.isShowing());
        assertNotNull(findUpdateDialog());
    }

    @Test
    public void drawerRowSaysLatestWhenNoNewerVersion() {
        server.data().getJSONObject("version").put("versionCode", 1);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.drawerRow(main.get(), "检查更新");
        TestSupport.waitToast("当前已是最新版本");
        assertNull(findUpdateDialog());
    }

    private static Dialog waitForUpdateDialog() {
        // Polls until the dialog shows, then looks it up again because the condition keeps no
        // reference to it.
        TestSupport.waitUntil(() -> findUpdateDialog() != null);
        return findUpdateDialog();
    }

    private static Dialog findUpdateDialog() {
        return TestSupport.shownDialog(R.id.dialog_title, "发现新版本");
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}

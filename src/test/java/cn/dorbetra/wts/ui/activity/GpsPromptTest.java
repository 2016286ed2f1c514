/*
 * Checks the GpsDialog that LoginActivity and MainActivity show when the GPS provider is off; gps
 * switches that provider through the shadowed LocationManager. The first test builds LoginActivity
 * twice in one run. The first instance shows the prompt, whose positive button opens the location
 * settings and closes it. After ShadowDialog.reset, the second instance shows nothing, although
 * GPS is still off. MainActivity is checked among all shown dialogs, because other dialogs can
 * open on that screen too.
 */
package cn.dorbetra.wts.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.TestSupport;
import cn.dorbetra.wts.ui.dialog.GpsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The GPS-off prompt: shown once per run, its positive button opens the location settings. */
@RunWith(RobolectricTestRunner.class)
public class GpsPromptTest {

    private static void gps(boolean on) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    @Test
    public void gpsOffPromptsOnceAndOpensLocationSettings() {
        gps(false);
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        // The cast fails if the latest dialog is not the GPS prompt.
        GpsDialog prompt = (GpsDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.positive_btn).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(first.get()).getNextStartedActivity().getAction());
        assertFalse(prompt.isShowing());
        first.pause().stop().destroy();

        // Clears the dialog record so getLatestDialog reports only what the second screen shows.
        ShadowDialog.reset();
        ActivityController<LoginActivity> second = Robolectric.buildActivity(LoginActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        second.pause().stop().destroy();
    }

    @Test
    public void gpsOnNoPrompt() {
        gps(true);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        login.pause().stop().destroy();
    }

    @Test
    public void mainScreenPromptsWhenGpsOff() throws Exception {
        // Version code 1 keeps the update prompt from opening on the main screen.
        TestSupport.server().data().getJSONObject("version").put("versionCode", 1);
        TestSupport.session("13800000001", "111111");
        gps(false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        boolean prompted = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Any GpsDialog among the shown dialogs counts, wherever it sits in the order.
            prompted |= d instanceof GpsDialog;
        }
        assertTrue(prompted);
        main.pause().stop().destroy();
    }
}

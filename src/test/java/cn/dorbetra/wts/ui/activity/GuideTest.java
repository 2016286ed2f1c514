/*
 * Steps through GuideActivity for two logged-in users and checks which picture it shows on each
 * tap. shown reads the resource id that the ImageView's drawable was loaded from, so pages are
 * compared by their mipmap ids. For the first test's session the guide shows yindao991, yindao992
 * and yindao993, and a fourth tap starts MainActivity and finishes the guide. For the second
 * test's session it starts at yindao and moves to yindao2. After the guide, a login as another
 * user goes straight to MainActivity.
 */
package cn.dorbetra.wts.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.TestSupport;
import cn.dorbetra.wts.common.utils.PersistentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First-use guide: three pages, the supplier set for preserve05 "99", then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    private static int shown(GuideActivity guide) {
        // Each page is set from a mipmap resource, so the id it was created from identifies the
        // page.
        return shadowOf(((ImageView) guide.findViewById(R.id.prompt_imageview)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void supplierPagesThenMainAndNotAgainAfterNextLogin() throws Exception {
        TestSupport.server();
        TestSupport.session("13800000003", "333333");
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity guide = controller.get();
        ImageView image = (ImageView) guide.findViewById(R.id.prompt_imageview);
        assertEquals(R.mipmap.yindao991, shown(guide));
        image.performClick();
        assertEquals(R.mipmap.yindao992, shown(guide));
        image.performClick();
        assertEquals(R.mipmap.yindao993, shown(guide));
        image.performClick();
        // The tap on the last page starts MainActivity and finishes the guide.
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        controller.pause().stop().destroy();

        // the next login goes straight to the main screen; unremembered, it stores no account
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.phone_number_edt)).setText("13800000002");
        ((EditText) login.get().findViewById(R.id.password_edt)).setText("222222");
        TestSupport.click(login.get().findViewById(R.id.login_btn));
        // The second login starts MainActivity directly, not the guide.
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(login.get()).getComponent().getClassName());
        // The destroyed guide still serves as the Context for reading stored data.
        assertNull(PersistentUtil.loadAccount(guide));
        login.pause().stop().destroy();
    }

    @Test
    public void driverSetForOtherUsers() throws Exception {
        TestSupport.server();
        TestSupport.session("13800000001", "111111");
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        assertEquals(R.mipmap.yindao, shown(controller.get()));
        controller.get().findViewById(R.id.prompt_imageview).performClick();
        // One tap moves this user from the first picture to the second.
        assertEquals(R.mipmap.yindao2, shown(controller.get()));
        controller.pause().stop().destroy();
    }
}

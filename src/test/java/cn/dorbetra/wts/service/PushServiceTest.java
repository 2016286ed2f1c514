/*
 * Starts the push services under Robolectric with one JSON push message and checks the
 * notification each service posts through the shadowed notification manager. deliver builds the
 * service from an intent that carries the message in the "body" extra, runs create and one start
 * command, and returns the controller so each test can destroy the service. MyPushIntentService
 * posts a notice only when an account was saved through PersistentUtil before delivery, and
 * tapping that notice opens MainActivity in a new task. UmengPushIntentService must stop itself,
 * and its title and text must still be posted after the service is destroyed.
 */
package cn.dorbetra.wts.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.model.AccountData;
import cn.dorbetra.wts.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message handed to the push services. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    /**
     * The title and text inside "body" are the strings the tests expect as the notification's
     * title and text.
     */
    private static final String MESSAGE = "{\"display_type\":\"notification\","
            + "\"body\":{\"title\":\"新任务\",\"text\":\"您有一个新的运输任务\"},"
            + "\"extra\":{\"jump_flag\":\"1\",\"jump_name\":\"main\",\"title\":\"新任务\"}}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built per test instance from that test's application, so counts such as notices.size() cover
     * only what was posted in that test.
     */
    private final ShadowNotificationManager notices =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    // 推送 SDK 把消息放在 extra "body" 里交给服务
    private <T extends Service> ServiceController<T> deliver(Class<T> type) {
        return Robolectric.buildService(type, new Intent(app, type).putExtra("body", MESSAGE)).create().startCommand(0, 1);
    }

    @Test
    public void pushShowsANoticeThatOpensTheMainScreen() {
        AccountData account = new AccountData();
        account.setPhoneNumber("13800000001");
        account.setDriverId("D1");
        PersistentUtil.saveAccount(app, account);
        ServiceController<MyPushIntentService> push = deliver(MyPushIntentService.class);

        // get(0) throws when nothing was posted, so this line also checks that a notice exists.
        Notification notice = notices.getAllNotifications().get(0);
        assertEquals("新任务", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("您有一个新的运输任务", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // A service is not an activity, so any activity it opens must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        push.destroy();
    }

    @Test
    public void withoutAStoredAccountNoNoticeIsShown() {
        deliver(MyPushIntentService.class).destroy();
        assertEquals(0, notices.size());
    }

    @Test
    public void jumpPushShowsItsNotice() {
        ServiceController<UmengPushIntentService> push = deliver(UmengPushIntentService.class);
        assertTrue(shadowOf(push.get()).isStoppedBySelf());
        push.destroy();
        Notification notice = notices.getAllNotifications().get(0);
        assertEquals("新任务", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("您有一个新的运输任务", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}

/*
 * Turns each incoming push payload into a system notification that opens MainActivity, but only
 * while PersistentUtil returns a stored account. onMessage parses the JSON "body" extra into a
 * UMessage and copies its title and text into fields. It then calls InitNotification to create a
 * fresh manager and builder before any content setter runs. A static counter supplies both the
 * PendingIntent request code and the notification id. Any parse or build failure is logged and the
 * message is dropped.
 */
package cn.dorbetra.wts.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.ui.activity.MainActivity;

import com.umeng.message.UmengMessageService;
import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class MyPushIntentService extends UmengMessageService {
    private static final String TAG = MyPushIntentService.class.getName();

    private String msgcontext;
    private String sheetId;
    private String text;
    private String title;
    private Context mcontext;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Static, so every instance in the process shares it; each posted notification takes the
     * current value, and earlier notifications are not replaced.
     */
    private static int count = 0;
    private int type;
    private int j = 0, i = 0;

    @Override
    public void onMessage(final Context context, final Intent intent) {
        mcontext = context;
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        try {
            String message = intent.getStringExtra("body");
            // A missing or malformed body throws here; the catch below only logs it, so nothing is
            // posted.
            UMessage msg = new UMessage(new JSONObject(message));
            UmLog.d(TAG, "message=" + message); // 消息体
            UmLog.d(TAG, "custom=" + msg.custom); // 自定义消息的内容
            UmLog.d(TAG, "title=" + msg.title); // 消息标题
            UmLog.d(TAG, "text=" + msg.text); // 消息内容
            title = msg.title;
            text = msg.text;
            InitNotification();
            // Without a stored account no notification is posted, even though the builder was
            // already created above.
            if (PersistentUtil.loadAccount(this) != null) {
                Intent kwlIntent = new Intent(context, MainActivity.class);
                kwlIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The same count serves as request code and notification id, and
                // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent that used that code.
                PendingIntent pendingkwl = PendingIntent.getActivity(context,
                        count, kwlIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                mBuilder.setContentTitle(title).setTicker(title)
                        .setContentText(text).setContentIntent(pendingkwl);
                Notification kwlnotification = mBuilder.build();
                // Overwrites the flags set by build() with just FLAG_AUTO_CANCEL, so tapping the
                // notification removes it.
                kwlnotification.flags = Notification.FLAG_AUTO_CANCEL;
                // Post-increment: the first message uses id 0, the next one 1, and so on.
                mNotificationManager.notify(count++, kwlnotification);
                int type = this.type;
            }
        } catch (Exception e) {
            UmLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Builds a new builder on every call, so no title, text or intent carries over from a previous
     * message; the launcher icon is both the large and small icon, and DEFAULT_ALL asks for
     * default sound, vibration and lights.
     */
    private void InitNotification() {
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false).setDefaults(Notification.DEFAULT_ALL)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}

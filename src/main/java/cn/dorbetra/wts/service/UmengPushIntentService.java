/*
 * Shows each incoming push message as a notification whose title comes from the message's extra
 * map, not from its own title field. onMessage parses the JSON "body" extra into a UMessage and
 * picks a random id. It then builds a fresh builder through InitNotification, reads jump_flag,
 * jump_name and title from extra when present, and posts. The notification has no content intent
 * and only auto-cancels. Failures are logged and the message is dropped.
 */
package cn.dorbetra.wts.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import cn.dorbetra.wts.R;

import com.umeng.message.UmengMessageService;
import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class UmengPushIntentService extends UmengMessageService {
    private static final String TAG = UmengPushIntentService.class.getName();

    private String msgcontext;
    private String sheetId;
    private String name;
    private String pushType;
    private String text;
    private String title;
    private Context mcontext;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    private int count = 1;
    private int type;
    private int j = 0, i = 0;

    @Override
    public void onMessage(final Context context, final Intent intent) {
        mcontext = context;
        try {
            String message = intent.getStringExtra("body");
            // A missing or malformed body throws here and the catch only logs it.
            UMessage msg = new UMessage(new JSONObject(message));
            UmLog.d(TAG, "message=" + message); // 消息体
            UmLog.d(TAG, "custom=" + msg.extra); // 自定义消息的内容
            UmLog.d(TAG, "title=" + msg.title); // 消息标题
            UmLog.d(TAG, "text=" + msg.text); // 消息内容
            text = msg.text;
            // Math.random() lies in [0,1), so ids run 0 to 99; for example 0.537 gives 53. Two
            // messages that draw the same number share an id, so the later one replaces the
            // earlier notification.
            count = (int) (Math.random() * 100);
            InitNotification();
            // When extra is null, title keeps the value an earlier message left on this instance,
            // or stays null.
            if (msg.extra != null) {
                pushType = msg.extra.get("jump_flag");
                name = msg.extra.get("jump_name");
                title = msg.extra.get("title");
            }
            // setAutoCancel(true) removes the notification on tap; no content intent is set.
            mBuilder.setContentTitle(title).setTicker(title).setContentText(text).setAutoCancel(true);
            mNotificationManager.notify(count, mBuilder.build());

        } catch (Exception e) {
            UmLog.e(TAG, e.getMessage());
        }
    }


    /**
     * Creates a fresh manager and builder for each message; only a small icon is set, with default
     * sound, vibration and lights.
     */
    private void InitNotification() {
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false).setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.logo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

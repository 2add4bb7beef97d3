/*
 * Turns each Firebase data message into a system notification whose tap opens the app's launch
 * Activity. Notification ids come from a static counter shared by all instances in the process,
 * starting at zero. Each message therefore gets its own notification and its own PendingIntent
 * request code.
 */
package com.welvaren.hw.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Logs the service lifecycle and token events and shows each message as a notification; every
 * override calls super first so the base service handling still runs.
 */
public class SsjjFireBaseService extends FirebaseMessagingService {
    private static final String TAG = "SsjjFireBaseService";
    /**
     * Read and then incremented per message, so the first message uses id 0. It also serves as the
     * PendingIntent request code, so distinct ids keep one notification's tap intent from
     * replacing another's.
     */
    private static int mNotificationId = 0;
    private static final String MES_TITLE = "title";
    private static final String MES_BODY = "body";


    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "启动服务:SsjjFireBaseService");
    }

    /**
     * 获取fireBase token的回调
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.i(TAG, "生成FirebaseToken为:" + s);
    }

    /**
     * 服务销毁回调
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "SsjjFireBaseService Destroy");
    }

    /**
     * 收到推送：消息的 title 和 body 作为一条通知显示
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.i(TAG, "收到推送:" + remoteMessage.getData());
        // getData() is a plain map, so a message without a "title" or "body" key passes null for
        // that text.
        sendNotification(remoteMessage.getData().get(MES_TITLE), remoteMessage.getData().get(MES_BODY), mNotificationId++);
    }

    /**
     * Posts the notification (title str, text str2); a tap opens the game's launch Activity.
     */
    private void sendNotification(String str, String str2, int notificationId) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // The request code matches the notification id. FLAG_IMMUTABLE gives the explicit
        // mutability flag that recent Android versions require for a PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Channels exist only from API 26. Calling createNotificationChannel again with an
        // existing id keeps that channel's current importance, so repeating it per message does
        // not reset user settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(TAG, "push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, TAG);
        } else {
            builder = new Notification.Builder(this);
        }
        // The small icon is the application's own launcher icon.
        builder.setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(str)
                .setContentText(str2)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(notificationId, builder.build());
    }


}

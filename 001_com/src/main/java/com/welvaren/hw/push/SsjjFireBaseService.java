package com.welvaren.hw.push;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Logs the service lifecycle and token events; every override calls super first so the base
 * service handling still runs.
 */
public class SsjjFireBaseService extends FirebaseMessagingService {
    private static final String TAG = "SsjjFireBaseService";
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
        // The token is only logged here; nothing in this class stores or sends it.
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

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

    }

    private void sendNotification(String str, String str2, int notificationId) {

    }


}

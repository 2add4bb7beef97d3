/*
 * Handles the finished Remote Config fetchAndActivate task started by
 * GoogleEventImpl.initRemoteConfig. On success it reads every active config entry. For each entry
 * whose value reads as true, it logs an analytics event named after the key with "_result" added,
 * through the owner's analytics field. A failed task logs nothing, and each entry is handled in
 * its own try block so that one bad entry does not stop the rest.
 */
package com.welvaren.sdk.third.google;

import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.welvaren.sdk.util.SdkUtil;

import java.util.Map;

/**
 * 类功能：谷歌预测
 */
class PredictListener implements OnCompleteListener {

    FirebaseRemoteConfig mPredictListenerRemoteConfig;

    /**
     * Holds the owning GoogleEventImpl, whose analytics field is read when each event is sent.
     */
    final GoogleEventImpl owner ;
    PredictListener(GoogleEventImpl owner ,FirebaseRemoteConfig mPredictListenerRemoteConfig){
        this.owner = owner;
        this.mPredictListenerRemoteConfig = mPredictListenerRemoteConfig;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            // True when fetched values were activated; the cast unboxes the task's Boolean result.
            boolean updated = (boolean) task.getResult();
            SdkUtil.logInfo("GoogleEventImpl","Firebase Remote Config update:" + updated);
            try {
                if (mPredictListenerRemoteConfig != null) {
                    Map<String, FirebaseRemoteConfigValue> map = mPredictListenerRemoteConfig.getAll();
                    if (map != null && map.size() > 0) {
                        for (Object object : map.keySet()) {
                            try {
                                if (object != null && (object instanceof String)) {
                                    String name = (String) object;
                                    FirebaseRemoteConfigValue value = map.get(name);
                                    SdkUtil.logInfo("GoogleEventImpl","预测事件名：" +name);
                                    if (value != null) {
                                        // A value that cannot be read as a boolean throws here,
                                        // and the per-entry catch skips only that key.
                                        boolean result = value.asBoolean();
                                        SdkUtil.logInfo("GoogleEventImpl","result:" +result);
                                        if (result) {
                                            Bundle bundle = new Bundle();
                                            // For example, a key "churn" set to true produces an
                                            // event named "churn_result".
                                            name += "_result";
                                            // Normally non-null, because init sets analytics
                                            // before starting the fetch.
                                            if(owner.analytics !=null){
                                                owner.analytics.logEvent(name, bundle);
                                                SdkUtil.logInfo("GoogleEventImpl","用户预测成功,发送预测成功事件："+name);
                                            }
                                        }
                                    } else {
                                        SdkUtil.logInfo("GoogleEventImpl","预测时间值为空");
                                    }
                                }
                            }catch ( Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                    }
                } else {
                    SdkUtil.logWarn("GoogleEventImpl","Firebase Remote Config Failed");
                }
            }catch (Exception ee){
                ee.printStackTrace();
            }
        }
    }

}

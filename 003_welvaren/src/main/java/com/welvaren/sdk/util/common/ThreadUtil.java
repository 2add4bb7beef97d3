/*
 * Runs a task on the Android main thread: inline when already there, otherwise posted through an
 * Activity. A null context or task means nothing runs.
 */
package com.welvaren.sdk.util.common;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

public class ThreadUtil {

    /**
     * 在主线程直接执行,否则通过Activity切换到UI线程执行
     */
    public static void runOnUiThread(Context context, Runnable task) {
        if (context != null && task != null) {
            if (isMainThread()) {
                task.run();
            } else {
                // Off the main thread, a context that is not an Activity cannot post, so the task
                // does not run.
                if (context instanceof Activity)
                    ((Activity) context).runOnUiThread(task);
            }
        }
    }

    /**
     * 判断当前是否为主线程
     */
    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
}

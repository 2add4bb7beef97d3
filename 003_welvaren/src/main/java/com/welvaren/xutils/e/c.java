/*
 * Runs c on a shared cached thread pool and posts its return value to a Handler on the main
 * looper, where a receives it; execute returns at once.
 */
package com.welvaren.xutils.e;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background task: c runs on a worker thread, then a gets its result on the main thread.
 */
public abstract class c {

    /**
     * The cached pool gives each concurrent task a thread and reuses idle ones.
     */
    private static final ExecutorService a = Executors.newCachedThreadPool();
    private static final Handler b = new Handler(Looper.getMainLooper());

    protected abstract Object c(Object[] params);

    protected void a(Object result) {
    }

    public final c execute(final Object... params) {
        a.execute(new Runnable() {
            @Override
            public void run() {
                // If c throws, the post is never reached and a is not called.
                final Object result = c(params);
                b.post(new Runnable() {
                    @Override
                    public void run() {
                        a(result);
                    }
                });
            }
        });
        return this;
    }
}

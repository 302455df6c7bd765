// Stand-in for AndBase's AbTaskPool (AndBase is not served by any registry): runs each item's
// listener on a pool thread, then calls it back on the main thread.
package com.ab.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AbTaskPool {

    private static AbTaskPool instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized AbTaskPool getInstance(Context context) {
        if (instance == null) instance = new AbTaskPool();
        return instance;
    }

    public void execute(final AbTaskItem item) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final AbTaskListener listener = item.getListener();
                if (listener == null) return;
                if (listener instanceof AbTaskObjectListener) {
                    final AbTaskObjectListener<Object> l = (AbTaskObjectListener<Object>) listener;
                    final Object result = l.getObject();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            l.update(result);
                        }
                    });
                } else {
                    listener.get(Message.obtain());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.update();
                        }
                    });
                }
            }
        });
    }
}

/*
 * Keeps one app-wide otto Bus. post delivers events on the main thread by handing events from
 * other threads to a main-looper Handler, so subscribers always run on the main thread.
 */
package com.soltano.bang.presenter.manager;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * otto事件总线. 其他线程(定时器, 网络回调)发出的事件转到主线程再分发.
 */
public class EventBusManager {
    private static final EventBusManager INSTANCE = new EventBusManager();
    /**
     * ThreadEnforcer.ANY lets register and unregister be called from any thread; post takes care
     * of delivery threading.
     */
    private final Bus bus = new Bus(ThreadEnforcer.ANY);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EventBusManager() {
    }

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    public void register(Object object) {
        bus.register(object);
    }

    public void unregister(Object object) {
        // otto throws IllegalArgumentException for an object that was never registered; it is
        // swallowed so unregister can be called unconditionally.
        try {
            bus.unregister(object);
        } catch (IllegalArgumentException e) {
            // 未注册过的对象, 忽略
        }
    }

    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    bus.post(event);
                }
            });
        }
    }
}

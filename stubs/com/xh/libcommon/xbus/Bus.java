// Stand-in for the xBus event bus: delivers each posted event to the @BusReceiver methods of the registered
// objects whose parameter type accepts it, on the main thread; sticky events are kept (the last per class)
// and delivered to receivers that register later.
package com.xh.libcommon.xbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xh.libcommon.xbus.annotation.BusReceiver;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Bus {
    public enum EventMode {
        Main
    }

    private static final Bus DEFAULT = new Bus();

    private final Map<Object, List<Method>> receivers = new LinkedHashMap<>();
    private final Map<Class<?>, Object> stickyEvents = new LinkedHashMap<>();

    public static Bus getDefault() {
        return DEFAULT;
    }

    public void register(Object target) {
        if (target == null) return;
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(BusReceiver.class) && m.getParameterTypes().length == 1
                        && !Modifier.isStatic(m.getModifiers())) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        List<Object> sticky;
        synchronized (this) {
            if (receivers.containsKey(target)) return;
            receivers.put(target, methods);
            sticky = new ArrayList<>(stickyEvents.values());
        }
        for (Object event : sticky) {
            dispatch(target, methods, event);
        }
    }

    public void unregister(Object target) {
        synchronized (this) {
            receivers.remove(target);
        }
    }

    public void post(Object event) {
        if (event == null) return;
        List<Map.Entry<Object, List<Method>>> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(receivers.entrySet());
        }
        for (Map.Entry<Object, List<Method>> e : snapshot) {
            dispatch(e.getKey(), e.getValue(), event);
        }
    }

    public void postSticky(Object event) {
        if (event == null) return;
        synchronized (this) {
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    private void dispatch(Object target, List<Method> methods, Object event) {
        for (Method m : methods) {
            if (!m.getParameterTypes()[0].isInstance(event)) continue;
            Runnable call = () -> {
                synchronized (this) {
                    if (!receivers.containsKey(target)) return;
                }
                try {
                    m.invoke(target, event);
                } catch (Exception ex) {
                    Log.e("Bus", "receiver " + m + " failed", ex);
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                call.run();
            } else {
                new Handler(Looper.getMainLooper()).post(call);
            }
        }
    }
}

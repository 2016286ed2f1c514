// Stand-in for AndroidEventBus (org.simple.eventbus): tag-based bus delivering on the main thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /**
     * 送到所有已注册对象中 tag 相同、参数类型接受 event 的方法（在主线程）
     */
    public void post(Object event, String tag) {
        for (Object subscriber : subscribers) {
            // 只查应用自己的类，跳过系统类
            for (Class<?> c = subscriber.getClass(); c != null && !isSystemClass(c); c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    Subscriber s = method.getAnnotation(Subscriber.class);
                    Class<?>[] params = method.getParameterTypes();
                    if (s != null && s.tag().equals(tag) && params.length == 1
                            && box(params[0]).isInstance(event)) {
                        deliver(subscriber, method, event);
                    }
                }
            }
        }
    }

    // 总是排入主线程消息队列，post 返回后才处理（主线程上发出的也一样）
    private void deliver(final Object subscriber, final Method method, final Object event) {
        // Every matching method is delivered through the main-thread Handler; AndroidEventBus
        // instead lets the @Subscriber mode choose the thread: the main thread by default, the
        // posting thread, or a background thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // 投递前已注销的对象不再收到
                if (subscribers.contains(subscriber)) {
                    invoke(subscriber, method, event);
                }
            }
        });
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.setAccessible(true);
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean isSystemClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    // int、boolean 参数接收装箱的 Integer、Boolean
    private static Class<?> box(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        return type;
    }
}

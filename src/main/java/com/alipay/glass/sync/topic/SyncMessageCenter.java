/*
 * Singleton message bus keyed by topic. subscribe() registers a handler under a topic,
 * unsubscribe() removes it, and handleIncomingMessage() delivers a message to every live handler
 * of its topic on the Android main thread. Handlers are held only through weak references, so a
 * subscriber stays registered only while other code keeps it strongly reachable. Cleared
 * references are pruned whenever a topic is subscribed to, delivered to or unsubscribed from.
 * Every read or write of the subscription map happens under the instance's monitor, while the
 * handler calls themselves run later on the main thread, outside it.
 */
package com.alipay.glass.sync.topic;

import android.os.Handler;
import android.os.Looper;

import com.alipay.glass.log.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SyncMessageCenter {

    /**
     * volatile lets the double-checked locking in getInstance() publish a fully constructed
     * instance to other threads.
     */
    private static volatile SyncMessageCenter instance;// 单例实例

    // 映射主题和对应的消息处理器列表
    private final Map<String, List<WeakReference<MessageHandler>>> subscriptions = new HashMap<>();
    /**
     * Bound to the main looper, so deliveries run on the main thread whatever thread the message
     * arrives on.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private SyncMessageCenter() {
    }

    public interface MessageHandler {
        void handleMessage(String topic, String bizId, String message);
    }

    /**
     * Runs under the same monitor that subscribe() already holds, which works because Java
     * monitors are reentrant; an empty list is removed so the map keeps no dead topics.
     */
    private synchronized void cleanDeadReferences(String topic) {
        List<WeakReference<MessageHandler>> handlers = subscriptions.get(topic);
        if (handlers != null) {
            handlers.removeIf(ref -> ref.get() == null);
            if (handlers.isEmpty()) {
                subscriptions.remove(topic);
            }
        }
    }

    public static SyncMessageCenter getInstance() {
        if (instance == null) {
            synchronized (SyncMessageCenter.class) {
                if (instance == null) {
                    instance = new SyncMessageCenter();
                }
            }
        }
        return instance;
    }

    public synchronized void clearAllSubscriptions() {
        subscriptions.clear();
    }

    /**
     * 用于处理接收到的消息，根据主题将消息分发给对应的处理器。
     *
     * @param topic   消息主题
     * @param bizId   业务 ID
     * @param message 消息内容
     */
    public void handleIncomingMessage(String topic, String bizId, String message) {
        // Logging comes before the null check, so dropped messages still show up in the log.
        Log.i("MessageCenter", "handle message topic=" + topic + ", payload=" + message + ", bizId:" + bizId);
        // A null topic or message is dropped silently, while a null bizId is passed to handlers as
        // is.
        if (topic == null || message == null) {
            return;
        }

        // Strong references are copied under the lock, so every handler in the copy gets this
        // message even if it unsubscribes before the main thread runs it. Because the copy is
        // separate, handlers may subscribe or unsubscribe from inside handleMessage.
        List<MessageHandler> validHandlers = new ArrayList<>();
        synchronized (this) {
            List<WeakReference<MessageHandler>> weakHandlers = subscriptions.get(topic);
            if (weakHandlers != null) {
                Iterator<WeakReference<MessageHandler>> it = weakHandlers.iterator();
                while (it.hasNext()) {
                    WeakReference<MessageHandler> ref = it.next();
                    MessageHandler handler = ref.get();
                    if (handler != null) {
                        validHandlers.add(handler);
                    } else {
                        it.remove();
                    }
                }
                if (weakHandlers.isEmpty()) {
                    subscriptions.remove(topic);
                }
            }
        }
        Log.i("MessageCenter", "validHandlers size =" + validHandlers.size());
        if (!validHandlers.isEmpty()) {
            // A single posted task calls the handlers in subscription order; if one of them
            // throws, the rest of the loop does not run for this message.
            MAIN_HANDLER.post(() -> {
                for (MessageHandler handler : validHandlers) {
                    Log.d("MessageCenter", "handle message: " + message + " bizId:" + bizId);
                    handler.handleMessage(topic, bizId, message);
                }
            });
        }
    }

    /**
     * 订阅指定主题的消息。
     *
     * @param topic   消息主题
     * @param handler 消息处理器
     */
    public synchronized void subscribe(String topic, MessageHandler handler) {
        // Unlike unsubscribe(), which ignores null arguments, subscribe() rejects them with an
        // exception.
        if (topic == null) {
            throw new IllegalArgumentException("Topic cannot be null");
        }
        if (handler == null) {
            throw new IllegalArgumentException("Handler cannot be null");
        }

        cleanDeadReferences(topic); // 确保主题下所有弱引用有效

        List<WeakReference<MessageHandler>> handlers = subscriptions.get(topic);
        if (handlers == null) {
            handlers = new ArrayList<>();
            subscriptions.put(topic, handlers);
        }

        // 检查是否已经订阅过
        for (WeakReference<MessageHandler> ref : handlers) {
            MessageHandler existingHandler = ref.get();
            if (handler == existingHandler) {
                return;
            }
        }
        // 添加新的订阅者
        handlers.add(new WeakReference<>(handler));
    }

    /**
     * 取消订阅指定主题的消息。
     *
     * @param topic   消息主题
     * @param handler 消息处理器
     */
    public synchronized void unsubscribe(String topic, MessageHandler handler) {
        if (topic == null || handler == null) {
            return;
        }
        List<WeakReference<MessageHandler>> handlers = subscriptions.get(topic);
        if (handlers != null) {
            Iterator<WeakReference<MessageHandler>> it = handlers.iterator();
            while (it.hasNext()) {
                WeakReference<MessageHandler> ref = it.next();
                MessageHandler existingHandler = ref.get();
                // Besides the matching handler, this also removes any cleared references met on
                // the way.
                if (existingHandler == null || existingHandler == handler) {
                    it.remove(); // 移除已失效或匹配的处理器
                }
            }
            if (handlers.isEmpty()) {
                subscriptions.remove(topic);
            }
        }
    }

}

/*
 * Keeps one shared map from event state to listeners. register appends a listener for a state, and
 * publish calls that state's listeners synchronously on the caller's thread, in registration
 * order.
 */
package com.alipay.glass.globalstate.event;

import com.alipay.glass.globalstate.model.EventState;
import com.alipay.glass.log.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    /**
     * computeIfAbsent makes concurrent first registrations for a state share one list, and the
     * copy-on-write list lets publish iterate a snapshot while others register.
     */
    private final Map<EventState, List<Consumer<BaseEventData>>> handlers = new ConcurrentHashMap<>();

    private static final String TAG = "EventBus";

    private EventBus() {}

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void publish(EventState eventState, BaseEventData eventData) {
        List<Consumer<BaseEventData>> list = handlers.get(eventState);
        if (list != null) {
            // A state with no listeners is ignored, and a listener registered twice runs twice.
            for (Consumer<BaseEventData> consumer : list) {
                try {
                    consumer.accept(eventData);
                } catch (Exception e) {
                    Log.e(TAG,
                            "Error executing event handler for " + eventState + ": "
                                    + e.getMessage(), e);
                }
            }
        }
    }

    public void register(EventState eventState, Consumer<BaseEventData> listener) {
        handlers.computeIfAbsent(eventState, k -> new CopyOnWriteArrayList<>()).add(listener);
    }
}

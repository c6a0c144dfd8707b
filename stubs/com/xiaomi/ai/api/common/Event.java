package com.xiaomi.ai.api.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the closed speech SDK's Event: what the client sends to the speech cloud, a header,
 * its payload and the contexts sent with it.
 */
public class Event<T> {
    private final EventHeader header;
    private final T payload;
    private final List<Context<?>> contexts = new ArrayList<>();

    public Event(EventHeader header, T payload) {
        this.header = header;
        this.payload = payload;
    }

    public EventHeader getHeader() { return header; }
    public T getPayload() { return payload; }
    public String getId() { return header.getId(); }
    public String getFullName() { return header.getFullName(); }
    public List<Context<?>> getContexts() { return contexts; }

    public void addContext(Context<?> context) {
        if (context != null) contexts.add(context);
    }

    @Override
    public String toString() {
        return "{\"header\":" + header + ",\"payload\":" + payload + ",\"context\":" + contexts + "}";
    }
}

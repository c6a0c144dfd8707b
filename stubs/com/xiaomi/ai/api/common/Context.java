package com.xiaomi.ai.api.common;

/**
 * Stand-in for the closed speech SDK's Context: one piece of client state (namespace, name and
 * payload) sent along with an event.
 */
public class Context<T> {
    private final String namespace;
    private final String name;
    private final T payload;

    public Context(String namespace, String name, T payload) {
        this.namespace = namespace;
        this.name = name;
        this.payload = payload;
    }

    public InstructionHeader getHeader() {
        return new InstructionHeader(namespace, name);
    }

    public String getFullName() {
        return namespace + "." + name;
    }

    public T getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "{\"header\":{\"namespace\":\"" + namespace + "\",\"name\":\"" + name + "\"},\"payload\":" + payload + "}";
    }
}

package com.xiaomi.ai.api.common;

/**
 * Stand-in for the closed speech SDK's Instruction (com.xiaomi.ai.api.common.Instruction): one
 * instruction of a dialog, a header naming it and its payload.
 */
public class Instruction<T> {
    private final InstructionHeader header;
    private final T payload;
    private final String id = java.util.UUID.randomUUID().toString();

    public Instruction(InstructionHeader header, T payload) {
        this.header = header;
        this.payload = payload;
    }

    public String getId() {
        return id;
    }

    public String getFullName() {
        return header.getFullName();
    }

    public String getNamespace() {
        return header.getNamespace();
    }

    public com.xiaomi.common.Optional<String> getDialogId() {
        return header.getDialogId();
    }

    public InstructionHeader getHeader() {
        return header;
    }

    public T getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "{\"header\":" + header + ",\"payload\":" + payload + "}";
    }
}

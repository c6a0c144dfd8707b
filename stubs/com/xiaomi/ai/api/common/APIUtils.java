package com.xiaomi.ai.api.common;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the closed speech SDK's APIUtils: builds events and contexts from payloads (the
 * header's namespace and name are the payload's namespace class and class names), makes request
 * ids, and converts to and from JSON.
 */
public class APIUtils {
    private static final ObjectMapper MAPPER =
            new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static String randomRequestId(boolean withHyphen) {
        String id = UUID.randomUUID().toString();
        return withHyphen ? id : id.replace("-", "");
    }

    private static String namespaceOf(Object payload) {
        Class<?> outer = payload.getClass().getEnclosingClass();
        return outer != null ? outer.getSimpleName() : "";
    }

    public static <T extends EventPayload> Event<T> buildEvent(T payload) {
        return buildEvent(payload, null, randomRequestId(false));
    }

    public static <T extends EventPayload> Event<T> buildEvent(T payload, List<Context<?>> contexts) {
        return buildEvent(payload, contexts, randomRequestId(false));
    }

    public static <T extends EventPayload> Event<T> buildEvent(T payload, List<Context<?>> contexts, String id) {
        Event<T> event = new Event<>(new EventHeader(namespaceOf(payload), payload.getClass().getSimpleName(), id), payload);
        if (contexts != null) {
            for (Context<?> context : contexts) event.addContext(context);
        }
        return event;
    }

    public static <T> Context<T> buildContext(T payload) {
        return new Context<>(namespaceOf(payload), payload.getClass().getSimpleName(), payload);
    }

    public static List<Instruction<?>> readInstructions(List<Instruction<?>> instructions) {
        return instructions == null ? new ArrayList<>() : new ArrayList<>(instructions);
    }

    public static List<Instruction<?>> writeInstructions(List<Instruction<?>> instructions) {
        return new ArrayList<>(instructions);
    }

    public static String toJsonString(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T> T fromJsonString(String json, Class<T> type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T> T fromJsonNode(JsonNode node, Class<T> type) {
        return MAPPER.convertValue(node, type);
    }
}

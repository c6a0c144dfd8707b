/*
 * A single shared Jackson mapper, set to ignore unknown JSON properties, handles all JSON here.
 * Events without an id get a UUID with hyphens removed. Reading an instruction takes
 * header.namespace and header.name, loads com.xiaomi.ai.api.<namespace>$<name> by reflection and
 * converts the payload to that class. A missing or JSON-null payload gives a null payload, and a
 * class that cannot be found ends as IllegalArgumentException, or as IOException when the read
 * happens inside the mapper.
 */
package com.xiaomi.ai.api.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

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
            new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    .registerModule(new SimpleModule().addDeserializer(Instruction.class, new JsonDeserializer<Instruction>() {
                        @Override
                        public Instruction deserialize(JsonParser p, DeserializationContext c) throws IOException {
                            try {
                                return readInstruction((JsonNode) p.readValueAsTree());
                            } catch (ClassNotFoundException e) {
                                throw new IOException(e);
                            }
                        }
                    }));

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

    /** Reads one instruction's JSON: the header names the payload class com.xiaomi.ai.api.Namespace$Name. */
    public static Instruction<?> readInstruction(String json) {
        try {
            return readInstruction(MAPPER.readTree(json));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Instruction<?> readInstruction(JsonNode node) throws ClassNotFoundException {
        JsonNode header = node.path("header");
        String namespace = header.path("namespace").asText();
        String name = header.path("name").asText();
        JsonNode payload = node.get("payload");
        Object value = payload == null || payload.isNull() ? null
                : MAPPER.convertValue(payload, Class.forName("com.xiaomi.ai.api." + namespace + "$" + name));
        return new Instruction<>(new InstructionHeader(namespace, name), value);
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

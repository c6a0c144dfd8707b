/*
 * Handles an AppLock entity that has no fields. `read` ignores both node and version and returns a
 * new instance; `write` always produces an empty object. `resolveEntityType` returns a new general
 * instance cast to T on each call.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

public class AppLock<T extends EntityType> extends IntentionEntity<T, general> {

    public static AppLock read(JsonNode node, Optional<String> version) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException, JsonProcessingException {
        AppLock self = new AppLock<>();
        return self;
    }

    public static JsonNode write(AppLock self) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        ObjectNode result = IntentUtils.objectMapper.createObjectNode();
        return result;
    }

    @Override
    protected T resolveEntityType() {
        return (T) new general();
    }
}

/*
 * Models an intent that holds one required entity type and no slots, as a subclass of
 * IntentionEntity with general as its second type argument. The static read passes the JSON node,
 * the name "AIcreativeIntent" and the optional key path to IntentUtils.readEntityType and wraps
 * whatever it returns. The static write turns the held entity type back into JSON through
 * IntentUtils.writeEntityType. __1 returns that same field, so IntentionEntity sees whatever read
 * or the setter stored.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

public class AIcreativeIntent<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;

    public AIcreativeIntent() {
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public AIcreativeIntent setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public AIcreativeIntent(T entity_type) {
        this.entity_type = entity_type;
    }

    public static AIcreativeIntent read(JsonNode root, Optional<String> keyPath)
            throws InvocationTargetException, NoSuchMethodException, IllegalAccessException, JsonProcessingException {
        EntityType entity_type = IntentUtils.readEntityType(root, "AIcreativeIntent", keyPath);
        // readEntityType's result is typed only as EntityType and goes through the raw
        // constructor, so nothing at compile time ties it to T.
        AIcreativeIntent result = new AIcreativeIntent(entity_type);
        return result;
    }

    public static JsonNode write(AIcreativeIntent writeObject)
            throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        // The cast needs writeEntityType to return an ObjectNode; any other JsonNode kind fails
        // here with ClassCastException.
        ObjectNode root = (ObjectNode) IntentUtils.writeEntityType(writeObject.entity_type);
        return root;
    }

    @Override
    protected T __1() {
                return entity_type;
    }


}

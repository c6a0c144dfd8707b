/*
 * Models the AI-call intent with a required entity type and no slots. It offers autoReply and
 * timbre as nested EntityType classes, and neither has fields. read hands the JSON node, the name
 * "AiCall" and the optional key path to IntentUtils.readEntityType and stores what it returns.
 * write produces JSON for that type through IntentUtils.writeEntityType, and __1 returns the
 * stored field to IntentionEntity.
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

public class AiCall<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;

    public AiCall() {
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public AiCall setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public AiCall(T entity_type) {
        this.entity_type = entity_type;
    }

    public static AiCall read(JsonNode root, Optional<String> keyPath)
            throws InvocationTargetException, NoSuchMethodException, IllegalAccessException, JsonProcessingException {
        // The result is typed only as EntityType and passed to the raw constructor, so nothing at
        // compile time ties it to T.
        EntityType entity_type = IntentUtils.readEntityType(root, "AiCall", keyPath);
        AiCall result = new AiCall(entity_type);
        return result;
    }

    public static JsonNode write(AiCall writeObject)
            throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        // The cast requires writeEntityType to return an ObjectNode; another JsonNode kind fails
        // here with ClassCastException.
        ObjectNode root = (ObjectNode) IntentUtils.writeEntityType(writeObject.entity_type);
        return root;
    }

    @Override
    protected T __1() {
                return entity_type;
    }

    /**
     * 自动回复
     */
    public static class autoReply implements EntityType {


        /**
         * autoReply has no slots, so read ignores every key in root and returns a new instance,
         * and write always yields {}.
         */
        public static autoReply read(JsonNode root)
                throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            autoReply result = new autoReply();

            return result;
        }

        public static ObjectNode write(autoReply writeObject)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();

            return root;
        }

    }


    /**
     * 切换音色
     */
    public static class timbre implements EntityType {


        /**
         * timbre has the same shape as autoReply: read turns any input into a fresh instance, and
         * write always returns an empty object node.
         */
        public static timbre read(JsonNode root)
                throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            timbre result = new timbre();

            return result;
        }

        public static ObjectNode write(timbre writeObject)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();

            return root;
        }

    }


}

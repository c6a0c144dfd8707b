/*
 * Models the ad-services intent as one required entity type; personalized is the only nested
 * EntityType defined here. read hands the choice and construction of the entity type to
 * IntentUtils.readEntityType, passing the node, the name "AdServices" and the optional key path,
 * then wraps the result. write returns the node that IntentUtils.writeEntityType makes for that
 * type, and __1 exposes the same field to IntentionEntity.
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

public class AdServices<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;

    public AdServices() {
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public AdServices setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public AdServices(T entity_type) {
        this.entity_type = entity_type;
    }

    public static AdServices read(JsonNode root, Optional<String> keyPath)
            throws InvocationTargetException, NoSuchMethodException, IllegalAccessException, JsonProcessingException {
        EntityType entity_type = IntentUtils.readEntityType(root, "AdServices", keyPath);
        AdServices result = new AdServices(entity_type);
        return result;
    }

    public static JsonNode write(AdServices writeObject)
            throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        // The cast relies on writeEntityType returning an ObjectNode; any other JsonNode kind
        // fails here with ClassCastException.
        ObjectNode root = (ObjectNode) IntentUtils.writeEntityType(writeObject.entity_type);
        return root;
    }

    @Override
    protected T __1() {
                return entity_type;
    }

    /**
     * 个人化广告
     */
    public static class personalized implements EntityType {


        public static personalized read(JsonNode root)
                throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            // personalized has no slots, so read ignores root and always returns a fresh instance,
            // and write always produces an empty object node.
            personalized result = new personalized();

            return result;
        }

        public static ObjectNode write(personalized writeObject)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();

            return root;
        }

    }


}

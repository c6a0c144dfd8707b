/*
 * Reads and writes an AppManagement entity whose only state is its entity-type variant. `read`
 * resolves that variant from the node through IntentUtils.readEntityType, using the label
 * "AppManagement" and the caller's version. `write` returns the entity type's own node with
 * nothing added. The nested `permission` and `__default` classes are fieldless variants that read
 * to new instances and write as empty objects.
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

public class AppManagement<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;

    public AppManagement() {
    }

    public AppManagement(T entity_type) {
        this.entity_type = entity_type;
    }

    public static AppManagement read(JsonNode node, Optional<String> version) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException, JsonProcessingException {
        AppManagement self = new AppManagement<>(IntentUtils.readEntityType(node, "AppManagement", version));
        return self;
    }

    public static JsonNode write(AppManagement self) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        // Requires writeEntityType to return an ObjectNode; any other node kind fails this cast
        // with ClassCastException.
        ObjectNode result = (ObjectNode) IntentUtils.writeEntityType(self.entity_type);
        return result;
    }

    @Override
    protected T resolveEntityType() {
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public AppManagement setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Fieldless variant; the node passed to `read` is never inspected.
     */
    public static class permission implements EntityType {

        public static permission read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new permission();
        }

        public static ObjectNode write(permission self) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Fieldless variant with the same empty read/write behaviour as `permission`.
     */
    public static class __default implements EntityType {

        public static __default read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new __default();
        }

        public static ObjectNode write(__default self) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
}

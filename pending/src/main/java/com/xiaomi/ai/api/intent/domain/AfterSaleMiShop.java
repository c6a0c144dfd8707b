/*
 * Models an after-sales intent that combines a required entity type with an optional city slot of
 * type Miai.City; nearby is the one nested EntityType defined here and has no fields. read first
 * gets the entity type from IntentUtils.readEntityType, using the name "AfterSaleMiShop" and the
 * key path, and then adds city if the JSON has that key. write starts from the node that
 * IntentUtils.writeEntityType returns and adds "city" to it, so both values share one JSON object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

public class AfterSaleMiShop<T extends EntityType> extends IntentionEntity<T, general> {

    private Optional<Slot<Miai.City>> city = Optional.empty();

    @Required
    private T entity_type;

    public AfterSaleMiShop() {
    }

    public Optional<Slot<Miai.City>> getCity() {
        return city;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public AfterSaleMiShop setCity(Slot<Miai.City> city) {
        this.city = Optional.ofNullable(city);
        return this;
    }

    @Required
    public AfterSaleMiShop setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public AfterSaleMiShop(T entity_type) {
        this.entity_type = entity_type;
    }

    public static AfterSaleMiShop read(JsonNode root, Optional<String> keyPath)
            throws InvocationTargetException, NoSuchMethodException, IllegalAccessException, JsonProcessingException {
        EntityType entity_type = IntentUtils.readEntityType(root, "AfterSaleMiShop", keyPath);
        AfterSaleMiShop result = new AfterSaleMiShop(entity_type);
        // City is read after the entity type; a node without "city" leaves the field at its empty
        // default.
        if (root.has("city")) {
            Slot<Miai.City> city = IntentUtils.readSlot(root.get("city"), Miai.City.class);
            result.setCity(city);
        }
        return result;
    }

    public static JsonNode write(AfterSaleMiShop writeObject)
            throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        ObjectNode root = (ObjectNode) IntentUtils.writeEntityType(writeObject.entity_type);
        // City is merged into the node built for the entity type, so if writeEntityType had
        // already put a "city" key there, put replaces it with this slot; with no city the node is
        // returned unchanged.
        if (writeObject.city.isPresent()) {
            Slot<Miai.City> city = writeObject.city.get();
            ObjectNode city_node = IntentUtils.writeSlot(city);
            root.put("city", city_node);
        }
        return root;
    }

    @Override
    protected T __1() {
                return entity_type;
    }

    /**
     * 附近的售后网点
     */
    public static class nearby implements EntityType {


        /**
         * nearby has no slots, so read ignores root and always returns a fresh instance, and write
         * always gives an empty object node.
         */
        public static nearby read(JsonNode root)
                throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            nearby result = new nearby();

            return result;
        }

        public static ObjectNode write(nearby writeObject)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();

            return root;
        }

    }


}

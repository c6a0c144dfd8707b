/*
 * Models the accessibility intent as one required entity type, which read gets from
 * IntentUtils.readEntityType by passing it the JSON node, the name "Accessibility" and the
 * optional key path. Three nested EntityType classes are defined here. display holds an optional
 * Boolean color_inversion slot, while selectToSpeak and talkBack have no fields, so their read and
 * write only create an empty instance or an empty object node. write delegates to
 * IntentUtils.writeEntityType for the stored entity type, and __1 hands that same instance to
 * IntentionEntity.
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
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

public class Accessibility<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;

    public Accessibility() {
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public Accessibility setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public Accessibility(T entity_type) {
        this.entity_type = entity_type;
    }

    public static Accessibility read(JsonNode root, Optional<String> keyPath)
            throws InvocationTargetException, NoSuchMethodException, IllegalAccessException, JsonProcessingException {
        EntityType entity_type = IntentUtils.readEntityType(root, "Accessibility", keyPath);
        Accessibility result = new Accessibility(entity_type);
        return result;
    }

    public static JsonNode write(Accessibility writeObject)
            throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        ObjectNode root = (ObjectNode) IntentUtils.writeEntityType(writeObject.entity_type);
        return root;
    }

    @Override
    protected T __1() {
                return entity_type;
    }

    /**
     * 显示设置（颜色反转）
     */
    public static class display implements EntityType {
        /**
         * Starts as an empty Optional, so a display that is built directly, or read from JSON
         * without a color_inversion key, reports no slot instead of null.
         */
        private Optional<Slot<Boolean>> color_inversion = Optional.empty();


        public static display read(JsonNode root)
                throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            display result = new display();
            // The key is optional: when it is absent the field keeps its empty default, so {}
            // reads back as a display with no slot.
            if (root.has("color_inversion")) {
                Slot<Boolean> color_inversion = IntentUtils.readSlot(root.get("color_inversion"), Boolean.class);
                result.setColorInversion(color_inversion);
            }
            return result;
        }

        public static ObjectNode write(display writeObject)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            // Mirrors read: the key is written only when the slot is present, so a display with no
            // slot becomes {} and reads back the same way.
            if (writeObject.color_inversion.isPresent()) {
                Slot<Boolean> color_inversion = writeObject.color_inversion.get();
                ObjectNode color_inversion_node = IntentUtils.writeSlot(color_inversion);
                root.put("color_inversion", color_inversion_node);
            }
            return root;
        }

        public Optional<Slot<Boolean>> getColorInversion() {
            return color_inversion;
        }

        public display setColorInversion(Slot<Boolean> color_inversion) {
            this.color_inversion = Optional.ofNullable(color_inversion);
            return this;
        }

    }


    /**
     * 选择朗读
     */
    public static class selectToSpeak implements EntityType {


        /**
         * selectToSpeak has no slots, so read ignores every key in root and always returns a fresh
         * instance, and write always yields an empty object.
         */
        public static selectToSpeak read(JsonNode root)
                throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            selectToSpeak result = new selectToSpeak();

            return result;
        }

        public static ObjectNode write(selectToSpeak writeObject)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();

            return root;
        }

    }


    /**
     * TalkBack
     */
    public static class talkBack implements EntityType {


        /**
         * talkBack has the same shape as selectToSpeak: read turns any input into a new instance,
         * and write gives {}.
         */
        public static talkBack read(JsonNode root)
                throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            talkBack result = new talkBack();

            return result;
        }

        public static ObjectNode write(talkBack writeObject)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();

            return root;
        }

    }


}

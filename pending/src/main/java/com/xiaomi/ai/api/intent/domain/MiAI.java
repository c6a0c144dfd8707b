package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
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

/**
 * Intent entity whose only state is the entity type. Its JSON form is exactly the entity type's
 * own object, with no wrapper fields added, unlike MiAiScene.
 */
public class MiAI<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;

    public MiAI() {}
    public MiAI(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Type resolution is handed to IntentUtils with the "MiAI" domain name and the optional class
     * hint, and the result is wrapped unchanged. The raw MiAI type is returned, so callers get no
     * type argument.
     */
    public static MiAI read(JsonNode node, com.xiaomi.common.Optional<String> cls) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException, JsonProcessingException {
        return new MiAI<>(IntentUtils.readEntityType(node, "MiAI", cls));
    }

    public static JsonNode write(MiAI obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        // The cast requires the entity type writer to produce an object node; any other node type
        // fails here with ClassCastException.
        return (ObjectNode) IntentUtils.writeEntityType(obj.entity_type);
    }

    /**
     * Returns the same field as getEntityType.
     */
    @Override
    protected T __1() {
        return entity_type;
    }

    /**
     * Parsing never fails. Any unknown or null code maps to the first constant, Official, which is
     * also the Jackson default value. Keep that constant first, or the fallback changes.
     */
    public enum ToneSource {
        @JsonEnumDefaultValue
        Official (1, "Official"),
        Customer (2, "Customer");

        private int id;
        private String name;

        private ToneSource(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Matching is on the exact, case-sensitive name. A null code matches nothing, because
         * equals(null) is false, and so it gets the default. The length check is always true for
         * this enum, so null is never returned.
         */
        public static ToneSource find(String code) {
            for (ToneSource instance: ToneSource.values()) {
                if (instance.name.equals(code)) return instance;
            }

            if (ToneSource.values().length > 0) return ToneSource.values()[0];
            return null;
        }
        public static ToneSource read(String code) {
            return find(code);
        }

        /**
         * instance must be non-null. The name, not the numeric id, is what gets serialized.
         */
        public static String write(ToneSource instance) {
            return instance.getName();
        }

        /**
         * Ids start at 1 and are set apart from ordinal, so reordering constants keeps each id.
         */
        public int getId() {
            return id;
        }
        public String getName() {
            return name;
        }
    }
    /**
     * Same rules as ToneSource: unknown or null codes fall back to Child, the first constant.
     */
    public enum ToneGender {
        @JsonEnumDefaultValue
        Child (1, "Child"),
        Male (2, "Male"),
        Female (3, "Female");

        private int id;
        private String name;

        private ToneGender(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public static ToneGender find(String code) {
            for (ToneGender instance: ToneGender.values()) {
                if (instance.name.equals(code)) return instance;
            }

            if (ToneGender.values().length > 0) return ToneGender.values()[0];
            return null;
        }
        public static ToneGender read(String code) {
            return find(code);
        }

        public static String write(ToneGender instance) {
            return instance.getName();
        }

        public int getId() {
            return id;
        }
        public String getName() {
            return name;
        }
    }

    /**
     * Marker entity with no fields. read ignores the node and write emits an empty object, so the
     * type alone carries the meaning.
     */
    public static class version implements EntityType {

        public static version read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new version();  // Empty Entity
        }

        public static ObjectNode write(version obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();  // Empty Entity
        }
    }

    public static class timbre implements EntityType {

        /**
         * Every field starts empty, so a key missing from the input stays missing when the entity
         * is written back.
         */
        private com.xiaomi.common.Optional<Slot<String>> name = com.xiaomi.common.Optional.empty();
        private com.xiaomi.common.Optional<Slot<ToneGender>> tone_gender = com.xiaomi.common.Optional.empty();
        private com.xiaomi.common.Optional<Slot<ToneSource>> tone_source = com.xiaomi.common.Optional.empty();

        /**
         * Each key is read only when present. A present key is passed to readSlot whatever its
         * value.
         */
        public static timbre read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            timbre result = new timbre();
            if (node.has("name") ) result.setName(IntentUtils.<String>readSlot(node.get("name"), String.class));
            if (node.has("tone_gender") ) result.setToneGender(IntentUtils.<ToneGender>readSlot(node.get("tone_gender"), ToneGender.class));
            if (node.has("tone_source") ) result.setToneSource(IntentUtils.<ToneSource>readSlot(node.get("tone_source"), ToneSource.class));
            return result;
        }

        /**
         * Only present fields are emitted, in the order name, tone_gender, tone_source.
         */
        public static ObjectNode write(timbre obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            if (obj.name.isPresent()) result.put("name", IntentUtils.writeSlot(obj.name.get()));
            if (obj.tone_gender.isPresent()) result.put("tone_gender", IntentUtils.writeSlot(obj.tone_gender.get()));
            if (obj.tone_source.isPresent()) result.put("tone_source", IntentUtils.writeSlot(obj.tone_source.get()));
            return result;
        }

        public com.xiaomi.common.Optional<Slot<String>> getName() {
            return name;
        }

        public com.xiaomi.common.Optional<Slot<ToneGender>> getToneGender() {
            return tone_gender;
        }

        public com.xiaomi.common.Optional<Slot<ToneSource>> getToneSource() {
            return tone_source;
        }

        /**
         * Passing null clears the field through ofNullable, so the key is left out on write. The
         * same holds for the other setters.
         */
        public timbre setName(Slot<String> name) {
            this.name = com.xiaomi.common.Optional.ofNullable(name);
            return this;
        }

        public timbre setToneGender(Slot<ToneGender> tone_gender) {
            this.tone_gender = com.xiaomi.common.Optional.ofNullable(tone_gender);
            return this;
        }

        public timbre setToneSource(Slot<ToneSource> tone_source) {
            this.tone_source = com.xiaomi.common.Optional.ofNullable(tone_source);
            return this;
        }

    }

    public static class page implements EntityType {

        private com.xiaomi.common.Optional<Slot<String>> name = com.xiaomi.common.Optional.empty();

        public static page read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            page result = new page();
            if (node.has("name") ) result.setName(IntentUtils.<String>readSlot(node.get("name"), String.class));
            return result;
        }

        public static ObjectNode write(page obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            if (obj.name.isPresent()) result.put("name", IntentUtils.writeSlot(obj.name.get()));
            return result;
        }

        public com.xiaomi.common.Optional<Slot<String>> getName() {
            return name;
        }

        public page setName(Slot<String> name) {
            this.name = com.xiaomi.common.Optional.ofNullable(name);
            return this;
        }

    }

    /**
     * name and tag are independent; either may be absent in input and output.
     */
    public static class dialect implements EntityType {

        private com.xiaomi.common.Optional<Slot<String>> name = com.xiaomi.common.Optional.empty();
        private com.xiaomi.common.Optional<Slot<String>> tag = com.xiaomi.common.Optional.empty();

        public static dialect read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            dialect result = new dialect();
            if (node.has("name") ) result.setName(IntentUtils.<String>readSlot(node.get("name"), String.class));
            if (node.has("tag") ) result.setTag(IntentUtils.<String>readSlot(node.get("tag"), String.class));
            return result;
        }

        public static ObjectNode write(dialect obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            if (obj.name.isPresent()) result.put("name", IntentUtils.writeSlot(obj.name.get()));
            if (obj.tag.isPresent()) result.put("tag", IntentUtils.writeSlot(obj.tag.get()));
            return result;
        }

        public com.xiaomi.common.Optional<Slot<String>> getName() {
            return name;
        }

        public com.xiaomi.common.Optional<Slot<String>> getTag() {
            return tag;
        }

        public dialect setName(Slot<String> name) {
            this.name = com.xiaomi.common.Optional.ofNullable(name);
            return this;
        }

        public dialect setTag(Slot<String> tag) {
            this.tag = com.xiaomi.common.Optional.ofNullable(tag);
            return this;
        }

    }

    /**
     * Marker entity like version: the node content is ignored and an empty object is written.
     */
    public static class Wakeup implements EntityType {

        public static Wakeup read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new Wakeup();  // Empty Entity
        }

        public static ObjectNode write(Wakeup obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();  // Empty Entity
        }
    }


    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public MiAI setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

}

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

/**
 * Scene intent. Its JSON is the entity type's object with control_domain and, when set,
 * scenes_type merged into that same object.
 */
public class MiAiScene<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private Slot<String> control_domain;
    /**
     * Starts empty. A scenes_type absent on read stays absent on write.
     */
    private com.xiaomi.common.Optional<Slot<String>> scenes_type = com.xiaomi.common.Optional.empty();
    @Required
    private T entity_type;

    /**
     * Leaves both required fields null; set them before write.
     */
    public MiAiScene() {}
    public MiAiScene(T entity_type, Slot<String> control_domain) {
        this.entity_type = entity_type;
        this.control_domain = control_domain;
    }
    /**
     * Leaves control_domain null. Call setControlDomain before write, since write emits that field
     * unconditionally.
     */
    public MiAiScene(T entity_type) {
        this.entity_type = entity_type;
    }

    public static MiAiScene read(JsonNode node, com.xiaomi.common.Optional<String> cls) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException, JsonProcessingException {
        // The entity type and the scene fields are read from the same node. An entity type's own
        // keys therefore share one namespace with control_domain and scenes_type.
        MiAiScene scene = new MiAiScene<>(IntentUtils.readEntityType(node, "MiAiScene", cls));
        // control_domain is @Required and is read with no presence check. scenes_type, by
        // contrast, is read only when its key exists.
        scene.setControlDomain(IntentUtils.<String>readSlot(node.get("control_domain"), String.class));
        if (node.has("scenes_type") ) scene.setScenesType(IntentUtils.<String>readSlot(node.get("scenes_type"), String.class));
        return scene;
    }

    public static JsonNode write(MiAiScene obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        // The entity type's object is extended in place, so the cast needs the entity writer to
        // return an object node.
        ObjectNode result = (ObjectNode) IntentUtils.writeEntityType(obj.entity_type);
        // put replaces any key of the same name from the entity type output, so entity types must
        // not use control_domain or scenes_type as field names. This write is unconditional, so
        // control_domain must be set first.
        result.put("control_domain", IntentUtils.writeSlot(obj.control_domain));
        if (obj.scenes_type.isPresent()) result.put("scenes_type", IntentUtils.writeSlot(obj.scenes_type.get()));
        return result;
    }

    /**
     * Returns the same field as getEntityType.
     */
    @Override
    protected T __1() {
        return entity_type;
    }

    /**
     * Marker scene with no fields. This class and each one below share the pattern: read ignores
     * the node and write returns an empty object. The scene is told apart only by its type, and
     * control_domain and scenes_type are then the only keys MiAiScene.write adds.
     */
    public static class sleep implements EntityType {

        public static sleep read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new sleep();  // Empty Entity
        }

        public static ObjectNode write(sleep obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();  // Empty Entity
        }
    }

    public static class needAir implements EntityType {

        public static needAir read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new needAir();  // Empty Entity
        }

        public static ObjectNode write(needAir obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();  // Empty Entity
        }
    }

    public static class muteoff implements EntityType {

        public static muteoff read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new muteoff();  // Empty Entity
        }

        public static ObjectNode write(muteoff obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();  // Empty Entity
        }
    }

    public static class mute implements EntityType {

        public static mute read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new mute();  // Empty Entity
        }

        public static ObjectNode write(mute obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();  // Empty Entity
        }
    }

    public static class leaveHome implements EntityType {

        public static leaveHome read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new leaveHome();  // Empty Entity
        }

        public static ObjectNode write(leaveHome obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();  // Empty Entity
        }
    }

    public static class hot implements EntityType {

        public static hot read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new hot();  // Empty Entity
        }

        public static ObjectNode write(hot obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();  // Empty Entity
        }
    }

    public static class goodbye implements EntityType {

        public static goodbye read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new goodbye();  // Empty Entity
        }

        public static ObjectNode write(goodbye obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();  // Empty Entity
        }
    }

    public static class goodNoon implements EntityType {

        public static goodNoon read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new goodNoon();  // Empty Entity
        }

        public static ObjectNode write(goodNoon obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();  // Empty Entity
        }
    }

    public static class goodMorning implements EntityType {

        public static goodMorning read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new goodMorning();  // Empty Entity
        }

        public static ObjectNode write(goodMorning obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();  // Empty Entity
        }
    }

    public static class goodEvening implements EntityType {

        public static goodEvening read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new goodEvening();  // Empty Entity
        }

        public static ObjectNode write(goodEvening obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();  // Empty Entity
        }
    }

    public static class goodAfterNoon implements EntityType {

        public static goodAfterNoon read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new goodAfterNoon();  // Empty Entity
        }

        public static ObjectNode write(goodAfterNoon obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();  // Empty Entity
        }
    }

    public static class getUp implements EntityType {

        public static getUp read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new getUp();  // Empty Entity
        }

        public static ObjectNode write(getUp obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();  // Empty Entity
        }
    }

    public static class festival implements EntityType {

        public static festival read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new festival();  // Empty Entity
        }

        public static ObjectNode write(festival obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();  // Empty Entity
        }
    }

    public static class explore implements EntityType {

        public static explore read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new explore();  // Empty Entity
        }

        public static ObjectNode write(explore obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();  // Empty Entity
        }
    }

    public static class dark implements EntityType {

        public static dark read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new dark();  // Empty Entity
        }

        public static ObjectNode write(dark obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();  // Empty Entity
        }
    }

    public static class cold implements EntityType {

        public static cold read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new cold();  // Empty Entity
        }

        public static ObjectNode write(cold obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();  // Empty Entity
        }
    }

    public static class birthday implements EntityType {

        public static birthday read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new birthday();  // Empty Entity
        }

        public static ObjectNode write(birthday obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();  // Empty Entity
        }
    }

    public static class backHome implements EntityType {

        public static backHome read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new backHome();  // Empty Entity
        }

        public static ObjectNode write(backHome obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();  // Empty Entity
        }
    }

    public static class aiPanel implements EntityType {

        public static aiPanel read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new aiPanel();  // Empty Entity
        }

        public static ObjectNode write(aiPanel obj) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();  // Empty Entity
        }
    }


    @Required
    public Slot<String> getControlDomain() {
        return control_domain;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public com.xiaomi.common.Optional<Slot<String>> getScenesType() {
        return scenes_type;
    }

    /**
     * Stores the value as given, null included, with no Optional wrapping, unlike setScenesType.
     */
    @Required
    public MiAiScene setControlDomain(Slot<String> control_domain) {
        this.control_domain = control_domain;
        return this;
    }

    /**
     * Replaces the entity type. A different type changes which keys write produces, but
     * control_domain and scenes_type stay as they are.
     */
    @Required
    public MiAiScene setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Passing null clears scenes_type through ofNullable, so the key is omitted on write.
     */
    public MiAiScene setScenesType(Slot<String> scenes_type) {
        this.scenes_type = com.xiaomi.common.Optional.ofNullable(scenes_type);
        return this;
    }

}

/*
 * Maps a WindowOpener intent entity to and from JSON: a required entity type plus seven optional
 * slots (device, room, is_all_to_operate, sub_category, service_entity, description, timing),
 * where is_all_to_operate holds a Boolean and timing a Miai.Datetime. read resolves the entity
 * type through IntentUtils.readEntityType with the name "WindowOpener", then sets each optional
 * slot only when its key exists. write starts from IntentUtils.writeEntityType's object and adds
 * each slot only when present, so keys absent on input stay absent on output. Two nested entity
 * types are defined: __switch, with no fields, and targetPosition, with an optional numeric value.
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

public class WindowOpener<T extends EntityType> extends IntentionEntity<T, general> {
  /**
   * Each optional slot starts empty so write skips it unless read or its setter filled it.
   */
  private Optional<Slot<String>> device = Optional.empty();

  private Optional<Slot<String>> room = Optional.empty();

  /**
   * Null after the no-argument constructor; write passes it straight to writeEntityType and
   * currentEntity returns it.
   */
  @Required
  private T entity_type;

  /**
   * Decoded with Boolean.class, while every other slot except timing uses String.class.
   */
  private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

  private Optional<Slot<String>> sub_category = Optional.empty();

  private Optional<Slot<String>> service_entity = Optional.empty();

  private Optional<Slot<String>> description = Optional.empty();

  /**
   * Holds a Miai.Datetime, read with Miai.Datetime.class.
   */
  private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

  public WindowOpener() {
  }

  public WindowOpener(T entityType) {
    this.entity_type = entityType;
  }

  public static WindowOpener read(JsonNode json, Optional<String> toplevelName) throws InvocationTargetException,
      NoSuchMethodException, IllegalAccessException, JsonProcessingException {
    // The entity type comes first because it is a constructor argument; readEntityType receives
    // the whole json, the name "WindowOpener" and toplevelName.
    WindowOpener instance = new WindowOpener<>(IntentUtils.<EntityType>readEntityType(json, "WindowOpener", toplevelName));
    // Each has() guard keeps a missing key from reaching readSlot, so the matching field stays
    // empty; for example, input with only device and room leaves the other five empty.
    if (json.has("device")) {
      instance.setDevice(IntentUtils.<String>readSlot(json.get("device"), String.class));
    }
    if (json.has("room")) {
      instance.setRoom(IntentUtils.<String>readSlot(json.get("room"), String.class));
    }
    if (json.has("is_all_to_operate")) {
      instance.setIsAllToOperate(IntentUtils.<Boolean>readSlot(json.get("is_all_to_operate"), Boolean.class));
    }
    if (json.has("sub_category")) {
      instance.setSubCategory(IntentUtils.<String>readSlot(json.get("sub_category"), String.class));
    }
    if (json.has("service_entity")) {
      instance.setServiceEntity(IntentUtils.<String>readSlot(json.get("service_entity"), String.class));
    }
    if (json.has("description")) {
      instance.setDescription(IntentUtils.<String>readSlot(json.get("description"), String.class));
    }
    if (json.has("timing")) {
      instance.setTiming(IntentUtils.<Miai.Datetime>readSlot(json.get("timing"), Miai.Datetime.class));
    }
    return instance;
  }

  public static JsonNode write(WindowOpener instance) throws InvocationTargetException, NoSuchMethodException,
      IllegalAccessException {
    // The cast assumes writeEntityType yields an ObjectNode; present slots are put into that same
    // object, so a slot key equal to one it produced would replace it.
    ObjectNode json = (ObjectNode)IntentUtils.writeEntityType(instance.entity_type);
    // Keys are added in declaration order; with only room and timing present, just those two keys
    // follow the entity-type output.
    if (instance.device.isPresent()) {
      json.put("device", IntentUtils.<String>writeSlot((Slot) instance.device.get()));
    }
    if (instance.room.isPresent()) {
      json.put("room", IntentUtils.<String>writeSlot((Slot) instance.room.get()));
    }
    if (instance.is_all_to_operate.isPresent()) {
      json.put("is_all_to_operate", IntentUtils.<Boolean>writeSlot((Slot) instance.is_all_to_operate.get()));
    }
    if (instance.sub_category.isPresent()) {
      json.put("sub_category", IntentUtils.<String>writeSlot((Slot) instance.sub_category.get()));
    }
    if (instance.service_entity.isPresent()) {
      json.put("service_entity", IntentUtils.<String>writeSlot((Slot) instance.service_entity.get()));
    }
    if (instance.description.isPresent()) {
      json.put("description", IntentUtils.<String>writeSlot((Slot) instance.description.get()));
    }
    if (instance.timing.isPresent()) {
      json.put("timing", IntentUtils.<Miai.Datetime>writeSlot((Slot) instance.timing.get()));
    }
    return json;
  }

  @Override
  protected T currentEntity() {
    // Returns the stored field rather than a fresh general, so it is null until an entity type is
    // set.
    return entity_type;
  }

  public Optional<Slot<String>> getDescription() {
    return this.description;
  }

  public Optional<Slot<String>> getDevice() {
    return this.device;
  }

  @Required
  public T getEntityType() {
    return this.entity_type;
  }

  public Optional<Slot<Boolean>> getIsAllToOperate() {
    return this.is_all_to_operate;
  }

  public Optional<Slot<String>> getRoom() {
    return this.room;
  }

  public Optional<Slot<String>> getServiceEntity() {
    return this.service_entity;
  }

  public Optional<Slot<String>> getSubCategory() {
    return this.sub_category;
  }

  public Optional<Slot<Miai.Datetime>> getTiming() {
    return this.timing;
  }

  public WindowOpener setDescription(Slot<String> description) {
    // Setters wrap their argument with Optional.ofNullable and return this, which lets read call
    // them one after another on the same instance.
    this.description = Optional.ofNullable(description);
    return this;
  }

  public WindowOpener setDevice(Slot<String> device) {
    this.device = Optional.ofNullable(device);
    return this;
  }

  @Required
  public WindowOpener setEntityType(T entityType) {
    this.entity_type = entityType;
    return this;
  }

  public WindowOpener setIsAllToOperate(Slot<Boolean> isAllToOperate) {
    this.is_all_to_operate = Optional.ofNullable(isAllToOperate);
    return this;
  }

  public WindowOpener setRoom(Slot<String> room) {
    this.room = Optional.ofNullable(room);
    return this;
  }

  public WindowOpener setServiceEntity(Slot<String> serviceEntity) {
    this.service_entity = Optional.ofNullable(serviceEntity);
    return this;
  }

  public WindowOpener setSubCategory(Slot<String> subCategory) {
    this.sub_category = Optional.ofNullable(subCategory);
    return this;
  }

  public WindowOpener setTiming(Slot<Miai.Datetime> timing) {
    this.timing = Optional.ofNullable(timing);
    return this;
  }

  /**
   * Entity type with no fields: read ignores its json and write returns an empty object.
   */
  public static class __switch implements EntityType {
    public static __switch read(JsonNode json) throws JsonProcessingException, InvocationTargetException,
        NoSuchMethodException, IllegalAccessException {
      __switch instance = new __switch();
      return instance;
    }

    public static ObjectNode write(__switch instance) throws InvocationTargetException, NoSuchMethodException,
        IllegalAccessException {
      ObjectNode json = IntentUtils.objectMapper.createObjectNode();
      return json;
    }
  }

  /**
   * Entity type with one optional value slot holding a Miai.Number, read and written only when
   * present.
   */
  public static class targetPosition implements EntityType {
    private Optional<Slot<Miai.Number>> value = Optional.empty();

    public static targetPosition read(JsonNode json) throws JsonProcessingException, InvocationTargetException,
        NoSuchMethodException, IllegalAccessException {
      targetPosition instance = new targetPosition();
      if (json.has("value")) {
        // Without the key, value stays empty and write emits an empty object.
        instance.setValue(IntentUtils.<Miai.Number>readSlot(json.get("value"), Miai.Number.class));
      }
      return instance;
    }

    public static ObjectNode write(targetPosition instance) throws InvocationTargetException,
        NoSuchMethodException, IllegalAccessException {
      ObjectNode json = IntentUtils.objectMapper.createObjectNode();
      if (instance.value.isPresent()) {
        json.put("value", IntentUtils.<Miai.Number>writeSlot(instance.value.get()));
      }
      return json;
    }

    public Optional<Slot<Miai.Number>> getValue() {
      return this.value;
    }

    public targetPosition setValue(Slot<Miai.Number> value) {
      this.value = Optional.ofNullable(value);
      return this;
    }
  }
}

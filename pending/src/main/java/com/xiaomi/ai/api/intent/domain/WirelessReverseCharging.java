/*
 * Maps a WirelessReverseCharging entity whose only field is its required entity type to and from
 * JSON. read hands the whole json, the name "WirelessReverseCharging" and toplevelName to
 * IntentUtils.readEntityType and wraps the result. write returns the ObjectNode that
 * IntentUtils.writeEntityType produces for that type and adds nothing. The nested setting class is
 * an entity type with no fields.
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

public class WirelessReverseCharging<T extends EntityType> extends IntentionEntity<T, general> {
  /**
   * Null after the no-argument constructor; both write and currentEntity use it as it is.
   */
  @Required
  private T entity_type;

  public WirelessReverseCharging() {
  }

  public WirelessReverseCharging(T entityType) {
    this.entity_type = entityType;
  }

  public static WirelessReverseCharging read(JsonNode json, Optional<String> toplevelName) throws InvocationTargetException,
      NoSuchMethodException, IllegalAccessException, JsonProcessingException {
    WirelessReverseCharging instance = new WirelessReverseCharging<>(IntentUtils.<EntityType>readEntityType(json, "WirelessReverseCharging", toplevelName));
    return instance;
  }

  public static JsonNode write(WirelessReverseCharging instance) throws InvocationTargetException,
      NoSuchMethodException, IllegalAccessException {
    // The cast assumes writeEntityType returns an ObjectNode, which is returned without further
    // keys.
    ObjectNode json = (ObjectNode)IntentUtils.writeEntityType(instance.entity_type);
    return json;
  }

  @Override
  protected T currentEntity() {
    return entity_type;
  }

  @Required
  public T getEntityType() {
    return this.entity_type;
  }

  @Required
  public WirelessReverseCharging setEntityType(T entityType) {
    this.entity_type = entityType;
    return this;
  }

  public static class setting implements EntityType {
    /**
     * Ignores json entirely, so every input yields an equivalent empty setting, and write below
     * returns an empty object for it.
     */
    public static setting read(JsonNode json) throws JsonProcessingException, InvocationTargetException,
        NoSuchMethodException, IllegalAccessException {
      setting instance = new setting();
      return instance;
    }

    public static ObjectNode write(setting instance) throws InvocationTargetException,
        NoSuchMethodException, IllegalAccessException {
      ObjectNode json = IntentUtils.objectMapper.createObjectNode();
      return json;
    }
  }
}

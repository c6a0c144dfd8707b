/*
 * Maps a Writing entity consisting only of a required entity type to and from JSON: read resolves
 * that type via IntentUtils.readEntityType with the name "Writing" and toplevelName, and write
 * returns IntentUtils.writeEntityType's output for it unchanged.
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

public class Writing<T extends EntityType> extends IntentionEntity<T, general> {
  /**
   * Null after the no-argument constructor until setEntityType or the one-argument constructor
   * sets it; currentEntity returns it directly.
   */
  @Required
  private T entity_type;

  public Writing() {
  }

  public Writing(T entityType) {
    this.entity_type = entityType;
  }

  public static Writing read(JsonNode json, Optional<String> toplevelName) throws InvocationTargetException,
      NoSuchMethodException, IllegalAccessException, JsonProcessingException {
    Writing instance = new Writing<>(IntentUtils.<EntityType>readEntityType(json, "Writing", toplevelName));
    return instance;
  }

  public static JsonNode write(Writing instance) throws InvocationTargetException, NoSuchMethodException,
      IllegalAccessException {
    // The cast assumes writeEntityType produces an ObjectNode; this class adds no keys of its own.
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
  public Writing setEntityType(T entityType) {
    this.entity_type = entityType;
    return this;
  }
}

/*
 * Converts a Window entity to and from JSON with no fields at all: read discards its input, write
 * produces an empty object, and currentEntity hands back a newly built general.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

public class Window<T extends EntityType> extends IntentionEntity<T, general> {
  public static Window read(JsonNode json, Optional<String> toplevelName) throws InvocationTargetException,
      NoSuchMethodException, IllegalAccessException, JsonProcessingException {
    // Neither json nor toplevelName is consulted, so every input yields an equivalent empty
    // Window.
    return new Window();
  }

  public static JsonNode write(Window instance) throws InvocationTargetException, NoSuchMethodException,
      IllegalAccessException {
    ObjectNode json = IntentUtils.objectMapper.createObjectNode();
    return json;
  }

  @Override
  protected T currentEntity() {
    return (T)new general();
  }
}

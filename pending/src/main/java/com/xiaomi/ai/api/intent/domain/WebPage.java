/*
 * Maps a WebPage entity to and from JSON with no fields: read ignores its input, write returns a
 * new empty object, and currentEntity reports a fresh general value instead of a stored entity
 * type.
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

public class WebPage<T extends EntityType> extends IntentionEntity<T, general> {
  public static WebPage read(JsonNode json, Optional<String> toplevelName) throws InvocationTargetException,
      NoSuchMethodException, IllegalAccessException, JsonProcessingException {
    return new WebPage();
  }

  public static JsonNode write(WebPage instance) throws InvocationTargetException, NoSuchMethodException,
      IllegalAccessException {
    ObjectNode json = IntentUtils.objectMapper.createObjectNode();
    return json;
  }

  @Override
  protected T currentEntity() {
    // The cast to T is unchecked under erasure, so a general comes back whatever T the caller
    // chose.
    return (T)new general();
  }
}

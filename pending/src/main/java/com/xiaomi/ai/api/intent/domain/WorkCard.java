/*
 * Serializes a WorkCard entity that has no fields: read returns a new instance regardless of the
 * JSON given, write yields an empty object, and currentEntity supplies a fresh general each call.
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

public class WorkCard<T extends EntityType> extends IntentionEntity<T, general> {
  public static WorkCard read(JsonNode json, Optional<String> toplevelName) throws InvocationTargetException,
      NoSuchMethodException, IllegalAccessException, JsonProcessingException {
    return new WorkCard();
  }

  public static JsonNode write(WorkCard instance) throws InvocationTargetException, NoSuchMethodException,
      IllegalAccessException {
    ObjectNode json = IntentUtils.objectMapper.createObjectNode();
    return json;
  }

  @Override
  protected T currentEntity() {
    // Under erasure this cast is unchecked, so a general instance is returned whatever T is
    // declared as.
    return (T)new general();
  }
}

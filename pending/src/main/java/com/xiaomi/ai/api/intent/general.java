/*
 * Read and write pair for an entity type with no fields: read ignores the JSON it gets and returns
 * a new instance, and write returns an empty object node from IntentUtils.objectMapper.
 */
package com.xiaomi.ai.api.intent;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.lang.reflect.InvocationTargetException;

public class general implements EntityType {
  /**
   * The root argument is never read, so any JSON gives the same empty result.
   */
  public static general read(JsonNode root)
      throws JsonProcessingException, InvocationTargetException, NoSuchMethodException,
      IllegalAccessException {
    general result = new general();
    return result;
  }

  public static ObjectNode write(general entity)
      throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
    ObjectNode r = IntentUtils.objectMapper.createObjectNode();
    return r;
  }
}

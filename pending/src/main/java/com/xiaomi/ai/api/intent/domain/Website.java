/*
 * Maps a Website entity with two optional string slots, name and text, to and from JSON. read
 * copies each key only when it is present, through IntentUtils.readSlot and the setters. write
 * mirrors this by emitting a key only when the matching Optional holds a value, so absent fields
 * stay absent across a round trip. No entity type is stored, and currentEntity returns a new
 * general on each call.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

public class Website<T extends EntityType> extends IntentionEntity<T, general> {
  /**
   * Starts empty so that write omits name unless read or setName supplied one.
   */
  private Optional<Slot<String>> name = Optional.empty();

  private Optional<Slot<String>> text = Optional.empty();

  public static Website read(JsonNode json, Optional<String> toplevelName) throws InvocationTargetException,
      NoSuchMethodException, IllegalAccessException, JsonProcessingException {
    Website instance = new Website();
    if (json.has("name")) {
      instance.setName(IntentUtils.<String>readSlot(json.get("name"), String.class));
    }
    if (json.has("text")) {
      instance.setText(IntentUtils.<String>readSlot(json.get("text"), String.class));
    }
    return instance;
  }

  public static JsonNode write(Website instance) throws InvocationTargetException, NoSuchMethodException,
      IllegalAccessException {
    ObjectNode json = IntentUtils.objectMapper.createObjectNode();
    if (instance.name.isPresent()) {
      json.put("name", IntentUtils.<String>writeSlot((Slot) instance.name.get()));
    }
    if (instance.text.isPresent()) {
      json.put("text", IntentUtils.<String>writeSlot((Slot) instance.text.get()));
    }
    return json;
  }

  @Override
  protected T currentEntity() {
    return (T)new general();
  }

  public Optional<Slot<String>> getName() {
    return this.name;
  }

  public Optional<Slot<String>> getText() {
    return this.text;
  }

  public Website setName(Slot<String> name) {
    // Wrapped with Optional.ofNullable; returning this lets callers chain setName and setText.
    this.name = Optional.ofNullable(name);
    return this;
  }

  public Website setText(Slot<String> text) {
    this.text = Optional.ofNullable(text);
    return this;
  }
}

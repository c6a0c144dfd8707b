/*
 * Maps a Weibo intent entity to and from JSON: the top-level object carries a required entity type
 * plus a required package_name slot, and five nested EntityType classes (image, moments, page,
 * search, text) describe the kinds of entity type. read first builds the instance from
 * IntentUtils.readEntityType using the name "Weibo" and toplevelName, then sets package_name.
 * write starts from the object IntentUtils.writeEntityType returns and adds package_name to it.
 * Each nested class has its own static read and write pair; those with @Required fields read and
 * write keyword without a presence check, while the others emit their key only when their Optional
 * holds a value.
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
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

public class Weibo<T extends EntityType> extends IntentionEntity<T, general> {
  /**
   * Returned by currentEntity and serialized first by write; left null by the no-argument
   * constructor until setEntityType is called.
   */
  @Required
  private T entity_type;

  /**
   * Read and written without a has() or isPresent check, unlike the optional slots elsewhere in
   * this file.
   */
  @Required
  private Slot<String> package_name;

  public Weibo() {
  }

  public Weibo(T entityType) {
    this.entity_type = entityType;
  }

  public Weibo(T entityType, Slot<String> packageName) {
    this.entity_type = entityType;
    this.package_name = packageName;
  }

  public static Weibo read(JsonNode json, Optional<String> toplevelName) throws InvocationTargetException,
      NoSuchMethodException, IllegalAccessException, JsonProcessingException {
    // The entity type goes through the constructor, and readEntityType receives the whole json
    // together with the name "Weibo" and toplevelName.
    Weibo instance = new Weibo<>(IntentUtils.<EntityType>readEntityType(json, "Weibo", toplevelName));
    // No has() check here: when the key is missing, Jackson's JsonNode.get returns null, and that
    // null is what readSlot receives.
    instance.setPackageName(IntentUtils.<String>readSlot(json.get("package_name"), String.class));
    return instance;
  }

  public static JsonNode write(Weibo instance) throws InvocationTargetException, NoSuchMethodException,
      IllegalAccessException {
    // The cast assumes writeEntityType returns an ObjectNode; package_name is then added into that
    // same object, so the entity type's keys and package_name sit side by side.
    ObjectNode json = (ObjectNode)IntentUtils.writeEntityType(instance.entity_type);
    // If the entity-type JSON already holds a package_name key, this put replaces that value.
    json.put("package_name", IntentUtils.<String>writeSlot(instance.package_name));
    return json;
  }

  @Override
  protected T currentEntity() {
    // Returns the stored field, so it is null on an instance built with the no-argument
    // constructor.
    return entity_type;
  }

  @Required
  public T getEntityType() {
    return this.entity_type;
  }

  @Required
  public Slot<String> getPackageName() {
    return this.package_name;
  }

  @Required
  public Weibo setEntityType(T entityType) {
    this.entity_type = entityType;
    return this;
  }

  @Required
  public Weibo setPackageName(Slot<String> packageName) {
    this.package_name = packageName;
    return this;
  }

  /**
   * Entity type whose only field, keyword, is optional; read and write keep it out of the JSON
   * when absent.
   */
  public static class image implements EntityType {
    private Optional<Slot<String>> keyword = Optional.empty();

    public static image read(JsonNode json) throws JsonProcessingException, InvocationTargetException,
        NoSuchMethodException, IllegalAccessException {
      image instance = new image();
      if (json.has("keyword")) {
        instance.setKeyword(IntentUtils.<String>readSlot(json.get("keyword"), String.class));
      }
      return instance;
    }

    public static ObjectNode write(image instance) throws InvocationTargetException, NoSuchMethodException,
        IllegalAccessException {
      ObjectNode json = IntentUtils.objectMapper.createObjectNode();
      if (instance.keyword.isPresent()) {
        json.put("keyword", IntentUtils.<String>writeSlot(instance.keyword.get()));
      }
      return json;
    }

    public Optional<Slot<String>> getKeyword() {
      return this.keyword;
    }

    public image setKeyword(Slot<String> keyword) {
      this.keyword = Optional.ofNullable(keyword);
      return this;
    }
  }

  /**
   * Entity type with a required keyword that read and write always touch, even when the JSON lacks
   * it or the field is null.
   */
  public static class moments implements EntityType {
    @Required
    private Slot<String> keyword;

    public moments() {
    }

    public moments(Slot<String> keyword) {
      this.keyword = keyword;
    }

    public static moments read(JsonNode json) throws JsonProcessingException, InvocationTargetException,
        NoSuchMethodException, IllegalAccessException {
      moments instance = new moments();
      // A missing keyword reaches readSlot as null from JsonNode.get, as with package_name above.
      instance.setKeyword(IntentUtils.<String>readSlot(json.get("keyword"), String.class));
      return instance;
    }

    public static ObjectNode write(moments instance) throws InvocationTargetException, NoSuchMethodException,
        IllegalAccessException {
      ObjectNode json = IntentUtils.objectMapper.createObjectNode();
      // Puts the keyword key on every call, whatever the field holds.
      json.put("keyword", IntentUtils.<String>writeSlot(instance.keyword));
      return json;
    }

    @Required
    public Slot<String> getKeyword() {
      return this.keyword;
    }

    @Required
    public moments setKeyword(Slot<String> keyword) {
      this.keyword = keyword;
      return this;
    }
  }

  /**
   * Entity type with one optional name slot, handled like image's keyword.
   */
  public static class page implements EntityType {
    private Optional<Slot<String>> name = Optional.empty();

    public static page read(JsonNode json) throws JsonProcessingException, InvocationTargetException,
        NoSuchMethodException, IllegalAccessException {
      page instance = new page();
      if (json.has("name")) {
        instance.setName(IntentUtils.<String>readSlot(json.get("name"), String.class));
      }
      return instance;
    }

    public static ObjectNode write(page instance) throws InvocationTargetException, NoSuchMethodException,
        IllegalAccessException {
      ObjectNode json = IntentUtils.objectMapper.createObjectNode();
      if (instance.name.isPresent()) {
        json.put("name", IntentUtils.<String>writeSlot(instance.name.get()));
      }
      return json;
    }

    public Optional<Slot<String>> getName() {
      return this.name;
    }

    public page setName(Slot<String> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }
  }

  /**
   * Same shape as moments: a required keyword read and written with no presence check.
   */
  public static class search implements EntityType {
    @Required
    private Slot<String> keyword;

    public search() {
    }

    public search(Slot<String> keyword) {
      this.keyword = keyword;
    }

    public static search read(JsonNode json) throws JsonProcessingException, InvocationTargetException,
        NoSuchMethodException, IllegalAccessException {
      search instance = new search();
      instance.setKeyword(IntentUtils.<String>readSlot(json.get("keyword"), String.class));
      return instance;
    }

    public static ObjectNode write(search instance) throws InvocationTargetException, NoSuchMethodException,
        IllegalAccessException {
      ObjectNode json = IntentUtils.objectMapper.createObjectNode();
      json.put("keyword", IntentUtils.<String>writeSlot(instance.keyword));
      return json;
    }

    @Required
    public Slot<String> getKeyword() {
      return this.keyword;
    }

    @Required
    public search setKeyword(Slot<String> keyword) {
      this.keyword = keyword;
      return this;
    }
  }

  /**
   * Same shape as image: keyword is optional and emitted only when present.
   */
  public static class text implements EntityType {
    private Optional<Slot<String>> keyword = Optional.empty();

    public static text read(JsonNode json) throws JsonProcessingException, InvocationTargetException,
        NoSuchMethodException, IllegalAccessException {
      text instance = new text();
      if (json.has("keyword")) {
        instance.setKeyword(IntentUtils.<String>readSlot(json.get("keyword"), String.class));
      }
      return instance;
    }

    public static ObjectNode write(text instance) throws InvocationTargetException, NoSuchMethodException,
        IllegalAccessException {
      ObjectNode json = IntentUtils.objectMapper.createObjectNode();
      if (instance.keyword.isPresent()) {
        json.put("keyword", IntentUtils.<String>writeSlot(instance.keyword.get()));
      }
      return json;
    }

    public Optional<Slot<String>> getKeyword() {
      return this.keyword;
    }

    public text setKeyword(Slot<String> keyword) {
      this.keyword = Optional.ofNullable(keyword);
      return this;
    }
  }
}

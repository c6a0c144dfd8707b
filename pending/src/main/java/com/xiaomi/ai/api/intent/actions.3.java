/*
 * Converts intent actions between Java objects and Jackson JSON trees. Every nested class holds
 * one required entity that is written under the key "object". The two-entity variants (send, scan,
 * reply, receive) add an optional second entity, written under "to", "with" or "from". Each static
 * read walks the entity list of an action.ActionName in order: the first entry builds the action,
 * and a second entry, if there is one, fills the optional slot. Each static write merges the
 * wrapped JSON of each entity into one fresh ObjectNode. Entity-level conversion is always
 * delegated to IntentUtils.
 */
package com.xiaomi.ai.api.intent;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.common.Optional;
import com.xiaomi.common.Pair;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

/**
 * Has no fields or methods of its own. It only groups the static nested action types, so outside
 * code refers to them as actions.SendAction and so on.
 */
public class actions {

  /**
   * Action with a required object and an optional recipient. Its read and write pair with
   * getObject and getTo, and __2 exposes the optional slot to the superclass under the name "to".
   */
  public static class SendAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>>
      extends IntentionAction2Option<A, B> {

    /**
     * Also handed to the superclass constructor. write and getObject read this field, so setObject
     * changes what gets serialized.
     */
    @Required
    private A object;

    /**
     * Starts empty, so an action built with the one-argument constructor, or read from a list with
     * a single entity, has no "to" key in its JSON.
     */
    private Optional<B> to = Optional.empty();

    public SendAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * The given Optional is stored as is. It must not be null, because write calls isPresent on it
     * and __2 returns it directly.
     */
    public SendAction(A object, Optional<B> to) {
      super(object);
      this.object = object;
      this.to = to;
    }

    /**
     * The JSON keys and entity kinds come from actionName, not from literals. With entities
     * [("object", X), ("to", Y)], the first pair is read as the object and the second through
     * setTo. Any entries after the second are ignored.
     */
    public static SendAction read(JsonNode jsonNode, action.ActionName actionName)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      // Iteration order decides the roles, so the first entity in the list must be the object.
      Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
      // An empty entity list makes next() throw NoSuchElementException before any JSON is read.
      Pair<String, action.EntityName> pair = iterator.next();
      // readWrapName picks the sub-node for the key, and readIntentionEntity turns it into the
      // entity type named by the pair's value. The reflective exceptions declared here come from
      // these calls and pass through unhandled.
      SendAction action = new SendAction<>(
          IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()),
              pair.getValue()));
      // The second entity is optional, so a one-entry list still yields a valid action with an
      // empty "to".
      if (iterator.hasNext()) {
        Pair<String, action.EntityName> optionPair = iterator.next();
        action.setTo(IntentUtils.readIntentionEntity(
            IntentUtils.readWrapName(jsonNode, optionPair.getKey()), optionPair.getValue()));
      }
      return action;
    }

    /**
     * Output keys are fixed as "object" and "to". read takes its keys from actionName, so a round
     * trip matches only when those keys are the same.
     */
    public static JsonNode write(SendAction action)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      // A new node on each call, so results from different actions never share state.
      ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

      // writeWrapName returns a JsonNode. The cast assumes it is an object node so its fields can
      // be merged with putAll. Any other node type fails with ClassCastException.
      objectNode.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
          "object"));
      // An absent recipient adds no key at all, rather than a null value.
      if (action.to.isPresent()) {
        // action is a raw SendAction, so get() returns Object. The cast is needed to call
        // writeIntentionEntity.
        objectNode.putAll((ObjectNode) IntentUtils.writeWrapName(
            IntentUtils.writeIntentionEntity((IntentionEntity) action.to.get()), "to"));
      }
      return objectNode;
    }

    @Required
    public A getObject() {
      return this.object;
    }

    // Key and value of the optional second entity.
    @Override
    public Pair<String, Optional<B>> __2() {
      return Pair.of("to", this.to);
    }

    public Optional<B> getTo() {
      return this.to;
    }

    @Required
    public SendAction setObject(A value) {
      // Returns this so calls can be chained. This is the setter read would use if it replaced the
      // object after construction.
      this.object = value;
      return this;
    }

    public SendAction setTo(B value) {
      // ofNullable lets a null argument through without failing. write emits "to" only when the
      // resulting Optional reports isPresent.
      this.to = Optional.ofNullable(value);
      return this;
    }
  }

  /**
   * Single-entity action: one required object, with no optional slot and no __2 override.
   */
  public static class SearchAction<A extends IntentionEntity<?, ?>>
      extends IntentionAction1<A> {

    @Required
    private A object;

    public SearchAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * Only the first pair of actionName's entity list is used, and any others are skipped. An
     * empty list throws NoSuchElementException from next().
     */
    public static SearchAction read(JsonNode jsonNode, action.ActionName actionName)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
      return new SearchAction<>(IntentUtils.readIntentionEntity(
          IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
    }

    /**
     * Produces an object with the single key "object", whatever key read took from actionName.
     */
    public static JsonNode write(SearchAction action)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

      // The cast to ObjectNode is needed for putAll. It fails if writeWrapName returns a
      // non-object node.
      objectNode.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
          "object"));
      return objectNode;
    }

    @Required
    public A getObject() {
      return this.object;
    }

    @Required
    public SearchAction setObject(A value) {
      this.object = value;
      return this;
    }
  }

  /**
   * Same structure as SendAction, but the optional second entity is named "with" in __2 and in the
   * JSON output.
   */
  public static class ScanAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>>
      extends IntentionAction2Option<A, B> {

    @Required
    private A object;

    /**
     * Empty by default. It is filled only by the two-argument constructor or by setWith, which
     * read calls when a second entity exists.
     */
    private Optional<B> with = Optional.empty();

    public ScanAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * The Optional is kept as given and must be non-null, since write and __2 use it without a
     * check.
     */
    public ScanAction(A object, Optional<B> with) {
      super(object);
      this.object = object;
      this.with = with;
    }

    /**
     * The first entity in actionName becomes the object and the second, if present, goes through
     * setWith. Any further entries are ignored.
     */
    public static ScanAction read(JsonNode jsonNode, action.ActionName actionName)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
      Pair<String, action.EntityName> pair = iterator.next();
      ScanAction action = new ScanAction<>(
          IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()),
              pair.getValue()));
      if (iterator.hasNext()) {
        Pair<String, action.EntityName> optionPair = iterator.next();
        action.setWith(IntentUtils.readIntentionEntity(
            IntentUtils.readWrapName(jsonNode, optionPair.getKey()), optionPair.getValue()));
      }
      return action;
    }

    /**
     * Writes the fixed keys "object" and, only when present, "with". These may differ from the
     * keys read used.
     */
    public static JsonNode write(ScanAction action)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

      objectNode.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
          "object"));
      if (action.with.isPresent()) {
        // The raw type makes get() return Object, so it is cast back to IntentionEntity before
        // serializing.
        objectNode.putAll((ObjectNode) IntentUtils.writeWrapName(
            IntentUtils.writeIntentionEntity((IntentionEntity) action.with.get()), "with"));
      }
      return objectNode;
    }

    @Required
    public A getObject() {
      return this.object;
    }

    // Key and value of the optional second entity.
    @Override
    public Pair<String, Optional<B>> __2() {
      return Pair.of("with", this.with);
    }

    public Optional<B> getWith() {
      return this.with;
    }

    @Required
    public ScanAction setObject(A value) {
      this.object = value;
      return this;
    }

    public ScanAction setWith(B value) {
      // ofNullable accepts null. The "with" key appears in output only when the Optional reports a
      // value.
      this.with = Optional.ofNullable(value);
      return this;
    }
  }

  /**
   * Single-entity action. Reading and writing follow the same one-entity path as SearchAction.
   */
  public static class RunAction<A extends IntentionEntity<?, ?>>
      extends IntentionAction1<A> {

    @Required
    private A object;

    public RunAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * Reads only the first entity named by actionName. An empty list throws
     * NoSuchElementException.
     */
    public static RunAction read(JsonNode jsonNode, action.ActionName actionName)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
      return new RunAction<>(IntentUtils.readIntentionEntity(
          IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
    }

    /**
     * Emits just the "object" key.
     */
    public static JsonNode write(RunAction action)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

      objectNode.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
          "object"));
      return objectNode;
    }

    @Required
    public A getObject() {
      return this.object;
    }

    @Required
    public RunAction setObject(A value) {
      this.object = value;
      return this;
    }
  }

  /**
   * Single-entity action with one required object.
   */
  public static class RotateAction<A extends IntentionEntity<?, ?>>
      extends IntentionAction1<A> {

    @Required
    private A object;

    public RotateAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * The first entity's key picks the JSON sub-node, and its EntityName picks the entity type.
     * Other entries are ignored.
     */
    public static RotateAction read(JsonNode jsonNode, action.ActionName actionName)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
      return new RotateAction<>(IntentUtils.readIntentionEntity(
          IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
    }

    /**
     * Wraps the serialized object under "object" in a new node.
     */
    public static JsonNode write(RotateAction action)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

      objectNode.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
          "object"));
      return objectNode;
    }

    @Required
    public A getObject() {
      return this.object;
    }

    @Required
    public RotateAction setObject(A value) {
      this.object = value;
      return this;
    }
  }

  /**
   * Single-entity action with one required object.
   */
  public static class RestoreAction<A extends IntentionEntity<?, ?>>
      extends IntentionAction1<A> {

    @Required
    private A object;

    public RestoreAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * Uses the first pair from actionName only. It fails with NoSuchElementException if that list
     * is empty.
     */
    public static RestoreAction read(JsonNode jsonNode, action.ActionName actionName)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
      return new RestoreAction<>(IntentUtils.readIntentionEntity(
          IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
    }

    /**
     * The output key is always "object", independent of actionName.
     */
    public static JsonNode write(RestoreAction action)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

      objectNode.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
          "object"));
      return objectNode;
    }

    @Required
    public A getObject() {
      return this.object;
    }

    @Required
    public RestoreAction setObject(A value) {
      this.object = value;
      return this;
    }
  }

  /**
   * Single-entity action with one required object.
   */
  public static class RequireAction<A extends IntentionEntity<?, ?>>
      extends IntentionAction1<A> {

    @Required
    private A object;

    public RequireAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * Only the first entity in actionName's list is consulted.
     */
    public static RequireAction read(JsonNode jsonNode, action.ActionName actionName)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
      return new RequireAction<>(IntentUtils.readIntentionEntity(
          IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
    }

    /**
     * putAll merges the wrapped entity's fields into the new node. The cast requires an
     * ObjectNode.
     */
    public static JsonNode write(RequireAction action)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

      objectNode.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
          "object"));
      return objectNode;
    }

    @Required
    public A getObject() {
      return this.object;
    }

    @Required
    public RequireAction setObject(A value) {
      this.object = value;
      return this;
    }
  }

  /**
   * Single-entity action with one required object.
   */
  public static class RepostAction<A extends IntentionEntity<?, ?>>
      extends IntentionAction1<A> {

    @Required
    private A object;

    public RepostAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * Builds the action from the first entity of actionName. Further entries have no effect.
     */
    public static RepostAction read(JsonNode jsonNode, action.ActionName actionName)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
      return new RepostAction<>(IntentUtils.readIntentionEntity(
          IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
    }

    /**
     * Serializes the object field under the fixed key "object".
     */
    public static JsonNode write(RepostAction action)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

      objectNode.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
          "object"));
      return objectNode;
    }

    @Required
    public A getObject() {
      return this.object;
    }

    @Required
    public RepostAction setObject(A value) {
      this.object = value;
      return this;
    }
  }

  /**
   * Like SendAction, this has a required object plus an optional second entity exposed as "to".
   */
  public static class ReplyAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>>
      extends IntentionAction2Option<A, B> {

    @Required
    private A object;

    /**
     * Empty unless the two-argument constructor, setTo or read supplies a second entity.
     */
    private Optional<B> to = Optional.empty();

    public ReplyAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * The Optional is stored without a check and must be non-null for write and __2 to work.
     */
    public ReplyAction(A object, Optional<B> to) {
      super(object);
      this.object = object;
      this.to = to;
    }

    /**
     * List order sets the roles: the first entry becomes the object, the second (if any) becomes
     * "to", and later entries are dropped.
     */
    public static ReplyAction read(JsonNode jsonNode, action.ActionName actionName)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
      Pair<String, action.EntityName> pair = iterator.next();
      ReplyAction action = new ReplyAction<>(
          IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()),
              pair.getValue()));
      if (iterator.hasNext()) {
        Pair<String, action.EntityName> optionPair = iterator.next();
        action.setTo(IntentUtils.readIntentionEntity(
            IntentUtils.readWrapName(jsonNode, optionPair.getKey()), optionPair.getValue()));
      }
      return action;
    }

    /**
     * Writes "object", then "to" only when present. The keys are literals, not the ones read took
     * from actionName.
     */
    public static JsonNode write(ReplyAction action)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

      objectNode.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
          "object"));
      if (action.to.isPresent()) {
        // The cast is needed because the raw ReplyAction makes get() return Object.
        objectNode.putAll((ObjectNode) IntentUtils.writeWrapName(
            IntentUtils.writeIntentionEntity((IntentionEntity) action.to.get()), "to"));
      }
      return objectNode;
    }

    @Required
    public A getObject() {
      return this.object;
    }

    // Key and value of the optional second entity.
    @Override
    public Pair<String, Optional<B>> __2() {
      return Pair.of("to", this.to);
    }

    public Optional<B> getTo() {
      return this.to;
    }

    @Required
    public ReplyAction setObject(A value) {
      this.object = value;
      return this;
    }

    public ReplyAction setTo(B value) {
      // ofNullable lets a null argument through. write then omits "to" unless isPresent reports a
      // value.
      this.to = Optional.ofNullable(value);
      return this;
    }
  }

  /**
   * Single-entity action with one required object.
   */
  public static class RegisterAction<A extends IntentionEntity<?, ?>>
      extends IntentionAction1<A> {

    @Required
    private A object;

    public RegisterAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * Reads just the first entity of actionName and throws NoSuchElementException on an empty
     * list.
     */
    public static RegisterAction read(JsonNode jsonNode, action.ActionName actionName)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
      return new RegisterAction<>(IntentUtils.readIntentionEntity(
          IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
    }

    /**
     * Emits one key, "object".
     */
    public static JsonNode write(RegisterAction action)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

      objectNode.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
          "object"));
      return objectNode;
    }

    @Required
    public A getObject() {
      return this.object;
    }

    @Required
    public RegisterAction setObject(A value) {
      this.object = value;
      return this;
    }
  }

  /**
   * Single-entity action with one required object.
   */
  public static class RefreshAction<A extends IntentionEntity<?, ?>>
      extends IntentionAction1<A> {

    @Required
    private A object;

    public RefreshAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * Only the first pair of actionName is read.
     */
    public static RefreshAction read(JsonNode jsonNode, action.ActionName actionName)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
      return new RefreshAction<>(IntentUtils.readIntentionEntity(
          IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
    }

    /**
     * Serializes the object under "object" into a new ObjectNode.
     */
    public static JsonNode write(RefreshAction action)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

      objectNode.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
          "object"));
      return objectNode;
    }

    @Required
    public A getObject() {
      return this.object;
    }

    @Required
    public RefreshAction setObject(A value) {
      this.object = value;
      return this;
    }
  }

  /**
   * Single-entity action with one required object.
   */
  public static class RecoverAction<A extends IntentionEntity<?, ?>>
      extends IntentionAction1<A> {

    @Required
    private A object;

    public RecoverAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * Uses the first entity from actionName. Any extra entries are skipped.
     */
    public static RecoverAction read(JsonNode jsonNode, action.ActionName actionName)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
      return new RecoverAction<>(IntentUtils.readIntentionEntity(
          IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
    }

    /**
     * Output holds only the "object" key.
     */
    public static JsonNode write(RecoverAction action)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

      objectNode.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
          "object"));
      return objectNode;
    }

    @Required
    public A getObject() {
      return this.object;
    }

    @Required
    public RecoverAction setObject(A value) {
      this.object = value;
      return this;
    }
  }

  /**
   * Single-entity action with one required object.
   */
  public static class RecommendAction<A extends IntentionEntity<?, ?>>
      extends IntentionAction1<A> {

    @Required
    private A object;

    public RecommendAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * The first pair from actionName decides both the JSON key and the entity type read.
     */
    public static RecommendAction read(JsonNode jsonNode, action.ActionName actionName)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
      return new RecommendAction<>(IntentUtils.readIntentionEntity(
          IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
    }

    /**
     * Writes the object under the fixed key "object".
     */
    public static JsonNode write(RecommendAction action)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

      objectNode.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
          "object"));
      return objectNode;
    }

    @Required
    public A getObject() {
      return this.object;
    }

    @Required
    public RecommendAction setObject(A value) {
      this.object = value;
      return this;
    }
  }

  /**
   * Two-entity variant whose optional second entity is the source, named "from" in __2 and in the
   * JSON.
   */
  public static class ReceiveAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>>
      extends IntentionAction2Option<A, B> {

    @Required
    private A object;

    /**
     * Empty by default, so a one-entity list from read yields no "from" key on output.
     */
    private Optional<B> from = Optional.empty();

    public ReceiveAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * Stores the given Optional directly. A null here would make write and __2 fail.
     */
    public ReceiveAction(A object, Optional<B> from) {
      super(object);
      this.object = object;
      this.from = from;
    }

    /**
     * The first entity becomes the object and the second, if present, is passed to setFrom.
     * Entries beyond two are ignored.
     */
    public static ReceiveAction read(JsonNode jsonNode, action.ActionName actionName)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
      Pair<String, action.EntityName> pair = iterator.next();
      ReceiveAction action = new ReceiveAction<>(
          IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()),
              pair.getValue()));
      if (iterator.hasNext()) {
        Pair<String, action.EntityName> optionPair = iterator.next();
        action.setFrom(IntentUtils.readIntentionEntity(
            IntentUtils.readWrapName(jsonNode, optionPair.getKey()), optionPair.getValue()));
      }
      return action;
    }

    /**
     * Writes "object", then "from" only when a source is present. The keys are fixed rather than
     * taken from actionName.
     */
    public static JsonNode write(ReceiveAction action)
        throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

      objectNode.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
          "object"));
      if (action.from.isPresent()) {
        // Casting from Object is required because action is a raw ReceiveAction.
        objectNode.putAll((ObjectNode) IntentUtils.writeWrapName(
            IntentUtils.writeIntentionEntity((IntentionEntity) action.from.get()), "from"));
      }
      return objectNode;
    }

    @Required
    public A getObject() {
      return this.object;
    }

    // Key and value of the optional second entity.
    @Override
    public Pair<String, Optional<B>> __2() {
      return Pair.of("from", this.from);
    }

    public Optional<B> getFrom() {
      return this.from;
    }

    @Required
    public ReceiveAction setObject(A value) {
      this.object = value;
      return this;
    }

    public ReceiveAction setFrom(B value) {
      // ofNullable accepts null, and the "from" key is written only when the Optional reports a
      // value.
      this.from = Optional.ofNullable(value);
      return this;
    }
  }
}

/*
 * Holds a family of intent action types, each carrying one required entity and sometimes a second
 * entity, with static read and write methods that convert between an action and a Jackson JSON
 * object. Reading walks the entity list of an action.ActionName in order: the first pair fills the
 * required entity and the second, when present, fills the optional or second required one. Each
 * pair's key and EntityName are handed to IntentUtils helpers to build the entity. Writing does
 * the reverse by wrapping each entity under a fixed field name and merging the results into one
 * ObjectNode. The __1 and __2 overrides expose the fields' JSON names alongside their values.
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
 * Outer holder only; each nested static class is an independent action type with no state shared
 * between them.
 */
public class actions {

  /**
   * Two-slot action where the second entity may be absent, so the superclass receives only the
   * required object and the optional slot is reported through __2.
   */
  public static class CancelDeleteAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {

    /**
     * The required entity; read fills it from the first entity pair and write always emits it
     * under the name "object".
     */
    @Required
    private A object;
    /**
     * Starts empty, so an action built with the one-argument constructor writes no "source" field
     * until setSource is called.
     */
    private Optional<B> source = Optional.empty();

    public CancelDeleteAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * Stores the given Optional as is, unlike setSource, which wraps a bare entity itself.
     */
    public CancelDeleteAction(A object, Optional<B> source) {
      super(object);
      this.object = object;
      this.source = source;
    }

    /**
     * Names used here come from the ActionName's entity list, while write uses the literal names
     * "object" and "source", so output from write reads back only when the list carries those
     * names in that order.
     */
    public static CancelDeleteAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
        // Iterator.next throws NoSuchElementException when the entity list is empty, so at least
        // one entity is a precondition.
        Pair<String, action.EntityName> pair1 = iterator.next();
        CancelDeleteAction action = new CancelDeleteAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair1.getKey()), pair1.getValue()));
        // A second pair fills source; any pairs after the second are ignored.
        if (iterator.hasNext()) {
            Pair<String, action.EntityName> pair2 = iterator.next();
            action.setSource(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair2.getKey()), pair2.getValue()));
        }
        
        return action;
    }

    /**
     * Each entity is wrapped under its name and merged with putAll, so the result is a flat object
     * such as {"object": ..., "source": ...} with source left out when absent.
     */
    public static JsonNode write(CancelDeleteAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      // The cast to ObjectNode fails with ClassCastException if writeWrapName returns any other
      // node type, since putAll takes only an ObjectNode.
      node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
      if (action.source.isPresent()) {
          // The parameter is the raw CancelDeleteAction type, so source.get() yields Object and
          // needs this cast before writeIntentionEntity accepts it.
          node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) action.source.get()), "source"));
      }
      return node;
    }

    /**
     * Pairs the JSON name "source" with the current Optional, which may be empty.
     */
    @Override
    public Pair<String, Optional<B>> __2() {
        return Pair.of("source", source);
    }

    @Required
    public A getObject() {
        return object;
    }

    public Optional<B> getSource() {
        return source;
    }

    @Required
    public CancelDeleteAction setObject(A object) {
        this.object = object;
        return this;
    }

    /**
     * Goes through Optional.ofNullable rather than storing the argument directly; returns this so
     * calls can be chained, as read does.
     */
    public CancelDeleteAction setSource(B source) {
        this.source = Optional.ofNullable(source);
        return this;
    }
  
  }

  /**
   * Single-entity action; read and write deal only with the "object" field.
   */
  public static class CancelCreateAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {

    @Required
    private A object;

    public CancelCreateAction(A object) {
      super(object);
      this.object = object;
    }

    public static CancelCreateAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        Pair<String, action.EntityName> pair = (Pair<String, action.EntityName>) actionName.getEntities().iterator().next();
        // Only the first entity pair is consumed; later pairs are skipped, and an empty list makes
        // next throw.
        return new CancelCreateAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey()), pair.getValue()));
    }

    /**
     * Output has exactly one field, "object", holding the wrapped entity.
     */
    public static JsonNode write(CancelCreateAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
      return node;
    }

    @Required
    public A getObject() {
        return object;
    }

    @Required
    public CancelCreateAction setObject(A object) {
        this.object = object;
        return this;
    }
  
  }

  /**
   * Same single-entity shape as CancelCreateAction: one required object read from the first pair
   * and written under "object".
   */
  public static class CancelCollectAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {

    @Required
    private A object;

    public CancelCollectAction(A object) {
      super(object);
      this.object = object;
    }

    public static CancelCollectAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        // Reads just the first pair, so the ActionName must list at least one entity.
        Pair<String, action.EntityName> pair = (Pair<String, action.EntityName>) actionName.getEntities().iterator().next();
        return new CancelCollectAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey()), pair.getValue()));
    }

    public static JsonNode write(CancelCollectAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
      return node;
    }

    @Required
    public A getObject() {
        return object;
    }

    @Required
    public CancelCollectAction setObject(A object) {
        this.object = object;
        return this;
    }
  
  }

  /**
   * Single-entity action with the same read and write pattern as the other one-slot classes here.
   */
  public static class CancelCloseAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {

    @Required
    private A object;

    public CancelCloseAction(A object) {
      super(object);
      this.object = object;
    }

    public static CancelCloseAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        // Takes the first pair's key and EntityName; any later pairs have no effect on the result.
        Pair<String, action.EntityName> pair = (Pair<String, action.EntityName>) actionName.getEntities().iterator().next();
        return new CancelCloseAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey()), pair.getValue()));
    }

    public static JsonNode write(CancelCloseAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
      return node;
    }

    @Required
    public A getObject() {
        return object;
    }

    @Required
    public CancelCloseAction setObject(A object) {
        this.object = object;
        return this;
    }
  
  }

  /**
   * Single-entity action; the object passed to the constructor goes both to the superclass and to
   * the local field that write reads.
   */
  public static class CancelAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {

    @Required
    private A object;

    public CancelAction(A object) {
      super(object);
      this.object = object;
    }

    public static CancelAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        // An empty entity list throws NoSuchElementException here before any entity is built.
        Pair<String, action.EntityName> pair = (Pair<String, action.EntityName>) actionName.getEntities().iterator().next();
        return new CancelAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey()), pair.getValue()));
    }

    public static JsonNode write(CancelAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
      return node;
    }

    @Required
    public A getObject() {
        return object;
    }

    @Required
    public CancelAction setObject(A object) {
        this.object = object;
        return this;
    }
  
  }

  /**
   * Two-slot action whose optional second entity is named "when" instead of "source".
   */
  public static class BootAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {

    @Required
    private A object;
    /**
     * Empty by default, so write emits only "object" unless a second entity was read or set.
     */
    private Optional<B> when = Optional.empty();

    public BootAction(A object) {
      super(object);
      this.object = object;
    }

    public BootAction(A object, Optional<B> when) {
      super(object);
      this.object = object;
      this.when = when;
    }

    /**
     * With entities [(k1, E1), (k2, E2)], the object comes from k1 and E1 and the "when" value
     * from k2 and E2; with one pair, when stays empty.
     */
    public static BootAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
        Pair<String, action.EntityName> pair1 = iterator.next();
        BootAction action = new BootAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair1.getKey()), pair1.getValue()));
        if (iterator.hasNext()) {
            Pair<String, action.EntityName> pair2 = iterator.next();
            action.setWhen(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair2.getKey()), pair2.getValue()));
        }
        
        return action;
    }

    public static JsonNode write(BootAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
      // Only a present "when" is written, which keeps the output free of empty entries.
      if (action.when.isPresent()) {
          node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) action.when.get()), "when"));
      }
      return node;
    }

    /**
     * Reports "when" as the JSON name of the optional slot, matching the key write uses.
     */
    @Override
    public Pair<String, Optional<B>> __2() {
        return Pair.of("when", when);
    }

    @Required
    public A getObject() {
        return object;
    }

    public Optional<B> getWhen() {
        return when;
    }

    @Required
    public BootAction setObject(A object) {
        this.object = object;
        return this;
    }

    /**
     * Wraps the argument with Optional.ofNullable and returns this for chaining.
     */
    public BootAction setWhen(B when) {
        this.when = Optional.ofNullable(when);
        return this;
    }
  
  }

  /**
   * Single required entity, read from the first pair and written under "object".
   */
  public static class BlockAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {

    @Required
    private A object;

    public BlockAction(A object) {
      super(object);
      this.object = object;
    }

    public static BlockAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        // Additional pairs beyond the first are not read.
        Pair<String, action.EntityName> pair = (Pair<String, action.EntityName>) actionName.getEntities().iterator().next();
        return new BlockAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey()), pair.getValue()));
    }

    public static JsonNode write(BlockAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
      return node;
    }

    @Required
    public A getObject() {
        return object;
    }

    @Required
    public BlockAction setObject(A object) {
        this.object = object;
        return this;
    }
  
  }

  /**
   * Like the optional two-slot actions, except the required entity is named "about", so both __1
   * and __2 are overridden to give the right names.
   */
  public static class AskAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {

    /**
     * Required entity written under "about"; read fills it from the first pair whatever that
     * pair's key is.
     */
    @Required
    private A about;
    private Optional<B> source = Optional.empty();

    public AskAction(A about) {
      super(about);
      this.about = about;
    }

    public AskAction(A about, Optional<B> source) {
      super(about);
      this.about = about;
      this.source = source;
    }

    /**
     * The first pair becomes about and an optional second pair becomes source; more pairs are
     * ignored.
     */
    public static AskAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
        Pair<String, action.EntityName> pair1 = iterator.next();
        AskAction action = new AskAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair1.getKey()), pair1.getValue()));
        if (iterator.hasNext()) {
            Pair<String, action.EntityName> pair2 = iterator.next();
            action.setSource(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair2.getKey()), pair2.getValue()));
        }
        
        return action;
    }

    public static JsonNode write(AskAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      // Uses "about" rather than "object", the one write here whose required field is named
      // differently.
      node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.about), "about"));
      if (action.source.isPresent()) {
          node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) action.source.get()), "source"));
      }
      return node;
    }

    /**
     * Overridden so the first slot reports "about" instead of whatever name the superclass would
     * give.
     */
    @Override
    public Pair<String, A> __1() {
        return Pair.of("about", about);
    }

    @Override
    public Pair<String, Optional<B>> __2() {
        return Pair.of("source", source);
    }

    @Required
    public A getAbout() {
        return about;
    }

    public Optional<B> getSource() {
        return source;
    }

    @Required
    public AskAction setAbout(A about) {
        this.about = about;
        return this;
    }

    /**
     * Null handling is left to Optional.ofNullable; the return value allows chaining.
     */
    public AskAction setSource(B source) {
        this.source = Optional.ofNullable(source);
        return this;
    }
  
  }

  /**
   * Two-slot action where both entities are required, so it extends IntentionAction2 and both
   * fields are always written.
   */
  public static class ApplyAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2<A, B> {

    @Required
    private A object;
    @Required
    private B to;

    /**
     * Only the object goes to the superclass; the second slot is exposed through __2.
     */
    public ApplyAction(A object, B to) {
      super(object);
      this.object = object;
      this.to = to;
    }

    public static ApplyAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
        Pair<String, action.EntityName> pair1 = iterator.next();
        // Both next calls run unconditionally, so a list with fewer than two entities throws
        // NoSuchElementException.
        Pair<String, action.EntityName> pair2 = iterator.next();
        
        // Builds the first and second entities from the two pairs in list order, so the list's
        // order decides which becomes object and which becomes to.
        return new ApplyAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair1.getKey()), pair1.getValue()), IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair2.getKey()), pair2.getValue()));
    }

    public static JsonNode write(ApplyAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
      // Written with no presence check, since to is required and has no Optional wrapper.
      node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.to), "to"));
      return node;
    }

    /**
     * Names the second slot "to", matching the field name write emits.
     */
    @Override
    public Pair<String, B> __2() {
        return Pair.of("to", to);
    }

    @Required
    public A getObject() {
        return object;
    }

    @Required
    public B getTo() {
        return to;
    }

    @Required
    public ApplyAction setObject(A object) {
        this.object = object;
        return this;
    }

    @Required
    public ApplyAction setTo(B to) {
        this.to = to;
        return this;
    }
  
  }

  /**
   * Single-entity action; the shape of read and write matches the other one-slot classes here.
   */
  public static class AnswerAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {

    @Required
    private A object;

    public AnswerAction(A object) {
      super(object);
      this.object = object;
    }

    public static AnswerAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        // Requires a non-empty entity list; only its first pair is used.
        Pair<String, action.EntityName> pair = (Pair<String, action.EntityName>) actionName.getEntities().iterator().next();
        return new AnswerAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey()), pair.getValue()));
    }

    public static JsonNode write(AnswerAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
      return node;
    }

    @Required
    public A getObject() {
        return object;
    }

    @Required
    public AnswerAction setObject(A object) {
        this.object = object;
        return this;
    }
  
  }

  /**
   * Optional two-slot action with the same layout as CancelDeleteAction: required "object",
   * optional "source".
   */
  public static class AdjustUpAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {

    @Required
    private A object;
    private Optional<B> source = Optional.empty();

    public AdjustUpAction(A object) {
      super(object);
      this.object = object;
    }

    public AdjustUpAction(A object, Optional<B> source) {
      super(object);
      this.object = object;
      this.source = source;
    }

    /**
     * The object always comes from the first pair; source is set only when a second pair follows.
     */
    public static AdjustUpAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
        Pair<String, action.EntityName> pair1 = iterator.next();
        AdjustUpAction action = new AdjustUpAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair1.getKey()), pair1.getValue()));
        if (iterator.hasNext()) {
            Pair<String, action.EntityName> pair2 = iterator.next();
            action.setSource(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair2.getKey()), pair2.getValue()));
        }
        
        return action;
    }

    public static JsonNode write(AdjustUpAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
      // An absent source leaves the output with just the "object" field.
      if (action.source.isPresent()) {
          node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) action.source.get()), "source"));
      }
      return node;
    }

    @Override
    public Pair<String, Optional<B>> __2() {
        return Pair.of("source", source);
    }

    @Required
    public A getObject() {
        return object;
    }

    public Optional<B> getSource() {
        return source;
    }

    @Required
    public AdjustUpAction setObject(A object) {
        this.object = object;
        return this;
    }

    /**
     * Stores through Optional.ofNullable and returns this, the same way read chains it.
     */
    public AdjustUpAction setSource(B source) {
        this.source = Optional.ofNullable(source);
        return this;
    }
  
  }

  /**
   * Another optional two-slot action, identical in layout to AdjustUpAction: required "object" and
   * optional "source".
   */
  public static class AdjustRightAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {

    @Required
    private A object;
    private Optional<B> source = Optional.empty();

    public AdjustRightAction(A object) {
      super(object);
      this.object = object;
    }

    public AdjustRightAction(A object, Optional<B> source) {
      super(object);
      this.object = object;
      this.source = source;
    }

    /**
     * The entity order in the ActionName decides the mapping: first pair to object, second to
     * source.
     */
    public static AdjustRightAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
        Pair<String, action.EntityName> pair1 = iterator.next();
        AdjustRightAction action = new AdjustRightAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair1.getKey()), pair1.getValue()));
        if (iterator.hasNext()) {
            Pair<String, action.EntityName> pair2 = iterator.next();
            action.setSource(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair2.getKey()), pair2.getValue()));
        }
        
        return action;
    }

    public static JsonNode write(AdjustRightAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
      // The cast is needed because the raw parameter type makes source.get() return Object.
      if (action.source.isPresent()) {
          node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) action.source.get()), "source"));
      }
      return node;
    }

    /**
     * Exposes the optional slot as "source", empty unless read or setSource filled it.
     */
    @Override
    public Pair<String, Optional<B>> __2() {
        return Pair.of("source", source);
    }

    @Required
    public A getObject() {
        return object;
    }

    public Optional<B> getSource() {
        return source;
    }

    @Required
    public AdjustRightAction setObject(A object) {
        this.object = object;
        return this;
    }

    public AdjustRightAction setSource(B source) {
        this.source = Optional.ofNullable(source);
        return this;
    }
  
  }

}

/*
 * Holds intent actions as static nested classes, and each one can be built from JSON and turned
 * back into JSON. Every action keeps one required entity, and RebootAction, PinAction, OrderAction
 * and ModifyAction also keep an optional second entity. The static read methods walk the entity
 * pairs of an action.ActionName in order. Each pair's key picks the wrapped sub-node and its
 * EntityName is handed to IntentUtils.readIntentionEntity. The static write methods go the other
 * way: each entity is serialized, wrapped under a fixed literal key and merged into a fresh
 * ObjectNode, so a round trip only lines up when the ActionName keys match those literals.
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
 * Only a namespace for the nested action types; it has no fields or methods of its own.
 */
public class actions {
    /**
     * A required entity in "object" plus an optional entity in "when", both handed to
     * IntentionAction2Option through the __2 override and the super constructor.
     */
    public static class RebootAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {
        /**
         * Starts empty, so the one-argument constructor, or a read whose ActionName lists only one
         * entity, leaves it absent and write then emits no "when" field.
         */
        private Optional<B> when = Optional.empty();
        /**
         * The constructor passes this entity to super, but setObject later changes only this field
         * and never the base class, so the two can drift apart after a set.
         */
        @Required
        private A object;

        public RebootAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * The Optional is stored exactly as passed, with no wrapping. Callers should pass
         * Optional.empty() rather than null, because write and __2 use this field directly and
         * write calls isPresent on it.
         */
        public RebootAction(A object, Optional<B> when) {
            super(object);
            this.object = object;
            this.when = when;
        }

        /**
         * Example: if the entities are ("object", E1) then ("when", E2), the node wrapped under
         * "object" is read as E1 and becomes the required entity, and the node under "when" is
         * read as E2 and set through setWhen. A third pair or any later one is never read.
         */
        public static RebootAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            // Iterator.next throws NoSuchElementException when the ActionName lists no entities,
            // so at least one pair is a precondition of every read in this file.
            Pair<String, action.EntityName> pair1 = iterator.next();
            RebootAction result = new RebootAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair1.getKey()), pair1.getValue()));
            // The second pair is optional: when it is missing, when keeps the empty Optional from
            // its initializer.
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> pair2 = iterator.next();
                result.setWhen(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair2.getKey()), pair2.getValue()));
            }
            return result;
        }

        /**
         * Builds the JSON with fixed keys, whatever keys the ActionName used on read, and always
         * writes "object" before the optional "when".
         */
        public static JsonNode write(RebootAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            IntentionEntity e1 = action.object;
            // The cast needs writeWrapName to return an ObjectNode, otherwise a ClassCastException
            // is thrown. putAll copies that node's fields into out, and a field already there with
            // the same name is replaced.
            out.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(e1), "object"));
            // The absent case adds nothing, so the result has either one or two top-level fields
            // from the wrapped nodes.
            if (action.when.isPresent()) {
                IntentionEntity e = (IntentionEntity) action.when.get();
                out.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(e), "when"));
            }
            return out;
        }

        /**
         * Reports the optional slot to the base class as the pair ("when", current Optional). It
         * reads the live field, so it reflects any later setWhen.
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("when", this.when);
        }

        @Required
        public A getObject() {
            return this.object;
        }

        public Optional<B> getWhen() {
            return this.when;
        }

        /**
         * Returns this so setters can be chained; the raw return type drops the generic
         * parameters.
         */
        @Required
        public RebootAction setObject(final A object) {
            this.object = object;
            return this;
        }

        /**
         * Goes through ofNullable instead of storing the argument as is, and returns this for
         * chaining.
         */
        public RebootAction setWhen(final B when) {
            this.when = Optional.ofNullable(when);
            return this;
        }
    }

    /**
     * A single required entity under "object". Unlike PayAction and OrderAction it does not
     * override __1, so whatever IntentionAction1 does with the super(object) value applies.
     */
    public static class ReadAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public ReadAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Only the first entity pair of the ActionName is used; any further pairs are ignored, so
         * extra entities on the wire are silently dropped.
         */
        public static ReadAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> pair1 = iterator.next();
            ReadAction result = new ReadAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair1.getKey()), pair1.getValue()));
            return result;
        }

        /**
         * Output is a single merged wrapped node keyed "object", whatever key the first pair had
         * when the action was read.
         */
        public static JsonNode write(ReadAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            IntentionEntity e1 = action.object;
            out.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(e1), "object"));
            return out;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        /**
         * Changes only this subclass field, not the value given to IntentionAction1 through super.
         */
        @Required
        public ReadAction setObject(final A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Same shape as ReadAction: one required entity stored both here and through super(object).
     */
    public static class ReInputAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public ReInputAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Reads the wrapped node named by the first pair's key and throws NoSuchElementException
         * when the ActionName has no entities.
         */
        public static ReInputAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> pair1 = iterator.next();
            ReInputAction result = new ReInputAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair1.getKey()), pair1.getValue()));
            return result;
        }

        /**
         * Serializes the entity under the literal key "object" and merges the wrapped node into an
         * empty ObjectNode.
         */
        public static JsonNode write(ReInputAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            IntentionEntity e1 = action.object;
            out.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(e1), "object"));
            return out;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public ReInputAction setObject(final A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * One required entity; read consumes only the first entity pair, and write emits it under
     * "object".
     */
    public static class ProjectAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public ProjectAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Example: entities [("object", E)] read the sub-node under "object" as E; with entities
         * [("object", E), ("x", F)] the second pair is skipped.
         */
        public static ProjectAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> pair1 = iterator.next();
            ProjectAction result = new ProjectAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair1.getKey()), pair1.getValue()));
            return result;
        }

        /**
         * The cast to ObjectNode fails with ClassCastException if writeWrapName returns another
         * node type.
         */
        public static JsonNode write(ProjectAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            IntentionEntity e1 = action.object;
            out.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(e1), "object"));
            return out;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public ProjectAction setObject(final A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * One required entity, handled the same way as the other single-entity actions that use the
     * "object" key.
     */
    public static class PostAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public PostAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Only the first pair is read, so the result never depends on the ActionName listing more
         * than one entity.
         */
        public static PostAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> pair1 = iterator.next();
            PostAction result = new PostAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair1.getKey()), pair1.getValue()));
            return result;
        }

        public static JsonNode write(PostAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            IntentionEntity e1 = action.object;
            out.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(e1), "object"));
            return out;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        /**
         * Leaves the base class's copy from construction unchanged and returns this for chaining.
         */
        @Required
        public PostAction setObject(final A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * One required entity under "object", read from the first entity pair and written back under
     * that fixed key.
     */
    public static class PlayAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public PlayAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Exceptions from the reflective entity reader pass through unchanged, as declared in the
         * throws clause.
         */
        public static PlayAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> pair1 = iterator.next();
            PlayAction result = new PlayAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair1.getKey()), pair1.getValue()));
            return result;
        }

        public static JsonNode write(PlayAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            IntentionEntity e1 = action.object;
            out.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(e1), "object"));
            return out;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public PlayAction setObject(final A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * A required entity in "object" and an optional one in "to"; only the key and field names
     * differ from RebootAction.
     */
    public static class PinAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {
        /**
         * Empty by default, so write leaves out "to" unless read found a second pair or setTo or
         * the two-argument constructor set it.
         */
        private Optional<B> to = Optional.empty();
        @Required
        private A object;

        public PinAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Stores the given Optional directly, so pass Optional.empty() rather than null, because
         * write calls isPresent on this field.
         */
        public PinAction(A object, Optional<B> to) {
            super(object);
            this.object = object;
            this.to = to;
        }

        /**
         * Example: entities [("object", E1)] give a PinAction whose to is empty; entities
         * [("object", E1), ("to", E2)] also fill to with E2 through setTo.
         */
        public static PinAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> pair1 = iterator.next();
            PinAction result = new PinAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair1.getKey()), pair1.getValue()));
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> pair2 = iterator.next();
                result.setTo(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair2.getKey()), pair2.getValue()));
            }
            return result;
        }

        /**
         * Writes "object" first and then "to" only when present, each as a wrapped node merged
         * into out.
         */
        public static JsonNode write(PinAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            IntentionEntity e1 = action.object;
            out.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(e1), "object"));
            if (action.to.isPresent()) {
                IntentionEntity e = (IntentionEntity) action.to.get();
                out.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(e), "to"));
            }
            return out;
        }

        /**
         * Exposes the optional slot to IntentionAction2Option as ("to", current Optional), taken
         * from the live field.
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("to", this.to);
        }

        @Required
        public A getObject() {
            return this.object;
        }

        public Optional<B> getTo() {
            return this.to;
        }

        @Required
        public PinAction setObject(final A object) {
            this.object = object;
            return this;
        }

        /**
         * Wraps the value with ofNullable and returns this so it can be chained after setObject.
         */
        public PinAction setTo(final B to) {
            this.to = Optional.ofNullable(to);
            return this;
        }
    }

    /**
     * A single required entity held in a field named to instead of object; write and __1 both use
     * the key "to".
     */
    public static class PayAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A to;

        public PayAction(A to) {
            super(to);
            this.to = to;
        }

        /**
         * The first pair's key picks the sub-node, so reading and writing agree only when that key
         * is "to".
         */
        public static PayAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> pair1 = iterator.next();
            PayAction result = new PayAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair1.getKey()), pair1.getValue()));
            return result;
        }

        /**
         * Unlike the single-entity actions keyed "object", this emits the wrapped entity under
         * "to".
         */
        public static JsonNode write(PayAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            IntentionEntity e1 = action.to;
            out.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(e1), "to"));
            return out;
        }

        /**
         * Overridden so the base class sees the pair ("to", entity) built from this class's field
         * rather than whatever it stored from super(to).
         */
        @Override
        public Pair<String, A> __1() {
            return Pair.of("to", this.to);
        }

        @Required
        public A getTo() {
            return this.to;
        }

        /**
         * Updates only this field; because __1 reads it, the base class's view through __1 changes
         * too.
         */
        @Required
        public PayAction setTo(final A to) {
            this.to = to;
            return this;
        }
    }

    /**
     * One required entity under "object", read from the first pair only.
     */
    public static class PauseAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public PauseAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Throws NoSuchElementException when the ActionName has no entity pairs.
         */
        public static PauseAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> pair1 = iterator.next();
            PauseAction result = new PauseAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair1.getKey()), pair1.getValue()));
            return result;
        }

        /**
         * Produces a single-field merge of the wrapped entity under the fixed key "object".
         */
        public static JsonNode write(PauseAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            IntentionEntity e1 = action.object;
            out.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(e1), "object"));
            return out;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public PauseAction setObject(final A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * The required entity is keyed "content" and the optional one "from", and both __1 and __2 are
     * overridden to report those keys.
     */
    public static class OrderAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {
        /**
         * Empty unless a second entity pair was read or a setter or the two-argument constructor
         * supplied it; write skips "from" while empty.
         */
        private Optional<B> from = Optional.empty();
        @Required
        private A content;

        public OrderAction(A content) {
            super(content);
            this.content = content;
        }

        /**
         * The Optional is stored as passed, so pass Optional.empty() rather than null, because
         * write calls isPresent on it.
         */
        public OrderAction(A content, Optional<B> from) {
            super(content);
            this.content = content;
            this.from = from;
        }

        /**
         * Example: entities [("content", C), ("from", F)] yield content C and from F; with only
         * [("content", C)], from stays empty.
         */
        public static OrderAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> pair1 = iterator.next();
            OrderAction result = new OrderAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair1.getKey()), pair1.getValue()));
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> pair2 = iterator.next();
                result.setFrom(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair2.getKey()), pair2.getValue()));
            }
            return result;
        }

        /**
         * Writes "content" and then, if present, "from", always with these literal keys.
         */
        public static JsonNode write(OrderAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            IntentionEntity e1 = action.content;
            out.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(e1), "content"));
            if (action.from.isPresent()) {
                IntentionEntity e = (IntentionEntity) action.from.get();
                out.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(e), "from"));
            }
            return out;
        }

        /**
         * Reports ("content", entity) from this class's field, so setContent is reflected here.
         */
        @Override
        public Pair<String, A> __1() {
            return Pair.of("content", this.content);
        }

        /**
         * Reports ("from", current Optional) to IntentionAction2Option from the live field.
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("from", this.from);
        }

        @Required
        public A getContent() {
            return this.content;
        }

        public Optional<B> getFrom() {
            return this.from;
        }

        @Required
        public OrderAction setContent(final A content) {
            this.content = content;
            return this;
        }

        /**
         * Uses ofNullable and returns this for chaining.
         */
        public OrderAction setFrom(final B from) {
            this.from = Optional.ofNullable(from);
            return this;
        }
    }

    /**
     * One required entity under "object", following the same read and write pattern as the other
     * single-entity actions.
     */
    public static class OptimizeAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public OptimizeAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Consumes only the first entity pair; later pairs are never looked at.
         */
        public static OptimizeAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> pair1 = iterator.next();
            OptimizeAction result = new OptimizeAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair1.getKey()), pair1.getValue()));
            return result;
        }

        public static JsonNode write(OptimizeAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            IntentionEntity e1 = action.object;
            out.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(e1), "object"));
            return out;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public OptimizeAction setObject(final A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * One required entity under "object"; it has no __1 override, so the base class works from
     * what super(object) received.
     */
    public static class OpenAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public OpenAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * The ActionName must list at least one entity, because the first next() call is
         * unguarded.
         */
        public static OpenAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> pair1 = iterator.next();
            OpenAction result = new OpenAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair1.getKey()), pair1.getValue()));
            return result;
        }

        /**
         * The output holds only the wrapped "object" entity, merged into a new ObjectNode from the
         * shared objectMapper.
         */
        public static JsonNode write(OpenAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            IntentionEntity e1 = action.object;
            out.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(e1), "object"));
            return out;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public OpenAction setObject(final A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * A required entity in "object" and an optional one in "source", reported to the base class
     * through __2.
     */
    public static class ModifyAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {
        /**
         * Empty by default, so write emits no "source" field unless a second entity was read or
         * set.
         */
        private Optional<B> source = Optional.empty();
        @Required
        private A object;

        public ModifyAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Stores the Optional as given, so pass Optional.empty() rather than null to keep write's
         * isPresent call from failing.
         */
        public ModifyAction(A object, Optional<B> source) {
            super(object);
            this.object = object;
            this.source = source;
        }

        /**
         * Example: entities [("object", O), ("source", S)] give object O and source S; a list with
         * only the first pair leaves source empty.
         */
        public static ModifyAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> pair1 = iterator.next();
            ModifyAction result = new ModifyAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair1.getKey()), pair1.getValue()));
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> pair2 = iterator.next();
                result.setSource(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair2.getKey()), pair2.getValue()));
            }
            return result;
        }

        /**
         * Writes "object" and then "source" only when present, merging each wrapped node into out.
         */
        public static JsonNode write(ModifyAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            IntentionEntity e1 = action.object;
            out.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(e1), "object"));
            if (action.source.isPresent()) {
                IntentionEntity e = (IntentionEntity) action.source.get();
                out.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(e), "source"));
            }
            return out;
        }

        /**
         * Exposes ("source", current Optional) from the live field, so setSource changes what the
         * base class sees.
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("source", this.source);
        }

        @Required
        public A getObject() {
            return this.object;
        }

        public Optional<B> getSource() {
            return this.source;
        }

        @Required
        public ModifyAction setObject(final A object) {
            this.object = object;
            return this;
        }

        /**
         * Wraps through ofNullable and returns this, matching the setters of the other optional
         * slots.
         */
        public ModifyAction setSource(final B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }
    }

    /**
     * One required entity under "object", read from the first entity pair and written under that
     * literal key.
     */
    public static class MeasureAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public MeasureAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Only the first pair is used, and an empty entity list throws NoSuchElementException.
         */
        public static MeasureAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> pair1 = iterator.next();
            MeasureAction result = new MeasureAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair1.getKey()), pair1.getValue()));
            return result;
        }

        /**
         * Serializes the single entity, wraps it under "object" and merges it into a new
         * ObjectNode.
         */
        public static JsonNode write(MeasureAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            IntentionEntity e1 = action.object;
            out.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(e1), "object"));
            return out;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public MeasureAction setObject(final A object) {
            this.object = object;
            return this;
        }
    }

}

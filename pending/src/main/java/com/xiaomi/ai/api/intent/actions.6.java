/*
 * Maps action verbs to nested classes that each hold one required IntentionEntity named object,
 * sometimes with a second entity that is either optional or required, and convert them to and from
 * JSON. Every class pairs a static read with a static write. read walks the entity list of an
 * action.ActionName in order and builds the instance from the matching parts of a JsonNode through
 * IntentUtils. write wraps each held entity under a literal field name and merges the results into
 * one new ObjectNode. Setters return this so calls can be chained, and no state is shared between
 * instances.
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
 * Has no fields or methods of its own; it only groups the static nested action classes, so each is
 * reached as actions.XxxAction.
 */
public class actions {
    /**
     * Single-entity action: one required object, converted with the same read/write pattern that
     * most classes below reuse.
     */
    public static class DisconnectAction<A extends IntentionEntity<?, ?>>
            extends IntentionAction1<A> {

        /**
         * Set by the constructor and by setObject; both getObject and write read this field.
         */
        @Required
        private A object;

        /**
         * The same entity goes to the IntentionAction1 constructor and into the local field, so
         * both start out holding the same reference.
         */
        public DisconnectAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Builds the action from the first entity listed in name. With entities [("x", E)], it
         * selects the part of node that readWrapName finds under "x" and turns it into an entity
         * of kind E. Any further entries in the list are ignored. The reflection exceptions are
         * declared here and passed on to the caller; nothing in this method catches them.
         */
        public static DisconnectAction read(JsonNode node, action.ActionName name)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            // The entity list fixes the order, and its first entry always supplies object. An
            // empty list makes next() throw NoSuchElementException.
            Iterator<Pair<String, action.EntityName>> iterator = name.getEntities().iterator();
            Pair<String, action.EntityName> pair = iterator.next();
            // The result is a raw DisconnectAction, because the entity type is only known at run
            // time from pair.getValue().
            return new DisconnectAction(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, pair.getKey()), pair.getValue()
            ));
        }
        /**
         * Returns a fresh ObjectNode holding only the fields that writeWrapName produces for
         * object under the literal key "object". The action itself is not changed.
         */
        public static JsonNode write(DisconnectAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // The cast assumes writeWrapName returns an ObjectNode; any other node type throws
            // ClassCastException. putAll copies every field of the wrapped node into node, and a
            // later putAll with the same key would overwrite it.
            node.putAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));

            return node;
        }

        @Required
        public A getObject() {
            return object;
        }

        /**
         * Replaces only this class's field, which is the value later seen by write and getObject.
         */
        @Required
        public DisconnectAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Action with a required object and an optional second entity stored under the name "source".
     */
    public static class DeleteAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B> {

        @Required
        private A object;
        /**
         * Defaults to Optional.empty(), so an action built with the one-argument constructor
         * carries no source and write emits only "object".
         */
        private Optional<B> source = Optional.empty();

        public DeleteAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Keeps the Optional exactly as passed, whereas setSource wraps a possibly null entity
         * itself.
         */
        public DeleteAction(A object, Optional<B> source) {
            super(object);
            this.object = object;
            this.source = source;
        }

        /**
         * Reads object from the first listed entity and, if a second entry exists, reads it as
         * source. With [("a", E1)] the result has an empty source. With [("a", E1), ("b", E2)]
         * source holds the entity read from the part under "b". A third or later entry is never
         * read.
         */
        public static DeleteAction read(JsonNode node, action.ActionName name)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {

            Iterator<Pair<String, action.EntityName>> iterator = name.getEntities().iterator();
            Pair<String, action.EntityName> pair1 = iterator.next();
            DeleteAction action1 = new DeleteAction(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, pair1.getKey()), pair1.getValue()
            ));

            // The second entity is optional, so hasNext decides whether source is filled. This
            // avoids the NoSuchElementException that a bare next() would throw.
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> pair2 = iterator.next();
                action1.setSource(IntentUtils.readIntentionEntity(
                        IntentUtils.readWrapName(node, pair2.getKey()), pair2.getValue()
                ));
            }

            return action1;
        }
        /**
         * Always writes "object". It adds "source" only when one is present, so a round trip keeps
         * an absent source absent.
         */
        public static JsonNode write(DeleteAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            if (action.source.isPresent()) {
                // Because action is a raw DeleteAction, source.get() returns Object. The cast to
                // IntentionEntity is needed to match writeIntentionEntity.
                node.putAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) action.source.get()),
                        "source"));
            }

            return node;
        }

        /**
         * Reports the second slot as the name "source" together with the current Optional, which
         * may be empty. The name matches the key that write uses.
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
        public DeleteAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Optional.ofNullable turns a null argument into an empty Optional, which clears any
         * earlier source instead of storing null.
         */
        public DeleteAction setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }
    }

    /**
     * Built the same way as DeleteAction: a required object plus an optional entity stored under
     * "source".
     */
    public static class DeactivateAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B> {

        @Required
        private A object;
        private Optional<B> source = Optional.empty();

        public DeactivateAction(A object) {
            super(object);
            this.object = object;
        }

        public DeactivateAction(A object, Optional<B> source) {
            super(object);
            this.object = object;
            this.source = source;
        }

        /**
         * Reads the first listed entity as object, and a second one as source only if the list has
         * one. Extra entries are ignored.
         */
        public static DeactivateAction read(JsonNode node, action.ActionName name)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {

            Iterator<Pair<String, action.EntityName>> iterator = name.getEntities().iterator();
            Pair<String, action.EntityName> pair1 = iterator.next();
            DeactivateAction action1 = new DeactivateAction(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, pair1.getKey()), pair1.getValue()
            ));

            if (iterator.hasNext()) {
                Pair<String, action.EntityName> pair2 = iterator.next();
                action1.setSource(IntentUtils.readIntentionEntity(
                        IntentUtils.readWrapName(node, pair2.getKey()), pair2.getValue()
                ));
            }

            return action1;
        }
        /**
         * Emits "object" and, only when present, "source". Each is wrapped separately and merged
         * into one node.
         */
        public static JsonNode write(DeactivateAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            if (action.source.isPresent()) {
                // The raw type makes get() return Object, so the cast is needed before writing.
                node.putAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) action.source.get()),
                        "source"));
            }

            return node;
        }

        /**
         * Returns the literal "source" with the possibly empty Optional, the same key that write
         * uses.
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
        public DeactivateAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * A null argument becomes Optional.empty(), so the next write leaves out "source".
         */
        public DeactivateAction setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }
    }

    /**
     * Single-entity action with one required object, read from the first listed entity.
     */
    public static class CreateAction<A extends IntentionEntity<?, ?>>
            extends IntentionAction1<A> {

        @Required
        private A object;

        public CreateAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Only the first entry of name's entity list is used. An empty list throws
         * NoSuchElementException.
         */
        public static CreateAction read(JsonNode node, action.ActionName name)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = name.getEntities().iterator();
            Pair<String, action.EntityName> pair = iterator.next();
            return new CreateAction(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, pair.getKey()), pair.getValue()
            ));
        }
        /**
         * Produces a new node whose fields come only from object wrapped under "object".
         */
        public static JsonNode write(CreateAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));

            return node;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public CreateAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Single-entity action; reading and writing go through the same single-object steps as
     * DisconnectAction.
     */
    public static class ContinuePlayAction<A extends IntentionEntity<?, ?>>
            extends IntentionAction1<A> {

        @Required
        private A object;

        public ContinuePlayAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Takes the first entity pair, resolves its part of node, and wraps the resulting entity
         * in a raw ContinuePlayAction.
         */
        public static ContinuePlayAction read(JsonNode node, action.ActionName name)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = name.getEntities().iterator();
            Pair<String, action.EntityName> pair = iterator.next();
            return new ContinuePlayAction(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, pair.getKey()), pair.getValue()
            ));
        }
        /**
         * Creates an empty ObjectNode and merges in object wrapped under "object".
         */
        public static JsonNode write(ContinuePlayAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));

            return node;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public ContinuePlayAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Single-entity action with a required object and no second slot.
     */
    public static class ContinueAction<A extends IntentionEntity<?, ?>>
            extends IntentionAction1<A> {

        @Required
        private A object;

        public ContinueAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Reads just the first listed entity. Any additional entries in the name are skipped.
         */
        public static ContinueAction read(JsonNode node, action.ActionName name)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = name.getEntities().iterator();
            Pair<String, action.EntityName> pair = iterator.next();
            return new ContinueAction(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, pair.getKey()), pair.getValue()
            ));
        }
        /**
         * Writes object under the literal "object" key, independent of the key that read used.
         */
        public static JsonNode write(ContinueAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));

            return node;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public ContinueAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Single-entity action with one required object.
     */
    public static class ConnectAction<A extends IntentionEntity<?, ?>>
            extends IntentionAction1<A> {

        @Required
        private A object;

        public ConnectAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * The first pair gives both the key passed to readWrapName and the entity kind passed to
         * readIntentionEntity.
         */
        public static ConnectAction read(JsonNode node, action.ActionName name)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = name.getEntities().iterator();
            Pair<String, action.EntityName> pair = iterator.next();
            return new ConnectAction(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, pair.getKey()), pair.getValue()
            ));
        }
        /**
         * Emits a node holding only the wrapped object fields.
         */
        public static JsonNode write(ConnectAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));

            return node;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public ConnectAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Single-entity action; object is the only field read or written.
     */
    public static class ConfirmAction<A extends IntentionEntity<?, ?>>
            extends IntentionAction1<A> {

        @Required
        private A object;

        public ConfirmAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Builds the action from the first entity entry. An empty entity list throws
         * NoSuchElementException.
         */
        public static ConfirmAction read(JsonNode node, action.ActionName name)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = name.getEntities().iterator();
            Pair<String, action.EntityName> pair = iterator.next();
            return new ConfirmAction(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, pair.getKey()), pair.getValue()
            ));
        }
        /**
         * Merges the wrapped "object" fields into a fresh node and returns it.
         */
        public static JsonNode write(ConfirmAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));

            return node;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public ConfirmAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Single-entity action with one required object.
     */
    public static class CompareAction<A extends IntentionEntity<?, ?>>
            extends IntentionAction1<A> {

        @Required
        private A object;

        public CompareAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Reads the entity described by the first pair, and only that one.
         */
        public static CompareAction read(JsonNode node, action.ActionName name)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = name.getEntities().iterator();
            Pair<String, action.EntityName> pair = iterator.next();
            return new CompareAction(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, pair.getKey()), pair.getValue()
            ));
        }
        /**
         * Writes object wrapped under "object" into a new ObjectNode.
         */
        public static JsonNode write(CompareAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));

            return node;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public CompareAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Single-entity action whose sole field is object.
     */
    public static class CollectAction<A extends IntentionEntity<?, ?>>
            extends IntentionAction1<A> {

        @Required
        private A object;

        public CollectAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Resolves the first listed entity from node and wraps it in a raw CollectAction.
         */
        public static CollectAction read(JsonNode node, action.ActionName name)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = name.getEntities().iterator();
            Pair<String, action.EntityName> pair = iterator.next();
            return new CollectAction(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, pair.getKey()), pair.getValue()
            ));
        }
        /**
         * Produces a node with only the "object" wrapping merged in.
         */
        public static JsonNode write(CollectAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));

            return node;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public CollectAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Single-entity action holding a required object.
     */
    public static class CloseAction<A extends IntentionEntity<?, ?>>
            extends IntentionAction1<A> {

        @Required
        private A object;

        public CloseAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Only the first entity pair is consumed; later pairs are left unread.
         */
        public static CloseAction read(JsonNode node, action.ActionName name)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = name.getEntities().iterator();
            Pair<String, action.EntityName> pair = iterator.next();
            return new CloseAction(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, pair.getKey()), pair.getValue()
            ));
        }
        /**
         * Writes the single object under "object" into a new node.
         */
        public static JsonNode write(CloseAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));

            return node;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public CloseAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Single-entity action holding a required object.
     */
    public static class CleanAction<A extends IntentionEntity<?, ?>>
            extends IntentionAction1<A> {

        @Required
        private A object;

        public CleanAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Builds the action from the first listed entity. An empty list throws
         * NoSuchElementException.
         */
        public static CleanAction read(JsonNode node, action.ActionName name)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = name.getEntities().iterator();
            Pair<String, action.EntityName> pair = iterator.next();
            return new CleanAction(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, pair.getKey()), pair.getValue()
            ));
        }
        /**
         * Merges the wrapped object into a fresh ObjectNode.
         */
        public static JsonNode write(CleanAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));

            return node;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public CleanAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Action with a required object and an optional second entity stored under "sourceCollection".
     */
    public static class CheckAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B> {

        @Required
        private A object;
        /**
         * Starts empty, so write skips "sourceCollection" until a value is set.
         */
        private Optional<B> sourceCollection = Optional.empty();

        public CheckAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Stores the given Optional unchanged, whereas setSourceCollection wraps a possibly null
         * entity itself.
         */
        public CheckAction(A object, Optional<B> sourceCollection) {
            super(object);
            this.object = object;
            this.sourceCollection = sourceCollection;
        }

        /**
         * The first entity becomes object. A second entity, if listed, becomes sourceCollection.
         * With one entry, sourceCollection stays empty.
         */
        public static CheckAction read(JsonNode node, action.ActionName name)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {

            Iterator<Pair<String, action.EntityName>> iterator = name.getEntities().iterator();
            Pair<String, action.EntityName> pair1 = iterator.next();
            CheckAction action1 = new CheckAction(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, pair1.getKey()), pair1.getValue()
            ));

            if (iterator.hasNext()) {
                Pair<String, action.EntityName> pair2 = iterator.next();
                action1.setSourceCollection(IntentUtils.readIntentionEntity(
                        IntentUtils.readWrapName(node, pair2.getKey()), pair2.getValue()
                ));
            }

            return action1;
        }
        /**
         * Always writes "object", and adds "sourceCollection" only when it is present.
         */
        public static JsonNode write(CheckAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            if (action.sourceCollection.isPresent()) {
                // The cast is needed because the raw CheckAction makes get() return Object.
                node.putAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) action.sourceCollection.get()),
                        "sourceCollection"));
            }

            return node;
        }

        /**
         * Returns the pair ("sourceCollection", current Optional), naming the second slot with the
         * same key that write uses.
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("sourceCollection", sourceCollection);
        }

        @Required
        public A getObject() {
            return object;
        }

        public Optional<B> getSourceCollection() {
            return sourceCollection;
        }

        @Required
        public CheckAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * A null argument becomes Optional.empty() through ofNullable, clearing the field.
         */
        public CheckAction setSourceCollection(B sourceCollection) {
            this.sourceCollection = Optional.ofNullable(sourceCollection);
            return this;
        }
    }

    /**
     * Two-entity action in which both object and to are required, so it extends IntentionAction2
     * rather than the optional variant.
     */
    public static class CancelSendingAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>>
            extends IntentionAction2<A, B>
    {

        @Required
        private A object;
        /**
         * Required second entity, set by the constructor or setTo and written under "to".
         */
        @Required
        private B to;

        /**
         * Only object is passed to the superclass constructor; to is kept solely in this class's
         * field.
         */
        public CancelSendingAction(A object, B to) {
            super(object);
            this.object = object;
            this.to = to;
        }

        /**
         * Reads the first listed entity as object and the second as to. Both next() calls run
         * before any entity is read, so a list with fewer than two entries throws
         * NoSuchElementException. With [("a", E1), ("b", E2)], object comes from the part under
         * "a" and to from the part under "b".
         */
        public static CancelSendingAction read(JsonNode node, action.ActionName name)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = name.getEntities().iterator();
            Pair<String, action.EntityName> pair1 = iterator.next();
            Pair<String, action.EntityName> pair2 = iterator.next();

            return new CancelSendingAction(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, pair1.getKey()), pair1.getValue()
            ), IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, pair2.getKey()), pair2.getValue())
            );
        }
        /**
         * Writes "object" first and "to" second into one node. If both wrappings produced the same
         * key, the later putAll would overwrite the first.
         */
        public static JsonNode write(CancelSendingAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            node.putAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.to), "to"));

            return node;
        }

        /**
         * Unlike the optional actions, this returns to itself rather than an Optional, because the
         * second slot is required.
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
        public CancelSendingAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Replaces to directly; there is no Optional wrapping, so a null passed here is stored as
         * is.
         */
        @Required
        public CancelSendingAction setTo(B to) {
            this.to = to;
            return this;
        }
    }

    /**
     * Single-entity action holding a required object.
     */
    public static class CancelOpenAction<A extends IntentionEntity<?, ?>>
            extends IntentionAction1<A> {

        @Required
        private A object;

        public CancelOpenAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Consumes only the first entity pair from name to build the action.
         */
        public static CancelOpenAction read(JsonNode node, action.ActionName name)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = name.getEntities().iterator();
            Pair<String, action.EntityName> pair = iterator.next();
            return new CancelOpenAction(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, pair.getKey()), pair.getValue()
            ));
        }
        /**
         * Returns a new ObjectNode containing object wrapped under "object".
         */
        public static JsonNode write(CancelOpenAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));

            return node;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public CancelOpenAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

}

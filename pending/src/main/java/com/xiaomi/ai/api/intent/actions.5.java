/*
 * Models a set of intent actions and converts them to and from Jackson JSON trees. Most actions
 * carry one required entity, and three carry a second, optional one. Each nested class pairs two
 * static methods. Its read walks the entity templates of an action.ActionName in order and asks
 * IntentUtils to unwrap each entity from the node and build it. Its write builds a fresh
 * ObjectNode and merges into it the IntentUtils-wrapped form of each present entity. Single-entity
 * classes extend IntentionAction1 and two-entity ones extend IntentionAction2Option, and each
 * constructor hands the first entity to the superclass while also keeping it in a field that the
 * getters, setters and write use.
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
 * Serves only as a container for the nested static action classes and has no state or methods of
 * its own.
 */
public class actions {

    /**
     * Action with one required entity stored as object. read takes the entity's JSON key and type
     * from the action name, while write always emits the entity under the fixed key object.
     */
    public static class LoginAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        /**
         * The entity that write serializes. Only this field is read by getObject and write;
         * setObject never touches the superclass.
         */
        @Required
        private A object;

        /**
         * Passes the entity to the superclass first, as Java requires, then keeps its own
         * reference.
         */
        public LoginAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Builds the action from the first entity template of actionName. The template key names
         * the JSON field to unwrap, and the template value selects which entity type IntentUtils
         * constructs. Any templates after the first are ignored.
         */
        public static LoginAction read(JsonNode node, action.ActionName actionName)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            // Calling next on a fresh iterator throws NoSuchElementException when actionName lists
            // no entities, so any action name routed here must declare at least one.
            Pair<String, action.EntityName> entityTemplate = actionName.getEntities().iterator().next();
            // readWrapName runs first to pull the named part out of node, and readIntentionEntity
            // turns its result into an entity. The action is built raw because the entity type is
            // only known at run time.
            return new LoginAction<>(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, entityTemplate.getKey()), entityTemplate.getValue()));
        }

        /**
         * Creates a new ObjectNode on every call, so repeated writes give independent trees. The
         * checked reflection exceptions from IntentUtils pass straight through to the caller.
         */
        public static JsonNode write(LoginAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            // The cast assumes writeWrapName returns an ObjectNode; any other node type fails with
            // ClassCastException. putAll copies the wrapped node's top-level fields into root.
            root.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            return root;
        }

        /**
         * Returns this class's field, so it reflects any setObject call made after construction.
         */
        @Required
        public A getObject() {
            return object;
        }

        /**
         * Replaces only this class's field, so a later write emits the new entity. Returns this so
         * calls can be chained.
         */
        @Required
        public LoginAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Same single-entity shape as LoginAction: one required object, read from the first template
     * and written under the key object.
     */
    public static class LockAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public LockAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Reads only the first entity template. An action name with no entities makes the iterator
         * throw before any JSON is touched.
         */
        public static LockAction read(JsonNode node, action.ActionName actionName)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> entityTemplate = actionName.getEntities().iterator().next();
            return new LockAction<>(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, entityTemplate.getKey()), entityTemplate.getValue()));
        }

        /**
         * The output holds only the fields from wrapping object, since this action has no optional
         * entity.
         */
        public static JsonNode write(LockAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            root.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            return root;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public LockAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Single-entity action with the same read and write contract as the classes above.
     */
    public static class ListenAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public ListenAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * The JSON field name comes from the template key, not from the literal used in write.
         * Both must agree for a written action to be found again by read.
         */
        public static ListenAction read(JsonNode node, action.ActionName actionName)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> entityTemplate = actionName.getEntities().iterator().next();
            return new ListenAction<>(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, entityTemplate.getKey()), entityTemplate.getValue()));
        }

        public static JsonNode write(ListenAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            root.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            return root;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public ListenAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Action with a required object and an optional second entity kept as about. read fills about
     * only when the action name lists a second template, and write adds it only when present.
     */
    public static class LikeAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends
            IntentionAction2Option<A, B> {
        /**
         * Starts empty, so an action built with the one-argument constructor, or read from a
         * single-template action name, writes no about field.
         */
        private Optional<B> about = Optional.empty();
        @Required
        private A object;

        public LikeAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Stores the supplied Optional as given; passing an empty one has the same effect as the
         * one-argument constructor.
         */
        public LikeAction(A object, Optional<B> about) {
            super(object);
            this.object = object;
            this.about = about;
        }

        /**
         * Consumes the templates strictly in order: the first is always treated as object and the
         * second, if any, as about. With templates for object and about, both are read; with only
         * one, about stays empty. A third template is never read.
         */
        public static LikeAction read(JsonNode node, action.ActionName actionName)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            // One iterator serves both reads, so the second next call sees the template after the
            // one already consumed.
            Iterator<Pair<String, action.EntityName>> templates = actionName.getEntities().iterator();
            Pair<String, action.EntityName> template = templates.next();
            LikeAction action = new LikeAction<>(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, template.getKey()), template.getValue()));
            // hasNext guards the optional entity, so a single-template action name does not throw
            // here.
            if (templates.hasNext()) {
                template = templates.next();
                action.setAbout(IntentUtils.readIntentionEntity(
                        IntentUtils.readWrapName(node, template.getKey()), template.getValue()));
            }
            return action;
        }

        /**
         * Writes object first and about second. Because Jackson's putAll replaces fields of the
         * same name, a clash between the two wrapped nodes keeps the about value.
         */
        public static JsonNode write(LikeAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            root.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            if (action.about.isPresent()) {
                // The cast to IntentionEntity is needed because action is a raw LikeAction, so
                // about.get() returns Object rather than B.
                root.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) action.about.get()),
                        "about"));
            }
            return root;
        }

        /**
         * Pairs the name about with the current Optional, empty or not, matching the key that
         * write emits.
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("about", about);
        }

        public Optional<B> getAbout() {
            return about;
        }

        @Required
        public A getObject() {
            return object;
        }

        /**
         * Wraps the given entity in an Optional, which write later checks with isPresent. Returns
         * this for chaining.
         */
        public LikeAction setAbout(B about) {
            this.about = Optional.ofNullable(about);
            return this;
        }

        @Required
        public LikeAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Single-entity action that follows LoginAction's read and write pattern with the key object.
     */
    public static class LiftUpAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public LiftUpAction(A object) {
            super(object);
            this.object = object;
        }

        public static LiftUpAction read(JsonNode node, action.ActionName actionName)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> entityTemplate = actionName.getEntities().iterator().next();
            return new LiftUpAction<>(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, entityTemplate.getKey()), entityTemplate.getValue()));
        }

        public static JsonNode write(LiftUpAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            root.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            return root;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public LiftUpAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * The only single-entity class here whose entity is named to rather than object, both in its
     * field and in the key that write uses.
     */
    public static class JumpAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A to;

        public JumpAction(A to) {
            super(to);
            this.to = to;
        }

        /**
         * The key lookup still comes from the first template of actionName, so that template's key
         * must be to for a written JumpAction to read back.
         */
        public static JumpAction read(JsonNode node, action.ActionName actionName)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> entityTemplate = actionName.getEntities().iterator().next();
            return new JumpAction<>(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, entityTemplate.getKey()), entityTemplate.getValue()));
        }

        /**
         * Emits the entity under the key to instead of object.
         */
        public static JsonNode write(JumpAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            // Uses the key to, matching the name returned by __1.
            root.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.to),
                    "to"));
            return root;
        }

        /**
         * Overrides __1 to pair the name to with this class's current field, which setTo may have
         * changed since construction.
         */
        @Override
        public Pair<String, A> __1() {
            return Pair.of("to", to);
        }

        @Required
        public A getTo() {
            return to;
        }

        @Required
        public JumpAction setTo(A to) {
            this.to = to;
            return this;
        }
    }

    /**
     * Single-entity action that follows the same first-template, object-key pattern.
     */
    public static class InstallAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public InstallAction(A object) {
            super(object);
            this.object = object;
        }

        public static InstallAction read(JsonNode node, action.ActionName actionName)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> entityTemplate = actionName.getEntities().iterator().next();
            return new InstallAction<>(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, entityTemplate.getKey()), entityTemplate.getValue()));
        }

        public static JsonNode write(InstallAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            root.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            return root;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public InstallAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Single-entity action with the usual object field and the same JSON handling.
     */
    public static class InformAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public InformAction(A object) {
            super(object);
            this.object = object;
        }

        public static InformAction read(JsonNode node, action.ActionName actionName)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> entityTemplate = actionName.getEntities().iterator().next();
            return new InformAction<>(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, entityTemplate.getKey()), entityTemplate.getValue()));
        }

        public static JsonNode write(InformAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            root.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            return root;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public InformAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Single-entity action. Like the others, its read throws if actionName lists no entity.
     */
    public static class HangUpAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public HangUpAction(A object) {
            super(object);
            this.object = object;
        }

        public static HangUpAction read(JsonNode node, action.ActionName actionName)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> entityTemplate = actionName.getEntities().iterator().next();
            return new HangUpAction<>(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, entityTemplate.getKey()), entityTemplate.getValue()));
        }

        public static JsonNode write(HangUpAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            root.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            return root;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public HangUpAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Single-entity action with the shared pattern. setObject updates only this class's field,
     * which is the one write reads.
     */
    public static class FullScreenAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public FullScreenAction(A object) {
            super(object);
            this.object = object;
        }

        public static FullScreenAction read(JsonNode node, action.ActionName actionName)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> entityTemplate = actionName.getEntities().iterator().next();
            return new FullScreenAction<>(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, entityTemplate.getKey()), entityTemplate.getValue()));
        }

        public static JsonNode write(FullScreenAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            root.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            return root;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public FullScreenAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Single-entity action handled exactly like LoginAction.
     */
    public static class ExitAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public ExitAction(A object) {
            super(object);
            this.object = object;
        }

        public static ExitAction read(JsonNode node, action.ActionName actionName)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> entityTemplate = actionName.getEntities().iterator().next();
            return new ExitAction<>(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, entityTemplate.getKey()), entityTemplate.getValue()));
        }

        public static JsonNode write(ExitAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            root.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            return root;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public ExitAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Two-entity action like LikeAction, but the optional second entity is named targetCollection
     * in its field, its __2 pair and its written key.
     */
    public static class EditAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends
            IntentionAction2Option<A, B> {
        /**
         * Empty by default, so write omits targetCollection unless read or the setter fills it.
         */
        private Optional<B> targetCollection = Optional.empty();
        @Required
        private A object;

        public EditAction(A object) {
            super(object);
            this.object = object;
        }

        public EditAction(A object, Optional<B> targetCollection) {
            super(object);
            this.object = object;
            this.targetCollection = targetCollection;
        }

        /**
         * The first template becomes object, and a second template, when listed, becomes
         * targetCollection. For example, an action name with two templates yields both entities.
         * One with a single template yields an EditAction whose getTargetCollection is empty.
         */
        public static EditAction read(JsonNode node, action.ActionName actionName)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> templates = actionName.getEntities().iterator();
            Pair<String, action.EntityName> template = templates.next();
            EditAction action = new EditAction<>(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, template.getKey()), template.getValue()));
            // Without this check, a single-template action name would make next throw
            // NoSuchElementException.
            if (templates.hasNext()) {
                template = templates.next();
                action.setTargetCollection(IntentUtils.readIntentionEntity(
                        IntentUtils.readWrapName(node, template.getKey()), template.getValue()));
            }
            return action;
        }

        /**
         * Builds object and then, when present, targetCollection into one fresh root node, so
         * later keys overwrite earlier ones on a name clash.
         */
        public static JsonNode write(EditAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            root.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            // Only a present targetCollection is written. The cast below is required because the
            // raw EditAction type makes get() return Object.
            if (action.targetCollection.isPresent()) {
                root.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) action.targetCollection.get()),
                        "targetCollection"));
            }
            return root;
        }

        /**
         * Exposes the optional slot under the name targetCollection, which lines up with the key
         * that write emits.
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("targetCollection", targetCollection);
        }

        @Required
        public A getObject() {
            return object;
        }

        public Optional<B> getTargetCollection() {
            return targetCollection;
        }

        @Required
        public EditAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Stores the entity wrapped for the isPresent check in write, replacing any earlier value.
         * Returns this for chaining.
         */
        public EditAction setTargetCollection(B targetCollection) {
            this.targetCollection = Optional.ofNullable(targetCollection);
            return this;
        }
    }

    /**
     * Single-entity action that follows the shared object-key pattern.
     */
    public static class DownloadAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public DownloadAction(A object) {
            super(object);
            this.object = object;
        }

        public static DownloadAction read(JsonNode node, action.ActionName actionName)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> entityTemplate = actionName.getEntities().iterator().next();
            return new DownloadAction<>(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, entityTemplate.getKey()), entityTemplate.getValue()));
        }

        public static JsonNode write(DownloadAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            root.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            return root;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public DownloadAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Single-entity action with the same read and write contract as the others.
     */
    public static class DowndipAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public DowndipAction(A object) {
            super(object);
            this.object = object;
        }

        public static DowndipAction read(JsonNode node, action.ActionName actionName)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> entityTemplate = actionName.getEntities().iterator().next();
            return new DowndipAction<>(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, entityTemplate.getKey()), entityTemplate.getValue()));
        }

        public static JsonNode write(DowndipAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            root.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            return root;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public DowndipAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Same structure as LikeAction: a required object plus an optional about, read from the first
     * two templates in order.
     */
    public static class DislikeAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B> {
        private Optional<B> about = Optional.empty();
        @Required
        private A object;

        public DislikeAction(A object) {
            super(object);
            this.object = object;
        }

        public DislikeAction(A object, Optional<B> about) {
            super(object);
            this.object = object;
            this.about = about;
        }

        /**
         * Reads object from the first template and, only if a second template exists, about from
         * it. Extra templates are not read.
         */
        public static DislikeAction read(JsonNode node, action.ActionName actionName)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> templates = actionName.getEntities().iterator();
            Pair<String, action.EntityName> template = templates.next();
            DislikeAction action = new DislikeAction<>(IntentUtils.readIntentionEntity(
                    IntentUtils.readWrapName(node, template.getKey()), template.getValue()));
            if (templates.hasNext()) {
                template = templates.next();
                action.setAbout(IntentUtils.readIntentionEntity(
                        IntentUtils.readWrapName(node, template.getKey()), template.getValue()));
            }
            return action;
        }

        public static JsonNode write(DislikeAction action)
                throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            root.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            // Skips the about field entirely when it is empty, so output from a one-entity
            // DislikeAction has only the object fields.
            if (action.about.isPresent()) {
                root.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) action.about.get()),
                        "about"));
            }
            return root;
        }

        /**
         * Pairs the name about with the current Optional, matching the key used by write.
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("about", about);
        }

        public Optional<B> getAbout() {
            return about;
        }

        @Required
        public A getObject() {
            return object;
        }

        /**
         * Replaces any earlier about with the newly wrapped value. Returns this for chaining.
         */
        public DislikeAction setAbout(B about) {
            this.about = Optional.ofNullable(about);
            return this;
        }

        @Required
        public DislikeAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

}

/*
 * Defines typed intent actions as nested classes. Each one carries a required object entity, and
 * some carry one or two optional extra entities; each converts itself to and from Jackson JSON. A
 * static read walks the entity list of an action.ActionName in order. For each pair it finds the
 * sub-node by the pair's name through IntentUtils.readWrapName and builds the entity with
 * IntentUtils.readIntentionEntity, filling the object first and then any optional slots. A static
 * write goes the other way: it renders each present entity with IntentUtils.writeIntentionEntity,
 * wraps it under a fixed key and merges all of them into one new ObjectNode. Classes with only an
 * object extend IntentionAction1, those with one optional slot extend IntentionAction2Option, and
 * TransferAction extends IntentionAction3Option.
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
 * Holds the action types and has no members of its own; every nested class is static, so an action
 * is built without any actions instance.
 */
public class actions {
    /**
     * One-entity action: the type parameter A gives getObject and setObject their static type,
     * while read and write work on the raw type because the entity class is chosen at runtime.
     */
    public static class ZoomOutMinAction<A extends IntentionEntity<?, ?>>
        extends IntentionAction1<A> {

        /**
         * Kept here as well as passed to the superclass constructor; getObject, setObject and
         * write all use this field, not the superclass copy.
         */
        @Required
        private A object;

        public ZoomOutMinAction(A object) {
            // Hands the entity to IntentionAction1 before the local field is set; setObject later
            // changes only the local field, not what was passed here.
            super(object);
            this.object = object;
        }


        /**
         * Takes the first entity pair of the ActionName and ignores any later pairs; if the entity
         * list is empty, Iterator.next throws NoSuchElementException and nothing is built.
         */
        public static ZoomOutMinAction read(JsonNode jsonNode, action.ActionName action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> objectPair = action.getEntities().iterator().next();
            // The pair's key, not the literal "object", selects the sub-node, so an ActionName
            // whose first entity is named "device" reads the entity from the "device" part of the
            // JSON.
            JsonNode objectNode = IntentUtils.readWrapName(jsonNode, objectPair.getKey());
            // The pair's EntityName decides which entity class is built, which is why the result
            // is held as a raw IntentionEntity rather than as A.
            IntentionEntity object = IntentUtils.readIntentionEntity(objectNode, objectPair.getValue());
            return new ZoomOutMinAction(object);
        }

        /**
         * Builds a new node on each call; the entity goes under the fixed key "object", so the
         * written key matches read's lookup only when the ActionName's first entity is also named
         * "object".
         */
        public static JsonNode write(ZoomOutMinAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // putAll copies every field of the wrapped node into the result; the cast needs
            // writeWrapName to return an ObjectNode, otherwise a ClassCastException ends the
            // write.
            node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return node;
        }

        @Required
        public A getObject() {
            return object;
        }

        /**
         * Returns this so calls can be chained; the new value is what write emits next time.
         */
        @Required
        public ZoomOutMinAction setObject(A object) {
            this.object = object;
            return this;
        }
    }
    /**
     * Same one-entity layout and JSON shape as ZoomOutMinAction; only the class that read
     * constructs differs.
     */
    public static class ZoomOutAction<A extends IntentionEntity<?, ?>>
        extends IntentionAction1<A> {

        @Required
        private A object;

        public ZoomOutAction(A object) {
            super(object);
            this.object = object;
        }


        /**
         * Reads only the first entity pair; an ActionName with two or more entities still yields
         * an action that holds just the first.
         */
        public static ZoomOutAction read(JsonNode jsonNode, action.ActionName action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> objectPair = action.getEntities().iterator().next();
            JsonNode objectNode = IntentUtils.readWrapName(jsonNode, objectPair.getKey());
            IntentionEntity object = IntentUtils.readIntentionEntity(objectNode, objectPair.getValue());
            return new ZoomOutAction(object);
        }

        /**
         * The output always has exactly the fields produced by wrapping the object under "object",
         * no more.
         */
        public static JsonNode write(ZoomOutAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return node;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public ZoomOutAction setObject(A object) {
            this.object = object;
            return this;
        }
    }
    /**
     * One-entity action with the same read and write path as the zoom-out classes.
     */
    public static class ZoomInMaxAction<A extends IntentionEntity<?, ?>>
        extends IntentionAction1<A> {

        @Required
        private A object;

        public ZoomInMaxAction(A object) {
            super(object);
            this.object = object;
        }


        /**
         * First pair only: its key locates the JSON sub-node and its EntityName picks the entity
         * class.
         */
        public static ZoomInMaxAction read(JsonNode jsonNode, action.ActionName action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> objectPair = action.getEntities().iterator().next();
            JsonNode objectNode = IntentUtils.readWrapName(jsonNode, objectPair.getKey());
            IntentionEntity object = IntentUtils.readIntentionEntity(objectNode, objectPair.getValue());
            return new ZoomInMaxAction(object);
        }

        /**
         * putAll on a freshly created node means no field from an earlier write can leak into this
         * one.
         */
        public static JsonNode write(ZoomInMaxAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return node;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public ZoomInMaxAction setObject(A object) {
            this.object = object;
            return this;
        }
    }
    /**
     * One-entity action; read and write mirror ZoomInMaxAction exactly.
     */
    public static class ZoomInAction<A extends IntentionEntity<?, ?>>
        extends IntentionAction1<A> {

        @Required
        private A object;

        public ZoomInAction(A object) {
            super(object);
            this.object = object;
        }


        /**
         * An ActionName without entities fails at next() before any JSON is touched.
         */
        public static ZoomInAction read(JsonNode jsonNode, action.ActionName action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> objectPair = action.getEntities().iterator().next();
            JsonNode objectNode = IntentUtils.readWrapName(jsonNode, objectPair.getKey());
            IntentionEntity object = IntentUtils.readIntentionEntity(objectNode, objectPair.getValue());
            return new ZoomInAction(object);
        }

        /**
         * The object is the only entity written, under the fixed name "object".
         */
        public static JsonNode write(ZoomInAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return node;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public ZoomInAction setObject(A object) {
            this.object = object;
            return this;
        }
    }
    /**
     * One-entity action using the shared single-object read and write pattern.
     */
    public static class WatchAction<A extends IntentionEntity<?, ?>>
        extends IntentionAction1<A> {

        @Required
        private A object;

        public WatchAction(A object) {
            super(object);
            this.object = object;
        }


        /**
         * Uses the key from the ActionName, so the JSON must contain a sub-node under that name
         * for readWrapName to find.
         */
        public static WatchAction read(JsonNode jsonNode, action.ActionName action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> objectPair = action.getEntities().iterator().next();
            JsonNode objectNode = IntentUtils.readWrapName(jsonNode, objectPair.getKey());
            IntentionEntity object = IntentUtils.readIntentionEntity(objectNode, objectPair.getValue());
            return new WatchAction(object);
        }

        /**
         * The result depends only on the current object field, so calling setObject before write
         * changes what is emitted.
         */
        public static JsonNode write(WatchAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return node;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public WatchAction setObject(A object) {
            this.object = object;
            return this;
        }
    }
    /**
     * One-entity action; its JSON shape is the same as every other single-object action here.
     */
    public static class UpgradeAction<A extends IntentionEntity<?, ?>>
        extends IntentionAction1<A> {

        @Required
        private A object;

        public UpgradeAction(A object) {
            super(object);
            this.object = object;
        }


        /**
         * Only the first entity pair counts; later pairs are not read.
         */
        public static UpgradeAction read(JsonNode jsonNode, action.ActionName action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> objectPair = action.getEntities().iterator().next();
            JsonNode objectNode = IntentUtils.readWrapName(jsonNode, objectPair.getKey());
            IntentionEntity object = IntentUtils.readIntentionEntity(objectNode, objectPair.getValue());
            return new UpgradeAction(object);
        }

        /**
         * Output key is "object" regardless of what the ActionName called the entity during read.
         */
        public static JsonNode write(UpgradeAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return node;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public UpgradeAction setObject(A object) {
            this.object = object;
            return this;
        }
    }
    /**
     * One-entity action using the shared single-object read and write pattern.
     */
    public static class UnlockAction<A extends IntentionEntity<?, ?>>
        extends IntentionAction1<A> {

        @Required
        private A object;

        public UnlockAction(A object) {
            super(object);
            this.object = object;
        }


        /**
         * The iterator is created and advanced once in a single expression, because no further
         * pairs are needed.
         */
        public static UnlockAction read(JsonNode jsonNode, action.ActionName action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> objectPair = action.getEntities().iterator().next();
            JsonNode objectNode = IntentUtils.readWrapName(jsonNode, objectPair.getKey());
            IntentionEntity object = IntentUtils.readIntentionEntity(objectNode, objectPair.getValue());
            return new UnlockAction(object);
        }

        /**
         * Writes the object entity wrapped under "object" into a new node.
         */
        public static JsonNode write(UnlockAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return node;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public UnlockAction setObject(A object) {
            this.object = object;
            return this;
        }
    }
    /**
     * One-entity action; construction, read and write follow the same steps as the classes above.
     */
    public static class UninstallAction<A extends IntentionEntity<?, ?>>
        extends IntentionAction1<A> {

        @Required
        private A object;

        public UninstallAction(A object) {
            super(object);
            this.object = object;
        }


        /**
         * First pair only; an empty entity list throws before construction.
         */
        public static UninstallAction read(JsonNode jsonNode, action.ActionName action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> objectPair = action.getEntities().iterator().next();
            JsonNode objectNode = IntentUtils.readWrapName(jsonNode, objectPair.getKey());
            IntentionEntity object = IntentUtils.readIntentionEntity(objectNode, objectPair.getValue());
            return new UninstallAction(object);
        }

        /**
         * Writes the one required entity and nothing else.
         */
        public static JsonNode write(UninstallAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return node;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public UninstallAction setObject(A object) {
            this.object = object;
            return this;
        }
    }
    /**
     * Required object plus one optional entity, target; read fills target only when the ActionName
     * lists a second entity.
     */
    public static class TurnUpAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?> >
        extends IntentionAction2Option<A, B> {

        /**
         * Starts as Optional.empty(), so write and __2 see an absent target unless a constructor
         * or setTarget replaces it.
         */
        private Optional<B> target = Optional.empty();

        @Required
        private A object;

        public TurnUpAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Stores the given Optional as it is; pass Optional.empty() rather than null for no
         * target, because write calls isPresent on this field.
         */
        public TurnUpAction(A object, Optional<B> target) {
            super(object);
            Optional.empty();
            this.object = object;
            this.target = target;
        }


        public static TurnUpAction read(JsonNode jsonNode, action.ActionName action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            // One iterator is shared by both reads, so the target pair is always taken after the
            // object pair.
            Iterator<Pair<String, action.EntityName>> iterator = action.getEntities().iterator();
            Pair<String, action.EntityName> objectPair = iterator.next();
            JsonNode objectNode = IntentUtils.readWrapName(jsonNode, objectPair.getKey());
            IntentionEntity object = IntentUtils.readIntentionEntity(objectNode, objectPair.getValue());
            TurnUpAction result = new TurnUpAction(object);
            // Assignment is by position: with entities ("device", "level") the "level" sub-node
            // becomes the target whatever its name, and any third pair is never read.
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> targetPair = iterator.next();
                JsonNode targetNode = IntentUtils.readWrapName(jsonNode, targetPair.getKey());
                IntentionEntity target = IntentUtils.readIntentionEntity(targetNode, targetPair.getValue());
                // setTarget wraps the raw entity with Optional.ofNullable, keeping the field an
                // Optional.
                result.setTarget(target);
            }
            return result;
        }

        /**
         * Emits "object" always and "target" only when present, so an action built with the
         * one-argument constructor writes a single key.
         */
        public static JsonNode write(TurnUpAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));

            if (action.target.isPresent()) {
                // The cast is needed because on the raw TurnUpAction type get() returns Object;
                // the target is merged after the object, so a clashing field name takes the
                // target's value.
                node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) action.target.get()), "target"));
            }
            return node;
        }

        /**
         * Gives the superclass the optional slot's name and current value; the name "target"
         * matches the key that write uses.
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("target", target);
        }

        @Required
        public A getObject() {
            return object;
        }

        public Optional<B> getTarget() {
            return target;
        }

        @Required
        public TurnUpAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Replaces any earlier target and returns this for chaining.
         */
        public TurnUpAction setTarget(B  target) {
            this.target = Optional.ofNullable(target);
            return this;
        }
    }
    /**
     * Required object plus one optional entity, here called source; otherwise built, read and
     * written like TurnUpAction.
     */
    public static class TurnOnAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?> >
        extends IntentionAction2Option<A, B> {

        /**
         * Empty until a constructor or setSource sets it, so write skips "source" by default.
         */
        private Optional<B> source = Optional.empty();

        @Required
        private A object;

        public TurnOnAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * The Optional is stored unwrapped as given; a null argument would reach write's isPresent
         * call.
         */
        public TurnOnAction(A object, Optional<B> source) {
            super(object);
            Optional.empty();
            this.object = object;
            this.source = source;
        }


        /**
         * Shares one iterator so the second pair, if any, is read after the object.
         */
        public static TurnOnAction read(JsonNode jsonNode, action.ActionName action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = action.getEntities().iterator();
            Pair<String, action.EntityName> objectPair = iterator.next();
            JsonNode objectNode = IntentUtils.readWrapName(jsonNode, objectPair.getKey());
            IntentionEntity object = IntentUtils.readIntentionEntity(objectNode, objectPair.getValue());
            TurnOnAction result = new TurnOnAction(object);
            // Whatever the second pair is named, its entity becomes the source; a third pair is
            // ignored.
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> sourcePair = iterator.next();
                JsonNode sourceNode = IntentUtils.readWrapName(jsonNode, sourcePair.getKey());
                IntentionEntity source = IntentUtils.readIntentionEntity(sourceNode, sourcePair.getValue());
                result.setSource(source);
            }
            return result;
        }

        /**
         * Writes "object" and, when the source is present, "source", merging both into one new
         * node.
         */
        public static JsonNode write(TurnOnAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));

            if (action.source.isPresent()) {
                node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) action.source.get()), "source"));
            }
            return node;
        }

        /**
         * Exposes the optional slot as ("source", value) to the superclass; the name matches
         * write's key.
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
        public TurnOnAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Wraps with Optional.ofNullable and returns this for chaining.
         */
        public TurnOnAction setSource(B  source) {
            this.source = Optional.ofNullable(source);
            return this;
        }
    }
    /**
     * Required object with an optional source, laid out the same as TurnOnAction.
     */
    public static class TurnOffAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?> >
        extends IntentionAction2Option<A, B> {

        private Optional<B> source = Optional.empty();

        @Required
        private A object;

        public TurnOffAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * The given Optional is kept as the source; pass Optional.empty() for none.
         */
        public TurnOffAction(A object, Optional<B> source) {
            super(object);
            Optional.empty();
            this.object = object;
            this.source = source;
        }


        /**
         * The object comes from the first pair and the source from the second, if there is one.
         */
        public static TurnOffAction read(JsonNode jsonNode, action.ActionName action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = action.getEntities().iterator();
            Pair<String, action.EntityName> objectPair = iterator.next();
            JsonNode objectNode = IntentUtils.readWrapName(jsonNode, objectPair.getKey());
            IntentionEntity object = IntentUtils.readIntentionEntity(objectNode, objectPair.getValue());
            TurnOffAction result = new TurnOffAction(object);
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> sourcePair = iterator.next();
                JsonNode sourceNode = IntentUtils.readWrapName(jsonNode, sourcePair.getKey());
                IntentionEntity source = IntentUtils.readIntentionEntity(sourceNode, sourcePair.getValue());
                result.setSource(source);
            }
            return result;
        }

        /**
         * The source key is written only when that slot holds a value.
         */
        public static JsonNode write(TurnOffAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));

            if (action.source.isPresent()) {
                node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) action.source.get()), "source"));
            }
            return node;
        }

        /**
         * Reports the slot as "source", the same name write uses.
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
        public TurnOffAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Overwrites the source; the call returns this so it can be chained.
         */
        public TurnOffAction setSource(B  source) {
            this.source = Optional.ofNullable(source);
            return this;
        }
    }
    /**
     * Required object with an optional target, laid out the same as TurnUpAction.
     */
    public static class TurnDownAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?> >
        extends IntentionAction2Option<A, B> {

        private Optional<B> target = Optional.empty();

        @Required
        private A object;

        public TurnDownAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * The given Optional becomes the target directly, without wrapping.
         */
        public TurnDownAction(A object, Optional<B> target) {
            super(object);
            Optional.empty();
            this.object = object;
            this.target = target;
        }


        /**
         * Reads the object, then the target if a second pair exists; pairs beyond the second are
         * not visited.
         */
        public static TurnDownAction read(JsonNode jsonNode, action.ActionName action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = action.getEntities().iterator();
            Pair<String, action.EntityName> objectPair = iterator.next();
            JsonNode objectNode = IntentUtils.readWrapName(jsonNode, objectPair.getKey());
            IntentionEntity object = IntentUtils.readIntentionEntity(objectNode, objectPair.getValue());
            TurnDownAction result = new TurnDownAction(object);
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> targetPair = iterator.next();
                JsonNode targetNode = IntentUtils.readWrapName(jsonNode, targetPair.getKey());
                IntentionEntity target = IntentUtils.readIntentionEntity(targetNode, targetPair.getValue());
                result.setTarget(target);
            }
            return result;
        }

        /**
         * Emits "target" after "object" only when the target is present.
         */
        public static JsonNode write(TurnDownAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));

            if (action.target.isPresent()) {
                node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) action.target.get()), "target"));
            }
            return node;
        }

        /**
         * Reports the slot as "target", the same name write uses.
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("target", target);
        }

        @Required
        public A getObject() {
            return object;
        }

        public Optional<B> getTarget() {
            return target;
        }

        @Required
        public TurnDownAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Wraps the value with Optional.ofNullable; the returned this allows chaining.
         */
        public TurnDownAction setTarget(B  target) {
            this.target = Optional.ofNullable(target);
            return this;
        }
    }
    /**
     * Required object with two optional entities: to, typed B and reported by __2, and from, typed
     * C and reported by __3.
     */
    public static class TransferAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>, C extends IntentionEntity<?, ?> >
        extends IntentionAction3Option<A, B, C> {

        /**
         * Both optional slots start empty, so an action built with one argument writes only
         * "object".
         */
        private Optional<B> to = Optional.empty();

        private Optional<C> from = Optional.empty();

        @Required
        private A object;

        public TransferAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Both Optionals are stored as given; each must be non-null because write calls isPresent
         * on each.
         */
        public TransferAction(A object, Optional<B> to, Optional<C> from) {
            super(object);
            Optional.empty();
            this.object = object;
            this.to = to;
            this.from = from;
        }


        public static TransferAction read(JsonNode jsonNode, action.ActionName action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            // A single iterator drives all three reads, so pairs are consumed strictly in list
            // order.
            Iterator<Pair<String, action.EntityName>> iterator = action.getEntities().iterator();
            Pair<String, action.EntityName> objectPair = iterator.next();
            JsonNode objectNode = IntentUtils.readWrapName(jsonNode, objectPair.getKey());
            IntentionEntity object = IntentUtils.readIntentionEntity(objectNode, objectPair.getValue());
            TransferAction result = new TransferAction(object);
            // The second pair always fills to: with entities ("file", "dest") only to is set and
            // from stays empty.
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> toPair = iterator.next();
                JsonNode toNode = IntentUtils.readWrapName(jsonNode, toPair.getKey());
                IntentionEntity to = IntentUtils.readIntentionEntity(toNode, toPair.getValue());
                result.setTo(to);
            }
            // Checked only after the to step, so from is set only by a third pair; from can never
            // be filled while to stays empty through read.
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> fromPair = iterator.next();
                JsonNode fromNode = IntentUtils.readWrapName(jsonNode, fromPair.getKey());
                IntentionEntity from = IntentUtils.readIntentionEntity(fromNode, fromPair.getValue());
                result.setFrom(from);
            }
            return result;
        }

        /**
         * Writes keys in the order object, to, from, skipping each optional key whose slot is
         * empty; later merges overwrite any field names already present.
         */
        public static JsonNode write(TransferAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));

            if (action.to.isPresent()) {
                node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) action.to.get()), "to"));
            }
            if (action.from.isPresent()) {
                node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) action.from.get()), "from"));
            }
            return node;
        }

        /**
         * Reports the first optional slot under the name "to", matching write.
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("to", to);
        }

        /**
         * Reports the second optional slot under the name "from", matching write.
         */
        @Override
        public Pair<String, Optional<C>> __3() {
            return Pair.of("from", from);
        }

        public Optional<C> getFrom() {
            return from;
        }

        @Required
        public A getObject() {
            return object;
        }

        public Optional<B> getTo() {
            return to;
        }

        /**
         * Wraps with Optional.ofNullable; setting from alone is allowed here, unlike through read.
         */
        public TransferAction setFrom(C  from) {
            this.from = Optional.ofNullable(from);
            return this;
        }

        @Required
        public TransferAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Replaces any earlier to value and returns this for chaining.
         */
        public TransferAction setTo(B  to) {
            this.to = Optional.ofNullable(to);
            return this;
        }
    }
}

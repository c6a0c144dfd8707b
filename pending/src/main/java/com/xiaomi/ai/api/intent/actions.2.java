/*
 * Holds intent actions, each with one required "object" entity and up to three optional role
 * entities, and converts them to and from Jackson JSON. Each read method walks the entity pairs of
 * an action.ActionName in order: the first pair fills object and later pairs fill the optional
 * slots in a fixed order. For every pair, the key picks a wrapped node through
 * IntentUtils.readWrapName and the value tells IntentUtils.readIntentionEntity which entity to
 * build. Each write method goes the other way: it wraps each entity that is set under a fixed name
 * and merges the results into a single ObjectNode. Every class also passes object to its
 * superclass constructor and keeps its own field, which its getter, setter and write use.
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
 * Has no state of its own; it only groups the action classes so that callers can reach each
 * read/write pair by class name.
 */
public class actions {
    /**
     * Four-entity action: object is required, and from, to and with are optional slots. They are
     * filled by position in read and listed through __2 to __4 for the superclass.
     */
    public static class TakeAction<
            A extends IntentionEntity<?, ?>,
            B extends IntentionEntity<?, ?>,
            C extends IntentionEntity<?, ?>,
            D extends IntentionEntity<?, ?>> extends IntentionAction4Option<A, B, C, D> {
        /**
         * Marked required. The constructors set it, and it is the only entity that read always
         * fills and write always emits.
         */
        @Required
        private A object;
        /**
         * Starts empty, so an action built with the one-argument constructor writes only "object"
         * until a setter fills this slot.
         */
        private Optional<B> from = Optional.empty();
        private Optional<C> to = Optional.empty();
        private Optional<D> with = Optional.empty();

        /**
         * Leaves from, to and with at their empty defaults. read uses this constructor and then
         * fills the other slots through the setters.
         */
        public TakeAction(final A object) {
            super(object);
            this.object = object;
        }

        /**
         * Stores each Optional as given, with no wrapping. write calls isPresent on all three, so
         * callers must pass Optional instances rather than null.
         */
        public TakeAction(
                final A object,
                final Optional<B> from,
                final Optional<C> to,
                final Optional<D> with) {
            super(object);
            this.object = object;
            this.from = from;
            this.to = to;
            this.with = with;
        }

        /**
         * Fills the slots by position, not by key. With entity pairs ("k1", E1) and ("k2", E2),
         * object is read from the node wrapped under "k1" as E1, from is read under "k2" as E2,
         * and to and with stay empty. Any pairs after the fourth are never read.
         */
        public static TakeAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> next;
            // The first pair is taken without a hasNext check, so an ActionName with no entities
            // makes the iterator throw NoSuchElementException here before any entity is read.
            next = iterator.next();
            // Object must be read first because it is the only value the constructor accepts. The
            // optional slots can only be attached to the instance after it exists.
            TakeAction takeAction = new TakeAction<>(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, next.getKey()), next.getValue()));
            // Each optional slot is guarded separately, so a list of two pairs sets only from, and
            // a list of three pairs sets from and to.
            if (iterator.hasNext()) {
                next = iterator.next();
                takeAction.setFrom(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, next.getKey()), next.getValue()));
            }
            if (iterator.hasNext()) {
                next = iterator.next();
                takeAction.setTo(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, next.getKey()), next.getValue()));
            }
            if (iterator.hasNext()) {
                next = iterator.next();
                takeAction.setWith(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, next.getKey()), next.getValue()));
            }
            return takeAction;
        }

        /**
         * Builds one flat ObjectNode. Each entity is first serialized and wrapped under its fixed
         * slot name, and then the fields of that wrapper are copied in.
         */
        public static JsonNode write(TakeAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode operator = IntentUtils.objectMapper.createObjectNode();
            // The cast requires writeWrapName to return an ObjectNode, or a ClassCastException
            // results. putAll copies the wrapper's fields, so a field name that appears again
            // later replaces the earlier value.
            operator.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            // A slot whose Optional reports no value is left out of the output rather than written
            // as a null field.
            if (action.from.isPresent()) {
                // The raw TakeAction parameter loses the type arguments, so get() yields Object
                // and needs the cast to IntentionEntity before it can be serialized.
                operator.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) action.from.get()), "from"));
            }
            if (action.to.isPresent()) {
                operator.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) action.to.get()), "to"));
            }
            if (action.with.isPresent()) {
                operator.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) action.with.get()), "with"));
            }
            return operator;
        }

        /**
         * 来自实体信息
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            // Returns the same name that write uses for this slot, together with the Optional
            // itself, so it may be empty.
            return Pair.of("from", this.from);
        }

        /**
         * 目的实体信息
         */
        @Override
        public Pair<String, Optional<C>> __3() {
            // Slot name "to" matches the key used by write for this entity.
            return Pair.of("to", this.to);
        }

        /**
         * 配合实体信息
         */
        @Override
        public Pair<String, Optional<D>> __4() {
            // Fourth optional slot, named "with" as in write.
            return Pair.of("with", this.with);
        }

        /**
         * 来自实体信息
         */
        public Optional<B> getFrom() {
            return this.from;
        }

        /**
         * 操作主体实体信息
         */
        @Required
        public A getObject() {
            // Returns this class's own field; setObject changes this value.
            return this.object;
        }

        /**
         * 目的实体信息
         */
        public Optional<C> getTo() {
            return this.to;
        }

        /**
         * 配合实体信息
         */
        public Optional<D> getWith() {
            return this.with;
        }

        /**
         * 来自实体信息，nullable
         */
        public TakeAction setFrom(final B from) {
            // Wraps the argument with ofNullable rather than of, so the nullable note holds.
            // Returns this so calls can be chained, as read does not need but callers may.
            this.from = Optional.ofNullable(from);
            return this;
        }

        /**
         * 操作主体实体信息
         */
        @Required
        public TakeAction setObject(final A object) {
            // Assigns only this class's field and returns the same instance for chaining.
            this.object = object;
            return this;
        }

        /**
         * 目的实体信息，nullable
         */
        public TakeAction setTo(final C to) {
            // Same wrapping rule as setFrom, applied to the destination slot.
            this.to = Optional.ofNullable(to);
            return this;
        }

        /**
         * 配合实体信息，nullable
         */
        public TakeAction setWith(final D with) {
            // Same wrapping rule as setFrom, applied to the "with" slot; read calls it only when a
            // fourth pair exists.
            this.with = Optional.ofNullable(with);
            return this;
        }
    }

    /**
     * Single-entity action with only the required object. Its JSON is one wrapped entity under
     * "object".
     */
    public static class SwitchAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        /**
         * The entity goes to both the superclass and the local field, and write reads the local
         * field.
         */
        public SwitchAction(final A object) {
            super(object);
            this.object = object;
        }

        /**
         * Uses only the first entity pair of the ActionName and ignores the rest. An empty entity
         * list makes next() throw NoSuchElementException.
         */
        public static SwitchAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> next;
            next = actionName.getEntities().iterator().next();
            return new SwitchAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, next.getKey()), next.getValue()));
        }

        /**
         * Output holds only the fields of the entity wrapped under "object", because this action
         * has no optional slots.
         */
        public static JsonNode write(SwitchAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode operator = IntentUtils.objectMapper.createObjectNode();
            operator.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return operator;
        }

        /**
         * 操作主体实体信息
         */
        @Required
        public A getObject() {
            return this.object;
        }

        /**
         * 操作主体实体信息
         */
        @Required
        public SwitchAction setObject(final A object) {
            // Replaces the entity that write will emit next.
            this.object = object;
            return this;
        }
    }

    /**
     * Single-entity action shaped like SwitchAction: one required object, read from the first
     * entity pair and written under "object".
     */
    public static class SubscribeAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public SubscribeAction(final A object) {
            super(object);
            this.object = object;
        }

        /**
         * Any entity pairs after the first are ignored, so extra entries in the ActionName are
         * silently dropped.
         */
        public static SubscribeAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> next;
            next = actionName.getEntities().iterator().next();
            return new SubscribeAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, next.getKey()), next.getValue()));
        }

        /**
         * The cast to ObjectNode fails with a ClassCastException if writeWrapName returns another
         * node type.
         */
        public static JsonNode write(SubscribeAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode operator = IntentUtils.objectMapper.createObjectNode();
            operator.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return operator;
        }

        /**
         * 操作主体实体信息
         */
        @Required
        public A getObject() {
            return this.object;
        }

        /**
         * 操作主体实体信息
         */
        @Required
        public SubscribeAction setObject(final A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Single-entity action; read and write follow the same one-pair pattern as the other
     * one-entity classes here.
     */
    public static class StopReadAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public StopReadAction(final A object) {
            super(object);
            this.object = object;
        }

        /**
         * The pair's key selects the wrapped node to read and its value selects the entity type;
         * the key is not checked against "object".
         */
        public static StopReadAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> next;
            next = actionName.getEntities().iterator().next();
            return new StopReadAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, next.getKey()), next.getValue()));
        }

        /**
         * The JSON field name is always "object", whatever key the ActionName used when reading.
         */
        public static JsonNode write(StopReadAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode operator = IntentUtils.objectMapper.createObjectNode();
            operator.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return operator;
        }

        /**
         * 操作主体实体信息
         */
        @Required
        public A getObject() {
            return this.object;
        }

        /**
         * 操作主体实体信息
         */
        @Required
        public StopReadAction setObject(final A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Single-entity action holding only the required object.
     */
    public static class StopAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public StopAction(final A object) {
            super(object);
            this.object = object;
        }

        /**
         * Reads exactly one entity from the first pair; throws NoSuchElementException when the
         * ActionName lists no entities.
         */
        public static StopAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> next;
            next = actionName.getEntities().iterator().next();
            return new StopAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, next.getKey()), next.getValue()));
        }

        /**
         * A fresh ObjectNode is created on each call, so repeated writes share no state.
         */
        public static JsonNode write(StopAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode operator = IntentUtils.objectMapper.createObjectNode();
            operator.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return operator;
        }

        /**
         * 操作主体实体信息
         */
        @Required
        public A getObject() {
            return this.object;
        }

        /**
         * 操作主体实体信息
         */
        @Required
        public StopAction setObject(final A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Single-entity action holding only the required object.
     */
    public static class StartAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public StartAction(final A object) {
            super(object);
            this.object = object;
        }

        /**
         * Positional read of the first entity pair only.
         */
        public static StartAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> next;
            next = actionName.getEntities().iterator().next();
            return new StartAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, next.getKey()), next.getValue()));
        }

        /**
         * Emits the object entity alone under its fixed wrapper name.
         */
        public static JsonNode write(StartAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode operator = IntentUtils.objectMapper.createObjectNode();
            operator.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return operator;
        }

        /**
         * 操作主体实体信息
         */
        @Required
        public A getObject() {
            return this.object;
        }

        /**
         * 操作主体实体信息
         */
        @Required
        public StartAction setObject(final A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Two-entity action: required object plus an optional "when" slot filled from the second
     * entity pair.
     */
    public static class SleepAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {
        @Required
        private A object;
        /**
         * Empty by default, so the one-argument constructor yields an action whose JSON carries
         * only "object".
         */
        private Optional<B> when = Optional.empty();

        public SleepAction(final A object) {
            super(object);
            this.object = object;
        }

        /**
         * Stores the given Optional as is; write calls isPresent on it, so null must not be
         * passed.
         */
        public SleepAction(
                final A object,
                final Optional<B> when) {
            super(object);
            this.object = object;
            this.when = when;
        }

        /**
         * With pairs ("k1", E1) and ("k2", E2), object comes from "k1" and when comes from "k2".
         * With only one pair, when stays empty, and a third pair is never read.
         */
        public static SleepAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> next;
            next = iterator.next();
            SleepAction sleepAction = new SleepAction<>(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, next.getKey()), next.getValue()));
            if (iterator.hasNext()) {
                next = iterator.next();
                sleepAction.setWhen(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, next.getKey()), next.getValue()));
            }
            return sleepAction;
        }

        /**
         * Writes "object" and then, only if set, "when". A later field with the same name replaces
         * an earlier one.
         */
        public static JsonNode write(SleepAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode operator = IntentUtils.objectMapper.createObjectNode();
            operator.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            if (action.when.isPresent()) {
                operator.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) action.when.get()), "when"));
            }
            return operator;
        }

        /**
         * 时间实体信息
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            // The name matches the key used by write, and the Optional is returned as is, possibly
            // empty.
            return Pair.of("when", this.when);
        }

        /**
         * 操作主体实体信息
         */
        @Required
        public A getObject() {
            return this.object;
        }

        /**
         * 时间实体信息
         */
        public Optional<B> getWhen() {
            return this.when;
        }

        /**
         * 操作主体实体信息
         */
        @Required
        public SleepAction setObject(final A object) {
            this.object = object;
            return this;
        }

        /**
         * 时间实体信息，nullable
         */
        public SleepAction setWhen(final B when) {
            // Wrapped with ofNullable, matching the nullable note; returns this for chaining.
            this.when = Optional.ofNullable(when);
            return this;
        }
    }

    /**
     * Single-entity action holding only the required object.
     */
    public static class SingAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public SingAction(final A object) {
            super(object);
            this.object = object;
        }

        /**
         * Reads only the first entity pair; an empty entity list throws NoSuchElementException.
         */
        public static SingAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Pair<String, action.EntityName> next;
            next = actionName.getEntities().iterator().next();
            return new SingAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, next.getKey()), next.getValue()));
        }

        /**
         * Output holds only the wrapped "object" entity.
         */
        public static JsonNode write(SingAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode operator = IntentUtils.objectMapper.createObjectNode();
            operator.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return operator;
        }

        /**
         * 操作主体实体信息
         */
        @Required
        public A getObject() {
            return this.object;
        }

        /**
         * 操作主体实体信息
         */
        @Required
        public SingAction setObject(final A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Two-entity action with the same layout as SleepAction: required object plus optional "when".
     */
    public static class ShutdownAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {
        @Required
        private A object;
        private Optional<B> when = Optional.empty();

        public ShutdownAction(final A object) {
            super(object);
            this.object = object;
        }

        public ShutdownAction(
                final A object,
                final Optional<B> when) {
            super(object);
            this.object = object;
            this.when = when;
        }

        /**
         * Second pair, if any, fills when; entries after the second are ignored.
         */
        public static ShutdownAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> next;
            next = iterator.next();
            ShutdownAction shutdownAction = new ShutdownAction<>(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, next.getKey()), next.getValue()));
            if (iterator.hasNext()) {
                next = iterator.next();
                shutdownAction.setWhen(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, next.getKey()), next.getValue()));
            }
            return shutdownAction;
        }

        /**
         * Omits "when" when its Optional reports no value, instead of writing a null field.
         */
        public static JsonNode write(ShutdownAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode operator = IntentUtils.objectMapper.createObjectNode();
            operator.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            if (action.when.isPresent()) {
                operator.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) action.when.get()), "when"));
            }
            return operator;
        }

        /**
         * 时间实体信息
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            // Slot name "when" is shared with write.
            return Pair.of("when", this.when);
        }

        /**
         * 操作主体实体信息
         */
        @Required
        public A getObject() {
            return this.object;
        }

        /**
         * 时间实体信息
         */
        public Optional<B> getWhen() {
            return this.when;
        }

        /**
         * 操作主体实体信息
         */
        @Required
        public ShutdownAction setObject(final A object) {
            this.object = object;
            return this;
        }

        /**
         * 时间实体信息，nullable
         */
        public ShutdownAction setWhen(final B when) {
            // ofNullable wrapping follows the nullable note.
            this.when = Optional.ofNullable(when);
            return this;
        }
    }

    /**
     * Two-entity action whose optional second slot is named "target".
     */
    public static class SetUpAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {
        @Required
        private A object;
        private Optional<B> target = Optional.empty();

        public SetUpAction(final A object) {
            super(object);
            this.object = object;
        }

        /**
         * The target Optional is stored without wrapping and must not be null, because write tests
         * it with isPresent.
         */
        public SetUpAction(
                final A object,
                final Optional<B> target) {
            super(object);
            this.object = object;
            this.target = target;
        }

        /**
         * Object comes from the first pair and target from the second if present. The slot is
         * chosen by position, not by the pair's key.
         */
        public static SetUpAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> next;
            next = iterator.next();
            SetUpAction setUpAction = new SetUpAction<>(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, next.getKey()), next.getValue()));
            if (iterator.hasNext()) {
                next = iterator.next();
                setUpAction.setTarget(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, next.getKey()), next.getValue()));
            }
            return setUpAction;
        }

        /**
         * Merges "object" and, when present, "target" into one node; the cast needs an ObjectNode
         * from writeWrapName.
         */
        public static JsonNode write(SetUpAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode operator = IntentUtils.objectMapper.createObjectNode();
            operator.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            if (action.target.isPresent()) {
                operator.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) action.target.get()), "target"));
            }
            return operator;
        }

        /**
         * 目标实体信息
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            // Returns the slot name used in write along with the Optional, possibly empty.
            return Pair.of("target", this.target);
        }

        /**
         * 操作主体实体信息
         */
        @Required
        public A getObject() {
            return this.object;
        }

        /**
         * 目标实体信息
         */
        public Optional<B> getTarget() {
            return this.target;
        }

        /**
         * 操作主体实体信息
         */
        @Required
        public SetUpAction setObject(final A object) {
            this.object = object;
            return this;
        }

        /**
         * 目标实体信息，nullable
         */
        public SetUpAction setTarget(final B target) {
            // Wraps with ofNullable and returns this for chaining.
            this.target = Optional.ofNullable(target);
            return this;
        }
    }

    /**
     * Two-entity action whose optional second slot is named "source".
     */
    public static class SetAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {
        @Required
        private A object;
        private Optional<B> source = Optional.empty();

        public SetAction(final A object) {
            super(object);
            this.object = object;
        }

        /**
         * The source Optional is kept as given; write calls isPresent on it, so it must be
         * non-null.
         */
        public SetAction(
                final A object,
                final Optional<B> source) {
            super(object);
            this.object = object;
            this.source = source;
        }

        /**
         * With pairs ("k1", E1) and ("k2", E2), object is read under "k1" as E1 and source under
         * "k2" as E2. An empty list throws NoSuchElementException.
         */
        public static SetAction read(JsonNode node, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> next;
            next = iterator.next();
            SetAction setAction = new SetAction<>(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, next.getKey()), next.getValue()));
            if (iterator.hasNext()) {
                next = iterator.next();
                setAction.setSource(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, next.getKey()), next.getValue()));
            }
            return setAction;
        }

        /**
         * Always writes "object", and writes "source" only when that slot holds a value.
         */
        public static JsonNode write(SetAction action) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode operator = IntentUtils.objectMapper.createObjectNode();
            operator.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            if (action.source.isPresent()) {
                operator.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) action.source.get()), "source"));
            }
            return operator;
        }

        /**
         * 来源实体信息
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            // Name "source" matches the field name write emits for this slot.
            return Pair.of("source", this.source);
        }

        /**
         * 操作主体实体信息
         */
        @Required
        public A getObject() {
            return this.object;
        }

        /**
         * 来源实体信息
         */
        public Optional<B> getSource() {
            return this.source;
        }

        /**
         * 操作主体实体信息
         */
        @Required
        public SetAction setObject(final A object) {
            this.object = object;
            return this;
        }

        /**
         * 来源实体信息，nullable
         */
        public SetAction setSource(final B source) {
            // ofNullable keeps a null argument within the nullable note; returns this for
            // chaining.
            this.source = Optional.ofNullable(source);
            return this;
        }
    }

}

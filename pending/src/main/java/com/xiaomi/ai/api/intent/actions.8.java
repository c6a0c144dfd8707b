/*
 * Converts a family of intent actions between an in-memory form and Jackson JSON trees. Each
 * action holds a required object entity, and most kinds also hold one optional second entity.
 * Reading walks the entity list of an action.ActionName in order: the first pair fills the object,
 * a second pair (when present) fills the optional slot, and any further pairs are not read.
 * Writing builds a fresh ObjectNode and merges in the wrapped object under "object", then the
 * optional entity under "collection" or "source" only when it is present. IntentUtils does the
 * per-entity wrapping and parsing and supplies the shared ObjectMapper.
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
 * Holder for the action types with no state of its own; each nested class pairs instance accessors
 * with static read and write methods.
 */
public class actions {

    /**
     * Action with a required object and an optional collection; the optional slot is exposed to
     * IntentionAction2Option through __2 under the name "collection".
     */
    public static class AddAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {
        /**
         * Kept here as well as passed to the superclass constructor; write serializes this field,
         * not the superclass copy.
         */
        @Required
        private A object;
        /**
         * Starts empty so that write leaves out the "collection" key until a value is set.
         */
        private Optional<B> collection = Optional.empty();

        public AddAction(A object){
            super(object);
            this.object = object;
        }
        /**
         * Stores the given Optional as passed, whereas setCollection wraps a plain value itself.
         */
        public AddAction(A object, Optional<B> collection){
            super(object);
            this.object = object;
            this.collection = collection;
        }

        /**
         * A null argument becomes Optional.empty() through ofNullable, so write then omits
         * "collection". Returns the raw type so that calls can be chained.
         */
        public AddAction setCollection(B collection) {
            this.collection = Optional.ofNullable(collection);
            return this;
        }

        /**
         * Only this class's field changes; the value handed to the superclass constructor is not
         * updated here.
         */
        @Required
        public AddAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Reports the optional slot as a key and value pair; the key is the same literal that
         * write uses for that entity.
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("collection", collection);
        }

        @Required
        public A getObject() {
            return object;
        }

        public Optional<B> getCollection() {
            return collection;
        }

        /**
         * Builds the action from the entity list of actionName. Each pair's key picks the wrapped
         * part of jsonNode, and its EntityName tells IntentUtils how to parse it. For entities
         * [("thing", X), ("list", Y)], the object comes from the "thing" part and the collection
         * from the "list" part. With [("thing", X)] alone, the collection stays empty.
         */
        public static AddAction read(JsonNode jsonNode, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            // An empty entity list makes the following next() throw NoSuchElementException, so at
            // least one entity is a precondition.
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();

            // The first pair always fills the required object, so the order that getEntities
            // returns decides which entity plays which role.
            Pair<String, action.EntityName> p = iterator.next();
            AddAction template = new AddAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, p.getKey()), p.getValue()));
            // Only one extra pair is consumed; a third or later pair in the list is ignored.
            if(iterator.hasNext()){
                p = iterator.next();
                template.setCollection(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, p.getKey()), p.getValue()));
            }
            return template;
        }

        /**
         * Produces one flat ObjectNode: the fields of each wrapped entity are merged in rather
         * than nested under a new key. The keys are the literals "object" and "collection" and do
         * not depend on any ActionName.
         */
        public static JsonNode write(AddAction instance) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // The cast is what lets putAll take the wrapper; a wrapper that is not an ObjectNode
            // would throw ClassCastException here.
            node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(instance.object), "object"));
            if(instance.collection.isPresent()){
                // instance is a raw AddAction, so Optional.get() yields Object, and the cast to
                // IntentionEntity is needed to call writeIntentionEntity.
                node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) instance.collection.get()), "collection"));
            }
            return node;
        }
    }

    /**
     * Same shape as AddAction, but the optional second entity is named "source" in both __2 and
     * write.
     */
    public static class ActivateAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B>  {
        @Required
        private A object;
        private Optional<B> source = Optional.empty();

        public ActivateAction(A object){
            super(object);
            this.object = object;
        }
        /**
         * The Optional is kept as passed; setSource is the way to set a value from a plain,
         * possibly null, entity.
         */
        public ActivateAction(A object, Optional<B> source){
            super(object);
            this.object = object;
            this.source = source;
        }

        /**
         * Because of ofNullable, setSource(null) clears a source that was set earlier.
         */
        public ActivateAction setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }

        @Required
        public ActivateAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Exposes the optional slot under "source", the same key write uses.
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

        /**
         * Reads up to two entity pairs in list order: the first becomes the object and the second,
         * if any, becomes the source. Given three pairs, the third is never read.
         */
        public static ActivateAction read(JsonNode jsonNode, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();

            Pair<String, action.EntityName> p = iterator.next();
            ActivateAction template = new ActivateAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, p.getKey()), p.getValue()));
            // With a single-entity action name this branch is skipped and source remains
            // Optional.empty().
            if(iterator.hasNext()){
                p = iterator.next();
                template.setSource(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, p.getKey()), p.getValue()));
            }
            return template;
        }

        /**
         * Writes the object under "object" and adds "source" only when present, merging both into
         * the one node.
         */
        public static JsonNode write(ActivateAction instance) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(instance.object), "object"));
            if(instance.source.isPresent()){
                // The raw instance type makes get() return Object, hence the IntentionEntity cast.
                node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) instance.source.get()), "source"));
            }
            return node;
        }
    }

    /**
     * Handled exactly like ActivateAction: a required object and an optional source, read and
     * written under the same keys.
     */
    public static class AdjustLeftAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B>  {
        @Required
        private A object;
        private Optional<B> source = Optional.empty();

        public AdjustLeftAction(A object){
            super(object);
            this.object = object;
        }
        public AdjustLeftAction(A object, Optional<B> source){
            super(object);
            this.object = object;
            this.source = source;
        }

        /**
         * null clears the source; any other value replaces it.
         */
        public AdjustLeftAction setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }

        /**
         * Changes the field that write and getObject use; the value given to the superclass
         * constructor stays as it was.
         */
        @Required
        public AdjustLeftAction setObject(A object) {
            this.object = object;
            return this;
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

        /**
         * Roles follow list order: if the two pairs were swapped, the second entity would be
         * parsed as the object and the first as the source.
         */
        public static AdjustLeftAction read(JsonNode jsonNode, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();

            Pair<String, action.EntityName> p = iterator.next();
            AdjustLeftAction template = new AdjustLeftAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, p.getKey()), p.getValue()));
            if(iterator.hasNext()){
                p = iterator.next();
                template.setSource(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, p.getKey()), p.getValue()));
            }
            return template;
        }

        /**
         * When source is absent, the node holds only the object's wrapped fields.
         */
        public static JsonNode write(AdjustLeftAction instance) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(instance.object), "object"));
            if(instance.source.isPresent()){
                node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) instance.source.get()), "source"));
            }
            return node;
        }
    }

    /**
     * Another object-plus-optional-source action whose read and write match ActivateAction key for
     * key.
     */
    public static class AdjustDownAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B>  {
        @Required
        private A object;
        private Optional<B> source = Optional.empty();

        public AdjustDownAction(A object){
            super(object);
            this.object = object;
        }
        public AdjustDownAction(A object, Optional<B> source){
            super(object);
            this.object = object;
            this.source = source;
        }

        /**
         * Passing null resets source to empty rather than storing null.
         */
        public AdjustDownAction setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }

        @Required
        public AdjustDownAction setObject(A object) {
            this.object = object;
            return this;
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

        /**
         * The declared reflection exceptions are not caught here; any that IntentUtils raises
         * passes straight to the caller.
         */
        public static AdjustDownAction read(JsonNode jsonNode, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();

            Pair<String, action.EntityName> p = iterator.next();
            AdjustDownAction template = new AdjustDownAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, p.getKey()), p.getValue()));
            if(iterator.hasNext()){
                p = iterator.next();
                template.setSource(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, p.getKey()), p.getValue()));
            }
            return template;
        }

        /**
         * The keys "object" and "source" are fixed literals, independent of the keys used by read.
         */
        public static JsonNode write(AdjustDownAction instance) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(instance.object), "object"));
            if(instance.source.isPresent()){
                node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) instance.source.get()), "source"));
            }
            return node;
        }
    }

    /**
     * Object-plus-optional-source action with the same read and write rules as ActivateAction.
     */
    public static class AdjustInwardAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B>  {
        @Required
        private A object;
        private Optional<B> source = Optional.empty();

        public AdjustInwardAction(A object){
            super(object);
            this.object = object;
        }
        public AdjustInwardAction(A object, Optional<B> source){
            super(object);
            this.object = object;
            this.source = source;
        }

        public AdjustInwardAction setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }

        @Required
        public AdjustInwardAction setObject(A object) {
            this.object = object;
            return this;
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

        /**
         * Worked cases: one entity pair gives an object and an empty source, two pairs fill both
         * slots, and three pairs fill both slots while ignoring the third.
         */
        public static AdjustInwardAction read(JsonNode jsonNode, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();

            Pair<String, action.EntityName> p = iterator.next();
            AdjustInwardAction template = new AdjustInwardAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, p.getKey()), p.getValue()));
            if(iterator.hasNext()){
                p = iterator.next();
                template.setSource(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, p.getKey()), p.getValue()));
            }
            return template;
        }

        /**
         * Each wrapped entity's fields are merged into one flat node instead of being nested under
         * new keys.
         */
        public static JsonNode write(AdjustInwardAction instance) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(instance.object), "object"));
            if(instance.source.isPresent()){
                node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) instance.source.get()), "source"));
            }
            return node;
        }
    }

    /**
     * Object-plus-optional-source action read and written exactly as ActivateAction.
     */
    public static class AdjustOutwardAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B>  {
        @Required
        private A object;
        private Optional<B> source = Optional.empty();

        public AdjustOutwardAction(A object){
            super(object);
            this.object = object;
        }
        public AdjustOutwardAction(A object, Optional<B> source){
            super(object);
            this.object = object;
            this.source = source;
        }

        public AdjustOutwardAction setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }

        @Required
        public AdjustOutwardAction setObject(A object) {
            this.object = object;
            return this;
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

        /**
         * Parses the first pair into the object and, only if a second pair follows, parses it into
         * the source.
         */
        public static AdjustOutwardAction read(JsonNode jsonNode, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();

            Pair<String, action.EntityName> p = iterator.next();
            AdjustOutwardAction template = new AdjustOutwardAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, p.getKey()), p.getValue()));
            if(iterator.hasNext()){
                p = iterator.next();
                template.setSource(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, p.getKey()), p.getValue()));
            }
            return template;
        }

        /**
         * Skipping absent sources keeps "source" out of the JSON altogether rather than writing an
         * empty value.
         */
        public static JsonNode write(AdjustOutwardAction instance) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(instance.object), "object"));
            if(instance.source.isPresent()){
                node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) instance.source.get()), "source"));
            }
            return node;
        }
    }

    /**
     * Single-entity action built on IntentionAction1, so it has no optional slot and no __2
     * override.
     */
    public static class AdjustMaxAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A>  {
        @Required
        private A object;

        public AdjustMaxAction(A object){
            super(object);
            this.object = object;
        }

        @Required
        public AdjustMaxAction setObject(A object) {
            this.object = object;
            return this;
        }

        @Required
        public A getObject() {
            return object;
        }

        /**
         * Only the first entity pair is read; further pairs are ignored, and an empty list makes
         * next() throw NoSuchElementException.
         */
        public static AdjustMaxAction read(JsonNode jsonNode, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();

            Pair<String, action.EntityName> p = iterator.next();
            AdjustMaxAction template = new AdjustMaxAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, p.getKey()), p.getValue()));
            return template;
        }

        /**
         * The result holds only the wrapped object, merged in under "object".
         */
        public static JsonNode write(AdjustMaxAction instance) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(instance.object), "object"));
            return node;
        }
    }

    /**
     * Single-entity action with the same read and write rules as AdjustMaxAction.
     */
    public static class AdjustMinAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A>  {
        @Required
        private A object;

        public AdjustMinAction(A object){
            super(object);
            this.object = object;
        }

        @Required
        public AdjustMinAction setObject(A object) {
            this.object = object;
            return this;
        }

        @Required
        public A getObject() {
            return object;
        }

        /**
         * Reads just the first entity pair into the object, whatever the length of the entity
         * list.
         */
        public static AdjustMinAction read(JsonNode jsonNode, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();

            Pair<String, action.EntityName> p = iterator.next();
            AdjustMinAction template = new AdjustMinAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, p.getKey()), p.getValue()));
            return template;
        }

        /**
         * Produces a node containing only the wrapped "object" fields.
         */
        public static JsonNode write(AdjustMinAction instance) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(instance.object), "object"));
            return node;
        }
    }

    /**
     * Object-plus-optional-source action, handled like ActivateAction.
     */
    public static class AdjustForwardAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B>  {
        @Required
        private A object;
        private Optional<B> source = Optional.empty();

        public AdjustForwardAction(A object){
            super(object);
            this.object = object;
        }
        public AdjustForwardAction(A object, Optional<B> source){
            super(object);
            this.object = object;
            this.source = source;
        }

        public AdjustForwardAction setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }

        @Required
        public AdjustForwardAction setObject(A object) {
            this.object = object;
            return this;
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

        /**
         * The first pair gives the object; a second pair, if the action name has one, gives the
         * source, and the rest are ignored.
         */
        public static AdjustForwardAction read(JsonNode jsonNode, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();

            Pair<String, action.EntityName> p = iterator.next();
            AdjustForwardAction template = new AdjustForwardAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, p.getKey()), p.getValue()));
            if(iterator.hasNext()){
                p = iterator.next();
                template.setSource(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, p.getKey()), p.getValue()));
            }
            return template;
        }

        /**
         * The object is always written; the source is added only when present.
         */
        public static JsonNode write(AdjustForwardAction instance) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(instance.object), "object"));
            if(instance.source.isPresent()){
                node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) instance.source.get()), "source"));
            }
            return node;
        }
    }

    /**
     * Object-plus-optional-source action with the same rules as ActivateAction.
     */
    public static class AdjustBackwardAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B>  {
        @Required
        private A object;
        private Optional<B> source = Optional.empty();

        public AdjustBackwardAction(A object){
            super(object);
            this.object = object;
        }
        public AdjustBackwardAction(A object, Optional<B> source){
            super(object);
            this.object = object;
            this.source = source;
        }

        public AdjustBackwardAction setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }

        @Required
        public AdjustBackwardAction setObject(A object) {
            this.object = object;
            return this;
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

        /**
         * Builds the object from the first entity pair and sets the source only when a second pair
         * exists.
         */
        public static AdjustBackwardAction read(JsonNode jsonNode, action.ActionName actionName) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();

            Pair<String, action.EntityName> p = iterator.next();
            AdjustBackwardAction template = new AdjustBackwardAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, p.getKey()), p.getValue()));
            if(iterator.hasNext()){
                p = iterator.next();
                template.setSource(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, p.getKey()), p.getValue()));
            }
            return template;
        }

        /**
         * Merges the wrapped object and, if present, the wrapped source into one new ObjectNode.
         */
        public static JsonNode write(AdjustBackwardAction instance) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(instance.object), "object"));
            if(instance.source.isPresent()){
                // get() on the raw instance yields Object, so the cast to IntentionEntity is
                // required before writing.
                node.putAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) instance.source.get()), "source"));
            }
            return node;
        }
    }

}

/*
 * Reads and writes an App intention entity whose entity type is picked per message. `read`
 * resolves that entity type from the node first, because the constructor needs it. It then fills
 * the required `matched` slot and only the optional slots whose keys exist. `write` goes the other
 * way: it starts from the object node produced for the entity type and adds `matched` plus each
 * optional slot that holds a value, under the same key it was read from. The nested static classes
 * are the entity-type variants, each with its own static read/write pair for its fields. `AppInfo`
 * is the element type of the `matched` list.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.DomainType;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * T is the entity-type variant chosen for this instance, and the second type argument is fixed to
 * general. `resolveEntityType` hands back whatever is stored in `entity_type`.
 */
public class App<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Holds the candidate apps. `read` sets it without first checking for the key, unlike the
     * optional slots below, and `write` always emits it, even when it is null.
     */
    @Required
    private Slot<List<AppInfo>> matched;

    @Required
    private T entity_type;

    /**
     * Every optional slot starts as empty, so `write` leaves its key out until a setter stores a
     * non-null slot. Passing null to a setter turns it back into empty.
     */
    private Optional<Slot<String>> name = Optional.empty();

    private Optional<Slot<String>> type = Optional.empty();

    private Optional<Slot<String>> keyword = Optional.empty();

    private Optional<Slot<String>> category = Optional.empty();

    private Optional<Slot<Miai.Age>> age = Optional.empty();

    private Optional<Slot<Boolean>> force = Optional.empty();

    private Optional<Slot<String>> version = Optional.empty();

    public App() {
    }

    public App(T entity_type) {
        this.entity_type = entity_type;
    }

    public App(T entity_type, Slot<List<AppInfo>> matched) {
        this.entity_type = entity_type;
        this.matched = matched;
    }

    /**
     * Order matters: the entity type must exist before the instance can be built, and only then
     * are the slots attached through the fluent setters. Any reflection or JSON failure inside
     * IntentUtils propagates as one of the declared checked exceptions, and no partially built
     * object is returned.
     */
    public static App read(JsonNode node, Optional<String> version) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException, JsonProcessingException {
        // The label "App" and the caller's version are passed through to
        // IntentUtils.readEntityType, which returns the variant stored as `entity_type`.
        App self = new App<>(IntentUtils.readEntityType(node, "App", version));
        // `node.get` returns null when "matched" is missing, and that null goes straight to
        // readSlot. The raw List.class means the AppInfo element type is not handed to readSlot
        // here.
        self.setMatched(IntentUtils.readSlot(node.get("matched"), List.class));
        // Each optional key is guarded with `has`, so a missing key leaves the field empty.
        // Jackson's `has` is also true for an explicit JSON null, so {"name": null} still reaches
        // readSlot.
        if (node.has("name")) {
            self.setName(IntentUtils.readSlot(node.get("name"), String.class));
        }
        if (node.has("type")) {
            self.setType(IntentUtils.readSlot(node.get("type"), String.class));
        }
        if (node.has("keyword")) {
            self.setKeyword(IntentUtils.readSlot(node.get("keyword"), String.class));
        }
        if (node.has("category")) {
            self.setCategory(IntentUtils.readSlot(node.get("category"), String.class));
        }
        if (node.has("age")) {
            // Age is the only optional slot read as a Miai.Age value instead of a String or
            // Boolean.
            self.setAge(IntentUtils.readSlot(node.get("age"), Miai.Age.class));
        }
        if (node.has("force")) {
            self.setForce(IntentUtils.readSlot(node.get("force"), Boolean.class));
        }
        if (node.has("version")) {
            self.setVersion(IntentUtils.readSlot(node.get("version"), String.class));
        }
        return self;
    }

    /**
     * The output shares one object with the entity type's fields. ObjectNode.put replaces an
     * existing key, so if the entity-type node already holds, say, "name", a present `name` slot
     * overwrites it.
     */
    public static JsonNode write(App self) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        // The cast needs writeEntityType to return an ObjectNode; any other node kind raises
        // ClassCastException before any slot is written.
        ObjectNode result = (ObjectNode) IntentUtils.writeEntityType(self.entity_type);
        // Written with no presence check, so `matched` is always attempted even when it was never
        // set.
        result.put("matched", IntentUtils.writeSlot(self.matched));
        if (self.name.isPresent()) {
            // The raw Slot cast lets each typed optional go through the same writeSlot call. The
            // keys mirror those in `read`, so a written node reads back into the same set of
            // present fields.
            result.put("name", IntentUtils.writeSlot((Slot) self.name.get()));
        }
        if (self.type.isPresent()) {
            result.put("type", IntentUtils.writeSlot((Slot) self.type.get()));
        }
        if (self.keyword.isPresent()) {
            result.put("keyword", IntentUtils.writeSlot((Slot) self.keyword.get()));
        }
        if (self.category.isPresent()) {
            result.put("category", IntentUtils.writeSlot((Slot) self.category.get()));
        }
        if (self.age.isPresent()) {
            result.put("age", IntentUtils.writeSlot((Slot) self.age.get()));
        }
        if (self.force.isPresent()) {
            result.put("force", IntentUtils.writeSlot((Slot) self.force.get()));
        }
        if (self.version.isPresent()) {
            result.put("version", IntentUtils.writeSlot((Slot) self.version.get()));
        }
        return result;
    }

    @Override
    protected T resolveEntityType() {
        return entity_type;
    }

    public Optional<Slot<Miai.Age>> getAge() {
        return age;
    }

    public Optional<Slot<String>> getCategory() {
        return category;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<Boolean>> getForce() {
        return force;
    }

    public Optional<Slot<String>> getKeyword() {
        return keyword;
    }

    @Required
    public Slot<List<AppInfo>> getMatched() {
        return matched;
    }

    public Optional<Slot<String>> getName() {
        return name;
    }

    public Optional<Slot<String>> getType() {
        return type;
    }

    public Optional<Slot<String>> getVersion() {
        return version;
    }

    /**
     * Setters return this so calls can be chained, as `read` does. Each optional setter wraps its
     * argument with ofNullable, so null means "absent" rather than a stored null.
     */
    public App setAge(Slot<Miai.Age> age) {
        this.age = Optional.ofNullable(age);
        return this;
    }

    public App setCategory(Slot<String> category) {
        this.category = Optional.ofNullable(category);
        return this;
    }

    @Required
    public App setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public App setForce(Slot<Boolean> force) {
        this.force = Optional.ofNullable(force);
        return this;
    }

    public App setKeyword(Slot<String> keyword) {
        this.keyword = Optional.ofNullable(keyword);
        return this;
    }

    @Required
    public App setMatched(Slot<List<AppInfo>> matched) {
        this.matched = matched;
        return this;
    }

    public App setName(Slot<String> name) {
        this.name = Optional.ofNullable(name);
        return this;
    }

    public App setType(Slot<String> type) {
        this.type = Optional.ofNullable(type);
        return this;
    }

    public App setVersion(Slot<String> version) {
        this.version = Optional.ofNullable(version);
        return this;
    }

    /**
     * Variant with no fields: `read` ignores the node, and `write` always returns a fresh empty
     * object.
     */
    public static class verticalScreen implements EntityType {

        public static verticalScreen read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new verticalScreen();
        }

        public static ObjectNode write(verticalScreen self) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Variant carrying one required `name` slot, read from and written to the "name" key.
     */
    public static class valuables implements EntityType {

        @Required
        private Slot<String> name;

        public valuables() {
        }

        public valuables(Slot<String> name) {
            this.name = name;
        }

        /**
         * The "name" key is read without a `has` check, so a missing key hands null to readSlot.
         */
        public static valuables read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            valuables self = new valuables();
            self.setName(IntentUtils.readSlot(node.get("name"), String.class));
            return self;
        }

        /**
         * Emits only "name", so the result always has exactly one key.
         */
        public static ObjectNode write(valuables self) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.put("name", IntentUtils.writeSlot(self.name));
            return result;
        }

        @Required
        public Slot<String> getName() {
            return name;
        }

        @Required
        public valuables setName(Slot<String> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Variant with one optional playback `mode` slot. An object without "mode" reads to an empty
     * instance and writes back as {}, so such an object round-trips unchanged.
     */
    public static class playMode implements EntityType {

        private Optional<Slot<PlaybackMode.PlayMode>> mode = Optional.empty();

        public static playMode read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            playMode self = new playMode();
            if (node.has("mode")) {
                self.setMode(IntentUtils.readSlot(node.get("mode"), PlaybackMode.PlayMode.class));
            }
            return self;
        }

        /**
         * "mode" is added only when present, matching the `has` guard in `read`.
         */
        public static ObjectNode write(playMode self) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            if (self.mode.isPresent()) {
                result.put("mode", IntentUtils.writeSlot(self.mode.get()));
            }
            return result;
        }

        public Optional<Slot<PlaybackMode.PlayMode>> getMode() {
            return mode;
        }

        /**
         * Null clears the mode to empty through ofNullable.
         */
        public playMode setMode(Slot<PlaybackMode.PlayMode> mode) {
            this.mode = Optional.ofNullable(mode);
            return this;
        }
    }

    /**
     * Variant with two required slots, `app_name` and `page_name`, both read and written
     * unconditionally.
     */
    public static class page implements EntityType {

        @Required
        private Slot<String> page_name;

        @Required
        private Slot<String> app_name;

        public page() {
        }

        /**
         * The constructor takes `app_name` first, then `page_name`, which is the reverse of the
         * field declaration order.
         */
        public page(Slot<String> app_name, Slot<String> page_name) {
            this.app_name = app_name;
            this.page_name = page_name;
        }

        /**
         * Reads "app_name" then "page_name" with no presence checks, so either missing key gives
         * readSlot a null node.
         */
        public static page read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            page self = new page();
            self.setAppName(IntentUtils.readSlot(node.get("app_name"), String.class));
            self.setPageName(IntentUtils.readSlot(node.get("page_name"), String.class));
            return self;
        }

        public static ObjectNode write(page self) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.put("app_name", IntentUtils.writeSlot(self.app_name));
            result.put("page_name", IntentUtils.writeSlot(self.page_name));
            return result;
        }

        @Required
        public Slot<String> getAppName() {
            return app_name;
        }

        @Required
        public Slot<String> getPageName() {
            return page_name;
        }

        @Required
        public page setAppName(Slot<String> app_name) {
            this.app_name = app_name;
            return this;
        }

        @Required
        public page setPageName(Slot<String> page_name) {
            this.page_name = page_name;
            return this;
        }
    }

    /**
     * Variant with an optional numeric amount, read as a Double slot only when "number" exists.
     */
    public static class money implements EntityType {

        private Optional<Slot<Double>> number = Optional.empty();

        public static money read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            money self = new money();
            if (node.has("number")) {
                self.setNumber(IntentUtils.readSlot(node.get("number"), Double.class));
            }
            return self;
        }

        /**
         * An instance without a number writes as an empty object.
         */
        public static ObjectNode write(money self) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            if (self.number.isPresent()) {
                result.put("number", IntentUtils.writeSlot(self.number.get()));
            }
            return result;
        }

        public Optional<Slot<Double>> getNumber() {
            return number;
        }

        public money setNumber(Slot<Double> number) {
            this.number = Optional.ofNullable(number);
            return this;
        }
    }

    /**
     * Variant with one required `name` slot, handled exactly like `valuables`.
     */
    public static class miniProgram implements EntityType {

        @Required
        private Slot<String> name;

        public miniProgram() {
        }

        public miniProgram(Slot<String> name) {
            this.name = name;
        }

        public static miniProgram read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            miniProgram self = new miniProgram();
            self.setName(IntentUtils.readSlot(node.get("name"), String.class));
            return self;
        }

        public static ObjectNode write(miniProgram self) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.put("name", IntentUtils.writeSlot(self.name));
            return result;
        }

        @Required
        public Slot<String> getName() {
            return name;
        }

        @Required
        public miniProgram setName(Slot<String> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Fieldless variant: reading ignores the node, and writing always yields a new empty object.
     */
    public static class horizontalScreen implements EntityType {

        public static horizontalScreen read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new horizontalScreen();
        }

        public static ObjectNode write(horizontalScreen self) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Fieldless variant, serialized as an empty object and rebuilt as a new instance regardless of
     * input.
     */
    public static class guide implements EntityType {

        public static guide read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return new guide();
        }

        public static ObjectNode write(guide self) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Variant with one required `name` slot mapped to the "name" key, read without a presence
     * check.
     */
    public static class functions implements EntityType {

        @Required
        private Slot<String> name;

        public functions() {
        }

        public functions(Slot<String> name) {
            this.name = name;
        }

        public static functions read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            functions self = new functions();
            self.setName(IntentUtils.readSlot(node.get("name"), String.class));
            return self;
        }

        public static ObjectNode write(functions self) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.put("name", IntentUtils.writeSlot(self.name));
            return result;
        }

        @Required
        public Slot<String> getName() {
            return name;
        }

        @Required
        public functions setName(Slot<String> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Variant with one required `name` slot under the "name" key, read and written
     * unconditionally.
     */
    public static class creativeType implements EntityType {

        @Required
        private Slot<String> name;

        public creativeType() {
        }

        public creativeType(Slot<String> name) {
            this.name = name;
        }

        public static creativeType read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            creativeType self = new creativeType();
            self.setName(IntentUtils.readSlot(node.get("name"), String.class));
            return self;
        }

        public static ObjectNode write(creativeType self) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.put("name", IntentUtils.writeSlot(self.name));
            return result;
        }

        @Required
        public Slot<String> getName() {
            return name;
        }

        @Required
        public creativeType setName(Slot<String> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Variant with one required `name` slot. Its read/write pair mirrors the other single-name
     * variants.
     */
    public static class content implements EntityType {

        @Required
        private Slot<String> name;

        public content() {
        }

        public content(Slot<String> name) {
            this.name = name;
        }

        public static content read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            content self = new content();
            self.setName(IntentUtils.readSlot(node.get("name"), String.class));
            return self;
        }

        public static ObjectNode write(content self) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.put("name", IntentUtils.writeSlot(self.name));
            return result;
        }

        @Required
        public Slot<String> getName() {
            return name;
        }

        @Required
        public content setName(Slot<String> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Variant with one required `name` slot, always written as a one-key object.
     */
    public static class code implements EntityType {

        @Required
        private Slot<String> name;

        public code() {
        }

        public code(Slot<String> name) {
            this.name = name;
        }

        public static code read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            code self = new code();
            self.setName(IntentUtils.readSlot(node.get("name"), String.class));
            return self;
        }

        public static ObjectNode write(code self) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.put("name", IntentUtils.writeSlot(self.name));
            return result;
        }

        @Required
        public Slot<String> getName() {
            return name;
        }

        @Required
        public code setName(Slot<String> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Variant with one required `name` slot; a missing "name" key is passed on as a null node.
     */
    public static class attribute implements EntityType {

        @Required
        private Slot<String> name;

        public attribute() {
        }

        public attribute(Slot<String> name) {
            this.name = name;
        }

        public static attribute read(JsonNode node) throws JsonProcessingException, InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            attribute self = new attribute();
            self.setName(IntentUtils.readSlot(node.get("name"), String.class));
            return self;
        }

        public static ObjectNode write(attribute self) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.put("name", IntentUtils.writeSlot(self.name));
            return result;
        }

        @Required
        public Slot<String> getName() {
            return name;
        }

        @Required
        public attribute setName(Slot<String> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Element type of the `matched` list. It has plain, unwrapped fields and no read/write pair
     * here. With the no-argument constructor, the flags start false, `score` starts 0.0, and the
     * strings start null until set.
     */
    public static class AppInfo implements DomainType {

        @Required
        private boolean isNative;

        @Required
        private boolean isOnline;

        @Required
        private boolean isTop;

        @Required
        private double score;

        @Required
        private String name;

        @Required
        private String packageName;

        @Required
        private String iconUrl;

        public AppInfo() {
        }

        /**
         * Argument order is name, packageName, iconUrl, then the three flags, then score, which
         * differs from the field declaration order. Positional calls must follow this signature.
         */
        public AppInfo(String name, String packageName, String iconUrl, boolean isNative, boolean isOnline, boolean isTop, double score) {
            this.name = name;
            this.packageName = packageName;
            this.iconUrl = iconUrl;
            this.isNative = isNative;
            this.isOnline = isOnline;
            this.isTop = isTop;
            this.score = score;
        }

        @Required
        public String getIconUrl() {
            return iconUrl;
        }

        @Required
        public String getName() {
            return name;
        }

        @Required
        public String getPackageName() {
            return packageName;
        }

        @Required
        public double getScore() {
            return score;
        }

        /**
         * Boolean getters put "is" in front of the field name, so the field `isNative` is read
         * through `isIsNative`.
         */
        @Required
        public boolean isIsNative() {
            return isNative;
        }

        @Required
        public boolean isIsOnline() {
            return isOnline;
        }

        @Required
        public boolean isIsTop() {
            return isTop;
        }

        /**
         * Each setter returns this so a new AppInfo can be filled in one chained expression.
         */
        @Required
        public AppInfo setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        @Required
        public AppInfo setIsNative(boolean isNative) {
            this.isNative = isNative;
            return this;
        }

        @Required
        public AppInfo setIsOnline(boolean isOnline) {
            this.isOnline = isOnline;
            return this;
        }

        @Required
        public AppInfo setIsTop(boolean isTop) {
            this.isTop = isTop;
            return this;
        }

        @Required
        public AppInfo setName(String name) {
            this.name = name;
            return this;
        }

        @Required
        public AppInfo setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        @Required
        public AppInfo setScore(double score) {
            this.score = score;
            return this;
        }
    }
}

/*
 * Reads and writes an AppFriend entity that carries only a required `name` slot. `read` ignores
 * the version argument and sets no entity type; it only loads "name". `write` emits an object with
 * just that key, and `resolveEntityType` always supplies a general instance.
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

public class AppFriend<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private Slot<String> name;

    public AppFriend() {
    }

    public AppFriend(Slot<String> name) {
        this.name = name;
    }

    public static AppFriend read(JsonNode node, Optional<String> version) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException, JsonProcessingException {
        AppFriend self = new AppFriend<>();
        // "name" is read without a `has` check, so a missing key gives readSlot a null node.
        self.setName(IntentUtils.readSlot(node.get("name"), String.class));
        return self;
    }

    public static JsonNode write(AppFriend self) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        ObjectNode result = IntentUtils.objectMapper.createObjectNode();
        result.put("name", IntentUtils.writeSlot(self.name));
        return result;
    }

    @Override
    protected T resolveEntityType() {
        // Unchecked cast: a new general object is returned on every call and treated as T,
        // whatever T was declared as.
        return (T) new general();
    }

    @Required
    public Slot<String> getName() {
        return name;
    }

    @Required
    public AppFriend setName(Slot<String> name) {
        this.name = name;
        return this;
    }
}

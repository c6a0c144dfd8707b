/*
 * Models the account-sync intent, which has no entity type of its own and one optional delay slot
 * of type Miai.Duration. read starts from a fresh instance and sets delay only when the JSON has a
 * "delay" key. write builds a new object node and adds "delay" only when the slot is present, so a
 * missing delay stays a missing key across a round trip. read ignores keyPath and never calls
 * IntentUtils.readEntityType.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

public class AccountsSync<T extends EntityType> extends IntentionEntity<T, general> {


    private Optional<Slot<Miai.Duration>> delay = Optional.empty();

    public AccountsSync() {
    }


    public static AccountsSync read(JsonNode root, Optional<String> keyPath)
            throws InvocationTargetException, NoSuchMethodException, IllegalAccessException, JsonProcessingException {
        AccountsSync result = new AccountsSync();
        if (root.has("delay")) {
            Slot<Miai.Duration> delay = IntentUtils.readSlot(root.get("delay"), Miai.Duration.class);
            result.setDelay(delay);
        }
        return result;
    }

    public static JsonNode write(AccountsSync writeObject)
            throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        ObjectNode root = IntentUtils.objectMapper.createObjectNode();
        if (writeObject.delay.isPresent()) {
            Slot<Miai.Duration> delay = writeObject.delay.get();
            ObjectNode delay_node = IntentUtils.writeSlot(delay);
            root.put("delay", delay_node);
        }
        return root;
    }

    // No entity types of its own; always the general one.
    @Override
    protected T __1() {
        // The cast to T is unchecked, and each call builds a new general instance, so two calls
        // never return the same object.
        return (T) new general();
    }

    public Optional<Slot<Miai.Duration>> getDelay() {
        return delay;
    }

    public AccountsSync setDelay(Slot<Miai.Duration> delay) {
        this.delay = Optional.ofNullable(delay);
        return this;
    }


}

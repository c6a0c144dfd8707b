/*
 * Defines three NFC instruction payloads, TurnOn, TurnOff and Switch, each tagged with the NFC
 * namespace and its own name. All three have the same shape: one required CardType set through a
 * constructor or a chaining setter. They differ only in the name they are tagged with.
 */
package com.xiaomi.ai.api;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;
import com.xiaomi.ai.api.common.Required;

public class NFC {

    @NamespaceName(name = "TurnOn", namespace = "NFC")
    public static class TurnOn implements InstructionPayload {
        /**
         * Null when built with the no-arg constructor, until setCard assigns it.
         */
        @Required
        private CardType card;

        public TurnOn() {
        }

        public TurnOn(@Required CardType card) {
            this.card = card;
        }

        @Required
        public CardType getCard() {
            return card;
        }

        @Required
        public TurnOn setCard(@Required CardType param) {
            this.card = param;
            return this;
        }
    }

    @NamespaceName(name = "TurnOff", namespace = "NFC")
    public static class TurnOff implements InstructionPayload {
        @Required
        private CardType card;

        public TurnOff() {
        }

        public TurnOff(@Required CardType card) {
            this.card = card;
        }

        @Required
        public CardType getCard() {
            return card;
        }

        @Required
        public TurnOff setCard(@Required CardType param) {
            this.card = param;
            return this;
        }
    }

    @NamespaceName(name = "Switch", namespace = "NFC")
    public static class Switch implements InstructionPayload {
        @Required
        private CardType card;

        public Switch() {
        }

        public Switch(@Required CardType card) {
            this.card = card;
        }

        @Required
        public CardType getCard() {
            return card;
        }

        @Required
        public Switch setCard(@Required CardType param) {
            this.card = param;
            return this;
        }
    }


    /**
     * Ids run from -1 to 3, each one below the constant's ordinal. For example, TRAFFIC has
     * ordinal 2 and id 1, so stored numbers must come from getId, not ordinal().
     */
    public enum CardType {
        /**
         * When Jackson's READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE feature is enabled,
         * unrecognised card names are read as this constant.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        BANK(0),
        TRAFFIC(1),
        ACCESS(2),
        DEFAULT(3);

        private int id;

        CardType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

}

/*
 * Defines three Network instruction payloads, TurnOn, TurnOff and Switch, each holding one
 * required NetworkType target. They share simple names with the NFC payloads and are told apart by
 * the enclosing class and by the Network namespace in their tag. Each is built through a
 * constructor or a setter that returns the same object.
 */
package com.xiaomi.ai.api;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;
import com.xiaomi.ai.api.common.Required;

public class Network {

    @NamespaceName(name = "TurnOn", namespace = "Network")
    public static class TurnOn implements InstructionPayload {
        /**
         * Null when built with the no-arg constructor, until setTarget assigns it.
         */
        @Required
        private NetworkType target;

        public TurnOn() {
        }

        public TurnOn(@Required NetworkType target) {
            this.target = target;
        }

        @Required
        public NetworkType getTarget() {
            return target;
        }

        @Required
        public TurnOn setTarget(@Required NetworkType param) {
            this.target = param;
            return this;
        }
    }

    @NamespaceName(name = "TurnOff", namespace = "Network")
    public static class TurnOff implements InstructionPayload {
        @Required
        private NetworkType target;

        public TurnOff() {
        }

        public TurnOff(@Required NetworkType target) {
            this.target = target;
        }

        @Required
        public NetworkType getTarget() {
            return target;
        }

        @Required
        public TurnOff setTarget(@Required NetworkType param) {
            this.target = param;
            return this;
        }
    }

    @NamespaceName(name = "Switch", namespace = "Network")
    public static class Switch implements InstructionPayload {
        @Required
        private NetworkType target;

        public Switch() {
        }

        public Switch(@Required NetworkType target) {
            this.target = target;
        }

        @Required
        public NetworkType getTarget() {
            return target;
        }

        @Required
        public Switch setTarget(@Required NetworkType param) {
            this.target = param;
            return this;
        }
    }

    /**
     * Ids run from -1 to 6, each one below the ordinal. For example, WIFI has ordinal 1 and id 0,
     * and DATA_4G has ordinal 6 and id 5. DATA and the generation-specific DATA_ constants are
     * separate values, each with its own id.
     */
    public enum NetworkType {
        /**
         * When Jackson's READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE feature is enabled,
         * unrecognised network names are read as this constant.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        WIFI(0),
        DATA(1),
        HOTSPOT(2),
        DATA_2G(3),
        DATA_3G(4),
        DATA_4G(5),
        DATA_5G(6);

        private int id;

        NetworkType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

}

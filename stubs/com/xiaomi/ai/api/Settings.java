package com.xiaomi.ai.api;

/**
 * Stand-in for the closed speech SDK's Settings namespace (com.xiaomi.ai.api.Settings): the
 * speech synthesis settings the project's files fill in. Plain holder of the values set.
 */
public class Settings {

    public static class TtsConfig {
        private boolean isSuperSelteto;
        private String vendor;
        private String speaker;

        public TtsConfig setIsSuperSelteto(boolean value) {
            this.isSuperSelteto = value;
            return this;
        }

        public boolean isSuperSelteto() {
            return isSuperSelteto;
        }

        public TtsConfig setVendor(String value) {
            this.vendor = value;
            return this;
        }

        public String getVendor() {
            return vendor;
        }

        public TtsConfig setSpeaker(String value) {
            this.speaker = value;
            return this;
        }

        public String getSpeaker() {
            return speaker;
        }
    }
}

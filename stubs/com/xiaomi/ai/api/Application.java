package com.xiaomi.ai.api;

/**
 * Stand-in for the closed speech SDK's Application namespace (com.xiaomi.ai.api.Application): the
 * voice tone descriptions the project's tone helper lists.
 */
public class Application {

    public enum ToneType {
        FEMALE, MALE, CHILD
    }

    public enum ToneName {
        MI_TANG, MO_LI, QING_CONG, PAO_FU
    }

    public static class ToneInfo {
        private final String id;
        private final ToneType type;
        private final ToneName name;

        public ToneInfo(String id, ToneType type, ToneName name) {
            this.id = id;
            this.type = type;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public ToneType getType() {
            return type;
        }

        public ToneName getName() {
            return name;
        }
    }
}

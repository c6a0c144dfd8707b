package com.xiaomi.ai.api;

/**
 * Stand-in for the closed speech SDK's Common namespace (com.xiaomi.ai.api.Common): the shared
 * payload pieces the project's files build. Plain holders of the values set.
 */
public class Common {

    public static class FileConfig {
        private String prefix;
        private String contentType;

        public FileConfig setPrefix(String value) {
            this.prefix = value;
            return this;
        }

        public String getPrefix() {
            return prefix;
        }

        public FileConfig setContentType(String value) {
            this.contentType = value;
            return this;
        }

        public String getContentType() {
            return contentType;
        }
    }
}

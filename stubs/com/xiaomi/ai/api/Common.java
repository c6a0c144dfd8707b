package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.common.Optional;
import java.util.ArrayList;
import java.util.List;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;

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

    public enum MobileMIUI13DeviceAuthCode { READ_CONTACTS, READ_TEL_RECORDS, LOCATION }
}

/*
 * Defines the LLM namespace payloads: FetchLLMContext, an instruction carrying a list of context
 * names, and LLMContext, a context payload carrying a list of LLMData entries. Each LLMData entry
 * pairs a name with a Jackson JSON object value.
 */
package com.xiaomi.ai.api;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;
import com.xiaomi.ai.api.common.Required;

import java.util.List;

public class Llm {

    @NamespaceName(name = "LLMContext", namespace = "LLM")
    public static class LLMContext implements ContextPayload {
        /**
         * Has no default, so the no-arg constructor leaves it null until setData is called.
         */
        @Required
        private List<LLMData> data;

        public LLMContext() {
        }

        /**
         * Keeps the caller's list reference itself rather than a copy, so later changes to that
         * list show up in this context.
         */
        public LLMContext(@Required List<LLMData> data) {
            this.data = data;
        }

        @Required
        public List<LLMData> getData() {
            return data;
        }

        @Required
        public LLMContext setData(@Required List<LLMData> data) {
            this.data = data;
            return this;
        }
    }

    @NamespaceName(name = "FetchLLMContext", namespace = "LLM")
    public static class FetchLLMContext implements InstructionPayload {
        /**
         * Taken as given: an empty list or repeated names are not rejected here.
         */
        @Required
        private List<String> names;

        public FetchLLMContext() {
        }

        public FetchLLMContext(@Required List<String> names) {
            this.names = names;
        }

        @Required
        public List<String> getNames() {
            return names;
        }

        @Required
        public FetchLLMContext setNames(@Required List<String> names) {
            this.names = names;
            return this;
        }
    }

    /**
     * Both fields are required and start null under the no-arg constructor. The setters return
     * this, so new LLMData().setName(n).setValue(v) fills both in one expression.
     */
    public static class LLMData {
        @Required
        private String name;
        @Required
        private ObjectNode value;

        public LLMData() {
        }

        public LLMData(@Required String name, @Required ObjectNode value) {
            this.name = name;
            this.value = value;
        }

        @Required
        public String getName() {
            return name;
        }

        @Required
        public ObjectNode getValue() {
            return value;
        }

        @Required
        public LLMData setName(@Required String param) {
            this.name = param;
            return this;
        }

        @Required
        public LLMData setValue(@Required ObjectNode param) {
            this.value = param;
            return this;
        }
    }

}

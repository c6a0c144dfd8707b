/*
 * Defines the LifeService payloads: two events, UploadLifeInfo and UploadAlipayStatus, and one
 * instruction, GetAlipayStatus. Each is tagged with the LifeService namespace and its own name.
 * The nested FlightInfo can hang off UploadLifeInfo, and LifeServiceClickType supplies its
 * required click type. Every setter replaces one field and returns the same object, so a payload
 * is built by chaining calls such as new UploadLifeInfo(type).setFlightInfo(info).
 */
package com.xiaomi.ai.api;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.common.Optional;

public class LifeService {

    @NamespaceName(name = "UploadLifeInfo", namespace = "LifeService")
    public static class UploadLifeInfo implements EventPayload {
        /**
         * Starts as an empty Optional, so an event built without flight details still returns an
         * Optional from getFlightInfo rather than a null field.
         */
        private Optional<FlightInfo> flight_info = Optional.empty();
        @Required
        private LifeServiceClickType click_type;

        /**
         * Leaves the required click_type null; a caller using this constructor must call
         * setClickType to fill it.
         */
        public UploadLifeInfo() {
        }

        public UploadLifeInfo(@Required LifeServiceClickType click_type) {
            this.click_type = click_type;
        }

        @Required
        public LifeServiceClickType getClickType() {
            return click_type;
        }

        public Optional<FlightInfo> getFlightInfo() {
            return flight_info;
        }

        @Required
        public UploadLifeInfo setClickType(@Required LifeServiceClickType param) {
            this.click_type = param;
            return this;
        }

        /**
         * Replaces any earlier flight details and returns this same event for chaining.
         */
        public UploadLifeInfo setFlightInfo(FlightInfo param) {
            this.flight_info = Optional.ofNullable(param);
            return this;
        }
    }

    @NamespaceName(name = "UploadAlipayStatus", namespace = "LifeService")
    public static class UploadAlipayStatus implements EventPayload {
        private Optional<Integer> code = Optional.empty();
        private Optional<String> message = Optional.empty();

        /**
         * The int argument is autoboxed and stored exactly as the Integer overload stores it. A
         * literal call such as setCode(0) picks this overload, while setCode(Integer.valueOf(0))
         * picks the other, with the same result.
         */
        @Deprecated
        public UploadAlipayStatus setCode(int param) {
            this.code = Optional.ofNullable(param);
            return this;
        }

        public UploadAlipayStatus setCode(Integer param) {
            this.code = Optional.ofNullable(param);
            return this;
        }

        public Optional<Integer> getCode() {
            return code;
        }

        public Optional<String> getMessage() {
            return message;
        }

        public UploadAlipayStatus setMessage(String param) {
            this.message = Optional.ofNullable(param);
            return this;
        }
    }

    @NamespaceName(name = "GetAlipayStatus", namespace = "LifeService")
    public static class GetAlipayStatus implements InstructionPayload {
        private Optional<String> operation_type = Optional.empty();
        /**
         * Holds a Jackson JSON object whose fields are not typed here, unlike the plain String
         * fields beside it.
         */
        private Optional<ObjectNode> request_data = Optional.empty();
        private Optional<String> license_plate = Optional.empty();

        public Optional<String> getLicensePlate() {
            return license_plate;
        }

        public Optional<String> getOperationType() {
            return operation_type;
        }

        public Optional<ObjectNode> getRequestData() {
            return request_data;
        }

        public GetAlipayStatus setLicensePlate(String param) {
            this.license_plate = Optional.ofNullable(param);
            return this;
        }

        public GetAlipayStatus setOperationType(String param) {
            this.operation_type = Optional.ofNullable(param);
            return this;
        }

        public GetAlipayStatus setRequestData(ObjectNode param) {
            this.request_data = Optional.ofNullable(param);
            return this;
        }
    }

    /**
     * Four independent optional strings that are neither checked nor parsed, so time keeps
     * whatever text the caller set.
     */
    public static class FlightInfo {
        private Optional<String> name = Optional.empty();
        private Optional<String> time = Optional.empty();
        private Optional<String> departure = Optional.empty();
        private Optional<String> arrival = Optional.empty();

        public Optional<String> getArrival() {
            return arrival;
        }

        public Optional<String> getDeparture() {
            return departure;
        }

        public Optional<String> getName() {
            return name;
        }

        public Optional<String> getTime() {
            return time;
        }

        public FlightInfo setArrival(String param) {
            this.arrival = Optional.ofNullable(param);
            return this;
        }

        public FlightInfo setDeparture(String param) {
            this.departure = Optional.ofNullable(param);
            return this;
        }

        public FlightInfo setName(String param) {
            this.name = Optional.ofNullable(param);
            return this;
        }

        public FlightInfo setTime(String param) {
            this.time = Optional.ofNullable(param);
            return this;
        }
    }


    /**
     * Each constant carries a fixed id separate from its ordinal. UNKNOWN has ordinal 0 but id -1,
     * and FLIGHT_INFO_ANSWER has ordinal 1 but id 0, so code comparing numbers must use getId, not
     * ordinal().
     */
    public enum LifeServiceClickType {
        /**
         * When Jackson's READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE feature is enabled,
         * unrecognised enum text is read as this constant.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        FLIGHT_INFO_ANSWER(0);

        private int id;

        LifeServiceClickType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

}

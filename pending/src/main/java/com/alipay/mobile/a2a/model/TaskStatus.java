/*
 * Holds a task's state, an optional Message and a timestamp string, mapped by fastjson under the
 * keys state, message and timestamp. Four shared constants give ready-made statuses for completed,
 * canceled, rejected and failed states; each is built with only a state. equals and hashCode cover
 * all three fields, so a status carrying a message or timestamp never equals one of the constants
 * even when the states match. The Builder feeds the three-argument constructor.
 */
package com.alipay.mobile.a2a.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

public class TaskStatus {
    /**
     * Message and timestamp are null here; CANCELLED wraps TaskState.CANCELED.
     */
    public static final TaskStatus COMPLETED = TaskStatus.builder().state(TaskState.COMPLETED).build();
    public static final TaskStatus CANCELLED = TaskStatus.builder().state(TaskState.CANCELED).build();
    public static final TaskStatus REJECTED = TaskStatus.builder().state(TaskState.REJECTED).build();
    public static final TaskStatus FAILED = TaskStatus.builder().state(TaskState.FAILED).build();

    @JSONField(name = "state")
    private TaskState state;
    @JSONField(name = "message")
    private Message Message;
    @JSONField(name = "timestamp")
    private String timestamp;

    // 默认构造函数
    public TaskStatus() {
    }

    public TaskStatus(TaskState state, Message Message, String timestamp) {
        this.state = state;
        this.Message = Message;
        this.timestamp = timestamp;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaskStatus status = (TaskStatus) o;
        // State is compared with ==, that is by reference, while message and timestamp use
        // Objects.equals.
        return state == status.state &&
                Objects.equals(Message, status.Message) &&
                Objects.equals(timestamp, status.timestamp);
    }

    @JSONField(name = "message")
    public Message getMessage() {
        return this.Message;
    }

    @JSONField(name = "state")
    public TaskState getState() {
        return this.state;
    }

    @JSONField(name = "timestamp")
    public String getTimestamp() {
        return this.timestamp;
    }

    @Override
    public int hashCode() {
        return Objects.hash(state, Message, timestamp);
    }

    @JSONField(name = "message")
    public void setMessage(Message Message) {
        this.Message = Message;
    }

    @JSONField(name = "state")
    public void setState(TaskState state) {
        this.state = state;
    }

    @JSONField(name = "timestamp")
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "TaskStatus{" +
                "state=" + state +
                ", message=" + Message +
                ", timestamp='" + timestamp + '\'' +
                "}";
    }

    /**
     * Fields left unset stay null in the built TaskStatus.
     */
    public static class Builder {
        private TaskState state;
        private Message Message;
        private String timestamp;

        // 私有构造函数，防止外部实例化
        private Builder() {
        }

        public TaskStatus build() {
            return new TaskStatus(state, Message, timestamp);
        }

        public Builder message(Message Message) {
            this.Message = Message;
            return this;
        }

        public Builder state(TaskState state) {
            this.state = state;
            return this;
        }

        public Builder timestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }
    }
}

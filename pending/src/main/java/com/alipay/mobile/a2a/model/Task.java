/*
 * Models one task as a fastjson-mapped record: a kind tag that defaults to "task", an id, a
 * contextId, a TaskStatus, artifact and message lists, and a free-form metadata map. Instances
 * come from the no-argument constructor plus setters (the path fastjson takes when reading), from
 * the full constructor, or from the Builder, which funnels into that constructor. Lists and the
 * map are stored by reference, never copied. equals and hashCode both cover all seven fields, so
 * two tasks match only when every field, kind included, matches.
 */
package com.alipay.mobile.a2a.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Tells fastjson to skip any property named $jacocoData when mapping this class.
 */
@JSONType(ignores = {"$jacocoData"})
public class Task implements EventKind {
    // Default value of kind, reported through the EventKind getKind override.
    public static final String TASK = "task";

    @JSONField(name = "kind")
    private String kind = TASK;

    @JSONField(name = "id")
    private String id;
    @JSONField(name = "contextId")
    private String contextId;
    @JSONField(name = "status")
    private TaskStatus status;
    @JSONField(name = "artifacts")
    private List<Artifact> artifacts;
    @JSONField(name = "history")
    private List<Message> history;
    @JSONField(name = "metadata")
    private Map<String, Object> metadata;

    // 默认构造函数
    public Task() {
    }

    // The sessionId argument becomes contextId, and kind keeps its default; the caller's lists and
    // map are kept as given, so later changes to them show in this task.
    public Task(String id, String sessionId, TaskStatus status, List<Artifact> artifacts, List<Message> history, Map<String, Object> metadata) {
        this.id = id;
        this.contextId = sessionId;
        this.status = status;
        this.artifacts = artifacts;
        this.history = history;
        this.metadata = metadata;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Task task = (Task) o;
        // The exact class check means a subclass instance never equals a Task; Objects.equals
        // treats two nulls as equal, so two empty tasks are equal.
        return Objects.equals(id, task.id) &&
                Objects.equals(contextId, task.contextId) &&
                Objects.equals(kind, task.kind) &&
                Objects.equals(status, task.status) &&
                Objects.equals(artifacts, task.artifacts) &&
                Objects.equals(history, task.history) &&
                Objects.equals(metadata, task.metadata);
    }

    @JSONField(name = "artifacts")
    public List<Artifact> getArtifacts() {
        return this.artifacts;
    }

    @JSONField(name = "contextId")
    public String getContextId() {
        return this.contextId;
    }

    @JSONField(name = "history")
    public List<Message> getHistory() {
        return this.history;
    }

    @JSONField(name = "id")
    public String getId() {
        return this.id;
    }

    @Override
    @JSONField(name = "kind")
    public String getKind() {
        return this.kind;
    }

    @JSONField(name = "metadata")
    public Map<String, Object> getMetadata() {
        return this.metadata;
    }

    @JSONField(name = "status")
    public TaskStatus getStatus() {
        return this.status;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields equals compares, keeping equal tasks on equal hashes.
        return Objects.hash(id, contextId, status, artifacts, history, metadata, kind);
    }

    @JSONField(name = "artifacts")
    public void setArtifacts(List<Artifact> artifacts) {
        this.artifacts = artifacts;
    }

    @JSONField(name = "contextId")
    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    @JSONField(name = "history")
    public void setHistory(List<Message> history) {
        this.history = history;
    }

    @JSONField(name = "id")
    public void setId(String id) {
        this.id = id;
    }

    // Replacing kind also changes equality and hash, since both include it.
    @JSONField(name = "kind")
    public void setKind(String kind) {
        this.kind = kind;
    }

    @JSONField(name = "metadata")
    public void setMetadata(Map<String, Object> metadata) {
        this.metadata = metadata;
    }

    @JSONField(name = "status")
    public void setStatus(TaskStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "Task{" +
                "id='" + id + '\'' +
                ", contextId='" + contextId + '\'' +
                ", status=" + status +
                ", artifacts=" + artifacts +
                ", history=" + history +
                ", metadata=" + metadata +
                ", kind=" + kind +
                '}';
    }

    // Has no kind field, so every built Task gets kind "task"; any value never set stays null.
    public static class Builder {
        private String id;
        private String contextId;
        private TaskStatus status;
        private List<Artifact> artifacts;
        private List<Message> history;
        private Map<String, Object> metadata;

        // 私有构造函数，防止外部实例化
        private Builder() {
        }

        public Builder artifacts(List<Artifact> artifacts) {
            this.artifacts = artifacts;
            return this;
        }

        /**
         * Each call makes a new Task, but repeated builds from one Builder share the same list and
         * map references.
         */
        public Task build() {
            return new Task(id, contextId, status, artifacts, history, metadata);
        }

        public Builder contextId(String sessionId) {
            this.contextId = sessionId;
            return this;
        }

        public Builder history(List<Message> history) {
            this.history = history;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder metadata(Map<String, Object> metadata) {
            this.metadata = metadata;
            return this;
        }

        public Builder status(TaskStatus status) {
            this.status = status;
            return this;
        }
    }
}

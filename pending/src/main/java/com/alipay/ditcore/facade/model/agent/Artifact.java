/*
 * Immutable, JSON-mapped artifact with an id, an optional name and description, one or more parts
 * and optional metadata. Jackson builds it through the annotated constructor, ignores unknown
 * properties, and leaves absent values out when writing. The constructor enforces the invariants
 * and takes defensive copies. The nested Builder collects values mutably and passes them to that
 * same constructor, so every instance goes through the same checks however it is created. equals
 * and hashCode cover all five fields.
 */
package com.alipay.ditcore.facade.model.agent;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_ABSENT)
public final class Artifact {

    private final String artifactId;

    private final String name;
    private final String description;
    private final List<Part<?>> parts;
    private final Map<String, Object> metadata;

    /**
     * Passes artifactId and parts to Assert.checkNotNullParam and rejects an empty parts list with
     * IllegalArgumentException; name, description and metadata may be null.
     */
    public Artifact(@JsonProperty("artifactId") String artifactId,
                    @JsonProperty("name") String name,
                    @JsonProperty("description") String description,
                    @JsonProperty("parts") List<Part<?>> parts,
                    @JsonProperty("metadata") Map<String, Object> metadata) {
        Assert.checkNotNullParam("artifactId", artifactId);
        Assert.checkNotNullParam("parts", parts);
        if (parts.isEmpty()) {
            throw new IllegalArgumentException("Parts cannot be empty");
        }
        this.artifactId = artifactId;
        this.name = name;
        this.description = description;
        // Parts and metadata are copied into new collections before they are wrapped, so later
        // changes to the caller's list or map never reach this artifact, and the getters hand out
        // read-only views. A null metadata stays null rather than becoming an empty map.
        this.parts = Collections.unmodifiableList(new ArrayList<>(parts));
        this.metadata = metadata != null ? Collections.unmodifiableMap(new HashMap<>(metadata)) : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Artifact artifact = (Artifact) o;
        return Objects.equals(artifactId, artifact.artifactId)
                && Objects.equals(name, artifact.name)
                && Objects.equals(description, artifact.description)
                && Objects.equals(parts, artifact.parts)
                && Objects.equals(metadata, artifact.metadata);
    }

    public String getArtifactId() {
        return artifactId;
    }

    public String getDescription() {
        return description;
    }

    public Map<String, Object> getMetadata() {
        return metadata;
    }

    public String getName() {
        return name;
    }

    public List<Part<?>> getParts() {
        return parts;
    }

    @Override
    public int hashCode() {
        return Objects.hash(artifactId, name, description, parts, metadata);
    }

    @Override
    public String toString() {
        return "Artifact[" +
                "artifactId=" + artifactId +
                ", name=" + name +
                ", description=" + description +
                ", parts=" + parts +
                ", metadata=" + metadata +
                ']';
    }

    public static class Builder {
        private String artifactId;
        private String name;
        private String description;
        private List<Part<?>> parts;
        private Map<String, Object> metadata;

        public Builder() {
        }

        public Builder parts(List<Part<?>> parts) {
            this.parts = parts;
            return this;
        }

        /**
         * Starts from an existing artifact's values and reuses its read-only parts list; build
         * copies that list again, so the new artifact does not share it.
         */
        public Builder(Artifact existingArtifact) {
            this.artifactId = existingArtifact.artifactId;
            this.name = existingArtifact.name;
            this.description = existingArtifact.description;
            this.parts = existingArtifact.parts;
            this.metadata = existingArtifact.metadata;
        }

        /**
         * Arrays.asList wraps the array without copying it, so changes to the array before build
         * do show up; build then takes its own copy.
         */
        public Builder parts(Part<?>... parts) {
            return parts(Arrays.asList(parts));
        }

        public Builder artifactId(String artifactId) {
            this.artifactId = artifactId;
            return this;
        }

        /**
         * Validation happens only here, not in the setters, so a builder with no artifactId, or
         * with null or empty parts, fails only when build is called.
         */
        public Artifact build() {
            return new Artifact(artifactId, name, description, parts, metadata);
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder metadata(Map<String, Object> metadata) {
            this.metadata = metadata;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }
    }
}

/*
 * Describes one texture handed to a shader program: its texture name, a source that is either an
 * internal resource id or a file path, wrap and filter modes, and an optional list of paths each
 * tagged with a time. The constructors and addResourcePathAtTime fill the fields, and the getters
 * substitute ClampToEdge and Linear for null modes. writeParcel then writes everything into a
 * ParamBuffer in a fixed order that a reader has to mirror.
 */
package com.alvaza.customFilter;

import com.alvaza.internal.editor.utils.ParamBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * TextureResource处理了传递给着色器程序的纹理资源的类型。
 */
public final class TextureResource {
    public final static int TEXTURE_RES_TYPE_INTERNAL = 1;
    public final static int TEXTURE_RES_TYPE_PATH = 2;

    private int resourceType = TEXTURE_RES_TYPE_INTERNAL;

    private int resourceId = -1;

    private String resourcePath;

    private TextureWarpMode warpMode = TextureWarpMode.ClampToEdge;

    private TextureFilterMode filterMode = TextureFilterMode.Linear;

    private String textureName;

    public TextureResource(String textureName) {
        this.textureName = textureName;
    }

    /**
     * Keeps the internal type, so resourceId is the source and writeParcel writes no path section.
     */
    public TextureResource(String textureName, int resourceId) {
        this.textureName = textureName;
        this.resourceId = resourceId;
    }

    public TextureResource(String textureName, String path) {
        this(textureName, TEXTURE_RES_TYPE_PATH, path, TextureWarpMode.ClampToEdge, TextureFilterMode.Linear);
    }

    public TextureResource(String textureName, int resType, String path, TextureWarpMode warpMode) {
        this(textureName, resType, path, warpMode, TextureFilterMode.Linear);
    }

    public TextureResource(String textureName, int resType, String path, TextureWarpMode warpMode, TextureFilterMode filterMode) {
        this.textureName = textureName;
        this.resourceType = resType;
        this.resourcePath = path;
        this.warpMode = warpMode;
        this.filterMode = filterMode;
    }

    /**
     * Switches the type to path even after an id constructor; the int time is widened to long when
     * stored.
     */
    public TextureResource addResourcePathAtTime(final String path, int time) {
        timedPaths.add(new TimedPath(path, time));
        resourceType = TEXTURE_RES_TYPE_PATH;
        return this;
    }
    /**
     * Only the timed paths are removed and the type is left as it was, so a path texture falls
     * back to resourcePath in writeParcel.
     */
    public TextureResource clear() {
        timedPaths.clear();
        return this;
    }


    private static class TimedPath {
        private final String path;
        private final long time;

        private TimedPath(String path, int time) {
            this.path = path;
            this.time = time;
        }
    }

    private List<TimedPath> timedPaths = new ArrayList<>();

    public String getResourcePath() {
        return resourcePath;
    }

    public int getResourceType() {
        return resourceType;
    }

    public TextureFilterMode getFilterMode() {
        return filterMode == null ? TextureFilterMode.Linear : filterMode;
    }

    public String getTextureName() {
        return textureName;
    }

    public TextureWarpMode getWarpMode() {
        return warpMode == null ? TextureWarpMode.ClampToEdge : warpMode;
    }

    /**
     * writeParcel stores each mode as its ordinal, so reordering the constants of either enum
     * changes the written values.
     */
    public static enum TextureWarpMode {
        ClampToEdge, Repeat, MirroredRepeat
    }

    public static enum TextureFilterMode {
        Nearest, Linear
    }

    public TextureResource writeParcel(ParamBuffer buffer) {
        buffer.write(getTextureName());
        buffer.write(getResourceType());
        buffer.write(resourceId);
        buffer.write(getWarpMode().ordinal());
        buffer.write(getFilterMode().ordinal());
        // Any type above internal writes the path section. The count is at least 1: with no timed
        // paths a single entry of time 0 and resourcePath is written, so new
        // TextureResource("tex", "a.png") writes 1, then 0L, then "a.png".
        if (getResourceType() > TEXTURE_RES_TYPE_INTERNAL) {
            buffer.write(Math.max(1, timedPaths.size()));
            if (timedPaths.size() > 0) {
                for (TimedPath timedPath : timedPaths) {
                    buffer.write(timedPath.time);
                    buffer.write(timedPath.path);
                }
            } else {
                buffer.write(0L);
                buffer.write(getResourcePath());
            }
        }
        return this;
    }
}

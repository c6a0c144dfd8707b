/*
 * Represents a doodle layer whose drawing state lives on the native side. Each setter packs its
 * values into a ParamBuffer and pushes them through native_setData, mostly via sendData, which
 * puts a sub-type in front and sends everything under one shared id. Nested builders for brush
 * definitions, textures and sensors flatten into maps for setBrushSettings, while BrushParam
 * subclasses become a binary stream for setBrushParams and setBrushData. Only center and radius
 * are kept in Java fields, and parceling carries the native state as a byte array.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.Logger;
import com.alvaza.internal.editor.utils.ParamBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 在视频上涂鸦。
 */
public final class DoodleObject extends VisualM {
    /**
     * File brush of type png_brush that also writes a parasite string, which is either given
     * directly or built by setCells.
     */
    public static class PngBrush extends FileBrush {
        public PngBrush() {
            super("png_brush");
        }

        public PngBrush(String brushPath) {
            super("png_brush", brushPath);

        }

        private String parasite;

        public PngBrush setParasite(String parasite) {
            this.parasite = parasite;
            return this;
        }

        @Override
        protected void writeTo(Map<String, Object> params) {
            super.writeTo(params);
            // The parasite string is null until setParasite or setCells runs, and is then written
            // after the file-brush keys.
            params.put("parasite", parasite);
        }

        /**
         * 配置笔刷纹理
         *
         * @param count 纹理帧数量
         * @param w     纹理的宽
         * @param h     纹理的高
         * @param sel   选择图片的方式，包括：1=random、2=incremental、3=angular、
         *              4=pressure、5=xtilt、6=ytilt、7=velocity，其他=default
         */
        public PngBrush setCells(int count, int w, int h, int sel) {
            // Maps sel values 1 to 7 to a selection name; any other value, including 0 or a
            // negative number, becomes default.
            String selstr = sel == 2 ? "incremental" :
                    sel == 3 ? "angular" :
                            sel == 1 ? "random" :
                                    sel == 4 ? "pressure" :
                                            sel == 5 ? "xtilt" :
                                                    sel == 6 ? "ytilt" :
                                                            sel == 7 ? "velocity" : "default";

            // For example, setCells(4, 64, 64, 2) yields "ncells:4 cellwidth:64 cellheight:64
            // step:0 dim:1 rank0:4 sel0:incremental". Here rank0 repeats count, and the result
            // overwrites any earlier setParasite value.
            parasite = String.format(Locale.getDefault(), "ncells:%d cellwidth:%d cellheight:%d step:0 dim:1 rank0:%d sel0:%s",
                    count, w, h, count, selstr);
            return this;
        }
    }

    /**
     * Differs from FileBrush only in the type string gih_brush that it writes under the type key.
     */
    public static class GihBrush extends FileBrush {

        public GihBrush() {
            super("gih_brush");
        }

        public GihBrush(String brushName) {
            super("gih_brush", brushName);
        }
    }

    /**
     * Differs from FileBrush only in the type string gbr_brush that it writes under the type key.
     */
    public static class GbrBrush extends FileBrush {
        public GbrBrush() {
            super("gbr_brush");
        }

        public GbrBrush(String brushName) {
            super("gbr_brush", brushName);
        }
    }

    /**
     * Brush backed by a file, which adds the file name plus mask and adjustment options to the
     * keys that BrushBase writes. The one-argument constructor leaves fileName null, and that null
     * is then written as is.
     */
    public static class FileBrush extends BrushBase {
        protected FileBrush(String id) {
            super(id);
        }

        protected FileBrush(String type, String brushPath) {
            super(type);
            fileName = brushPath;
        }

        private String fileName;
        private boolean revertMask;
        private boolean autoAdjustMidPoint;
        private int adjustmentMidPoint;
        private float brightness, contrast;
        private boolean colorAsMask;

        /**
         * Set color as mask.
         */
        public FileBrush setColorAsMask(boolean colorAsMask) {
            this.colorAsMask = colorAsMask;
            return this;
        }

        /**
         * Clamps the midpoint to 0..255 and brightness and contrast to -1..1. For example,
         * setAdjustment(true, 300, 1.5f, -0.2f) stores 255, 1 and -0.2.
         */
        public FileBrush setAdjustment(boolean autoMidPointAdjustment, int midPoint, float brightness, float contrast) {
            autoAdjustMidPoint = autoMidPointAdjustment;
            adjustmentMidPoint = Math.min(255, Math.max(0, midPoint));
            this.brightness = Math.min(1, Math.max(-1, brightness));
            this.contrast = Math.min(1, Math.max(-1, contrast));
            return this;
        }

        @Override
        protected void writeTo(Map<String, Object> params) {
            // Calls BrushBase first, so the type, spacing and angle keys sit in the same map as
            // the file settings.
            super.writeTo(params);
            params.put("filename", fileName);
            params.put("revertMask", revertMask);
            params.put("AutoAdjustMidPoint", autoAdjustMidPoint);
            params.put("AdjustmentMidPoint", adjustmentMidPoint);
            params.put("BrightnessAdjustment", brightness);
            params.put("ContrastAdjustment", contrast);
            params.put("ColorAsMask", colorAsMask);
        }

        /**
         * 文件笔刷反相
         */
        public FileBrush setRevertMask(boolean revertMask) {
            this.revertMask = revertMask;
            return this;
        }

    }

    /**
     * Generated brush whose mask generator values are nested as a separate map under MaskGenerator
     * instead of being flattened into params.
     */
    public static class AutoBrush extends BrushBase {
        private float diameter;
        private float randomness;
        private float density;
        private String type;
        private float fade;
        private float ratio;

        public AutoBrush() {
            super("auto_brush");
        }

        /**
         * Stores the values as given with no range checks; until this runs, the numbers are 0 and
         * type is null.
         */
        public AutoBrush setMaskGenerator(String type, float diameter, float fadeout, float ratio, float randomness, float density) {
            this.type = type;
            this.diameter = diameter;
            fade = fadeout;
            this.ratio = ratio;
            this.randomness = randomness;
            this.density = density;
            return this;
        }

        @Override
        protected void writeTo(Map<String, Object> params) {
            super.writeTo(params);
            Map<String, Object> mg = new HashMap<>();
            mg.put("diameter", diameter);
            mg.put("type", type);
            mg.put("fade", fade);
            mg.put("ratio", ratio);
            mg.put("randomness", randomness);
            mg.put("density", density);
            params.put("MaskGenerator", mg);
        }
    }

    /**
     * Common brush-definition fields; subclasses extend writeTo by calling super first. The
     * defaults are auto spacing on with coefficient 1, spacing 1, scale 1, angle 0 and version
     * string 2.
     */
    public abstract static class BrushBase {
        private float spacing = 1;
        private float autoSpacingCoeff = 1;
        private boolean useAutoSpacing = true;
        private float scale = 1;
        private float angle;
        private String brushVersion = "2";
        private final String type;
        private int brushApplication = 0;

        /**
         * Set brush application.
         *
         * @param brushApp 0 by default
         */
        public BrushBase setBrushApplication(int brushApp) {
            brushApplication = brushApp;
            return this;
        }

        /**
         * Set brush scale.
         *
         * @param value scale of the brush
         */
        public BrushBase setSpacing(float value) {
            scale = value;
            return this;
        }

        /**
         * Set rotation angle of the brush, in degrees.
         */
        public BrushBase setAngle(float degree) {
            angle = degree;
            return this;
        }

        /**
         * Set whether the pixel distance between each brush dab is calculated automatically.
         * When set to false, the value of {@link #setSpacingValue} will be used.
         *
         * @param enable AutoSpacing
         * @param value  auto spacing coefficient, at least 0.01
         */
        public BrushBase setAutoSpacing(boolean enable, float value) {
            useAutoSpacing = enable;
            // The coefficient is raised to at least 0.01 even when auto spacing is disabled, so
            // setAutoSpacing(false, 0) stores 0.01.
            autoSpacingCoeff = Math.max(0.01f, value);
            return this;
        }

        /**
         * Set spacing value in pixels.
         *
         * @param value spacing value, at least 0.01
         */
        public BrushBase setSpacingValue(float value) {
            // Values below 0.01, including 0 and negative numbers, are raised to 0.01.
            spacing = Math.max(0.01f, value);
            return this;
        }

        protected void writeTo(Map<String, Object> params) {
            params.put("BrushVersion", brushVersion);
            params.put("type", type);
            params.put("useAutoSpacing", useAutoSpacing);
            params.put("autoSpacingCoeff", autoSpacingCoeff);
            params.put("spacing", spacing);
            // The angle is kept in degrees and converted only here, so 90 is written as about
            // 1.5708.
            params.put("angle", toRadians(angle));
            params.put("scale", scale);
            params.put("brushApplication", brushApplication);
        }

        protected BrushBase(String type) {
            this.type = type;
        }
    }

    /**
     * A named sensor block that BrushSettings writes under the key name plus Option; rotation()
     * gives the key RotationOption.
     */
    public static class SensorConfig {
        private String name;
        private boolean checked = true;
        private float value = 1;
        private final SparseArray<Map<String, Object>> sensors = new SparseArray<>();

        private SensorConfig(String name) {
            this();
            this.name = name;
        }

        private SensorConfig() {
        }

        /**
         * Puts an empty map at index 6 of the sensor list, and calling it again replaces that
         * entry.
         */
        public SensorConfig addSensor() {
            Map<String, Object> rotateSensor = new HashMap<>();
            sensors.put(6, rotateSensor);
            return this;
        }

        public static SensorConfig rotation() {
            return new SensorConfig("Rotation");
        }

        protected void writeTo(Map<String, Object> params) {
            params.put("Checked", checked);
            params.put("Value", value);
            // The SparseArray itself goes into params, so it is the same object that addSensor
            // fills.
            params.put("SensorList", sensors);
        }

        private String getOptionKey() {
            return name + "Option";
        }
    }

    /**
     * Grain texture settings that BrushSettings nests under grainTexture; the angle is in degrees
     * and is converted on write, like the brush angle.
     */
    public static class TextureConfig {
        private String fileName;
        private int mode;
        private boolean enabled = true;
        private float offsetX;
        private float offsetY;
        private float scale = 1;
        private float angle = 0;
        private float ratio = 1;
        private boolean hidden = false;

        public TextureConfig(String textureFileName) {
            fileName = textureFileName;
        }

        public TextureConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public TextureConfig setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public TextureConfig setAngle(float angle) {
            this.angle = angle;
            return this;
        }

        public TextureConfig setOffset(float offsetX, float offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public TextureConfig setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public TextureConfig setHidden(boolean hidden) {
            this.hidden = hidden;
            return this;
        }

        protected void writeTo(Map<String, Object> params) {
            params.put("fileName", fileName);
            params.put("mode", mode);
            params.put("enabled", enabled);
            params.put("offsetX", offsetX);
            params.put("offsetY", offsetY);
            params.put("scale", scale);
            params.put("angle", toRadians(angle));
            params.put("ratio", ratio);
        }
    }

    /**
     * Binary brush parameter: each subclass writes a kind and size header followed by its own
     * payload. setBrushParams and setBrushData call writeTo on one shared buffer, while toBytes
     * serializes a single parameter on its own.
     */
    public static abstract class BrushParam {
        private final int kind;
        private final int size;

        protected BrushParam(int kind, int size) {
            this.kind = kind;
            this.size = size;
        }

        protected void writeTo(ParamBuffer buffer) {
            buffer.writeInt(kind);
            buffer.writeInt(size);
        }

        byte[] toBytes() {
            // The pooled buffer is released in finally, so it is returned even if writeTo throws;
            // the byte array is taken before the release.
            ParamBuffer buffer = ParamBuffer.obtain();
            try {
                writeTo(buffer);
                return buffer.toByteArray();
            } finally {
                buffer.release();
            }
        }

        /**
         * Header kind 1 and size 0, followed by one int; setBlendMode uses it to send the blend
         * mode.
         */
        public static final class IntParam extends BrushParam {
            int value;

            public IntParam(int value) {
                super(1, 0);
                this.value = value;
            }

            public IntParam() {
                super(1, 0);
                value = 0;
            }

            @Override
            protected void writeTo(ParamBuffer buffer) {
                super.writeTo(buffer);
                buffer.writeInt(value);
            }
        }

        /**
         * Header kind 0 and size 0. Float fields that were never set stay NaN, and mode stays -1.
         * jitter, scatter and flip have no setters here, so they are written as NaN, NaN and
         * false.
         */
        public static final class BrushParamSettings extends BrushParam {
            private List<ControlPoint> controlPoints;
            private int mode = -1;
            private float pressure = Float.NaN;
            private float tilt = Float.NaN;
            private float jitter = Float.NaN;
            private boolean flip = false;
            private float scatter = Float.NaN;
            private float angle = Float.NaN;
            private BrushSettings settings;

            public BrushParamSettings setAngle(float degree) {
                angle = degree;
                return this;
            }

            public BrushParamSettings setTilt(float tilt) {
                this.tilt = tilt;
                return this;
            }

            public BrushParamSettings setPressure(float pressure) {
                this.pressure = pressure;
                return this;
            }

            public BrushParamSettings setMode(int mode) {
                this.mode = mode;
                return this;
            }

            public BrushParamSettings setSettings(BrushSettings settings) {
                this.settings = settings;
                return this;
            }

            /**
             * Copies the list, so later changes by the caller do not alter what is written; null
             * keeps the previous list.
             */
            public BrushParamSettings setControlPoints(List<ControlPoint> controlPoints) {
                if (controlPoints != null) {
                    this.controlPoints = new ArrayList<>(controlPoints);
                }
                return this;
            }

            @Override
            protected void writeTo(ParamBuffer buffer) {
                super.writeTo(buffer);
                // Writes the point count and then each point, or just 0 when no points were set,
                // before the fixed fields.
                if (controlPoints != null) {
                    buffer.writeInt(controlPoints.size());
                    for (ControlPoint cp : controlPoints) {
                        cp.writeTo(buffer);
                    }
                } else {
                    buffer.writeInt(0);
                }
                buffer.writeInt(mode);
                buffer.writeFloat(pressure);
                buffer.writeFloat(tilt);
                buffer.writeFloat(jitter);
                buffer.writeBoolean(flip);
                buffer.writeFloat(scatter);
                // An unset angle stays NaN after conversion, because NaN times any factor is NaN.
                buffer.writeFloat(toRadians(angle));
                // An empty map is still written when settings is null, so the layout of the stream
                // stays fixed.
                Map<String, Object> rbs = new HashMap<>();
                if (settings != null) {
                    settings.writeTo(rbs);
                }
                buffer.writeMap(rbs);
            }

            public BrushParamSettings() {
                super(0, 0);
            }
        }
    }

    /**
     * 涂鸦笔刷配置项
     */
    public static class BrushSettings {
        /**
         * paintOp, paintOpSub and opacityStart have no setters here. writeTo emits paintOp only
         * when it is non-empty, and emits the two sub values only for paintbrush_shape.
         */
        private String paintOp;
        private int paintOpSub;
        private long opacityStart;
        /**
         * Keyed by sensor name, so adding a second sensor with the same name replaces the first.
         */
        private Map<String, SensorConfig> sensors = new HashMap<>();
        private BrushBase brushDefinition;
        private TextureConfig grainTexture;
        private float opacity = 1;
        private int blendFunc = 0;

        public BrushSettings setOpacity(float opacity) {
            this.opacity = opacity;
            return this;
        }

        public BrushSettings setBlendFunc(int blendFunc) {
            this.blendFunc = blendFunc;
            return this;
        }

        public BrushSettings setGrainTexture(TextureConfig grainTexture) {
            this.grainTexture = grainTexture;
            return this;
        }

        public BrushSettings addSensor(SensorConfig sensor) {
            if (sensor != null) {
                sensors.put(sensor.name, sensor);
            }
            return this;
        }

        public BrushSettings setBrushDefinition(BrushBase brushDefinition) {
            this.brushDefinition = brushDefinition;
            return this;
        }

        protected void writeTo(Map<String, Object> params) {
            if (!TextUtils.isEmpty(paintOp)) {
                params.put("paintOp", paintOp);
                if ("paintbrush_shape".equals(paintOp)) {
                    params.put("paintOpSub", paintOpSub);
                    params.put("paintOpSub1", opacityStart);
                }
            }
            if (brushDefinition != null) {
                Map<String, Object> bd = new HashMap<>();
                brushDefinition.writeTo(bd);
                params.put("brushDefinition", bd);
            }
            if (grainTexture != null) {
                Map<String, Object> grain = new HashMap<>();
                grainTexture.writeTo(grain);
                params.put("grainTexture", grain);
            }
            // blendFunc and OpacityValue are written unconditionally, while the brush definition
            // and texture are written only when set.
            params.put("blendFunc", blendFunc);
            params.put("OpacityValue", opacity);
            // Each sensor gets its own nested map under its option key; for example, a rotation
            // sensor goes under RotationOption.
            for (Map.Entry<String, SensorConfig> entry : sensors.entrySet()) {
                Map<String, Object> sensor = new HashMap<>();
                entry.getValue().writeTo(sensor);
                params.put(entry.getValue().getOptionKey(), sensor);
            }
        }
    }

    /**
     * One stroke sample, serialized inside BrushParamSettings as x, y, pressure and time, in that
     * order.
     */
    public static class ControlPoint {
        public final PointF position = new PointF();
        public final float pressure;
        public final long time;

        public ControlPoint(float x, float y, float pressure, long time) {
            this.position.x = x;
            this.position.y = y;
            this.pressure = pressure;
            this.time = time;
        }

        private void writeTo(ParamBuffer buffer) {
            buffer.writeFloat(position.x);
            buffer.writeFloat(position.y);
            buffer.writeFloat(pressure);
            buffer.writeLong(time);
        }

    }

    /**
     * 默认中心点为(0,0)，半径为1。
     */
    public DoodleObject() {
        // center is allocated first because setCenterAndRadius dereferences it for its comparison.
        // Since radius starts at 0, the call with radius 1 passes the change check, sends the area
        // and marks flag 1 dirty again after the clearDirty.
        center = new PointF();
        clearDirty(1L);
        setCenterAndRadius(new PointF(0, 0), 1f);
    }

    public DoodleObject setOpacity(float opacity) {
        ParamBuffer buffer = ParamBuffer.obtain();
        // Opacity is sent as a single float under data type 8, with no range check.
        buffer.writeFloat(opacity);
        sendData(8, buffer.toByteArray());
        buffer.release();
        return this;
    }

    // degrees
    public DoodleObject setRotation(float rotation) {
        ParamBuffer buffer = ParamBuffer.obtain();
        // Takes degrees and sends radians under data type 5; for example, 180 becomes about
        // 3.1416.
        buffer.writeFloat(toRadians(rotation));
        sendData(5, buffer.toByteArray());
        buffer.release();
        return this;
    }

    private static float toRadians(float r) {
        // The factor is pi/180 in float precision.
        return r * 0.017453292F;
    }

    public DoodleObject setScale(float scale) {
        ParamBuffer buffer = ParamBuffer.obtain();
        buffer.writeFloat(scale);
        sendData(3, buffer.toByteArray());
        buffer.release();
        return this;
    }

    public void setCenterAndRadius(final PointF center, float radius) {
        // Does nothing when both center and radius are unchanged. A null center keeps the stored
        // center but still applies a new radius.
        if ((!this.center.equals(center)) || this.radius != radius) {
            if (null != center) {
                this.center = new PointF(center.x, center.y);
            }
            // The radius is capped at 32 and sent multiplied by 1000 in the right and bottom slots
            // of the rectangle. For example, radius 40 becomes 32 and is sent as 32000, and radius
            // 0.5 is sent as 500.
            final float r = Math.min(32, radius);
            this.radius = r;
            // This goes straight to native_setData under id 14 instead of through sendData, and
            // then the object is flagged dirty.
            native_setData(14, toBytes(new RectF(this.center.x, this.center.y, r * 1000f, r * 1000f)));
            dirtyFlags.markDirty(1L);
        }
    }

    public DoodleObject clearBlendMode() {
        return setBlendMode(0);
    }

    public DoodleObject setBlendMode(int blendMode) {
        ParamBuffer buffer = ParamBuffer.obtain();
        try {
            // The mode is wrapped in an IntParam, so the payload under data type 10 is kind 1,
            // size 0 and then the mode.
            sendData(10, new BrushParam.IntParam(blendMode).toBytes());
        } finally {
            buffer.release();
        }
        return this;
    }

    // R,G,B
    public DoodleObject setColor(float R, float G, float B) {
        // Color is sent as vector type 2 and also marks dirty flags 7, which setTint does not do.
        sendVector(2, R, G, B);
        dirtyFlags.markDirty(7L);
        return this;
    }

    public DoodleObject setTint(float R, float G, float B) {
        // Takes the same path as setColor with vector type 1, but sets no dirty flags.
        sendVector(1, R, G, B);
        return this;
    }

    public DoodleObject setMode(int type) {
        ParamBuffer buffer = ParamBuffer.obtain();
        buffer.writeInt(type);
        sendData(4, buffer.toByteArray());
        buffer.release();
        return this;
    }

    /**
     * 设置涂鸦数据
     *
     * @param type 数据类型
     * @param data 数据本身
     */
    private void sendData(int type, byte[] data) {
        // Every value sent this way shares one native id, with a payload of the int type followed
        // by the data bytes. The buffer is released in finally.
        ParamBuffer buffer = ParamBuffer.obtain();
        try {
            buffer.writeInt(type);
            buffer.writeBytes(data);
            native_setData(131073, buffer.toByteArray());
        } finally {
            buffer.release();
        }
    }

    public DoodleObject setDirty(boolean dirty) {
        // Toggles only flag 1, through markDirty or clearDirty.
        if (dirty) {
            markDirty(1L);
        } else {
            clearDirty(1L);
        }
        return this;
    }

    /**
     * Keyframes are refused: the call is logged and ignored, and this is returned unchanged.
     */
    @Override
    public VisualM addKeyFrame(int time, VisualM.KeyFrame keyFrame, boolean updateNow) {
        Logger.error("AlvaZa(MediaObject)", "DoodleObject not support!");
        return this;
    }

    /**
     * Nests two levels: the vector type and three floats become the data of sendData type 2.
     * reset, setColor and setTint therefore share that outer type and differ only by the inner
     * type.
     */
    private void sendVector(int type, float x, float y, float z) {
        ParamBuffer buffer = ParamBuffer.obtain();
        try {
            buffer.writeInt(type);
            buffer.writeFloat(x).writeFloat(y).writeFloat(z);
            sendData(2, buffer.toByteArray());
        } finally {
            buffer.release();
        }
    }

    @Override
    public void setSize(int width, int height, EnhanceVideoEditor ee) {
        setWidth(width);
        setHeight(height);
    }


    @Override
    public void setIntrinsicSize(int width, int height) {
        // unsupported
        Logger.warn("AlvaZa(MediaObject)", "DoodleObject setIntrinsicSize not support. ");
    }

    /**
     * Writes a count, then each parameter's header and payload back to back with no per-item
     * length, and sends the result as data type 9. A null or empty list sends a count of 0.
     */
    public DoodleObject setBrushParams(List<BrushParam> params) {
        ParamBuffer buffer = ParamBuffer.obtain();
        try {
            buffer.writeInt(params != null ? params.size() : 0);
            if (params != null && params.size() > 0) {
                for (BrushParam bp : params) {
                    bp.writeTo(buffer);
                }
            }
            sendData(9, buffer.toByteArray());
        } finally {
            buffer.release();
        }
        return this;
    }

    /**
     * Uses the same encoding as setBrushParams, but passes it straight to native_setData under its
     * own id instead of through sendData.
     */
    public DoodleObject setBrushData(List<BrushParam> data) {
        ParamBuffer buffer = ParamBuffer.obtain();
        try {
            buffer.writeInt(data != null ? data.size() : 0);
            if (data != null && data.size() > 0) {
                for (BrushParam bp : data) {
                    bp.writeTo(buffer);
                }
            }
            native_setData(65547, buffer.toByteArray());
        } finally {
            buffer.release();
        }
        return this;
    }

    public DoodleObject setBrushSettings(BrushSettings settings) {
        // Null settings send nothing; otherwise the flattened map is sent as data type 1.
        if (settings != null) {
            Map<String, Object> brushSettings = new HashMap<>();
            settings.writeTo(brushSettings);
            if (brushSettings.size() > 0) {
                ParamBuffer buffer = ParamBuffer.obtain();
                buffer.writeMap(brushSettings);
                sendData(1, buffer.toByteArray());
                buffer.release();
            } else {
                sendData(1, null);
            }
        }
        return this;
    }

    /**
     * Key-time commits are logged as errors and ignored.
     */
    @Override
    public VisualM commitKeyTime(boolean updateNow) {
        Logger.error("AlvaZa(MediaObject)", "DoodleObject not support!");
        return this;
    }

    /**
     * Clip and show rectangles are not applied to doodles; each of these overrides only logs a
     * warning.
     */
    @Override
    public void setClipRectangle(Rect showRect, Rect cropRect) {
        Logger.warn("AlvaZa(MediaObject)", "DoodleObject not support setClipRectangle");
    }

    @Override
    public void setShowRectangle(Rect showRect, Rect cropRect) {
        Logger.warn("AlvaZa(MediaObject)", "DoodleObject not support setShowRectangle");
    }

    @Override
    public void setShowRectangle(RectF scaleRect, RectF cropRect) {
        Logger.warn("AlvaZa(MediaObject)", "DoodleObject not support setShowRectangle");
    }

    @Override
    protected int getType() {
        return 10;
    }

    @Override
    public void setQuad(Quad2 quad2, int timeline, int duration) {
        Logger.error("AlvaZa(MediaObject)", "DoodleObject quad2 not support!");
    }

    @Override
    public boolean isInside(int x, int y) {
        Logger.error("AlvaZa(MediaObject)", "Not support!");
        return false;
    }

    /**
     * 涂鸦中心点
     */
    private PointF center;
    /**
     * 半径，最大值32
     */
    private float radius;

    @Override
    public MediaObject2 duplicate() {
        return new DoodleObject(this);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns a duplicate instead of calling super.clone, so CloneNotSupportedException is not
        // thrown here.
        return this.duplicate();
    }

    /**
     * 重置涂鸦
     */
    public DoodleObject reset() {
        // Resets the doodle by sending vector type 3 with all components zero.
        sendVector(3, 0, 0, 0);
        return this;
    }

    private DoodleObject(Parcel in) {
        // center is created here because this constructor does not chain to the others; radius
        // stays 0.
        this.center = new PointF();
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the parent fields first and then native state slot 0 as a byte array, and
        // readFromParcel reads them in the same order. center and radius are not parceled.
        super.writeToParcel(dest, flags);
        dest.writeByteArray(native_getByteArray(0));
    }

    @Override
    protected void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        native_setData(0, source.createByteArray());
    }

    public static final Parcelable.Creator<DoodleObject> CREATOR = new Parcelable.Creator<DoodleObject>() {
        @Override
        public DoodleObject createFromParcel(Parcel source) {
            return new DoodleObject(source);
        }

        @Override
        public DoodleObject[] newArray(int size) {
            return new DoodleObject[size];
        }
    };

    public DoodleObject(DoodleObject other) {
        super(other);
        this.center = new PointF();
        // PointF.set copies the coordinates, so moving one object's center does not move the
        // other's.
        this.center.set(other.center);
        this.radius = other.radius;
    }
}

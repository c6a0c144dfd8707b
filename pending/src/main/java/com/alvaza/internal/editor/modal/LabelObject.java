/*
 * Builds a text caption as a visual clip. Most style setters edit a private TextStyle2 and mark
 * change 7, while size and offset go to a native slot as a packed rectangle marked as change 1. On
 * layout, or on detach when change 7 is pending, persistStyle writes the style through ParamBuffer
 * in a fixed field order into native slot 65543 and sets a dirty flag, and getLineHeight then
 * rereads the first float of that slot. Nested types model text effects: outlines with color stops
 * and angle factors, an offset config, and shadow layers that each hold a copied effect. Time
 * range, show and clip rectangles, repeat and media paths are refused with a warning, and parcels
 * carry superclass state plus the style through Java serialization.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.Logger;
import com.alvaza.internal.editor.utils.ParamBuffer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 字幕对象，输入的文本内容通过配置对应的文字特征来绘制.
 */
public class LabelObject extends StyledObject {

    /**
     * Delegates to the Parcel constructor, which restores superclass state and then the serialized
     * style.
     */
    public static final Parcelable.Creator<LabelObject> CREATOR = new Parcelable.Creator<LabelObject>() {

        @Override
        public LabelObject createFromParcel(Parcel source) {
            return new LabelObject(source);
        }

        @Override
        public LabelObject[] newArray(int size) {
            return new LabelObject[size];
        }
    };

    /**
     * 自定义阴影
     */
    public static class ShadowEffect extends TextEffect {

        public ShadowEffect() {
            super();
        }

        public ShadowEffect(int color) {
            super(color);
        }

        /**
         * 增加阴影
         *
         * @param offsetX：水平偏移的距离
         * @param offsetY：垂直偏移的距离
         * @param radius：阴影的半径
         */
        public ShadowEffect addShadowLayer(float offsetX, float offsetY, float radius) {
            return addShadowLayer(offsetX, offsetY, radius, null);
        }

        public ShadowEffect addShadowLayer(float offsetX, float offsetY, float radius, TextEffect effect) {
            // The new layer deep-copies the given effect, so later edits to that effect object do
            // not change this layer.
            layers.add(new ShadowLayer(offsetX, offsetY, radius, effect));
            return this;
        }

        public ShadowEffect setShadowLayer(float offsetX, float offsetY, float radius) {
            return setShadowLayer(offsetX, offsetY, radius, null);
        }

        public ShadowEffect setShadowLayer(float offsetX, float offsetY, float radius, TextEffect effect) {
            layers.clear();
            return addShadowLayer(offsetX, offsetY, radius, effect);
        }

        public ShadowEffect disableShadow() {
            layers.clear();
            return this;
        }

        /**
         * Ordered shadow layers, written by TextStyle2.serialize as a count followed by each
         * layer. addShadowLayer appends, setShadowLayer replaces everything with one layer, and
         * disableShadow empties the list.
         */
        private final List<ShadowLayer> layers = new ArrayList<>();

    }

    /**
     * 文字特效
     */
    public static class TextEffect implements Serializable {
        /**
         * 默认样式
         */
        public final Outline normal = new Outline();
        /**
         * 描边列表
         */
        public final List<Outline> outlines = new ArrayList<>();

        /**
         * 错位配置
         */
        public DiffConfig diffConfig = null;

        public TextEffect() {
        }

        public TextEffect(int color) {
            // Gives the default style a single color stop at factor 0.
            normal.addColor(color, 0);
        }

        /**
         * Deep copy: each outline and color stop is copied and the offset config is rebuilt, so
         * the copy shares no mutable list with the source.
         */
        private TextEffect(TextEffect effect) {
            normal.copyFrom(effect.normal);
            outlines.clear();
            for (Outline outline : effect.outlines) {
                outlines.add(new Outline().copyFrom(outline));
            }
            if (effect.diffConfig != null) {
                diffConfig = new DiffConfig(effect.diffConfig);
            }

        }
    }

    public static class DiffConfig implements Serializable {

        public final String name;
        /**
         * Transient, so default serialization skips it and writeObject appends x and y by hand.
         */
        public final transient PointF offset = new PointF(1, 1);
        /**
         * Hold the offset read during deserialization. readResolve builds a fresh object from
         * them, because a deserialized instance does not run field initializers and would leave
         * the final offset null.
         */
        private transient float readOffsetX;
        private transient float readOffsetY;
        public float scale;
        private int mode;

        public DiffConfig(String name, float offsetX, float offsetY, int mode, float scale) {
            this.name = name;
            this.scale = scale;
            this.mode = mode;
            offset.set(offsetX, offsetY);
        }

        private DiffConfig(DiffConfig config) {
            this(config.name, config.offset.x, config.offset.y, config.mode, config.scale);
        }

        private void writeObject(ObjectOutputStream out) throws IOException {
            // Default fields (name, scale, mode) come first, then offset x and y; readObject reads
            // them back in this same order.
            out.defaultWriteObject();
            out.writeFloat(offset.x);
            out.writeFloat(offset.y);
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            readOffsetX = in.readFloat();
            readOffsetY = in.readFloat();
        }

        private Object readResolve() {
            return new DiffConfig(name, readOffsetX, readOffsetY, mode, scale);
        }
    }

    /**
     * 设置行间距，支持多行文本
     *
     * @param spacing 行间距
     */
    public LabelObject setLineSpacing(int spacing) {
        // Always marks change 7, even when the spacing is unchanged.
        style.hasLineSpacing = true;
        style.lineSpacing = spacing;
        changes.mark(7L);
        return this;
    }

    /**
     * @param textColor : 描边颜色
     * @param width     : 外描边的宽度
     */
    public LabelObject setOutline(int textColor, float width) {
        // Turns the outline on and marks change 7 on every call.
        style.hasOutline = true;
        style.outlineColor = textColor;
        style.outlineWidth = width;
        changes.mark(7L);
        return this;
    }

    /**
     * @param horizontalGravity 水平对齐方式, [0,2]
     * @param verticalGravity   垂直对齐方式, [0,2]
     */
    public LabelObject setAlignment(int horizontalGravity, int verticalGravity) {

        boolean changed = false;

        // Each axis is checked on its own, so an out-of-range value leaves only that axis
        // untouched: (1, 5) updates only the horizontal alignment. Change 7 is marked only if a
        // stored value actually changed.
        if (horizontalGravity >= 0 && horizontalGravity <= 2) {
            changed = style.horizontalAlign != horizontalGravity;
            style.horizontalAlign = horizontalGravity;
        }
        if (verticalGravity >= 0 && verticalGravity <= 2) {
            changed |= style.verticalAlign != verticalGravity;
            style.verticalAlign = verticalGravity;
        }

        if (changed) {
            changes.mark(7L);
        }

        return this;
    }

    /**
     * @param letterSpace 字母间距
     */
    public LabelObject setLetterSpacing(float letterSpace) {
        if (letterSpace != style.letterSpacing) {
            style.letterSpacing = letterSpace;
            changes.mark(7L);
        }
        return this;
    }

    /**
     * 获取行高
     */
    public float getLineHeight() {
        // Refreshes the cached measurement from native data first if the style was persisted or
        // marked dirty since the last read.
        syncMeasure();
        return measure.lineHeight;
    }

    /**
     * 设置旋转角度
     *
     * @param degrees 角度
     */
    public LabelObject setRotation(float degrees) {
        if (degrees != style.rotation) {
            style.rotation = degrees;
            changes.mark(7L);
        }
        return this;
    }

    /**
     * 设置行高
     *
     * @param ratio 行高
     */
    public LabelObject setLineHeight(float ratio) {
        style.lineHeight = ratio;
        changes.mark(7L);
        return this;
    }

    public LabelObject() {

        setKind(0);
        setFitFlags(true, false);
        setCropFlags(true, false);

        native_removeArrayData(3);
        setOpaque(true);
        // With offset still (0, 0) and textSize 0, the equality check fails, so this stores size 1
        // and a rectangle of (0, 0, 1000, 1000).
        setSizeAndOffset(offset, 1f);

        // Drops the changes marked by the setup calls above, so a new label starts with nothing
        // pending.
        changes.clear();
    }

    public LabelObject(Parcel in) {
        // Field initializers supply a fresh style and offset, but none of the no-arg constructor's
        // setup calls run; readFromParcel then replaces the style.
        readFromParcel(in);
    }

    @Override
    public void setIntrinsicSize(int width, int height) {
        // Size comes from the text, so requests are only logged.
        Logger.warn("AlvaZa(MediaObject)", "setIntrinsicSize not support. ");
    }

    public void setTextSize(float size) {
        // Keeps the current offset and changes only the scale, which setSizeAndOffset caps at 32.
        setSizeAndOffset(offset, size);
    }

    /**
     * 添加文字描边颜色.
     *
     * @param rgb 颜色
     * @see RgbColor
     */
    public LabelObject setStroke(RgbColor rgb) {
        style.stroke = rgb;
        changes.mark(7L);
        return this;
    }

    /**
     * 设置字体是否水平: 0; 竖排: 1
     *
     * @param vertical 0 or 1
     */
    public LabelObject setVertical(int vertical) {
        // Only 0 and 1 are accepted. Other values are ignored, and an unchanged value marks
        // nothing.
        if (vertical >= 0 && vertical <= 1) {
            if (vertical != style.vertical) {
                style.vertical = vertical;
                changes.mark(7L);
            }
        }
        return this;
    }

    /**
     * 设置字幕的重力方向
     *
     * @param gravity 重力方向
     */
    public LabelObject setGravity(int gravity) {
        style.gravity = gravity;

        changes.mark(7L);

        return this;
    }

    /**
     * @param text 文本内容
     */
    public LabelObject setText(CharSequence text) {
        // Null and empty input both store "", so style.text is not null after this call.
        style.text = TextUtils.isEmpty(text) ? "" : text.toString();
        changes.mark(7L);
        return this;
    }

    /**
     * 设置字体
     *
     * @param path       文件路径
     * @param isBold     是否加粗
     * @param isItalic   是否斜体
     * @param isUnderLie 是否需要下划线
     */
    public LabelObject setFont(String path, boolean isBold, boolean isItalic, boolean isUnderLie) {
        // Always marks change 7; the path is stored as given, null included.
        style.fontPath = path;
        style.bold = isBold;
        style.italic = isItalic;
        style.underline = isUnderLie;
        changes.mark(7L);
        return this;
    }

    @Override
    public boolean setTimeRange(int start, int end) {
        Logger.warn("AlvaZa(MediaObject)", "LabelObject not support setTimeRange");
        return false;
    }

    /**
     * 开启或关闭标志位4，变化时标记样式需更新.
     */
    public LabelObject setFlag4(boolean enable) {
        // Flips flag 4 only when it differs from the current state, so repeated calls mark
        // nothing.
        if (enable != hasFlags(4L)) {
            if (enable)
                setFlags(4L);
            else
                clearFlags(4L);
            changes.mark(7L);
        }
        return this;
    }

    public void setOffset(PointF sOffset) {
        // Keeps the current text size and moves only the offset.
        setSizeAndOffset(sOffset, textSize);
    }

    /**
     * 设置字幕的偏移位置和文本缩放比例.
     *
     * @param sOffset    开始偏移位置
     * @param fTextScale 文本的缩放比例
     */
    public void setSizeAndOffset(PointF sOffset, float fTextScale) {
        // Returns early when neither offset nor size changed. A null offset keeps the current one
        // but still applies the size.
        if (offset.equals(sOffset) && textSize == fTextScale)
            return;

        if (sOffset != null) {
            offset = new PointF(sOffset.x, sOffset.y);
        }

        // Caps the scale at 32 with no lower bound, then stores offset and size times 1000 as a
        // packed rectangle: offset (10, 20) with size 1.5 gives (10, 20, 1500, 1500). Change 1 is
        // marked here, not the style change 7.
        textSize = Math.min(32, fTextScale);
        native_setData(0xe, packRect(new RectF(offset.x, offset.y, textSize * 1000f, textSize
                * 1000f)));
        changes.mark(1L);
    }

    /**
     * 多行字幕转单行展示
     *
     * @param singleLine true: 开启单行展示模式; false:不开启.
     */
    public LabelObject setSingleLine(boolean singleLine) {
        // Uses flag 8 and marks change 7 on every call, even when the flag already had this state.
        if (singleLine)
            setFlags(8L);
        else
            clearFlags(8L);
        changes.mark(7L);

        return this;
    }

    /**
     * 设置字幕绘制区域最大范围.
     *
     * @param maxWidth  小于等于0时取消限制
     * @param maxHeight 小于0时取消限制; 为0时只限制宽
     */
    public LabelObject setMaxSize(int maxWidth, int maxHeight) {
        if (style.boxWidth != maxWidth || style.boxHeight != maxHeight) {
            style.boxWidth = maxWidth;
            style.boxHeight = maxHeight;

            // Width above 0 with height 0 gives mode 3, and both above 0 give mode 1. Anything
            // else gives mode 0 and resets both sizes, so (300, -1) stores mode 0 with 0 x 0.
            if (maxWidth > 0 && maxHeight == 0) {
                style.boxMode = 3;
            } else if (maxWidth > 0 && maxHeight > 0) {
                style.boxMode = 1;
            } else {
                style.boxMode = 0;
                style.boxWidth = style.boxHeight = 0;
            }
            changes.mark(7L);
        }
        return this;
    }

    /**
     * 设置阴影样式.
     *
     * @param color      阴影颜色值
     * @param offsetDx   阴影偏移的x距离, [0.0f - 1.0f]
     * @param offsetDy   阴影偏移的y距离, [0.0f - 1.0f]
     * @param blurOffset 阴影模糊的系数
     */
    public LabelObject setShadow(int color, float offsetDx, float offsetDy, float blurOffset) {

        style.hasShadow = true;
        // Offsets are clamped to [0, 1], so 1.4 becomes 1 and -0.2 becomes 0; radius and color are
        // stored as given.
        style.shadowDx = Math.min(1f, Math.max(0f, offsetDx));
        style.shadowDy = Math.min(1f, Math.max(0f, offsetDy));
        style.shadowRadius = blurOffset;
        style.shadowColor = color;

        changes.mark(7L);

        return this;
    }

    /**
     * @param shadow 阴影属性; 如果为null，则将本属性移除.
     */
    public LabelObject setShadow(ShadowEffect shadow) {
        // Passing null removes the effect, and serialize then writes only a false presence flag
        // for it.
        style.shadow = shadow;
        changes.mark(7L);
        return this;
    }

    @Override
    public void setShowRectangle(RectF rectF, RectF endRectF) {
        // Labels ignore show and clip rectangles and repeat; these overrides only log, so the
        // caller's arguments have no effect.
        Logger.warn("AlvaZa(MediaObject)", "LabelObject not support setShowRectangle");
    }

    @Override
    public void setShowRectangle(Rect rect, Rect endRect) {
        Logger.warn("AlvaZa(MediaObject)", "LabelObject not support setShowRectangle");
    }

    @Override
    public void enableRepeat(boolean repeat) {
        Logger.warn("AlvaZa(MediaObject)", "LabelObject not support enableRepeat");
    }

    @Override
    public void setClipRectangle(Rect rect, Rect eRect) {
        Logger.warn("AlvaZa(MediaObject)", "LabelObject not support setClipRectangle");
    }

    @Override
    protected void readFromParcel(Parcel p) {
        // Reads in the order writeToParcel writes: superclass state, then the style through Java
        // serialization, which also restores its nested effects.
        super.readFromParcel(p);
        style = (TextStyle2) p.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(style);
    }

    @Override
    public boolean addMediaFilePath(long index, String storyPath) {
        Logger.warn("AlvaZa(MediaObject)", "LabelObject not support addMediaFilePath");
        return false;
    }

    /**
     * 描边效果
     */
    public static class Outline implements Serializable {
        public final List<ColorStop> colors = new ArrayList<>();
        public boolean gradient = true;// 是否渐变

        public Outline() {
            // A fresh outline has no color stops, angle 0, scale 0.5, center offset 0.5, gradient
            // on and width 0.2.
            setColorAngleFactor(0);
        }

        /**
         * 指定角度
         *
         * @param angle 渐变角度
         */
        public Outline setColorAngleFactor(float angle) {
            return setColorAngleFactor(angle, 0.5f, 0.5f);
        }

        /**
         * Holds exactly three values after any setColorAngleFactor call: angle, scale and offset
         * in that order. Each constructor leaves three values here, and copyFrom reads indices 0
         * to 2 from the source.
         */
        private Vector<Float> angleFactors = new Vector<>(3);

        /**
         * 颜色的渐变时涉及的角度、渐变范围指数、中心点偏移位置
         *
         * @param angle  渐变角度
         * @param scale  颜色渐变系数
         * @param offset 中心偏移
         */
        public Outline setColorAngleFactor(float angle, float scale, float offset) {
            angleFactors.clear();
            angleFactors.add(angle);// 渐变角度
            angleFactors.add(scale);// 颜色渐变系数
            angleFactors.add(offset);// 中心偏移
            return this;
        }

        public float outlineWidth = 0.2f;// 描边宽度

        public Outline(int color) {
            this(color, 0.2f);
        }

        public Outline(int color, float outlineWidth) {
            this(color, outlineWidth, 0);
        }

        public Outline(int color, float outlineWidth, float angle) {
            // Starts with one stop at factor 0 and the given width.
            colors.add(new ColorStop(color, 0));
            this.outlineWidth = outlineWidth;

            setColorAngleFactor(angle, 0.5f, 0.5f);
        }

        protected Outline copyFrom(Outline outline) {
            colors.clear();
            for (ColorStop color : outline.colors) {
                colors.add(new ColorStop(color));
            }
            gradient = outline.gradient;
            setColorAngleFactor(outline.angleFactors.get(0), outline.angleFactors.get(1),
                    outline.angleFactors.get(2));
            outlineWidth = outline.outlineWidth;
            return this;
        }

        /**
         * 增加一个渐变颜色
         *
         * @param color  颜色
         * @param factor 渐变的范围
         */
        public Outline addColor(int color, float factor) {
            colors.add(new ColorStop(color, factor));
            return this;
        }

        /**
         * 设置为纯色
         *
         * @param color 纯色
         */
        public Outline setColor(int color) {
            // Replaces all stops with one at factor 0, turning a gradient into a single color.
            colors.clear();
            addColor(color, 0);
            return this;
        }

        /**
         * 是否需要颜色渐变
         *
         * @param gradient true:颜色渐变， false: 颜色无渐变
         */
        public Outline setGradient(boolean gradient) {
            this.gradient = gradient;
            return this;
        }

        /**
         * 设置描边的宽度
         *
         * @param width 宽度
         */
        public Outline setOutlineWidth(float width) {
            outlineWidth = width;
            return this;
        }
    }

    public static class ColorStop implements Serializable {
        public final int color;
        public final float factor;

        public ColorStop(int color) {
            this.color = color;
            factor = 0;
        }

        /**
         * @param color  颜色
         * @param factor 渐变的范围
         */
        public ColorStop(int color, float factor) {
            this.color = color;
            this.factor = factor;
        }

        private ColorStop(ColorStop colorStop) {
            color = colorStop.color;
            factor = colorStop.factor;
        }
    }

    /**
     * 描边颜色
     */
    public static class RgbColor implements Serializable {
        private int red;
        private int green;
        private int blue;

        /**
         * Channels are stored without a range check; serialize writes them as three ints after a
         * presence flag.
         */
        public RgbColor(int red, int green, int blue) {
            this.red = red;
            this.green = green;
            this.blue = blue;
        }
    }

    /**
     * 字幕样式，序列化后交给底层使用
     */
    private static class TextStyle2 implements Serializable {

        /**
         * Filled from getLongValue(0) just before each serialize call in persistStyle.
         */
        long stateId;

        int boxMode;
        /**
         * 当不为0时，表示指定宽
         */
        int boxWidth;

        /**
         * 当不为0时，表示指定高
         */
        int boxHeight;
        /**
         * 文本内容
         */
        String text;

        /**
         * The default of 60 also seeds the cached measurement until native data supplies a value.
         */
        float lineHeight = 60;// 行高
        float letterSpacing;
        int gravity = -1;

        int vertical;// 竖排

        int horizontalAlign;

        int verticalAlign;


        boolean hasShadow;

        float shadowDx;// 阴影偏移的x距离, [0.0f - 1.0f]
        float shadowDy;// 阴影偏移的y距离, [0.0f - 1.0f]
        float shadowRadius;// 阴影模糊的程度

        int shadowColor;

        boolean hasOutline;// 描边

        int outlineColor;// 描边颜色

        float outlineWidth;// 描边宽度

        String fontPath;// 字体的路径

        /**
         * 字体粗体，斜体，下划线
         */
        boolean bold;

        boolean italic;

        boolean underline;

        int lineSpacing;

        boolean hasLineSpacing;

        float rotation;

        private RgbColor stroke;

        private ShadowEffect shadow;// 阴影效果

        protected void serialize(ParamBuffer ob) {

            // Writes a fixed-order record: box, text, font flags, outline, shadow, spacing,
            // orientation, alignment, rotation, letter spacing and state id, then the optional
            // blocks. The early booleans are cast to single bytes, while later presence flags use
            // the boolean overload. Each optional block is preceded by a flag and each list by its
            // size, so reordering or inserting a write changes the layout of the stored bytes.
            ob.write(boxMode);
            ob.write(boxWidth);
            ob.write(boxHeight);

            ob.write(text);
            ob.write(lineHeight);
            ob.write(gravity);
            ob.write(fontPath);
            ob.write((byte) (bold ? 1 : 0));
            ob.write((byte) (italic ? 1 : 0));
            ob.write((byte) (underline ? 1 : 0));

            ob.write((byte) (hasOutline ? 1 : 0));
            ob.write(outlineColor);
            ob.write(outlineWidth);
            ob.write((byte) (hasShadow ? 1 : 0));

            ob.write(shadowDx);
            ob.write(shadowDy);
            ob.write(shadowRadius);
            ob.write(shadowColor);
            ob.write((byte) (hasLineSpacing ? 1 : 0));
            ob.write(lineSpacing);
            ob.write(vertical);
            ob.write(horizontalAlign);
            ob.write(verticalAlign);

            ob.write(rotation);
            ob.write(letterSpacing);
            ob.write(stateId);
            ob.write(shadow == null ? false : true);// 是否有文字特效

            // Effect block: the default style, the outline count and outlines, the offset config
            // flag and config, then the layer count and layers.
            if (shadow != null) {
                serialize(ob, shadow.normal);
                ob.write(shadow.outlines.size());
                for (Outline o : shadow.outlines) {
                    serialize(ob, o);
                }
                ob.write(shadow.diffConfig == null ? false : true);
                if (shadow.diffConfig != null) {
                    serialize(ob, shadow.diffConfig);
                }
                ob.write(shadow.layers.size());
                for (ShadowLayer layer : shadow.layers) {
                    serialize(ob, layer);
                }
            }

            // Stroke comes last: a flag, then red, green and blue as ints when present.
            ob.write(stroke != null ? true : false);
            if (stroke != null) {
                ob.write(stroke.red);
                ob.write(stroke.green);
                ob.write(stroke.blue);
            }

        }

        private void serialize(ParamBuffer ob, ShadowLayer layer) {
            ob.write(layer.dx);
            ob.write(layer.dy);
            ob.write(layer.radius);

            // A layer's effect is written like the top-level effect but without nested layers; a
            // false flag stands for no effect.
            if (layer.effect != null) {
                ob.write(true);

                TextEffect effect = layer.effect;
                serialize(ob, effect.normal);
                ob.write(effect.outlines.size());
                for (Outline outline : effect.outlines) {
                    serialize(ob, outline);
                }

                ob.write(effect.diffConfig == null ? false : true);
                if (effect.diffConfig != null) {
                    serialize(ob, effect.diffConfig);
                }

            } else {
                ob.write(false);
            }
        }

        private void serialize(ParamBuffer ob, Outline outline) {

            ob.write(outline.colors.size());
            for (ColorStop color : outline.colors) {
                ob.write(color.color);
                ob.write(color.factor);
            }

            ob.write(outline.gradient);
            // Falls back to three 0.5 values when fewer than three factors are stored, so each
            // outline record keeps the same length.
            if (outline.angleFactors.size() >= 3) {
                ob.write(outline.angleFactors.get(0).floatValue());
                ob.write(outline.angleFactors.get(1).floatValue());
                ob.write(outline.angleFactors.get(2).floatValue());
            } else {
                ob.write(0.5f);
                ob.write(0.5f);
                ob.write(0.5f);
            }
            ob.write(outline.outlineWidth);

        }

        private void serialize(ParamBuffer ob, DiffConfig config) {
            // Written as name, offset x and y, scale, then mode, which differs from the
            // constructor's argument order.
            ob.write(config.name);
            ob.write(config.offset.x);
            ob.write(config.offset.y);
            ob.write(config.scale);
            ob.write(config.mode);
        }

        protected TextStyle2() {
        }
    }

    private static class ShadowLayer implements Serializable {
        private float dx;

        private float dy;

        private float radius;

        private TextEffect effect;

        public ShadowLayer(float offsetX, float offsetY, float radius, TextEffect effect) {
            this.dx = offsetX;
            this.dy = offsetY;
            this.radius = radius;
            if (effect != null) {
                this.effect = new TextEffect(effect);
            }
        }

    }

    /**
     * Lazily created cache of measured values; only the line height is kept.
     */
    private LabelObject.Measure measure;

    private static class Measure implements Serializable {

        private float lineHeight;
    }

    private TextStyle2 style = new TextStyle2();

    private PointF offset = new PointF();

    private float textSize;

    private void syncMeasure() {
        // On first use the cache starts from the style's line height.
        if (measure == null) {
            measure = new LabelObject.Measure();
            measure.lineHeight = style.lineHeight;
        }
        // When dirty, the style value acts as the fallback and is replaced by the first float of
        // native slot 65543 if that slot holds any bytes. Clearing the flag lets later calls skip
        // the native read.
        if (dirty) {
            measure.lineHeight = style.lineHeight;

            byte[] bytes = native_getByteArray(65543);
            if (bytes != null && bytes.length > 0) {
                ParamBuffer b = ParamBuffer.obtain();
                b.setData(bytes, 0, bytes.length);
                measure.lineHeight = b.readFloat();
                b.recycle();
            }
            dirty = false;
        }
    }

    /**
     * Set by markDirty and persistStyle, and cleared only by syncMeasure.
     */
    private boolean dirty;

    @Override
    public void markDirty() {
        dirty = true;
    }

    @Override
    public void layout(int viewWidth, int viewHeight, EnhanceVideoEditor compositionMaker) {
        // Persists unconditionally after the superclass layout, so every layout rewrites the
        // native style bytes.
        super.layout(viewWidth, viewHeight, compositionMaker);
        persistStyle(true);
    }

    private VisualM linkedVisual;

    private void persistStyle(boolean force) {
        // force writes regardless of pending edits; otherwise only a marked change 7 triggers a
        // write. The pooled buffer is recycled after toBytes, and setting dirty makes the next
        // getLineHeight reread slot 65543.
        if (force || changes.isMarked(7)) {
            ParamBuffer ob = ParamBuffer.obtain();
            style.stateId = getLongValue(0);
            style.serialize(ob);

            super.native_setData(65543, ob.toBytes());
            ob.recycle();

            dirty = true;
        }
    }

    @Override
    public MediaObject2 detach(boolean force) {

        if (linkedVisual != null) {
            linkedVisual.detach(false);
        }
        // Pending style edits are written before the superclass detaches, but only if change 7 is
        // marked.
        persistStyle(false);
        return super.detach(force);
    }

    @Override
    public void reset() {
        linkedVisual = null;

        native_setArrayData(2, 1, 0L);
        super.reset();
    }

    @Override
    public StyledObject setKeyFrameList(List list) {
        // Routes through setKeyFrames so the NaN check also applies to calls made through the
        // superclass type.
        return setKeyFrames(list);
    }

    /**
     * Update key-frames.
     *
     * @param list A list of key-frames
     */
    public LabelObject setKeyFrames(List<VisualM.KeyFrame> list) {
        if (list != null) {
            for (VisualM.KeyFrame frame : list) {
                // One NaN value rejects the whole list: an error is logged and the current key
                // frames stay as they were. A null list skips the check and is passed on.
                if (Float.isNaN(frame.getValue())) {
                    Logger.error("AlvaZa(MediaObject)", "LabelObject got invalid keyframe");
                    return this;
                }
            }
        }
        // Calls the superclass method directly, since this class's override would loop back into
        // setKeyFrames.
        super.setKeyFrameList(list);
        return this;
    }
}

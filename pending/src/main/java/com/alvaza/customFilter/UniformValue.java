/*
 * Holds a shader uniform value, either an Integer or a float array (a Matrix4f is kept as its
 * array), together with a start frame and an end frame on a timeline and an interpolation mode.
 * Typed getters check the stored type and return a fallback when it does not match, and the
 * setters return this so calls can be chained.
 */
package com.alvaza.customFilter;

import android.renderscript.Matrix4f;

import com.alvaza.internal.editor.modal.VisualM;

/**
 * <p>包含uniform变量的值、在时间线上的起止帧以及插值模式<p/>
 */
public final class UniformValue {
    /**
     * 值
     */
    private Object value;

    /**
     * 在TimeLine上的起始帧
     */
    private int timelineFrom;

    /**
     * 在TimeLine上的结束帧
     */
    private int timelineTo;

    /**
     * 插值模式
     */
    private VisualM.Interpolator interpolation = VisualM.Interpolator.LINER;

    /**
     * 根据整型值创建UniformValue，timelineFrom和timelineTo默认为0。
     */
    public UniformValue(int value) {
        this.value = value;
    }

    public UniformValue setValue(int value) {
        this.value = value;
        return this;
    }

    public UniformValue setValue(float[] floatvalue) {
        this.value = floatvalue;
        return this;
    }

    /**
     * 设置Matrix4f值
     */
    public UniformValue setValue(Matrix4f m) {
        // Only the array returned by m.getArray() is kept; getMat4Value rebuilds a Matrix4f from
        // it when it has 16 elements.
        this.value = m.getArray();
        return this;
    }

    /**
     * 根据浮点数组值创建UniformValue，timelineFrom和timelineTo默认为0。
     *
     * @param floatvalue 要给予uniform的浮点数组值。
     */
    public UniformValue(float[] floatvalue) {
        this.value = floatvalue;
    }

    /**
     * 在时间线上设置起始帧和结束帧
     *
     * @param from    起始帧
     * @param to      结束帧
     * @param linear  插值模式
     * @param toValue 浮点数组值
     */
    public UniformValue(int from, int to, VisualM.Interpolator linear, float[] toValue) {
        this.timelineFrom = from;
        this.timelineTo = to;
        this.interpolation = linear;
        this.value = toValue;
    }

    /**
     * @param from 起始帧
     * @param to   结束帧
     * @param v    整型值
     */
    public UniformValue(int from, int to, int v) {
        this(from, to, VisualM.Interpolator.LINER, v);
    }

    public UniformValue(int from, int to) {
    }

    /**
     * @param from     起始帧
     * @param to       结束帧
     * @param floatval 浮点数组值
     */
    public UniformValue(int from, int to, float[] floatval) {
        this(from, to, VisualM.Interpolator.LINER, floatval);
    }

    /**
     * @param from   起始帧
     * @param to     结束帧
     * @param linear 插值模式
     * @param v      要给予uniform的整型值
     */
    public UniformValue(int from, int to, VisualM.Interpolator linear, int v) {
        this.timelineFrom = from;
        this.timelineTo = to;
        this.interpolation = linear;
        this.value = v;
    }

    /**
     * 获取浮点数组值
     */
    public float[] getFloatArrayValue() {
        if (value instanceof float[]) {
            // Returns the stored array itself, so writes through the result change this value; an
            // int value gives null.
            return ((float[]) value);
        }
        return null;
    }

    /**
     * 获取整数值
     */
    public int getIntegerValue() {
        // A float array value gives 0, which cannot be told apart from a stored 0.
        if (value instanceof Integer) {
            return ((Integer) value).intValue();
        }
        return 0;
    }

    /**
     * 设置插值模式
     * @param interpolatorMode 插值模式
     */
    public UniformValue setInterpolation(VisualM.Interpolator interpolatorMode) {
        // Null is accepted here; getInterpolation then reports LINER.
        this.interpolation = interpolatorMode;
        return this;
    }
    /**
     * 获取插值模式
     */
    public VisualM.Interpolator getInterpolation() {
        return interpolation == null ? VisualM.Interpolator.LINER : interpolation;
    }

    /**
     * 获取Mat4值
     */
    public Matrix4f getMat4Value() {
        if (value instanceof float[]) {
            float[] v = (float[]) value;
            // Any other length, such as a 4-element vector, yields null rather than a matrix.
            if (v.length == 16) {
                return new Matrix4f(v);
            }
        }
        return null;
    }

    /**
     * 应用于TimeLine起始帧
     */
    public int getTimelineFrom() {
        return timelineFrom;
    }

    /**
     * 应用于TimeLine结束帧
     */
    public int getTimelineTo() {
        return timelineTo;
    }

    public Object getValue() {
        return value;
    }

    public UniformValue setTimeline(int from, int to) {
        // Both frames are stored as given, with no ordering enforced between from and to; the
        // value and interpolation are left unchanged.
        this.timelineFrom = from;
        this.timelineTo = to;
        return this;
    }
}

/*
 * Wraps one touch-gesture event in a holder, built only through the static factories because every
 * event constructor is private to this class. Each factory creates a holder and fills it with one
 * Event subclass, fixing the event type: TOUCH for createTouchEvent, and SCALE, ROTATE and PAN for
 * the others. createTouchWithGestureEvent instead takes any event type from the caller. Consumers
 * call getInternalEvent, inspect getEventType and cast to the matching subclass to read its public
 * fields.
 */
package com.ss.android.dalrivio.gesture;

/**
 * 手势事件类，作用如下
 * 1.标识当前事件类型
 * 2.携带当前事件所需的数据
 */

public class VEGesture {

    /**
     * Null on a holder made with the implicit public constructor instead of a factory.
     */
    private Event mInternalEvent;

    /**
     * 创建带手势类型的Touch事件
     */
    public static VEGesture createTouchWithGestureEvent(EventType eventType, GestureType gestureType, float x, float y) {
        VEGesture gesture = new VEGesture();
        gesture.mInternalEvent = new TouchWithGestureEvent(eventType, gestureType, x, y);
        return gesture;
    }

    /**
     * 创建Touch事件
     */
    public static VEGesture createTouchEvent(float x, float y) {
        VEGesture gesture = new VEGesture();
        gesture.mInternalEvent = new TouchEvent(x, y);
        return gesture;
    }

    /**
     * 创建Scale事件
     */
    public static VEGesture createScaleEvent(float scale, float focusSquareShowThreshold) {
        VEGesture gesture = new VEGesture();
        gesture.mInternalEvent = new ScaleEvent(scale, focusSquareShowThreshold);
        return gesture;
    }

    /**
     * 创建PanEvent
     */
    public static VEGesture createPanEvent(float x, float y, float dx, float dy, float focusSquareShowThresholdPan) {
        VEGesture gesture = new VEGesture();
        gesture.mInternalEvent = new PanEvent(x, y, dx, dy, focusSquareShowThresholdPan);
        return gesture;
    }

    /**
     * 创建RotateEvent
     */
    public static VEGesture createRotateEvent(float rotation, float focusSquareShowThresholdRotate) {
        VEGesture gesture = new VEGesture();
        gesture.mInternalEvent = new RotateEvent(rotation, focusSquareShowThresholdRotate);
        return gesture;
    }

    /**
     * 获取事件对象，使用前请确保根据EventType进行类型转换后使用
     */
    public Event getInternalEvent() {
        // The event type alone does not fix the class: a TouchWithGestureEvent created with PAN
        // reports PAN but is not a PanEvent, so check instanceof before casting to PanEvent.
        return mInternalEvent;
    }

    /**
     * 事件类型
     */
    public enum EventType {
        TOUCH, TOUCH_DOWN, TOUCH_UP, TOUCH_LONG, PAN, SCALE, ROTATE, DB_CLICK, CANCELLED
    }

    public enum GestureType {
        UNKNOWN, TAP, PAN, ROTATE, SCALE, LONG_PRESS
    }

    public abstract static class Event {
        private EventType eventType;

        /**
         * Private, so only classes nested in VEGesture can extend Event.
         */
        private Event(EventType eventType) {
            this.eventType = eventType;
        }

        public EventType getEventType() {
            return eventType;
        }
    }

    public static class TouchEvent extends Event {
        public float x;
        public float y;

        /**
         * Lets subclasses set their own event type; the two-argument form fixes TOUCH.
         */
        private TouchEvent(EventType type, float x, float y) {
            super(type);
            this.x = x;
            this.y = y;
        }

        private TouchEvent(float x, float y) {
            super(EventType.TOUCH);
            this.x = x;
            this.y = y;
        }
    }

    public static class TouchWithGestureEvent extends TouchEvent {
        public final GestureType gestureType;

        private TouchWithGestureEvent(EventType eventType, GestureType gestureType, float x, float y) {
            super(eventType, x, y);
            this.gestureType = gestureType;
        }
    }

    public static class ScaleEvent extends Event {
        public float scale;
        /**
         * Holds the threshold argument passed to createScaleEvent; RotateEvent and PanEvent use
         * factor the same way for their own thresholds.
         */
        public float factor;

        private ScaleEvent(float scale, float focusSquareShowThreshold) {
            super(EventType.SCALE);
            this.scale = scale;
            this.factor = focusSquareShowThreshold;
        }
    }

    public static class RotateEvent extends Event {
        public float rotation;
        public float factor;

        private RotateEvent(float rotation, float focusSquareShowThresholdRotate) {
            super(EventType.ROTATE);
            this.rotation = rotation;
            this.factor = focusSquareShowThresholdRotate;
        }
    }

    /**
     * Extends TouchEvent, so a pan can also be read as a touch point at x and y, with dx and dy
     * added.
     */
    public static class PanEvent extends TouchEvent {
        public float dx;
        public float dy;
        public float factor;

        private PanEvent(float x, float y, float dx, float dy, float focusSquareShowThresholdPan) {
            super(EventType.PAN, x, y);
            this.dx = dx;
            this.dy = dy;
            this.factor = focusSquareShowThresholdPan;
        }
    }
}

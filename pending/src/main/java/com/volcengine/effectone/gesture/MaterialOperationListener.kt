/*
 * Callbacks for touches on materials and on the canvas. Every method has a default body that
 * returns false, so an implementer overrides only the events it cares about. The flag parameters
 * also default to false, so a caller can pass only the flags that apply to the finished gesture.
 */
package com.volcengine.effectone.gesture

import android.view.MotionEvent

// 素材点击操作监听器
interface MaterialOperationListener {
    // 素材操作结束
    fun onInterceptOperationFinish(
        material: Material,
        isTouchAfterMove: Boolean = false,
        isDrag: Boolean = false,
        isRotate: Boolean = false,
        isScale: Boolean = false,
        isTouchEventConsumed: Boolean = false
    ): Boolean {
        // The isTouchAfterMove, isDrag, isRotate and isScale flags let one callback describe which
        // kinds of operation happened during the gesture that just ended on this material.
        return false
    }

    // 素材手指个数改变
    fun onMaterialPointerChange(
        material: Material,
        pointerCount: Int
    ): Boolean {
        return false
    }

    // 手指被抬起，画布内所有操作已经完成
    fun onUnConsumedOperationFinish(
        isTouchAfterMove: Boolean = false,
        isDrag: Boolean = false,
        isRotate: Boolean = false,
        isScale: Boolean = false,
        isTouchEventConsumed: Boolean = false
    ): Boolean {
        // Unlike onInterceptOperationFinish, this takes no Material, so an implementation receives
        // only the gesture flags.
        return false
    }

    // 按下屏幕
    fun onTouchStart(event: MotionEvent): Boolean {
        return false
    }

    // 抬起屏幕
    fun onTouchEnd(event: MotionEvent): Boolean {
        return false
    }

    // 触摸事件
    fun onTouchEvent(e: MotionEvent): Boolean {
        return false
    }

    // 缩放素材
    fun onScaleChange(scale: Float): Boolean {
        // Unlike onRotationChange and onMultiTouchTransform, this takes no Material, so an
        // implementation must already know which material is being scaled.
        return false
    }

    // 旋转素材
    fun onRotationChange(material: Material, rotation: Float): Boolean {
        return false
    }

    // 当前手指个数
    fun onPointerCountChange(pointerCountChange: Int): Boolean {
        return false
    }

    // 移动素材
    fun onMultiTouchTransform(
        material: Material,
        pointerCount: Int,
        centerX: Float,
        centerY: Float,
        transX: Float,
        transY: Float
    ): Boolean {
        // The finger centre (centerX, centerY) and the offset (transX, transY) arrive separately,
        // so an implementation gets both where the fingers are and how far they moved.
        return false
    }

    // 在素材内部按下
    fun onMaterialTouch(material: Material, e: MotionEvent): Boolean {
        return false
    }

    // 在素材内部松手
    fun onMaterialTouchUp(material: Material, e: MotionEvent): Boolean {
        return false
    }

    // 拖动背景
    fun onScroll(distanceX: Float, distanceY: Float): Boolean {
        return false
    }
}

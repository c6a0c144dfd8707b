/*
 * Attaches press feedback to views through touch listeners. The alpha variant dims to half on
 * press and returns to full on release or cancel, and the scale variant grows to 1.2 and back.
 * Both read the view's tag as an enable flag, with a null tag meaning enabled. Both return false
 * in every path, so the view's own touch and click handling still runs.
 */
package com.volcengine.effectone.utils

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

object TouchFeedbackUtils {

    /**
     * True animates from 1 to 0.5 and false from 0.5 to 1, starting from fixed values rather than
     * the current alpha.
     */
    private fun View.animateAlpha(isAlpha: Boolean) {
        val alphaAnimator = ObjectAnimator.ofFloat(
            this, "alpha",
            if (isAlpha) 1f else 0.5f,
            if (!isAlpha) 1f else 0.5f
        ).apply {
            duration = 100
        }
        alphaAnimator.start()
    }

    private fun View.onAlphaTouch(event: MotionEvent): Boolean {
        // The tag must be null or a Boolean; any other type makes this cast throw.
        val isEnabled = (tag ?: true) as Boolean
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                animateAlpha(true)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                animateAlpha(false)
            }
        }
        return false
    }


    private fun View.onScaleTouch(event: MotionEvent): Boolean {
        val isEnabled = (tag ?: true) as Boolean
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                animateScale(true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                animateScale(false)
            }
        }
        return false
    }

    /**
     * Unlike the alpha variant, this animates from whatever scale the view currently has.
     */
    private fun View.animateScale(isPressed: Boolean) {
        val scale = if (isPressed) 1.2f else 1f
        animate()
            .scaleX(scale)
            .scaleY(scale)
            .setDuration(100)
            .start()
    }

    /**
     * A null receiver does nothing, and any touch listener already on the view is replaced.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun View?.setAlphaTouchFeedback() {
        this?.apply {
            setOnTouchListener { view, event ->
                view.onAlphaTouch(event)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun View?.setScaleTouchFeedback() {
        this?.apply {
            setOnTouchListener { view, event ->
                view.onScaleTouch(event)
            }
        }
    }
}

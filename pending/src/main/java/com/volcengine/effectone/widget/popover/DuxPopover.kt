/*
 * Builds and shows an arrowed popup bubble beside an anchor view, at explicit coordinates, or as a
 * dropdown, with scale-and-fade animations in both directions. A Builder gathers options, and the
 * constructor copies them. It then wraps either a caller view or a default one-line text view in a
 * DuxPopoverLayout, which becomes the window's contentView, and applies styling. showAtAnchor and
 * its offset variants measure the content and set the arrow side and offset on the layout;
 * placeAndShow then turns computeLocation's relative offsets into a show call, whose override
 * starts the entry animation. dismiss() only starts the exit animation, and its listener later
 * calls dismissNow to remove the window, while the dismissing flag, openCount and a posted
 * auto-dismiss runnable track the lifecycle.
 */
package com.volcengine.effectone.widget.popover

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.view.animation.OvershootInterpolator
import android.widget.PopupWindow
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.core.view.animation.PathInterpolatorCompat
import app.resource.Resources2
import com.volcengine.effectone.utils.PadUtil
import kotlin.math.roundToInt

/**
 * 气泡
 */
class DuxPopover(builder: Builder) : PopupWindow() {
    /**
     * State shared by every instance. Only this class changes openCount: showAtAnchor adds one
     * after showing, and animateBubble on exit, hideBubble and dismissWithCallback each subtract
     * one.
     */
    companion object {
        /**
         * 统计当前存活的bubble数量
         */
        @JvmStatic
        @Volatile
        var openCount = 0
            private set
        /**
         * Durations in milliseconds for the default animations in animateBubble. On entry the
         * scale runs 420 ms against a 90 ms fade, so the bubble is fully opaque well before its
         * spring settles; on exit the scale and fade both last 120 ms.
         */
        const val SHOW_FADE_DURATION = 90L
        const val HIDE_FADE_DURATION = 120L
        const val HIDE_SCALE_DURATION = 120L
        const val SHOW_SCALE_DURATION = 420L

        /**
         * Global switch read by dismissNow: while true, every instance calls PopupWindow.dismiss
         * even if its activity is finishing or the window reports it is not showing. It stays set
         * until setForceDismiss(false) is called.
         */
        private var forceDismiss = false
        fun setForceDismiss(dismiss: Boolean = true) {
            forceDismiss = dismiss
        }

        /**
         * 把Gravity的START/END转换成LEFT/RIGHT
         */
        fun resolveGravity(gravity: Int): Int {
            // Only exact START or END values are mapped. Combined flags such as START|TOP, and
            // values like CENTER, fall through unchanged, so callers that compare against LEFT,
            // RIGHT, TOP and BOTTOM must pass a single side.
            when (gravity) {
                Gravity.START -> return Gravity.LEFT
                Gravity.END -> return Gravity.RIGHT
                else -> {}
            }
            return gravity
        }
    }

    /**
     * Options are read from the builder once, here; reassigning builder fields after construction
     * does not reach this instance.
     */
    private val activity: Activity = builder.activity
    private var arrowDirection: Int = builder.gravity
    private var offset = builder.offset
    private var backgroundColor = builder.backgroundColor
    private var overshoot = builder.overshoot
    /**
     * Decides in applyLayoutParams whether the immersive flags are set; createDefaultTextView
     * turns a null here into true.
     */
    private var systemUiHidden: Boolean? = builder.systemUi
    private var offsetX = builder.offsetX
    private var offsetY = builder.offsetY
    private var animDuration = builder.animDuration
    private var autoDismissDelay = builder.autoDismissDelay
    private var useDefaultView = builder.useDefaultView
    /**
     * Holds the custom content view from the builder, not the view the bubble points at; that
     * anchor is passed separately to the show methods.
     */
    private var anchorView: View? = builder.contentView
    private var contentHeight = builder.contentHeight
    private var contentWidth = builder.contentWidth
    private var text = builder.text
    private var textResId = builder.textResId
    private var textSize = builder.textSize
    private var textColor = builder.textColor
    private var typeface: Typeface? = builder.typeface
    private var clickListener: OnBubbleClickListener? = builder.clickListener
    private var dismissListener: OnBubbleDismissListener? = builder.dismissListener
    private var showListener: OnBubbleShowListener? = builder.showListener
    private var needArrow = builder.needArrow
    private var bubblePadding = builder.bubblePadding
    private var outsideTouchable = builder.outsideTouchable
    private var focusable = builder.focusable
    private var shadow = builder.shadow
    private var shadowColor = builder.shadowColor
    private var adjustForArrow = builder.adjustForArrow
    private var shadowRadius = builder.shadowRadius
    private var useWindowLocation = builder.useWindowLocation
    private var elevated = builder.elevated
    private var borderWidth = builder.borderWidth
    private var borderColor = builder.borderColor
    private var transparentBg = builder.transparentBg
    private var cornerRadius = builder.cornerRadius
    private var shadowOffsetX: Float? = builder.shadowOffsetX
    private var shadowOffsetY: Float? = builder.shadowOffsetY
    private var showAsDropDown = builder.showAsDropDown
    private var dismissOnClick = builder.dismissOnClick
    private var clickable = builder.clickable
    private var contentGravity = builder.contentGravity
    /**
     * Makes showAtAnchor add the layout padding to offset at most once per instance when
     * ignorePadding is false.
     */
    private var offsetApplied = false
    /**
     * Checked when the auto-dismiss runnable fires, so setAutoDismiss(false) also stops a timer
     * that is already posted.
     */
    private var autoDismiss = true


    // 锚点的高度和宽度
    private var anchorHeight = 0
    private var anchorWidth = 0

    // 气泡布局的padding
    private var padding = 0

    /*
   * 传给setBubbleParams的气泡偏移量
   * */

    private var bubbleOffset = 0f
    /**
     * Set when an exit starts and cleared after a successful show. While it is true, dismiss,
     * hideBubble and dismissWithCallback do nothing, which blocks a second exit animation and a
     * second openCount decrement.
     */
    private var dismissing = false
    /**
     * The most recent entry or exit set, kept so dismissNow can cancel it.
     */
    private var animatorSet: AnimatorSet? = null
    private lateinit var mDuxBubbleLayout: DuxPopoverLayout
    private lateinit var mTextView: PopoverTextView
    // 触发位置的坐标
    private var targetLocation: Point? = null
    /**
     * When set through setAnimators, these replace the built-in scale-and-fade set for entry and
     * exit respectively. The same objects are replayed on every show and hide.
     */
    private var inAnimator: Animator? = null
    private var outAnimator: Animator? = null

    /**
     * The side the bubble sits on relative to its anchor, with START/END already mapped. It drives
     * the pivot choice, the arrow adjustment and the layout's orientation.
     */
    private val currentGravity: Int
        get() = resolveGravity(arrowDirection)

    /**
     * Fixed sizes apply only when both contentWidth and contentHeight are non-zero; if only one is
     * set, both are ignored. Every content size getter calls this first, so the sizes reflect the
     * current text.
     */
    private fun measureContent() {
        if (contentHeight != 0 && contentWidth != 0) {
            val w = View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY)
            val h = View.MeasureSpec.makeMeasureSpec(contentHeight, View.MeasureSpec.EXACTLY)
            contentView.measure(w, h)
        } else {
            contentView.measure(View.MeasureSpec.AT_MOST, View.MeasureSpec.AT_MOST)
        }
    }

    /**
     * Wraps the given view in a fresh DuxPopoverLayout, copies the style options onto it and
     * installs it as the window's contentView. The layout starts GONE and only becomes VISIBLE
     * when animateBubble runs, so nothing appears before the entry animation.
     */
    private fun wrapContent(view: View) {
        mDuxBubbleLayout = DuxPopoverLayout(activity)
        mDuxBubbleLayout.setBackgroundColor(Color.TRANSPARENT)
        mDuxBubbleLayout.cornerRadius = cornerRadius
        mDuxBubbleLayout.addView(view)
        mDuxBubbleLayout.gravity = contentGravity
        mDuxBubbleLayout.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        mDuxBubbleLayout.visibility = View.GONE
        // Zero means no colour was chosen and leaves the layout's default background.
        if (backgroundColor != 0) {
            mDuxBubbleLayout.mBgColor = backgroundColor
        }
        mDuxBubbleLayout.mNeedArrow = needArrow
        mDuxBubbleLayout.mContentGravity = contentGravity
        mDuxBubbleLayout.mNeedShadow = shadow
        mDuxBubbleLayout.shadowConfig.color = shadowColor
        // Shadow offsets are applied only when the builder set them; otherwise the layout keeps
        // its own values.
        shadowOffsetX?.let { mDuxBubbleLayout.shadowConfig.dx = it }
        shadowOffsetY?.let { mDuxBubbleLayout.shadowConfig.dy = it }
        // 当且仅当clickable为true的时候，开启点击
        if (clickable) {
            mDuxBubbleLayout.isClickable = true
            // The click listener runs before the optional animated dismiss, so it still sees the
            // bubble on screen.
            mDuxBubbleLayout.setOnClickListener {
                clickListener?.clickBubble()
                if (dismissOnClick) {
                    dismiss()
                }
            }
        } else {
            mDuxBubbleLayout.isClickable = false
        }
        contentView = mDuxBubbleLayout
        contentView.measure(View.MeasureSpec.AT_MOST, View.MeasureSpec.AT_MOST)

        // Elevated bubbles use the platform shadow cast from the bubble's outline instead of the
        // layout's drawn shadow. The drawn shadow is therefore switched off and its radius zeroed,
        // and applyLayoutParams later passes that zero radius to the layout.
        if (elevated) {
            // 有尖尖的弹窗，超级阴影
            mDuxBubbleLayout.calculateBubbleArrowMatrix(mDuxBubbleLayout.mWidth, mDuxBubbleLayout.mHeight)
            elevation = 50f
            shadow = false
            shadowRadius = 0f
            contentView.outlineProvider =
                object : ViewOutlineProvider() {
                    // Recomputes the arrow path from the layout's current size each time the
                    // outline is requested, so the outline follows later size changes. A path that
                    // cannot be set is only logged, and the outline stays as it was.
                    override fun getOutline(view: View?, outline: Outline?) {
                        mDuxBubbleLayout.calculateBubbleArrowMatrix(
                            mDuxBubbleLayout.mWidth,
                            mDuxBubbleLayout.mHeight
                        )
                        try {
                            outline?.setConvexPath(mDuxBubbleLayout.fullPath)
                        } catch (e: Exception) {
                            Log.e("DuxPopover", "set convex path failed.")
                        }
                    }
                }
            contentView.outlineSpotShadowColor =
                Color.parseColor("#8C000000")
            // Clips drawing to the same outline, so the content stays inside the bubble shape.
            contentView.clipToOutline = true
        }
    }

    /**
     * Builds the default text content: one line, ellipsized at the end, at most 276 dp wide (828
     * px at density 3), at 13 dp unless the builder gives another non-zero size. The text colour
     * falls back to the theme's primary text colour when textColor is 0.
     */
    private fun createDefaultTextView() {
        mTextView = PopoverTextView(activity)
        if (textColor != 0) {
            mTextView.setTextColor(textColor)
        } else {
            mTextView.setTextColor(
                ContextCompat.getColor(
                    activity,
                    Resources2.Color2.TextPrimary
                )
            )
        }
        typeface?.let {
            mTextView.setTypeface(it)
        }
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        mTextView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START)
        mTextView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        mTextView.gravity = Gravity.CENTER
        mTextView.maxWidth =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                276f,
                Resources.getSystem().displayMetrics
            ).roundToInt()
        mTextView.maxLines = 1
        mTextView.ellipsize = TextUtils.TruncateAt.END
        // Wrapping happens before the text is set, so the final measure at the end of this method
        // is what gives the layout its real size.
        wrapContent(mTextView)
        if (systemUiHidden == null) {
            systemUiHidden = true
        }
        if (!TextUtils.isEmpty(text)) {
            mTextView.text = text
        }
        // When both a string and a resource id are given, the resource is set last and wins.
        if (textResId != 0) {
            mTextView.setText(textResId)
        }
        if (textSize != 0f) {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        }
        contentView.measure(View.MeasureSpec.AT_MOST, View.MeasureSpec.AT_MOST)
    }

    /**
     * 接受一个[gravity]参数，然后把弹窗展示在[view]上
     */
    private fun placeAndShow(view: View, gravity: Int, ignorePadding: Boolean) {
        val gravityIn = resolveGravity(gravity)
        val location = IntArray(2)
        targetLocation?.let {
            location[0] = it.x
            location[1] = it.y
        } ?: run {
            if (useWindowLocation) {
                view.getLocationInWindow(location)
            } else {
                view.getLocationOnScreen(location)
            }
        }
        val xy = computeLocation(
            ignorePadding,
            gravityIn,
            view.measuredWidth,
            view.measuredHeight
        )
        // showAsDropDown measures from the anchor's bottom-left, so the anchor height is
        // subtracted to turn a top-relative offset into a dropdown offset. Example: with BOTTOM,
        // an anchor 100 px high and offsetY 0, xy[1] is 100 and is passed as 0, placing the bubble
        // just under the anchor.
        if (showAsDropDown) {
            showAsDropDown(
                view,
                xy[0],
                xy[1] - view.measuredHeight,
                0
            )
        } else {
            // Here the relative offsets are added to the absolute origin with no gravity, so x and
            // y become the bubble's top-left corner.
            showAtLocation(
                view,
                0,
                xy[0] + location[0],
                xy[1] + location[1]
            )
        }
    }

    /*
     * 气泡显示隐藏动画
     * */
    @UiThread
    private fun animateBubble(isShowing: Boolean) {
        val layoutToAnimate = mDuxBubbleLayout
        if (!isShowing) {
            openCount--
            dismissing = true
        }
        val animatorSet = AnimatorSet()
        this.animatorSet = animatorSet
        val gravity = currentGravity
        var xOrigin = 0f
        var yOrigin = 0f
        // The pivot sits on the edge facing the anchor, moved along it by the layout's
        // bubbleOffset, so the bubble grows from and shrinks toward its arrow. For a gravity other
        // than the four sides, both pivots stay 0.
        when (gravity) {
            Gravity.LEFT -> {
                xOrigin = (layoutToAnimate.x + layoutToAnimate.measuredWidth)
                yOrigin = (layoutToAnimate.y + mDuxBubbleLayout.bubbleOffset)
            }

            Gravity.RIGHT -> {
                xOrigin = layoutToAnimate.x
                yOrigin = (layoutToAnimate.y + mDuxBubbleLayout.bubbleOffset)
            }

            Gravity.BOTTOM -> {
                xOrigin = (layoutToAnimate.x + mDuxBubbleLayout.bubbleOffset)
                yOrigin = layoutToAnimate.y.toFloat()
            }

            Gravity.TOP -> {
                xOrigin = (layoutToAnimate.x + mDuxBubbleLayout.bubbleOffset)
                yOrigin = (layoutToAnimate.y + layoutToAnimate.measuredHeight)
            }
        }
        layoutToAnimate.pivotY = yOrigin
        layoutToAnimate.pivotX = xOrigin
        // Control points (0,0) and (1,1) lie on the diagonal, which makes this curve linear.
        val fastOutSlowIn =
            PathInterpolatorCompat.create(0f, 0f, 1f, 1f)
        val fastOutSlowInOut =
            PathInterpolatorCompat.create(0.3f, 0f, 0.9f, 0.6f)
        val alphaAnimator =
            ObjectAnimator.ofFloat(
                layoutToAnimate,
                "alpha",
                if (isShowing) 0f else 1f,
                if (isShowing) 1f else 0f
            )
        alphaAnimator.interpolator = if (!isShowing) fastOutSlowInOut else fastOutSlowIn
        alphaAnimator.setDuration(if (isShowing) SHOW_FADE_DURATION else HIDE_FADE_DURATION)
        val scaleXAnimator =
            ObjectAnimator.ofFloat(
                layoutToAnimate,
                "scaleX",
                if (isShowing) 0.5f else 1f,
                if (isShowing) 1f else 0.8f
            )
        scaleXAnimator.interpolator =
            if (isShowing
            ) SpringInterpolator(
                0.61f
            )
            else
                fastOutSlowInOut
        scaleXAnimator.setDuration(if (isShowing) SHOW_SCALE_DURATION else HIDE_SCALE_DURATION)
        val scaleYAnimator =
            ObjectAnimator.ofFloat(
                layoutToAnimate,
                "scaleY",
                if (isShowing) 0.5f else 1f,
                if (isShowing) 1f else 0.8f
            )
        scaleYAnimator.interpolator =
            if (isShowing
            ) SpringInterpolator(
                0.61f
            )
            else
                fastOutSlowInOut
        scaleYAnimator.setDuration(if (isShowing) SHOW_SCALE_DURATION else HIDE_SCALE_DURATION)
        // Made visible for both directions because wrapContent leaves the layout GONE.
        layoutToAnimate.visibility = View.VISIBLE
        val in1: Animator? =
            // 可以使用给定的动画资源作为淡入动画
            this@DuxPopover.inAnimator
        val out: Animator? =
            // 可以使用给定的动画资源作为淡出动画
            this@DuxPopover.outAnimator
        // A custom animator replaces the whole default set for its direction. The listener added
        // below is still attached, so show and dismiss callbacks fire the same way.
        if (isShowing && in1 != null) {
            animatorSet.play(in1)
        } else if (!isShowing && out != null) {
            animatorSet.play(out)
        } else {
            animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator)
        }
        animatorSet.addListener(PopoverAnimatorListener(isShowing, layoutToAnimate, this))
        // Setting the interpolator on the set applies it to each child animation, replacing the
        // spring and linear curves during entry.
        if (overshoot && isShowing) {
            animatorSet.interpolator = OvershootInterpolator(1.0f)
        }
        animatorSet.start()
    }

    /**
     * 隐藏系统的ui，包括状态栏和导航栏
     */
    private fun applySystemUiFlag() {
        if (systemUiHidden == false) {
            return
        }
        contentView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * Pushes the remaining style options onto the layout once it exists. A fixed window size is
     * used only when both content dimensions are non-zero, and that size is also written to
     * defaultWidth and defaultHeight on DuxPopoverLayout's companion rather than on this
     * instance's layout.
     */
    private fun applyLayoutParams() {
        if (contentHeight != 0 && contentWidth != 0) {
            width = contentWidth
            height = contentHeight
            DuxPopoverLayout.defaultWidth = width
            DuxPopoverLayout.defaultHeight = height
        }
        if (systemUiHidden == true) {
            applySystemUiFlag()
        }
        if (backgroundColor != 0) {
            mDuxBubbleLayout.mBgColor = backgroundColor
        }
        // The arrow side follows the builder's gravity; the builder default of 0 maps to
        // orientation 1, the same as RIGHT.
        mDuxBubbleLayout.bubbleOrientation = toBubbleOrientation(currentGravity)
        // Zero keeps the layout's own padding; the builder default is 12.
        if (bubblePadding != 0f) {
            mDuxBubbleLayout.mPadding = bubblePadding
        }
        mDuxBubbleLayout.shadowConfig.color = shadowColor
        mDuxBubbleLayout.shadowConfig.radius = shadowRadius
        mDuxBubbleLayout.borderColor = borderColor
        mDuxBubbleLayout.borderWidth = borderWidth
        mDuxBubbleLayout.setTransparentBg(transparentBg)
    }

    /**
     * 窗口消失动画结束后移除气泡
     */
    fun dismissNow() {
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        animatorSet = null
        if ((activity.isFinishing.not() && isShowing) || forceDismiss) {
            try {
                super.dismiss()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 根据参数在指定坐标展示气泡
     */
    fun showAtPosition(anchor: View, gravity: Int, x: Int, y: Int, pixelDistance: Float) {
        val gravityIn = resolveGravity(gravity)
        try {
            arrowDirection = gravityIn
            offset = pixelDistance
            mDuxBubbleLayout.setBubbleParams(
                toBubbleOrientation(gravityIn),
                bubbleOffset + offset
            )
            showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
            if (autoDismissDelay > 0) {
                contentView.postDelayed(autoDismissRunnable, autoDismissDelay)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A single instance is kept so that every removeCallbacks call can cancel the pending timer;
     * it is assigned at the end of init.
     */
    private val autoDismissRunnable : Runnable

    /**
     * The property initializers above run before this block, so every builder option is already
     * copied. Clipping is disabled so the window may extend past the screen edges, and the two
     * input settings let the window work alongside the soft keyboard.
     */
    init {
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isFocusable = focusable
        isOutsideTouchable = outsideTouchable
        isClippingEnabled = false

        inputMethodMode = INPUT_METHOD_NEEDED
        softInputMode =
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        anchorView.let {
            // A custom view is used only when useDefaultView is false and a view was supplied;
            // every other case gets the default text view.
            if (!useDefaultView && anchorView != null) {
                wrapContent(anchorView!!)
                mDuxBubbleLayout.setUseDefaultView(false)
            } else {
                // 默认使用，使用此codeline
                createDefaultTextView()
            }
        }
        // Must follow content creation, because it writes to mDuxBubbleLayout.
        applyLayoutParams()
        // Runs the exit animation directly, and only if autoDismiss is still true when the delay
        // ends.
        autoDismissRunnable = Runnable {
            if (autoDismiss) {
                animateBubble(false)
            }
        }
    }

    /*
     * 在锚点view旁边展示气泡
     * */
    fun showAtAnchor(anchor: View?, gravity: Int, ignorePadding: Boolean) {
        val gravityIn = resolveGravity(gravity)
        // Returns quietly when the activity is finishing, the anchor is null, or the anchor has no
        // window token.
        if (activity.isFinishing || anchor == null || (anchor.windowToken == null)) return

        anchorHeight = anchor.measuredHeight
        anchorWidth = anchor.measuredWidth
        // Any pending auto-dismiss is cancelled before anything else, including on the close path
        // below.
        contentView.removeCallbacks(autoDismissRunnable)
        arrowDirection = gravityIn
        padding = mDuxBubbleLayout.getPadding()
        //do not show multiple times
        if (!isShowing) {
            val orient = toBubbleOrientation(gravityIn)
            measureContent()
            // With ignorePadding the arrow is centred: bubbleOffset becomes half the content's
            // width for TOP or BOTTOM, or half its height for LEFT or RIGHT; for example, 200 px
            // wide content gives 100. Otherwise the layout padding is added to offset once.
            if (ignorePadding) {
                bubbleOffset =
                    (if (gravityIn == Gravity.TOP || gravityIn == Gravity.BOTTOM) getContentWidth() else getContentHeight()) / 2f
            } else if (!offsetApplied) {
                offset += padding.toFloat()
                offsetApplied = true
            }
            // The arrow's position along its edge is bubbleOffset plus offset. It must be set
            // before placing, so the layout draws the arrow where the pivot will be.
            mDuxBubbleLayout.setBubbleParams(orient, bubbleOffset + offset)
            placeAndShow(anchor, gravityIn, ignorePadding)
            dismissing = false
            // The timer is posted only when the delay is positive; the builder default is 5000 ms.
            if (autoDismissDelay > 0) {
                contentView.postDelayed(autoDismissRunnable, autoDismissDelay)
            }
            openCount++
        } else {
            // Calling this while the bubble is showing closes the window immediately through
            // PopupWindow.dismiss, with no exit animation and no dismiss callback, so repeated
            // calls toggle the bubble.
            super.dismiss()
        }
    }


    @Deprecated(
        message = "这个函数只是为了dou+修一个UI问题，通常不要使用，如果使用请先联系wangxiaoming"
    )
    fun setAdjustHeight(adjustHeight: Int) {
        mDuxBubbleLayout.mAdjustHeight = adjustHeight
    }

    /**
     * Read by computeLocation at the next placement, not by a bubble that is already shown.
     */
    fun setAdjustForArrow(adjustForArrow: Boolean) {
        this.adjustForArrow = adjustForArrow
    }

    fun setAnimators(inAnimator: Animator, outAnimator: Animator) {
        this.inAnimator = inAnimator
        this.outAnimator = outAnimator
    }

    fun setAutoDismiss(autoDismiss: Boolean) {
        this.autoDismiss = autoDismiss
    }

    /**
     * 设置气泡方向，这个不是指text在气泡内的位置
     */
    fun setBubbleOrientation(gravity: Int) {
        mDuxBubbleLayout.bubbleOrientation = toBubbleOrientation(resolveGravity(gravity))
    }

    /**
     * 设置气泡展示时使用的目标坐标，代替锚点view的位置
     */
    fun setTargetLocation(targetLocation: Point) {
        // Used by placeAndShow and computeAnchorRect as the anchor's top-left in place of its
        // measured position. Once set, it applies to every later show of this instance.
        this.targetLocation = targetLocation
    }

    fun setOffsetX(offsetX: Int) {
        // The offsets persist across shows until dismiss, hideBubble or dismissWithCallback resets
        // them to 0.
        this.offsetX = offsetX
    }

    fun setOffsetY(offsetY: Int) {
        this.offsetY = offsetY
    }

    fun showAtAnchorWithOffset(
        anchorView: View?,
        gravity: Int,
        offset: Float,
        offsetX: Int
    ) {
        val gravityIn = resolveGravity(gravity)
        // offsetX is taken only for TOP and BOTTOM; for LEFT or RIGHT the current offsetX stays.
        // offset always replaces the arrow offset, and padding is not ignored.
        if (gravityIn == Gravity.TOP || gravityIn == Gravity.BOTTOM) {
            this.offsetX = offsetX
        }
        this.offset = offset
        showAtAnchor(anchorView, gravityIn, false)
    }

    fun showAtAnchorWithOffsets(
        anchorView: View?,
        gravity: Int,
        ignorePadding: Boolean,
        offset: Float,
        offsetX: Int,
        offsetY: Int
    ) {
        val gravityIn = resolveGravity(gravity)
        // Sets both offsets and the arrow offset unconditionally before delegating.
        this.offsetX = offsetX
        this.offsetY = offsetY
        this.offset = offset
        showAtAnchor(anchorView, gravityIn, ignorePadding)
    }

    /**
     * Starts the exit animation instead of closing; the animation listener removes the window
     * later through dismissNow. The offsets reset to 0, not to the builder's values.
     */
    override fun dismiss() {
        if (!dismissing) {
            animateBubble(false)
            contentView.removeCallbacks(autoDismissRunnable)
            offsetX = 0
            offsetY = 0
        }
    }

    /**
     * 初始化气泡显示位置
     */
    fun computeAnchorRect(anchor: View, gravity: Int, ignorePadding: Boolean, position: Rect) {
        // Writes into position the rectangle the bubble would occupy next to the anchor, without
        // showing anything. The origin comes from targetLocation, or else from window coordinates
        // when PadUtil reports a magic window and from screen coordinates otherwise. Each side
        // along the anchor is pulled in by 1.3 dp vertically or 1.4 dp horizontally.
        val gravityIn = resolveGravity(gravity)
        val location = IntArray(2)
        targetLocation?.let {
            location[0] = it.x
            location[1] = it.y
        } ?: run {
            if (PadUtil.instance.isMagicWindow(anchor.context)) {
                anchor.getLocationInWindow(location)
            } else {
                anchor.getLocationOnScreen(location)
            }
        }
        when (gravityIn) {
            // For LEFT and RIGHT, the rectangle spans the anchor's height less 1.3 dp at each end,
            // narrowed further by yOffset when centring.
            Gravity.LEFT -> {
                val yOffset = if (ignorePadding
                ) (anchor.measuredHeight - getContentHeight()) / 2
                else 0
                position.left = offsetX + location[0] - getContentWidth()
                position.right = offsetX + location[0]
                position.top = location[1] + offsetY + yOffset + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1.3f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
                position.bottom = location[1] + offsetY + anchor.height - yOffset - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1.3f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
            }

            Gravity.RIGHT -> {
                val yOffset2 =
                    if (ignorePadding) (anchor.measuredHeight - getContentHeight()) / 2 else 0
                position.left = offsetX + location[0] + anchor.width
                position.right = offsetX + location[0] + anchor.width + getContentWidth()
                position.top = location[1] + offsetY + yOffset2 + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1.3f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
                position.bottom = location[1] + offsetY + anchor.height - yOffset2 - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1.3f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
            }

            // Example at density 2, where 1.3 dp and 1.4 dp both round to 3 px: an anchor at (100,
            // 200) that is 80 by 40, content 150 by 60, no offsets and padding kept give left 103,
            // right 177, top 243 and bottom 303.
            Gravity.BOTTOM -> {
                val xOffset = if (ignorePadding) (anchor.measuredWidth - getContentWidth()) / 2 else 0
                position.left = (location[0]
                        + offsetX
                        + xOffset
                        + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1.4f,
                    Resources.getSystem().displayMetrics
                ).roundToInt())
                position.right = location[0] + offsetX + anchor.width - xOffset - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1.4f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
                position.top =
                    location[1] + offsetY + anchor.height + TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        1.3f,
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
                position.bottom = location[1] + offsetY + anchor.height + getContentHeight() + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1.3f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
            }

            Gravity.TOP -> {
                val xOffset2 =
                    if (ignorePadding) (anchor.measuredWidth - getContentWidth()) / 2 else 0
                position.left = (location[0]
                        + offsetX
                        + xOffset2
                        + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1.4f,
                    Resources.getSystem().displayMetrics
                ).roundToInt())
                position.right = location[0] + offsetX + anchor.width - xOffset2 - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1.4f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
                position.top = -getContentHeight() + location[1] + offsetY - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1.3f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
                position.bottom =
                    location[1] + offsetY - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        1.3f,
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
            }
        }
    }

    /**
     * Ties animation phases to callbacks. The start of an entry fires the show listener and makes
     * the layout visible. The end of an exit hides the layout, fires the dismiss listener and
     * removes the window through dismissNow. Entry end and exit start do nothing.
     */
    class PopoverAnimatorListener(
        private val isShowing: Boolean,
        private val layoutToAnimate: DuxPopoverLayout,
        private val bubble: DuxPopover
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (!isShowing) {
                layoutToAnimate.visibility = View.GONE
                bubble.dismissListener?.bubbleDismiss()
                bubble.dismissNow()
            }
        }

        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            if (isShowing) {
                bubble.showListener?.bubbleShow()
                layoutToAnimate.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns the bubble's top-left as offsets from the anchor's top-left, using the current
     * offsetX and offsetY and fresh content measurements. Example for TOP: content 60 px high with
     * offsetY 0 gives y = -60, so the bubble's bottom touches the anchor's top.
     */
    fun computeLocation(
        ignorePadding: Boolean,
        gravity: Int,
        anchorWidth: Int,
        anchorHeight: Int,
        notShowArrow: Boolean = false
    ): IntArray {
        val xy = IntArray(2)
        // The arrow height is subtracted from the offset field itself, and the side comes from
        // currentGravity rather than the gravity argument; dismiss resets the field to 0.
        if (adjustForArrow && !ignorePadding && !notShowArrow) {
            when (currentGravity) {
                Gravity.LEFT, Gravity.RIGHT -> offsetY -= arrowHeightValue
                Gravity.TOP, Gravity.BOTTOM -> offsetX -= arrowHeightValue
            }
        }
        val gra = resolveGravity(gravity)
        when (gra) {
            // LEFT puts the bubble's right edge at the anchor's left edge, shifted by offsetX.
            Gravity.LEFT -> {
                val yOffset = if (ignorePadding
                ) (anchorHeight - getContentHeight()) / 2
                else 0
                xy[0] = offsetX - getContentWidth()
                xy[1] = offsetY + yOffset
            }

            Gravity.RIGHT -> {
                val yOffset2 =
                    if (ignorePadding) (anchorHeight - getContentHeight()) / 2 else 0
                xy[0] = offsetX + anchorWidth
                xy[1] = offsetY + yOffset2
            }

            Gravity.BOTTOM -> {
                // Centring offset: an 80 px anchor and 150 px content give (80 - 150) / 2 = -35,
                // which shifts the bubble so both centres line up.
                val xOffset = if (ignorePadding) (anchorWidth - getContentWidth()) / 2 else 0
                xy[0] = offsetX + xOffset
                xy[1] = offsetY + anchorHeight
            }

            Gravity.TOP -> {
                val xOffset2 =
                    if (ignorePadding) (anchorWidth - getContentWidth()) / 2 else 0
                xy[0] = offsetX + xOffset2
                xy[1] = -getContentHeight() + offsetY
            }
        }
        return xy
    }

    interface OnBubbleClickListener {
        fun clickBubble()
    }

    interface OnBubbleShowListener {
        fun bubbleShow()
    }

    /**
     * Hides the layout and removes the window at once, with no animation and no dismiss callback.
     * It leaves dismissing unchanged.
     */
    fun hideBubble() {
        if (!dismissing) {
            openCount--
            mDuxBubbleLayout.visibility = View.GONE
            this.dismissNow()
            contentView.removeCallbacks(autoDismissRunnable)
            offsetX = 0
            offsetY = 0
        }
    }

    /**
     * Like hideBubble, but it marks the bubble as dismissing and calls the dismiss listener
     * synchronously before the window is removed.
     */
    fun dismissWithCallback() {
        if (!dismissing) {
            openCount--
            dismissing = true
            mDuxBubbleLayout.visibility = View.GONE
            dismissListener?.bubbleDismiss()
            this.dismissNow()
            contentView.removeCallbacks(autoDismissRunnable)
            offsetX = 0
            offsetY = 0
        }
    }

    // 气泡布局尚未创建时返回0
    val arrowHeightValue: Int
        get() = if (::mDuxBubbleLayout.isInitialized) mDuxBubbleLayout.arrowHeight else 0

    /**
     * Measured content height minus four times the layout padding; for example, 100 px with a
     * padding of 12 gives 52.
     */
    fun getInnerHeight(): Int {
        measureContent()
        val height = contentView.measuredHeight
        return height - 4 * mDuxBubbleLayout.getPadding()
    }

    fun getInnerWidth(): Int {
        measureContent()
        val width = contentView.measuredWidth
        return width - 4 * mDuxBubbleLayout.getPadding()
    }

    /**
     * Returns the builder's value, 800 ms by default.
     */
    fun getAnimDuration(): Long {
        return animDuration
    }

    /**
     * START/END in gravity are mapped before the platform call. The entry animation starts only if
     * the platform show did not throw; a thrown exception is swallowed, leaving dismissing
     * unchanged and nothing shown.
     */
    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        val gra = resolveGravity(gravity)
        try {
            super.showAsDropDown(anchor, xoff, yoff, gra)
            dismissing = false
            animateBubble(true)
        } catch (e: Exception) {
        }
    }

    /**
     * Same contract as showAsDropDown: only a successful platform show clears dismissing and
     * starts the entry animation.
     */
    override fun showAtLocation(anchor: View, gravity: Int, x: Int, y: Int) {
        val gra = resolveGravity(gravity)
        try {
            super.showAtLocation(anchor, gra, x, y)
            dismissing = false
            animateBubble(true)
        } catch (e: Exception) {
        }
    }

    /**
     * Re-measures on every call, so each use in layout math costs a measure pass.
     */
    fun getContentHeight(): Int {
        measureContent()
        return contentView.measuredHeight
    }

    fun getContentWidth(): Int {
        measureContent()
        return contentView.measuredWidth
    }

    /**
     * Maps a side to the layout's orientation code: RIGHT 1, BOTTOM 0, LEFT 2, TOP 3. Anything
     * else, including 0, gives 1.
     */
    protected fun toBubbleOrientation(gravity: Int): Int {
        val gra = resolveGravity(gravity)
        return when (gra) {
            Gravity.RIGHT -> 1
            Gravity.BOTTOM -> 0
            Gravity.LEFT -> 2
            Gravity.TOP -> 3
            else -> 1
        }
    }

    /**
     * Exposes the wrapper layout, not the caller's content view.
     */
    val bubbleLayoutView: View
        get() = mDuxBubbleLayout

    /**
     * Only hides the layout; the window stays open and no counters or flags change.
     */
    fun hideLayoutView() {
        mDuxBubbleLayout.visibility = View.GONE
    }

    /**
     * Collects options before construction. Every setter returns the builder for chaining.
     * withGravity maps START/END, while assigning gravity directly does not, though the popover
     * maps it again wherever it is used.
     */
    class Builder(var activity: Activity) {
        var gravity = 0
        var contentGravity: Int = Gravity.CENTER
        var offset = 0f
        var backgroundColor = 0
        var overshoot = false
        var systemUi = false
        var offsetX = 0
        var offsetY = 0
        var animDuration: Long = 800
        /**
         * Milliseconds before the bubble starts its exit; 0 or less disables the timer.
         */
        var autoDismissDelay: Long = 5000
        var useDefaultView = true
        var contentView: View? = null
        var contentHeight = 0
        var contentWidth = 0
        var text: String = ""
        var textResId = 0
        var textSize = 13f
        var textColor = 0
        var typeface: Typeface? = null
        var clickListener: OnBubbleClickListener? = null
        var dismissListener: OnBubbleDismissListener? = null
        var showListener: OnBubbleShowListener? = null
        var needArrow = true
        var bubblePadding = 12f
        var outsideTouchable = true
        var focusable = false
        var shadow = false
        var shadowColor = Color.BLACK
        var adjustForArrow = false
        var shadowRadius = 2f
        var clickable = true
        var keepVisible = true
        var useWindowLocation = false
        var elevated = false
        var borderWidth = 0
        var borderColor = 0
        var transparentBg = false
        var interactive = false
        /**
         * Defaults to the value on DuxPopoverLayout's companion, in pixels as withCornerRadius
         * expects.
         */
        var cornerRadius = DuxPopoverLayout.cornerRadius
        var shadowOffsetX: Float? = null
        var shadowOffsetY: Float? = null
        var showAsDropDown = false
        var dismissOnClick = false

        fun withGravity(gravity: Int): Builder {
            this.gravity = resolveGravity(gravity)
            return this
        }

        fun withOffset(offset: Float): Builder {
            this.offset = offset
            return this
        }

        fun withBackgroundColor(@ColorInt backgroundColor: Int): Builder {
            this.backgroundColor = backgroundColor
            return this
        }

        fun withOvershoot(overshoot: Boolean): Builder {
            this.overshoot = overshoot
            return this
        }

        fun withSystemUi(systemUi: Boolean): Builder {
            this.systemUi = systemUi
            return this
        }

        fun withOffsetX(offsetX: Int): Builder {
            this.offsetX = offsetX
            return this
        }

        fun withOffsetY(offsetY: Int): Builder {
            this.offsetY = offsetY
            return this
        }

        fun withAnimDuration(animDuration: Long): Builder {
            this.animDuration = animDuration
            return this
        }

        fun withAutoDismissDelay(autoDismissDelay: Long): Builder {
            this.autoDismissDelay = autoDismissDelay
            return this
        }

        fun withUseDefaultView(useDefaultView: Boolean): Builder {
            this.useDefaultView = useDefaultView
            return this
        }

        fun withContentView(contentView: View): Builder {
            this.contentView = contentView
            return this
        }

        /**
         * The given height gains 14 dp; for example, 100 px at density 2 becomes 128 px. A fixed
         * size takes effect only if withContentWidth is also called.
         */
        fun withContentHeight(contentHeight: Int): Builder {
            this.contentHeight =
                contentHeight + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    14f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
            return this
        }

        /**
         * Adds the same 14 dp as withContentHeight.
         */
        fun withContentWidth(contentWidth: Int): Builder {
            this.contentWidth =
                contentWidth + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    14f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
            return this
        }

        fun withText(text: String): Builder {
            this.text = text
            return this
        }

        fun withTextResId(textResId: Int): Builder {
            this.textResId = textResId
            return this
        }

        fun withTextSize(textSize: Float): Builder {
            this.textSize = textSize
            return this
        }

        fun withTextColor(textColor: Int): Builder {
            this.textColor = textColor
            return this
        }

        fun withTypeface(typeface: Typeface): Builder {
            this.typeface = typeface
            return this
        }

        fun withClickListener(clickListener: OnBubbleClickListener): Builder {
            this.clickListener = clickListener
            return this
        }

        fun withDismissListener(dismissListener: OnBubbleDismissListener): Builder {
            this.dismissListener = dismissListener
            return this
        }

        fun withShowListener(showListener: OnBubbleShowListener): Builder {
            this.showListener = showListener
            return this
        }

        fun withNeedArrow(needArrow: Boolean): Builder {
            this.needArrow = needArrow
            return this
        }

        fun withBubblePadding(bubblePadding: Float): Builder {
            this.bubblePadding = bubblePadding
            return this
        }

        fun withOutsideTouchable(outsideTouchable: Boolean): Builder {
            this.outsideTouchable = outsideTouchable
            return this
        }

        fun withFocusable(focusable: Boolean): Builder {
            this.focusable = focusable
            return this
        }

        fun withShadow(shadow: Boolean): Builder {
            this.shadow = shadow
            return this
        }

        fun withShadowColor(shadowColor: Int): Builder {
            this.shadowColor = shadowColor
            return this
        }

        fun withAdjustForArrow(adjustForArrow: Boolean): Builder {
            this.adjustForArrow = adjustForArrow
            return this
        }

        fun withShadowRadius(shadowRadius: Float): Builder {
            this.shadowRadius = shadowRadius
            return this
        }

        fun withUseWindowLocation(useWindowLocation: Boolean): Builder {
            this.useWindowLocation = useWindowLocation
            return this
        }

        fun withElevated(elevated: Boolean): Builder {
            this.elevated = elevated
            return this
        }

        fun withBorderWidth(borderWidth: Int): Builder {
            this.borderWidth = borderWidth
            return this
        }

        fun withBorderColor(borderColor: Int): Builder {
            this.borderColor = borderColor
            return this
        }

        @Suppress("UNUSED_PARAMETER")
        @Deprecated("No op", ReplaceWith("Not supported"))
        fun withLegacyFlag(legacyFlag: Boolean): Builder {
            return this
        }

        fun withCornerRadius(@Px cornerRadius: Float): Builder {
            this.cornerRadius = cornerRadius
            return this
        }

        fun withTransparentBg(transparentBg:Boolean):Builder{
            this.transparentBg = transparentBg
            return this
        }
        fun withContentGravity(contentGravity:Int):Builder{
            this.contentGravity = contentGravity
            return this
        }
        fun withClickable(clickable: Boolean): Builder {
            this.clickable = clickable
            return this
        }

        fun withShadowOffsets(x: Float, y: Float): Builder {
            this.shadowOffsetX = x
            this.shadowOffsetY = y
            return this
        }

        fun withShowAsDropDown(showAsDropDown: Boolean): Builder {
            this.showAsDropDown = showAsDropDown
            return this
        }

        fun withDismissOnClick(dismissOnClick: Boolean): Builder {
            this.dismissOnClick = dismissOnClick
            return this
        }

        /**
         * The constructor creates and measures views straight away, so every option must be set
         * before this call.
         */
        fun build(): DuxPopover {
            return DuxPopover(this)
        }
    }

    interface OnBubbleDismissListener {
        fun bubbleDismiss()
    }
}

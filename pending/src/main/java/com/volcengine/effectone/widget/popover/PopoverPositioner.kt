/*
 * Works out where a DuxPopover should sit next to an anchor view and shows it there, moving or
 * flipping it when it would run past the screen edge. Both methods take the anchor's screen
 * position, add the x/y pair from computeLocation, and compare the result plus the content size
 * against getScreenWidth and getScreenHeight. bubbleOrientation is set to the requested gravity
 * before computeLocation and before the content size is read, then set back to Gravity.LEFT.
 * showAt only slides the popover along the axis across the arrow. showWithFlip first tries another
 * gravity, then retries with inverted cleared or with all offsets zeroed, by calling itself; a
 * pass that does not recurse ends in showAtAnchorWithOffsets.
 */
package com.volcengine.effectone.widget.popover

import android.content.res.Resources
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import com.volcengine.effectone.extensions.getScreenHeight
import com.volcengine.effectone.extensions.getScreenWidth
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * 气泡窗的锚定坐标计算工具
 *
 * Java 调用：
 *   PopoverPositioner.INSTANCE.showAt(popover, anchor, gravity, false);
 *
 * Kotlin 调用也可使用 PopoverExtensionsKt.kt 中的扩展函数：
 *   popover.showWithFlip(anchor, gravity, false)
 */
object PopoverPositioner {

    /**
     * A margin in dp, turned into pixels with the system display metrics where it is used, so 10
     * dp is 30 px at density 3; showWithFlip uses it in its left and right edge corrections.
     */
    const val DEFAULT_OFFSET = 10

    /**
     * 根据触发点的坐标修正气泡的弹出位置
     */
    @JvmOverloads
    fun showAt(
        popover: DuxPopover, anchor: View, gravity: Int, inverted: Boolean,
        offSetX: Int = 0, offSetY: Int = 0
    ) {   //位置计算参数
        // 触发点在屏幕的位置
        val loc1 = IntArray(2)
        // showAt uses screen coordinates, so the checks below compare against the full screen
        // size. offSetX and offSetY are applied as given only when the popover fits; on overflow,
        // the edge correction replaces one of them.
        anchor.getLocationOnScreen(loc1)

        Log.i("Popover", "location of parent: ${loc1[0]}:${loc1[1]}")

        val parentX = loc1[0] // parent在屏幕上的x
        val parentY = loc1[1] // parent在屏幕上的y

        //判断踩上按钮的方向和位置计算
        popover.bubbleOrientation = gravity
        // The returned pair is added to the anchor's screen coordinates, so it is used as the
        // popover's offset from the anchor's top-left corner.
        val popoverLocation: IntArray =
            popover.computeLocation(inverted, gravity, anchor.measuredWidth, anchor.measuredHeight)

        //重置 bubbleOrientation
        popover.bubbleOrientation = Gravity.LEFT

        // 箭头指向左右时校正纵向位置，指向上下时校正横向位置
        if (gravity != Gravity.TOP && gravity != Gravity.BOTTOM) {
            // 把方向配置到对象中，并返回CONTENT_HEIGHT字段
            popover.bubbleOrientation = gravity
            val contentHeight = popover.contentHeight
            // 重置bubbleOrientation
            popover.bubbleOrientation = Gravity.LEFT
            // Bottom overflow example: screen height 2000, parentY 1900, location y -20 and
            // contentHeight 200 put the bottom at 2080, so the popover gets y offset -80 and float
            // argument 80f.
            val displayRect = getScreenHeight(anchor.context)
            // Top overflow example: parentY 50 and location y -80 sum to -30, so the popover gets
            // y offset 30, which puts its top on the screen edge, and float argument -30f.
            if (parentY + popoverLocation[1] < 0) {
                //上边界溢出,整体向下移动
                popover.showAtAnchorWithOffsets(
                    anchor,
                    gravity,
                    inverted,
                    (parentY + popoverLocation[1]).toFloat(),
                    offSetX,
                    -parentY - popoverLocation[1]
                )
            } else if (parentY + popoverLocation[1] + contentHeight > displayRect) {
                // 下边界溢出，整体上移，offset用于矫正箭头和指向点的点对点位置
                popover.showAtAnchorWithOffsets(
                    anchor,
                    gravity,
                    inverted,
                    (parentY + popoverLocation[1] + contentHeight - displayRect).toFloat(),
                    offSetX,
                    (displayRect - (parentY + popoverLocation[1] + contentHeight))
                )
            } else {
                // The offsets are written only when one is non-zero; zeros leave whatever offsets
                // the popover already holds, such as those stored by showWithFlip.
                if (offSetX != 0 || offSetY != 0) {
                    popover.setOffsetX(offSetX)
                    popover.setOffsetY(offSetY)
                }
                popover.showAtAnchor(anchor, gravity, inverted)
            }
        } else {
            // 把方向配置到对象中，并返回CONTENT_WIDTH字段
            popover.bubbleOrientation = gravity
            val contentWidth = popover.contentWidth
            //重置 bubbleOrientation
            popover.bubbleOrientation = Gravity.LEFT
            // This mirrors the vertical case on the x axis: parentX 20 with location x -50 starts
            // the popover at -30, so it is moved 30 px right.
            val displayRect = getScreenWidth(anchor.context)

            if (parentX + popoverLocation[0] < 0) {
                //左边界溢出,整体向右移动
                popover.showAtAnchorWithOffsets(
                    anchor,
                    gravity,
                    inverted,
                    (parentX + popoverLocation[0]).toFloat(),
                    -parentX - popoverLocation[0],
                    offSetY
                )
            } else if (parentX + popoverLocation[0] + contentWidth > displayRect) {
                //右边界溢出,整体向左移动
                popover.showAtAnchorWithOffsets(
                    anchor,
                    gravity,
                    inverted,
                    (parentX + popoverLocation[0] + contentWidth - displayRect).toFloat(),
                    (displayRect - (parentX + popoverLocation[0] + contentWidth)),
                    offSetY
                )
            } else {
                if (offSetX != 0 || offSetY != 0) {
                    popover.setOffsetX(offSetX)
                    popover.setOffsetY(offSetY)
                }
                popover.showAtAnchor(anchor, gravity, inverted)
            }
        }
    }

    /**
     * Unlike showAt, an overflow along the arrow's own axis first tries another gravity. Every
     * retry is a recursive call, and onFlip records that the gravity has already been changed
     * once.
     */
    @JvmOverloads
    fun showWithFlip(
        popover: DuxPopover, anchor: View, gravity: Int, inverted: Boolean,
        offsetPer: Float = 0f, fixOffsetX: Int = 0, fixOffsetY: Int = 0, onFlip: Boolean = false
    ) {
        //位置计算参数
        // 触发点在屏幕的位置
        val loc1 = IntArray(2)
        anchor.getLocationOnScreen(loc1)

        // Each recursive pass logs again, so one call can write several lines.
        Log.i("Popover", "location of parent: ${loc1[0]}:${loc1[1]}")

        val parentX = loc1[0] // parent在屏幕上的x
        val parentY = loc1[1] // parent在屏幕上的y

        //判断踩上按钮的方向和位置计算
        popover.bubbleOrientation = gravity
        // The caller's fixed offsets and adjustForArrow are stored before computeLocation runs.
        // This method never clears them, so they stay on the popover for the final show call.
        popover.offsetX = fixOffsetX
        popover.offsetY = fixOffsetY
        popover.adjustForArrow = true;
        val popoverLocation: IntArray =
            popover.computeLocation(inverted, gravity, anchor.measuredWidth, anchor.measuredHeight)

        //重置 bubbleOrientation
        popover.bubbleOrientation = Gravity.LEFT

        // 箭头指向左右或上下时分别处理
        if (gravity != Gravity.TOP && gravity != Gravity.BOTTOM) {
            // 把方向配置到对象中，并返回CONTENT_HEIGHT字段
            popover.bubbleOrientation = gravity
            // Both sizes are read while bubbleOrientation still holds gravity.
            val contentHeight = popover.contentHeight
            val contentWidth = popover.contentWidth
            // 重置bubbleOrientation
            popover.bubbleOrientation = Gravity.LEFT

            val displayHeight = getScreenHeight(anchor.context)
            val displayWidth = getScreenWidth(anchor.context)

            // x轴多需要考虑一次，防止两个方向的箭头互相影响
            if (parentX + popoverLocation[0] + fixOffsetX < 0) {
                // 左边界溢出，尝试右方打开；已翻转过则改为上方打开
                if (onFlip) {
                    // After one flip, a horizontal overflow switches to TOP and swaps the axes:
                    // fixOffsetX 20 and fixOffsetY 10 become x -10 and y -20. Before any flip, the
                    // left case goes to RIGHT and the right case to LEFT, with fixOffsetX negated.
                    showWithFlip(
                        popover, anchor, Gravity.TOP, inverted,
                        offsetPer, -fixOffsetY, -abs(fixOffsetX), true
                    )
                } else {
                    // 需要同时考虑箭头弹出的方法和指向点在中间的情况，此时需要翻转x轴坐标
                    showWithFlip(
                        popover, anchor, Gravity.RIGHT, inverted,
                        offsetPer, -fixOffsetX, fixOffsetY, true
                    )
                }
            } else if ((parentX + popoverLocation[0] + contentWidth + fixOffsetX) > displayWidth) {
                // 右边界溢出，尝试左方打开；已翻转过则改为上方打开
                if (onFlip) {
                    // This is the same fallback as the left overflow, so once a flip has happened,
                    // both horizontal overflows end in TOP and not on another side.
                    showWithFlip(
                        popover, anchor, Gravity.TOP, inverted,
                        offsetPer, -fixOffsetY, -abs(fixOffsetX), true
                    )
                } else {
                    // 需要同时考虑箭头弹出的方法和指向点在中间的情况，此时需要翻转x轴坐标
                    showWithFlip(
                        popover, anchor, Gravity.LEFT, inverted,
                        offsetPer, -fixOffsetX, fixOffsetY, true
                    )
                }
            } else {
                // This is reached only when the popover fits across. A vertical overflow first
                // retries without inverted, then with offsetPer and both fixed offsets zeroed and
                // onFlip false. The popover is shifted here only when it has no offsets left.
                if (parentY + popoverLocation[1] < 0) {
                    // 上边界溢出，尝试整体下移
                    if (inverted) {
                        // 如果设置了压暗，就转换为弹出方案
                        showWithFlip(
                            popover, anchor, gravity, false, offsetPer,
                            fixOffsetX, fixOffsetY, true
                        )
                    } else {
                        if (offsetPer != 0f || fixOffsetX != 0 || fixOffsetY != 0) {
                            // 如果偏移过了就尝试纯自动计算的办法
                            showWithFlip(popover, anchor, gravity, inverted, 0f, 0, 0, false)
                        } else {
                            // The float argument is parentY minus 15 dp plus the anchor height: at
                            // density 3 with parentY 40 and height 100 that is 40 - 45 + 100 =
                            // 95f. The y offset moves the top onto the screen edge.
                            popover.showAtAnchorWithOffsets(
                                anchor, gravity, inverted,
                                ((parentY - TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    15f,
                                    Resources.getSystem().displayMetrics
                                ).roundToInt() + anchor.height).toFloat()),
                                fixOffsetX, -parentY - popoverLocation[1]
                            )
                        }
                    }
                } else if (parentY + popoverLocation[1] + contentHeight > displayHeight) {
                    // 下边界溢出，尝试整体上移
                    if (inverted) {
                        // 如果设置了压暗，就转换为弹出方案
                        showWithFlip(
                            popover, anchor, gravity, false, offsetPer,
                            fixOffsetX, fixOffsetY, true
                        )
                    } else {
                        if (offsetPer != 0f || fixOffsetX != 0 || fixOffsetY != 0) {
                            // 如果偏移过了就尝试纯自动计算的办法
                            showWithFlip(popover, anchor, gravity, inverted, 0f, 0, 0, false)
                        } else {
                            // Example at density 3: screen 2000, parentY 1800 and anchor height
                            // 100 give -(2000 - 1900 - 45 + 50) = -105f. The y offset is the
                            // negative overflow amount.
                            popover.showAtAnchorWithOffsets(
                                anchor, gravity, inverted, -((displayHeight - (parentY + anchor.height)
                                        - TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    15f,
                                    Resources.getSystem().displayMetrics
                                ).roundToInt() + anchor.height / 2).toFloat()),
                                fixOffsetX, (displayHeight - (parentY + popoverLocation[1] + contentHeight))
                            )
                        }
                    }
                } else {
                    // When the popover fits on both axes, the caller's values are passed through
                    // unchanged.
                    popover.showAtAnchorWithOffsets(
                        anchor, gravity, inverted, offsetPer, fixOffsetX, fixOffsetY
                    )
                }
            }
        } else {
            // 把方向配置到对象中，并返回CONTENT_WIDTH字段
            popover.bubbleOrientation = gravity
            val contentHeight = popover.contentHeight
            val contentWidth = popover.contentWidth
            //重置 bubbleOrientation
            popover.bubbleOrientation = Gravity.LEFT

            val displayHeight = getScreenHeight(anchor.context)
            // For TOP and BOTTOM, a vertical overflow flips once to the opposite gravity and
            // negates fixOffsetY. Once onFlip is true, vertical overflow is no longer checked and
            // only the horizontal fit decides.
            val displayWidth = getScreenWidth(anchor.context);

            // y轴多需要考虑一次，防止两个方向的箭头互相影响
            if (((parentY + popoverLocation[1] < 0)) && !onFlip) {
                //上边界溢出，如果可以尝试自动翻转则尝试一下
                showWithFlip(
                    popover, anchor, Gravity.BOTTOM, inverted,
                    offsetPer, fixOffsetX, -fixOffsetY, true
                )
            } else if (parentY + contentHeight + popoverLocation[1] > displayHeight && !onFlip) {
                //下边界溢出，如果可以尝试自动翻转则尝试一下
                showWithFlip(
                    popover, anchor, Gravity.TOP, inverted,
                    offsetPer, fixOffsetX, -fixOffsetY, true
                )
            } else {
                // 左边界溢出，整体向右修正
                if (parentX + popoverLocation[0] < 0) {
                    // A horizontal overflow follows the same retry order: drop inverted, then zero
                    // the offsets, then correct here.
                    if (inverted) {
                        // 如果设置了压暗，就转换为弹出方案
                        showWithFlip(
                            popover, anchor, gravity, false, offsetPer,
                            fixOffsetX, fixOffsetY, true
                        )
                    } else {
                        if (offsetPer != 0f || fixOffsetX != 0 || fixOffsetY != 0) {
                            // 如果偏移过了就尝试纯自动计算的办法
                            showWithFlip(popover, anchor, gravity, inverted, 0f, 0, 0, false)
                        } else {
                            // At density 3, 25 dp is 75 px and 3 dp is 9 px. With parentX 10,
                            // measuredWidth 60 and arrowHeight 24, arrowOffset is 10 + 75 + 30 -
                            // 24 - 9 = 82.
                            val arrowOffset =
                                parentX + TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP, 25f,
                                    Resources.getSystem().displayMetrics
                                ).roundToInt() + anchor.measuredWidth / 2 - popover.arrowHeight -
                                        TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP, 3f,
                                            Resources.getSystem().displayMetrics
                                        ).roundToInt()
                            // The x offset cancels the overflow, subtracts arrowHeight and adds 10
                            // dp: with parentX 10 and location x -50 that gives 40 - 24 + 30 = 46.
                            popover.showAtAnchorWithOffsets(
                                anchor, gravity, inverted, arrowOffset.toFloat(),
                                -(parentX + popoverLocation[0]) - popover.arrowHeight +
                                        TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            DEFAULT_OFFSET.toFloat(),
                                            Resources.getSystem().displayMetrics
                                        ).roundToInt(),
                                fixOffsetY
                            )
                        }
                    }
                } else if (parentX + popoverLocation[0] + contentWidth > displayWidth) {
                    // 右边界溢出，整体向左修正
                    if (inverted) {
                        // 如果设置了压暗，就转换为弹出方案
                        showWithFlip(
                            popover, anchor, gravity, false, offsetPer,
                            fixOffsetX, fixOffsetY, true
                        )
                    } else {
                        if (offsetPer != 0f || fixOffsetX != 0 || fixOffsetY != 0) {
                            // 如果偏移过了就尝试纯自动计算的办法
                            showWithFlip(popover, anchor, gravity, inverted, 0f, 0, 0, false)
                        } else {
                            // Example at density 3: screen 1080, parentX 1000, anchor width 60,
                            // content width 300 and arrowHeight 24 give 1030 - (780 + 9) - 24 =
                            // 217.
                            val arrowOffset = (parentX + anchor.width / 2) - (displayWidth - popover.contentWidth
                                    + TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 3f,
                                Resources.getSystem().displayMetrics
                            ).roundToInt()) - popover.arrowHeight
                            // The float argument is arrowOffset plus 10 dp, so 217 + 30 = 247.
                            // With location x -100 the right edge less arrowHeight is 1176, so the
                            // x offset is 1080 - 1176 - 30 = -126.
                            popover.showAtAnchorWithOffsets(
                                anchor, gravity, inverted, (arrowOffset +
                                        TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            DEFAULT_OFFSET.toFloat(),
                                            Resources.getSystem().displayMetrics
                                        ).roundToInt()).toFloat(),
                                ((displayWidth - (parentX + popoverLocation[0] + contentWidth - popover.arrowHeight))
                                        - TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            DEFAULT_OFFSET.toFloat(),
                                            Resources.getSystem().displayMetrics
                                        ).roundToInt()),
                                fixOffsetY
                            )
                        }
                    }
                } else {
                    popover.showAtAnchorWithOffsets(
                        anchor, gravity, inverted, offsetPer, fixOffsetX, fixOffsetY
                    )
                }
            }
        }
    }
}

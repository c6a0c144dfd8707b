/*
 * Draws a donut chart as an Android view: a filled inner circle, a full base ring, coloured arcs
 * laid clockwise from twelve o'clock in proportion to each piece's percentage, optional
 * leader-line titles outside the ring, and a centred title block below a top padding.
 * setPieceModels stores the pieces and invalidates, onLayout fixes the centre and arc rectangle,
 * and onDraw then paints circle, base ring, coloured ring and centre text in that order. While the
 * ring is drawn, crowded small pieces move to a conflict list whose arcs are drawn last, together,
 * under one merged label. That list and the label records last one draw pass.
 */
package com.lannerex.supervision.library.base.customviews.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.lannerex.supervision.library.base.R
import com.lannerex.supervision.library.base.basecommon.tools.AppUtils2
import com.lannerex.supervision.library.base.extension.DensityUtils
import timber.log.Timber
import kotlin.math.cos
import kotlin.math.sin

/**
 * Angles are in degrees as Canvas.drawArc takes them: 0 points east and angles grow clockwise
 * because y grows downward, so -90 is twelve o'clock and every ring starts there.
 */
class DonutChartView(
    context: Context, attrs: AttributeSet?,
) : View(context, attrs) {
    /**
     * Ring centre, set only in onLayout; the vertical centre is taken in the area below
     * topTextPadding, not in the whole view height.
     */
    private var mViewCenterX: Int = 0
    private var mViewCenterY: Int = 0
    /**
     * Bounding box shared by every arc. It is inset by half the ring width because a stroke is
     * centred on its path, so the drawn ring covers radii from mInnerRadius to mInnerRadius +
     * mRingWidth.
     */
    private var mRectF: RectF = RectF()

    private var mCenterTitle: CharSequence = ""
    private var mCenterSubTitle: CharSequence = ""

    /**
     * When false no labels are drawn and no piece ever enters the conflict list, so every arc is
     * drawn in list order.
     */
    private var mNeedDisplayLine = false

    // 三个数组按下标依次对应甜甜圈一段段环形的百分比、颜色、标题
    private var mPercentageArray: FloatArray = floatArrayOf()
    private var mColorIntArray: IntArray = intArrayOf()
    private var mTitleList: List<String> = listOf()

    /**
     * Kept so conflicting pieces can be matched by identity against the conflict list and their
     * colour resource and title reused when drawn last.
     */
    private var mDonutPieceModels = ArrayList<DonutPieceModel>()

    private var mCenterTitleTextPaint = TextPaint()
    private var mCenterSubtitleTextPaint = TextPaint()

    // 中间文本顶部空出的距离，配合此空白将中间的文本内容整体下移
    private val topTextPadding = DensityUtils.dp(30)

    //填充数据用于计算绘制指示器文本
    private val linesData = ArrayList<LineData>()

    /**
     * Pieces judged too crowded during the current draw pass; filled by drawTitleIndicator, drawn
     * at the end of the ring by drawColorRingAndTitleIndicator, then cleared there.
     */
    private val conflictDonutPieceModels = ArrayList<DonutPieceModel>()

    /**
     * Read with getInteger and used directly as a pixel radius in every position calculation.
     */
    private var mInnerRadius: Int

    /**
     * Used both as the stroke width of the arcs and to inset mRectF and to place label dots
     * outside the ring.
     */
    private var mRingWidth: Float

    private var mInnerCircleColor: Int
    private var mRingBaseColor: Int
    private var mSelectRingColor: Int
    private var mMaxValue: Int
    private var mPaint: Paint

    // 读取自定义属性，并初始化画笔
    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.DonutChartView)
        //内圆半径
        mInnerRadius = typeArray.getInteger(
            R.styleable.DonutChartView_inner_circle_radius,
            DensityUtils.dp(58)
        )

        //圆环的宽度
        mRingWidth = typeArray.getFloat(
            R.styleable.DonutChartView_ring_width,
            DensityUtils.dp(10).toFloat()
        )

        mInnerCircleColor = typeArray.getColor(
            R.styleable.DonutChartView_inner_circle_color,
            resources.getColor(R.color.transparent, null)
        )
        mRingBaseColor = typeArray.getColor(
            R.styleable.DonutChartView_ring_base_color,
            resources.getColor(R.color.transparent, null)
        )

        // Read as an int; it is only the starting colour of the arc paint, which each arc replaces
        // before drawing.
        mSelectRingColor = typeArray.getInt(
            R.styleable.DonutChartView_ring_color_select,
            resources.getColor(R.color.blue, null)
        )

        mMaxValue = typeArray.getInt(R.styleable.DonutChartView_maxValue, 100)

        // Every attribute has been copied into a field by this point, so the TypedArray is no
        // longer read after recycling.
        typeArray.recycle()

        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.isAntiAlias = true
        setWillNotDraw(false)

        mCenterTitleTextPaint =TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            this.isDither = true
            this.typeface = Typeface.create("mipro-regular", Typeface.BOLD)
            this.textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                29.04f,
                resources.displayMetrics
            )
            this.color = resources.getColor(R.color.white_90, null)
            this.style = Paint.Style.FILL
        }

        mCenterSubtitleTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            this.isDither = true
            this.typeface = Typeface.create("mipro-regular", Typeface.NORMAL)
            this.textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                14.52f,
                resources.displayMetrics
            )
            this.color = resources.getColor(R.color.white_30, null)
            this.style = Paint.Style.FILL
        }
    }

    /**
     * 创建宽度与画布一致、居中对齐的StaticLayout
     */
    private fun createStaticLayout(text: CharSequence, paint: TextPaint, canvas: Canvas): StaticLayout {
        // Width equals the canvas width with centre alignment, so each line is centred across the
        // whole view and longer text wraps onto more lines, growing the layout height used below.
        val builder = StaticLayout.Builder.obtain(text, 0, text.length, paint, canvas.width)
            .setAlignment(Layout.Alignment.ALIGN_CENTER) //对齐方式
        return builder.build()
    }

    /**
     * 绘制彩色百分比环和指示器标题、颜色环冲突标题
     */
    private fun drawColorRingAndTitleIndicator(canvas: Canvas) {
        //绘制分段彩色环通用的Paint属性
        val secondPaint = Paint(mPaint).apply {
            this.style = Paint.Style.STROKE
            this.strokeWidth = mRingWidth
            this.color = mSelectRingColor
        }

        canvas.save()
        // Each drawn arc starts where the previous drawn one ended. Example: percentages 0.25 and
        // 0.5 give arcs from -90 to 0 and from 0 to 180.
        var lastEndAngleInDegree = -90f
        // 当前彩色环分段对应百分比，也是指示器的下标
        mPercentageArray.forEachIndexed { index, currentPercentage ->
            val currentAngleInDegree = currentPercentage * 360
            val startingAngleInDegree = lastEndAngleInDegree
            val currentEndAngleInDegree = lastEndAngleInDegree + currentAngleInDegree
            // 每段的中点角度
            val centerAngleInDegree = (startingAngleInDegree + currentEndAngleInDegree) / 2
            // The label is placed before the arc because drawTitleIndicator may move this piece
            // into the conflict list, which the test just below reads.
            if (mNeedDisplayLine) {
                drawTitleIndicator(
                    index,
                    canvas,
                    mTitleList[index],
                    centerAngleInDegree
                )
            }

            // 冲突的分段留到最后统一绘制
            val secondConflictDonutPieceModel =
                conflictDonutPieceModels.find { it === mDonutPieceModels[index] }
            // This runs after drawTitleIndicator for the same index, so a piece it has just marked
            // as conflicting is skipped at once. Matching is by instance, so a later piece sharing a
            // conflicted title is still drawn here.
            val isConflictIndex = secondConflictDonutPieceModel != null
            if (!isConflictIndex) {
                secondPaint.color = mColorIntArray[index]
                secondPaint.strokeCap = Paint.Cap.BUTT
                canvas.drawArc(
                    mRectF,
                    startingAngleInDegree,
                    currentEndAngleInDegree - startingAngleInDegree,
                    false,
                    secondPaint
                )
                // Advances only for drawn arcs, so pieces after a conflicting one close the gap
                // and the conflict arcs later form one block after all of them.
                lastEndAngleInDegree = currentEndAngleInDegree
            }
        }

        // Conflict arcs are appended from where the last drawn arc ended and share one label at
        // the middle of the whole block. Example: percentages 0.6, 0.3, 0.05, 0.05 with the last
        // two in conflict give drawn arcs -90..126 and 126..234, then conflict arcs 234..252 and
        // 252..270, with the merged label at 252.
        if (mNeedDisplayLine) {
            var conflictStartingAngleInDegree = 0f
            var conflictCurrentEndAngleInDegree: Float
            var conflictSweepAngleInDegree: Float
            var conflictCenterAngleInDegree: Float
            conflictDonutPieceModels.forEachIndexed { index, secondConflictDonutPieceModel ->
                if (index == 0) conflictStartingAngleInDegree = lastEndAngleInDegree
                conflictCurrentEndAngleInDegree =
                    lastEndAngleInDegree + secondConflictDonutPieceModel.percentage * 360
                conflictSweepAngleInDegree =
                    conflictCurrentEndAngleInDegree - lastEndAngleInDegree
                // The merged label is drawn once, at the last conflict piece, when the block's
                // full extent is known; it reads the whole conflict list, so it has to run before
                // the clear at the end of this method.
                if (index == conflictDonutPieceModels.size - 1) {
                    conflictCenterAngleInDegree =
                        (conflictStartingAngleInDegree + conflictCurrentEndAngleInDegree) / 2
                    drawConflictTitleIndicator(canvas, conflictCenterAngleInDegree)
                }

                // Colour is resolved from the resource here because mColorIntArray is indexed by
                // position in the piece list, not by position in the conflict list.
                secondPaint.color = resources.getColor(
                    secondConflictDonutPieceModel.colorResId,
                    null
                )
                secondPaint.strokeCap = Paint.Cap.BUTT
                canvas.drawArc(
                    mRectF,
                    lastEndAngleInDegree,
                    conflictSweepAngleInDegree,
                    false,
                    secondPaint
                )
                lastEndAngleInDegree = conflictCurrentEndAngleInDegree
            }
        }

        secondPaint.shader = null
        // Both per-pass lists are emptied so the next onDraw rebuilds labels and conflicts from
        // scratch instead of comparing against the previous frame.
        linesData.clear()
        conflictDonutPieceModels.clear()
        canvas.restore()
    }

    /**
     * 绘制颜色环冲突图标和标题
     */
    private fun drawConflictTitleIndicator(
        canvas: Canvas,
        startingPointAngleInDegree: Float,
    ) {
        // Same anchor geometry as an ordinary label: a dot just outside the ring at the block's
        // middle angle, a short diagonal away from the ring, then a horizontal line to the padding
        // edge.
        val startingPointRadian: Double =
            startingPointAngleInDegree * Math.PI / 180
        // 圆点位于环外侧5dp处
        val startingPointRadius: Float =
            mInnerRadius + mRingWidth + DensityUtils.dp(5)
        //通过角度转换此环起始点的坐标x
        val pointX = mViewCenterX + startingPointRadius * cos(startingPointRadian)
        //通过角度转换此环起始点的坐标y
        val pointY = mViewCenterY + startingPointRadius * sin(startingPointRadian)
        // 点的中心颜色是widget_base_right_arrow_color
        mPaint.color = resources.getColor(
            R.color.widget_base_right_arrow_color,
            null
        )
        // 圆点的直径为20
        mPaint.strokeWidth = 20F
        // 指示器从该圆点出来的斜率线应为圆角笔触
        mPaint.strokeCap = Paint.Cap.ROUND
        canvas.drawPoint(pointX.toFloat(), pointY.toFloat(), mPaint)

        // 使用偏移量连接第一条结束点
        val slopeOffset = getSlopeOffset(startingPointAngleInDegree)

        val firstLineEndX = (pointX + slopeOffset.first)
        val firstLineEndY = (pointY + slopeOffset.second)

        mPaint.strokeWidth = 4F
        canvas.drawLines(
            floatArrayOf(
                pointX.toFloat(),
                pointY.toFloat(),
                firstLineEndX.toFloat(),
                firstLineEndY.toFloat()
            ), mPaint
        )

        // 第二条线水平延伸到视图左右内边距处
        val (offsetX, offsetY) = getHorizontalOffset(firstLineEndX.toInt(), startingPointAngleInDegree)

        val startEndX = (firstLineEndX + offsetX)
        val startEndY = (firstLineEndY + offsetY)

        canvas.drawLines(
            floatArrayOf(
                firstLineEndX.toFloat(),
                firstLineEndY.toFloat(),
                startEndX.toFloat(),
                startEndY.toFloat()
            ), mPaint
        )

        var titleString = ""
        conflictDonutPieceModels.forEachIndexed { index, donutPieceModel ->
            if (index == 0) {
                titleString = donutPieceModel.pieceTitle
            } else {
                titleString += ", " + donutPieceModel.pieceTitle
            }
        }

        // Each conflict piece gets a narrow coloured bar before its title; these set the bar width
        // and height, the gap after the bar and the gap between entries.
        val conflictTitleDigitWidth = AppUtils2.dpToPxFloat(context, 2f)
        val conflictTitleDigitHeight = AppUtils2.dpToPxFloat(context, 12f)
        val conflictTitleDigitGapWidth = AppUtils2.dpToPxFloat(context, 2f)
        val conflictTitleGapWidth = AppUtils2.dpToPxFloat(context, 4f)

        mPaint.textSize = AppUtils2.dpToPxFloat(context, 13f)
        mPaint.color = resources.getColor(R.color.white_90, null)

        val title = titleString
        val isRight = isRightHalf(startingPointAngleInDegree)
        // Total row width: for each piece bar plus bar gap plus text width, plus one entry gap
        // between neighbours. Example with bar 2, bar gap 2, entry gap 4 and texts 40 and 30 wide:
        // 44 + 34 + 4 = 82. On the right half the row starts that far left of the line's end so it
        // finishes at the right padding edge.
        val titleBounds = conflictDonutPieceModels.sumOf {
            (conflictTitleDigitWidth + conflictTitleDigitGapWidth + mPaint.measureText(it.pieceTitle)).toDouble()
        }.toFloat() + conflictTitleGapWidth * (conflictDonutPieceModels.size - 1)
        var textStartX = if (isRight) (startEndX - titleBounds).toFloat() else startEndX.toFloat()
        // Bars end and text baselines sit at the diagonal end's y lifted by the 6f offset, so the
        // row rests on the horizontal line; textStartX advances past bar, bar gap, text and entry
        // gap in turn.
        conflictDonutPieceModels.forEach { donutPieceModel ->
            mPaint.color = resources.getColor(donutPieceModel.colorResId, null)
            // 绘制每个冲突分段的颜色标记
            canvas.drawRect(
                textStartX,
                (firstLineEndY - AppUtils2.dpToPx(context, 6f)).toFloat() - conflictTitleDigitHeight,
                textStartX + conflictTitleDigitWidth,
                (firstLineEndY - AppUtils2.dpToPx(context, 6f)).toFloat(),
                mPaint
            )
            textStartX += (conflictTitleDigitWidth + conflictTitleDigitGapWidth)

            mPaint.color = resources.getColor(R.color.white_90, null)
            canvas.drawText(
                donutPieceModel.pieceTitle,
                textStartX,
                (firstLineEndY - AppUtils2.dpToPx(context, 6f)).toFloat(),
                mPaint
            )

            textStartX += (mPaint.measureText(donutPieceModel.pieceTitle) + conflictTitleGapWidth)
        }
    }

    /**
     * 绘制空心的底色环
     */
    private fun drawRingBase(canvas: Canvas) {
        //绘制底色环的通用Paint属性，空心、环宽
        val firstPaint = Paint(mPaint).apply {
            this.style = Paint.Style.STROKE
            this.strokeWidth = mRingWidth
            this.color = mRingBaseColor
        }
        // Start 360 with sweep 360 draws a full closed circle, so the start angle has no visible
        // effect; the coloured arcs are painted over it afterwards.
        canvas.drawArc(mRectF, 360f, 360f, false, firstPaint)
    }

    /**
     * 绘制中心标题，needDrawSubTitle 为 true 时同时绘制副标题
     */
    private fun drawStaticLayoutCenterTitle(canvas: Canvas, needDrawSubTitle: Boolean = false) {
        canvas.save()
        if (needDrawSubTitle) {
            val mainTittleStaticLayout = createStaticLayout(mCenterTitle, mCenterTitleTextPaint, canvas)
            val subTittleStaticLayout = createStaticLayout(mCenterSubTitle, mCenterSubtitleTextPaint, canvas)
            // Centres the two stacked layouts in the area below topTextPadding. Example: canvas
            // height 600, padding 90, layout heights 100 and 50 give 255 + 90 - 75 = 270 as the
            // title's top; the subtitle follows directly below it.
            val yAxis = (canvas.height - topTextPadding) / 2f + topTextPadding -
                    (mainTittleStaticLayout.height + subTittleStaticLayout.height).toFloat() / 2
            canvas.translate(0f, yAxis)
            mainTittleStaticLayout.draw(canvas)
            canvas.translate(0f, mainTittleStaticLayout.height.toFloat())
            subTittleStaticLayout.draw(canvas)
        } else {
            val mainTittleStaticLayout = createStaticLayout(mCenterTitle, mCenterTitleTextPaint, canvas)
            val fontMetrics = mCenterTitleTextPaint.fontMetrics
            // Without a subtitle the layout is raised by descent minus top, the height of one line
            // measured from the font's top, from the middle of the area below the padding.
            val yAxis = (canvas.height - topTextPadding) / 2f + topTextPadding -
                    (fontMetrics.descent - fontMetrics.top)
            canvas.translate(0f, yAxis)
            mainTittleStaticLayout.draw(canvas)
        }
        canvas.restore()
    }

    /**
     * 绘制指示器标题
     * @param currentIndex 当前指示器下标，用于判断是否与之前的指示器冲突
     * @param canvas 面板
     * @param title 指示器描述
     * @param startingPointAngleInDegree 指示器起点位于此环的角度，为0时指正东方
     */
    private fun drawTitleIndicator(
        currentIndex: Int,
        canvas: Canvas,
        title: String,
        startingPointAngleInDegree: Float,
    ) {
        //角度转弧度
        val startingPointRadian: Double =
            startingPointAngleInDegree * Math.PI / 180
        // 圆点位于环外侧5dp处
        val startingPointRadius: Float = mInnerRadius + mRingWidth + DensityUtils.dp(5)
        //通过角度转换此环起始点的坐标x
        val pointX = mViewCenterX + startingPointRadius * cos(startingPointRadian)
        //通过角度转换此环起始点的坐标y
        val pointY = mViewCenterY + startingPointRadius * sin(startingPointRadian)
        // 点的中心颜色是widget_base_right_arrow_color
        mPaint.color = resources.getColor(
            R.color.widget_base_right_arrow_color,
            null
        )
        // 圆点的直径为20
        mPaint.strokeWidth = 20F
        // 指示器从该圆点出来的斜率线应为圆角笔触
        mPaint.strokeCap = Paint.Cap.ROUND

        // 与上一个指示器同侧或剩余占比较小时，需要判断是否与之前的指示器冲突
        if (currentIndex != 0 && (currentIndex <= 0 ||
                    isInSameHalf(startingPointAngleInDegree, linesData.last().startingAngle) ||
                    !(sumOfRemainedPercentageArray(currentIndex) > 0.2f))
        ) {
            // Reached only for a piece after the first, when it lies on the same side as the last
            // drawn label or when the later pieces plus the conflicts so far total 0.2 or less;
            // the currentIndex <= 0 test cannot be true here. The first piece always takes the
            // else branch, so linesData.last() has an entry here. This value is the previous
            // label's diagonal end.
            val firstLineEndY = linesData.last().firstLineEndY

            // 使用偏移量连接第一条结束点
            val slopeOffset = getSlopeOffset(startingPointAngleInDegree)

            val firstLineEndX = (pointX + slopeOffset.first)
            val afterFirstLineEndY = pointY + slopeOffset.second

            // 占比小于0.25的分段才可能与其他指示器冲突
            if (mPercentageArray[currentIndex] < 0.25f) {
                // Only pieces under 0.25 reach this; larger ones are always drawn. First test: on
                // the same side as the previous label, the new diagonal end must be at least 135
                // canvas pixels further along, lower on the right half where labels run down
                // clockwise, higher on the left half where they run up.
                if (isInSameHalf(startingPointAngleInDegree, linesData.last().startingAngle)) {
                    if (isRightHalf(startingPointAngleInDegree)) {
                        // 右半边：与上一个指示器纵向距离不足时归为冲突
                        if ((afterFirstLineEndY - firstLineEndY) < 135) {
                            // An early return leaves the piece undrawn and out of linesData, so
                            // the next piece is still compared with the last label actually drawn.
                            conflictDonutPieceModels.add(mDonutPieceModels[currentIndex])
                            return
                        }
                    } else {
                        // 左半边：与上一个指示器纵向距离不足时归为冲突
                        if ((firstLineEndY - afterFirstLineEndY) < 135) {
                            conflictDonutPieceModels.add(mDonutPieceModels[currentIndex])
                            return
                        }
                    }
                }
                // 当前及之后剩余占比之和小于0.25时归为冲突
                if (currentIndex < mPercentageArray.size - 1 &&
                    (sumOfRemainedPercentageArray(currentIndex) +
                            mPercentageArray[currentIndex] < 0.25f)
                ) {
                    // Second test: a piece that is not last joins the conflicts when it, every
                    // later piece and the conflicts so far total under 0.25; for 0.05 followed by
                    // one more 0.05 with no conflicts yet that is 0.1.
                    conflictDonutPieceModels.add(mDonutPieceModels[currentIndex])
                    return
                }
                if (currentIndex == mPercentageArray.size - 1 &&
                    sumOfConflictedPercentageArray() < 0.2f &&
                    conflictDonutPieceModels.isNotEmpty()
                ) {
                    // Third test: the last piece joins an existing conflict group when that group
                    // totals under 0.2, so a small tail merges into the group instead of getting
                    // its own label.
                    conflictDonutPieceModels.add(mDonutPieceModels[currentIndex])
                    return
                }
            }

            // From here on the drawing matches the else branch; the angle and diagonal end are
            // recorded in linesData for the next piece's tests.
            canvas.drawPoint(pointX.toFloat(), pointY.toFloat(), mPaint)
            mPaint.strokeWidth = 4F
            canvas.drawLines(
                floatArrayOf(
                    pointX.toFloat(),
                    pointY.toFloat(),
                    firstLineEndX.toFloat(),
                    afterFirstLineEndY.toFloat()
                ), mPaint
            )

            // 第二条线水平延伸到视图左右内边距处
            val (offsetX, newOffsetY) = getHorizontalOffset(firstLineEndX.toInt(), startingPointAngleInDegree)
            val startEndX = (firstLineEndX + offsetX)
            //newOffsetY is Y axis offset
            val startEndY = afterFirstLineEndY + newOffsetY

            canvas.drawLines(
                floatArrayOf(
                    firstLineEndX.toFloat(),
                    afterFirstLineEndY.toFloat(),
                    startEndX.toFloat(),
                    startEndY.toFloat()
                ), mPaint
            )

            mPaint.textSize = AppUtils2.dpToPxFloat(context, 13f)
            mPaint.color = resources.getColor(R.color.white_90, null)
            val seqOffset = mPaint.measureText(title)
            val isRight = isRightHalf(startingPointAngleInDegree)
            // On the right half the text is right-aligned to the end of the horizontal line, the
            // right padding edge; on the left half it starts at the left padding edge.
            val textStartX =  if (isRight) (startEndX - seqOffset).toFloat() else startEndX.toFloat()

            // The baseline is lifted above the line by the 6f offset so the title sits on top of
            // the horizontal leader.
            canvas.drawText(
                title,
                textStartX,
                (afterFirstLineEndY - AppUtils2.dpToPx(context, 6f)).toFloat(),
                mPaint
            )
            linesData.add(
                LineData(
                    startingPointAngleInDegree,
                    pointX,
                    pointY,
                    firstLineEndX,
                    afterFirstLineEndY,
                    startEndX,
                    startEndY
                )
            )
        } else {
            // 使用偏移量连接第一条结束点
            val slopeOffset = getSlopeOffset(startingPointAngleInDegree)

            // Taken for the first piece and for a piece on the other side from the last label
            // while more than 0.2 remains; no crowding test is applied.
            val firstLineEndX = (pointX + slopeOffset.first)
            val afterFirstLineEndY = pointY + slopeOffset.second

            canvas.drawPoint(pointX.toFloat(), pointY.toFloat(), mPaint)
            mPaint.strokeWidth = 4F
            canvas.drawLines(
                floatArrayOf(
                    pointX.toFloat(),
                    pointY.toFloat(),
                    firstLineEndX.toFloat(),
                    afterFirstLineEndY.toFloat()
                ), mPaint
            )

            // 第二条线水平延伸到视图左右内边距处
            val (offsetX, offsetY) = getHorizontalOffset(firstLineEndX.toInt(), startingPointAngleInDegree)

            val startEndX = (firstLineEndX + offsetX)
            val startEndY = afterFirstLineEndY + offsetY

            canvas.drawLines(
                floatArrayOf(
                    firstLineEndX.toFloat(),
                    afterFirstLineEndY.toFloat(),
                    startEndX.toFloat(),
                    startEndY.toFloat()
                ), mPaint
            )
            mPaint.textSize = AppUtils2.dpToPxFloat(context, 13f)
            mPaint.color = resources.getColor(R.color.white_90, null)
            //标题文本宽度
            val seqOffset = mPaint.measureText(title)

            val isRight = isRightHalf(startingPointAngleInDegree)

            val textStartX = if (isRight) (startEndX - seqOffset).toFloat() else startEndX.toFloat()

            Timber.d("DonutChartView, drawTitleIndicator measureText=$seqOffset")
            canvas.drawText(
                title,
                textStartX,
                (afterFirstLineEndY - AppUtils2.dpToPx(context, 6f)).toFloat(),
                mPaint
            )
            linesData.add(
                LineData(
                    startingPointAngleInDegree,
                    pointX,
                    pointY,
                    firstLineEndX,
                    afterFirstLineEndY,
                    startEndX,
                    startEndY
                )
            )
        }
    }


    /**
     * 根据指示器所在左右半边，计算水平线延伸到内边距处的偏移量
     */
    private fun getHorizontalOffset(
        slopeEndX: Int,
        angle: Float
    ): Pair<Int, Int> {
        // The y offset is always 0, so the second line is horizontal; the x offset runs from the
        // truncated diagonal end to width - paddingEnd on the right half or to paddingStart on the
        // left.
        val paddingEndIsOk = this.width - this.paddingEnd
        val paddingStartIsOk = this.paddingStart
        //右半边延伸到右侧内边距处
        return if (isRightHalf(angle)) Pair(paddingEndIsOk - slopeEndX, 0)
        // 左半边延伸到左侧内边距处
        else Pair(paddingStartIsOk - slopeEndX, 0)
    }

    /**
     * 返回角度所在象限方向上45度斜线的偏移量，
     * x增加表示往右，y增加表示往下
     */
    private fun getSlopeOffset(
        angle: Float
    ): Pair<Int, Int> {
        //是否为上半区域和是否为右半区域两个布尔组合，分四个方向
        val isUpperHalf = isUpperHalf(angle)
        val isRightHalf = isRightHalf(angle)
        Timber.d("DonutChartView getOffset angle=$angle isUpperHalf=$isUpperHalf isRightHalf=$isRightHalf")
        // Both components share this magnitude, giving a 45 degree diagonal that points away from
        // the ring in the angle's quadrant.
        val size = DensityUtils.dp(12)

        return when {
            // Edge angles: 270 (top) counts as upper and right, so it goes up-right; 90 (bottom)
            // is lower and right; 180 is lower and left.
            isUpperHalf && isRightHalf -> Pair(size, -size) // 第一象限：顶部-右侧
            isUpperHalf -> Pair(-size, -size) // 第二象限：顶部-左侧
            !isRightHalf -> Pair(-size, size) // 第三象限：底部-左侧
            else -> Pair(size, size) // 第四象限：底部-右侧
        }
    }

    /**
     * 判断两个角度是否同在左半边或同在右半边
     * @param currentAngle 当前绘制角度
     * @param previousAngle 之前绘制的角度
     * @return 同侧时返回true
     */
    private fun isInSameHalf(currentAngle: Float, previousAngle: Float): Boolean {
        return isRightHalf(currentAngle) == isRightHalf(previousAngle)
    }

    /**
     * 左右半边
     * @param angle
     * @return 位于右半边时返回true
     */
    private fun isRightHalf(angle: Float): Boolean {
        // Adding 360 before the remainder maps the -90 start to 270, so any angle from -360 upward
        // lands in 0 until 360; exactly 90 and 270 count as right.
        val validAngle = (angle + 360) % 360
        return !(validAngle > 90 && validAngle < 270)
    }

    /**
     * 上下半边，y轴向下，因此角度大于180时位于上半边
     * @param angle
     * @return 位于上半边时返回true
     */
    private fun isUpperHalf(angle: Float): Boolean {
        //保证角度的有效性，不会溢出
        val validAngle = (angle + 360) % 360
        Timber.d("DonutChartView isUpperHalf angle=$angle validAngle=$validAngle")
        // Angles 0 to 180 point below the centre on screen; exactly 180 counts as lower, and -90
        // becomes 270, upper.
        return validAngle > 180
    }

    /**
     * @return conflictDonutPieceModels中全部分段的百分比之和
     */
    private fun sumOfConflictedPercentageArray(): Float {
        return conflictDonutPieceModels.sumOf { it.percentage.toDouble() }.toFloat()
    }

    /**
     * @param currentIndex 当前指示器下标
     * @return 当前指示器下标之后剩余的百分比之和，加上冲突分段的百分比之和
     */
    private fun sumOfRemainedPercentageArray(currentIndex: Int): Float {
        // For the last index the range is empty and only the conflict sum remains. Example:
        // percentages 0.6, 0.3, 0.05, 0.05 at index 1 give 0.1 plus the conflicts.
        return mPercentageArray.copyOfRange(
            currentIndex + 1,
            mPercentageArray.size
        ).sum() + sumOfConflictedPercentageArray()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //绘制内圆
        mPaint.color = mInnerCircleColor
        // mPaint keeps its fill style, so this is a solid disc; its colour is reset here because
        // the previous pass left label colours on mPaint.
        canvas.drawCircle(
            mViewCenterX.toFloat(),
            mViewCenterY.toFloat(),
            mInnerRadius.toFloat(), mPaint
        )

        //绘制环和环外侧的标题指示器
        drawRingBase(canvas)
        // Runs after the base ring so coloured arcs cover it, and before the centre text so the
        // text stays on top.
        drawColorRingAndTitleIndicator(canvas)

        // 中间文本
        if (mCenterTitle != "" && mCenterSubTitle.isEmpty()) {
            // Title alone when the subtitle is empty, both when both are set, nothing when the
            // title equals the empty string, even if a subtitle is set.
            drawStaticLayoutCenterTitle(canvas, false)
        } else if (mCenterTitle != "" && mCenterSubTitle != "") {
            drawStaticLayoutCenterTitle(canvas,true)
        }
    }

    /**
     * 中心点为去掉顶部topTextPadding后剩余区域的中心
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Example: height 600 with topTextPadding 90 puts the centre at 90 + 255 = 345, matching
        // the centre used for the title block.
        mViewCenterX = width / 2
        mViewCenterY = topTextPadding + (height - topTextPadding) / 2
        //绘制矩形框
        mRectF.left = mViewCenterX - mInnerRadius - mRingWidth / 2   //左上角x
        mRectF.top = mViewCenterY - mInnerRadius - mRingWidth / 2   //左上角y
        mRectF.right = mViewCenterX + mInnerRadius + mRingWidth / 2   //右下角x
        mRectF.bottom = mViewCenterY + mInnerRadius + mRingWidth / 2   //右下角y
    }

    /**
     * 调用此方法设置各分段数据及中心标题
     */
    fun setPieceModels(
        donutPieceModelList: List<DonutPieceModel>,
        centerTitle: CharSequence? = null,
        centerSubTitle: CharSequence? = null,
        isNeedDisplayLine: Boolean? = true,
    ) {
        // A null title, subtitle or line flag keeps the previous value, so an empty title has to
        // be passed to remove it.
        if (centerTitle != null) mCenterTitle = centerTitle
        if (centerSubTitle != null) mCenterSubTitle = centerSubTitle
        // The per-pass lists are cleared as well so the coming redraw starts without stale labels
        // or conflicts.
        mDonutPieceModels.clear()
        linesData.clear()
        conflictDonutPieceModels.clear()
        if (isNeedDisplayLine != null) mNeedDisplayLine = isNeedDisplayLine
        // 百分比、颜色和标题按下标与设置的数组逐一配对
        mDonutPieceModels.addAll(donutPieceModelList)
        // All three arrays take the size of the input list and are read at the same index during
        // the draw pass; ordinary arc colours are resolved once here.
        mPercentageArray = donutPieceModelList.map { it.percentage }.toFloatArray()
        mColorIntArray =
            donutPieceModelList.map { resources.getColor(it.colorResId, null) }.toIntArray()
        mTitleList = donutPieceModelList.map { it.pieceTitle }

        Timber.d("DonutChartView setValueArray mPercentageArray=$mPercentageArray mColorIntArray=$mColorIntArray mTitleList=$mTitleList")
        // Only a redraw is requested; the centre and arc rectangle from onLayout do not depend on
        // the pieces.
        invalidate()
    }

    companion object {
        const val TAG = "DonutChartView"
    }
}

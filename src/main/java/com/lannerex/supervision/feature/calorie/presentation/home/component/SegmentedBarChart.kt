/*
 * Draws a Compose chart with one stacked bar per day of a DietSummary, split into six meal
 * segments, plus a color legend, a dated x-axis, a calorie y-axis and a tap-driven tooltip.
 * Per-day calories become BarSegment lists that feed both the drawing and the tooltip. While
 * drawing, the Canvas records each bar's horizontal pixel range in barXRanges. findBarIndex then
 * maps a tap's x back to a day index and updates the selection state, and the next draw shows the
 * tooltip. Two positions recorded by onGloballyPositioned set the highest point the tooltip may
 * reach.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import android.content.Context
import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lannerex.supervision.feature.calorie.data.model.DietSummary
import com.lannerex.supervision.feature.calorie.presentation.util.CalorieUtil
import com.lannerex.supervision.feature.calorie.presentation.util.CalorieUtil.roundUpToHundred
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.tools.AppUtils2

import resources.R

import app.theme.ColorPalette

@Composable
fun SegmentedBarChart(
    context: Context,
    dietSummary: DietSummary,
modifier: Modifier = Modifier) {
    // Index order here is breakfast, lunch, dinner, then the three snacks; barColors uses the same
    // order, so foodNames[i] and barColors[i] always belong together, in the legend and in the
    // segments.
    val foodNames = listOf(
        stringResource(R.string.breakfast),
        stringResource(R.string.lunch),
        stringResource(R.string.dinner),
        stringResource(R.string.breakfast_snack),
        stringResource(R.string.lunch_snack),
        stringResource(R.string.dinner_snack)
    )

    val barColors = listOf(
        Color(0xFFFBD033), // breakfast
        Color(0xFF9BFFB5), // lunch
        Color(0xFF55D8E4), // dinner
        Color(0xFFFF8437), // breakfast_snack
        Color(0xFFEAED2E), // lunch_snack
        Color(0xFF0094C6)  // dinner_snack
    )
    // Keying on dietSummary means a new summary throws away every value remembered inside this
    // block, so the selection, bar ranges and recorded positions start fresh for each new data
    // set.
    key(dietSummary) {
        // 각 날짜 데이터를 6개 끼니 칼로리 구간으로 변환
        val data = dietSummary.dailyDietSummaryList?.map { it ->
            listOf(
                BarSegment(it.breakfastCalorie?.toFloat() ?: 0f, barColors[0], foodNames[0]), // breakfast
                BarSegment(it.breakfastSnackCalorie?.toFloat() ?: 0f, barColors[3], foodNames[3]), // breakfast_snack
                BarSegment(it.lunchCalorie?.toFloat() ?: 0f, barColors[1], foodNames[1]), // lunch
                BarSegment(it.lunchSnackCalorie?.toFloat() ?: 0f, barColors[4], foodNames[4]), // lunch_snack
                BarSegment(it.dinnerCalorie?.toFloat() ?: 0f, barColors[2], foodNames[2]), // dinner
                BarSegment(it.dinnerSnackCalorie?.toFloat() ?: 0f, barColors[5], foodNames[5]) // dinner_snack
            )
        } ?: emptyList()

        // Bar stacks and y guide lines are scaled to 180 dp, which leaves room below them inside
        // the 200 dp Canvas for the x labels at chartHeight + 20 dp.
        val barChartHeightDp = 180
        val chartHeight = AppUtils2.dpToPxFloat(context, barChartHeightDp.toFloat())

        // A 7-day list labels every bar. Any other length labels only the first bar and every
        // seventh one: with 30 days, indices 0, 6, 13, 20 and 27 get a date and the rest get "". A
        // missing timestamp also gives "".
        val xLabels = if (data.size == 7) {
            // 7일 데이터 → 모든 날짜에 라벨 표시
            dietSummary.dailyDietSummaryList?.map { day ->
                day.timestamp?.let { TimeUtils2.formatMonthDaySlash(TimeUtils2.toLocalDateFromSeconds(it.toLong())) } ?: ""
            } ?: emptyList()
        } else {
            // 그 외 → 첫 번째와 7번째마다 날짜 표시
            dietSummary.dailyDietSummaryList?.mapIndexed { index, day ->
                val displayIndex = index + 1
                // displayIndex is 1-based, so `displayIndex % 7 == 0` picks the 7th, 14th, 21st…
                // day rather than index 0 again.
                if (index == 0 || displayIndex % 7 == 0) {
                    day.timestamp?.let { TimeUtils2.formatMonthDaySlash(TimeUtils2.toLocalDateFromSeconds(it.toLong())) } ?: ""
                } else {
                    ""
                }
            } ?: emptyList()
        }

        // The tallest day comes from totalCalorie, not from the sum of the six segments. A null or
        // empty list gives 0f.
        val maxCalorie = dietSummary.dailyDietSummaryList
            ?.maxOfOrNull { it.totalCalorie ?: 0.0 }
            ?.toFloat() ?: 0f
        // upperLimit is the value that maps to the full chartHeight: a segment is value /
        // upperLimit * chartHeight pixels tall, and every y guide line is spaced from it.
        val upperLimit = maxCalorie.roundUpToHundred()
        val yLabels = CalorieUtil.buildAxisLabels(upperLimit)

        val labelColor60 = colorResource(R.color.white_60)
        val xAxisTextColor = colorResource(R.color.white_40)
        val yAxisTextColor = colorResource(R.color.white_40)

        // Filled by the draw pass and read by the tap handler, so a tap can only hit bars that
        // have been drawn at least once. A plain map is used, so writing to it does not cause
        // recomposition.
        val barXRanges = remember { mutableMapOf<Int, ClosedFloatingPointRange<Float>>() }
        // These three values together form the selection. The tap handler always writes them
        // together, and the Canvas reads them to draw the tooltip.
        var selectedBarIndex by remember { mutableStateOf<Int?>(null) }
        var selectedBarData by remember { mutableStateOf<List<BarSegment>?>(null) }
        var selectedDate by remember { mutableStateOf<String?>(null) }

        // Both values are y positions of parent layouts, recorded after layout. Their difference,
        // less 8 dp, becomes the highest top the tooltip box may take.
        var segmentedBarChartInFragmentY by remember { mutableStateOf(0f) }
        var barChartCanvasInFragmentY by remember { mutableStateOf(0f) }

        Column (modifier = modifier
            .fillMaxWidth()
            .onGloballyPositioned{ coordinates -> // fragment 기준 위치 얻기
                val topOfLayout = coordinates.parentLayoutCoordinates!!.positionInParent().y
                segmentedBarChartInFragmentY  = topOfLayout
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){

            // Splits the six names into two rows of three. colorIndex keeps counting across both
            // rows, so the second row's snacks get colors 3–5 and the legend matches the bar
            // segments.
            val legendRows = foodNames.chunked(3)
            var colorIndex = 0
            for (row in legendRows) {
                Row(
                    modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    for (label in row) {
                        Row(
                            modifier = Modifier.width(80.dp).align(Alignment.CenterVertically),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(12.dp)
                                    .clip(RoundedCornerShape(2.dp))
                                    .background(barColors[colorIndex])
                            )
                            Spacer(modifier = Modifier.width(4.dp)) // 도트와 텍스트 사이 간격
                            Text(
                                text = label,
                                style = TextStyle(
                                    labelColor60,
                                    12.sp,
                                    FontWeight.Bold
                                )
                            )
                        }
                        colorIndex ++
                    }

                }
                Spacer(modifier = Modifier.height(8.dp)) // 줄 간격
            }


            Spacer(modifier = Modifier.height(16.dp))


        // BarChart
        Canvas(modifier = Modifier
            .fillMaxWidth()
            .height(200.dp)
            .pointerInput(Unit) {
                // Tapping the selected bar again clears the selection. Tapping another bar selects
                // it. A tap in a gap between bars returns null: with nothing selected, null equals
                // null and the reset runs as a no-op; with a bar selected, neither branch matches
                // and the selection stays.
                detectTapGestures { offset ->
                    val tappedIndex = findBarIndex(offset.x, barXRanges)

                    // 같은거 터치 시 원상복구
                    if (tappedIndex == selectedBarIndex) {
                        selectedBarIndex = null
                        selectedBarData = null
                        selectedDate = null
                    }
                    // 다른거 터치 시 인덱스 등록
                    else if (tappedIndex != null) {
                        selectedBarIndex = tappedIndex
                        // The segment list is copied into state at tap time. The date is formatted
                        // with formatNumericDateOf, unlike the axis labels, which use
                        // formatMonthDaySlash.
                        selectedBarData = data[tappedIndex]
                        selectedDate = dietSummary.dailyDietSummaryList?.get(tappedIndex)
                            ?.timestamp?.let { TimeUtils2.formatNumericDateOf(TimeUtils2.toLocalDateFromSeconds(it.toLong())) }
                    }
                }

            }
            .onGloballyPositioned{ coordinates -> // canvas 기준 위치 얻기
                val topOfLayout = coordinates.parentLayoutCoordinates!!.positionInParent().y
                barChartCanvasInFragmentY = topOfLayout

            }
             , onDraw = {
            val canvasWidth = size.width
            val paint = Paint()
            val fontSizePx = AppUtils2.dpToPxFloat(context, 10f)
            paint.setTextSize(fontSizePx)

            val labelWidth = paint.measureText(yLabels.last())
            val padding = AppUtils2.dpToPxFloat(context, 20f)

            val labelObjectArea = labelWidth + padding
            val availableWidth = canvasWidth - labelObjectArea

            // 가용 폭을 막대 수의 2배로 나눈 단위 폭
            val slotWidth = availableWidth / (data.size * 2)
            val barWidth = slotWidth * 0.8f
            val nativeCanvas = drawContext.canvas.nativeCanvas

            // Y축
            yLabels.forEachIndexed { index, label ->
                val y = chartHeight - index * (chartHeight / (yLabels.size - 1))

                // Index 0 gives y = chartHeight, the baseline, and the last label gives y = 0, the
                // top. Lines in between are evenly spaced by chartHeight / (labels − 1).
                drawLine(
                    color = ColorPalette.palette20, // 가이드라인
                    start = Offset(labelObjectArea, y),
                    end = Offset(canvasWidth, y),
                    strokeWidth = 1f
                )

                // With CENTER alignment the label is centered on x = 20 dp. Adding 4 dp to y
                // lowers the baseline so the text sits roughly level with its guide line.
                val yLabelX = padding
                val yLabelY = y + AppUtils2.dpToPxFloat(context, 4f)

                val paint = Paint().apply {
                    color = yAxisTextColor.toArgb()
                    textAlign = Paint.Align.CENTER
                    textSize = AppUtils2.dpToPxFloat(context, 10f)
                }

                nativeCanvas.drawText(
                    label,
                    yLabelX,
                    yLabelY,
                    paint
                )
            }

            data.forEachIndexed { index, bar -> // bar = List<BarSegment>
                val barLeft = labelObjectArea + index * slotWidth * 2 + slotWidth / 2 + 0.1f * slotWidth

                val barRight = barLeft + barWidth
                // This range is exactly what findBarIndex tests a tap's x against, so any change
                // to bar geometry also changes hit testing.
                barXRanges[index] = barLeft..barRight
                var stackedTop = chartHeight // 누적
                // Segments are stacked upward from the baseline in reverse list order. Dinner
                // snack sits at the bottom and breakfast ends up on top. A zero value adds a
                // zero-height rect and does not move stackedTop.
                for (segment in bar.reversed()) {
                    val segmentHeight = segment.value / upperLimit * chartHeight
                    drawRect(
                        color = segment.color,
                        topLeft = Offset(barLeft, stackedTop - segmentHeight),
                        size = Size(barWidth, segmentHeight)
                    )
                    stackedTop -= segmentHeight
                }
            }

            // --- 막대 선택 시 음식별 칼로리 툴팁 ---
            val pos = selectedBarIndex
            if (pos != null && pos in data.indices) {
                // The tooltip reads the day record fresh from dietSummary but gets its segments
                // from selectedBarData. Nothing is drawn if that record is null or reports
                // isEmpty.
                val record = dietSummary.dailyDietSummaryList?.get(pos)

                // 아무런 음식 정보가 없으면 1칸도 안 그림
                if (record != null && !record.isEmpty) {
                    // Same formula as barLeft in the bar loop, so the tooltip centers over the bar
                    // that was drawn.
                    val barLeft = labelObjectArea + pos * slotWidth * 2 + slotWidth / 2 + slotWidth * 0.1f

                    selectedBarData?.let { bar ->
                        val segments = bar.filter { it.value != 0f }
                        // ✅ 라벨 전부 길이 2인지 확인
                        val allLabelsSizeTwo = segments.all { it.label.length == 2 }

                        // Sums the pixel heights of all six segments, giving the height of the
                        // drawn stack. The tooltip's default bottom edge then sits on the stack's
                        // top.
                        val totalHeight = bar.fold(0f) { acc, it -> acc + (it.value / upperLimit * chartHeight) }

                        val calorieShapePadding = AppUtils2.dpToPxFloat(context, 8f)
                        val labelPaint = Paint().apply {
                            color = ColorPalette.palette19.toArgb()
                            textSize = AppUtils2.dpToPxFloat(context, 10f) // paint와 동일 사이즈
                        }
                        val dateTextPaint = Paint().apply {
                            color = ColorPalette.palette25.toArgb()  // 날짜 텍스트 색
                            textSize = AppUtils2.dpToPxFloat(context, 10f)
                        }

                        // 라벨과 수치의 폭 계산
                        val maxLabelWidth =
                            segments.maxOfOrNull { labelPaint.measureText("${it.label}: ") } ?: 0f
                        // The longest label part and the longest value part are measured
                        // separately and then added. Their sum can be wider than any single line,
                        // so the box is never narrower than its longest line.
                        val maxValueWidth =
                            segments.maxOfOrNull { labelPaint.measureText("${it.value} ${context.getString(R.string.food_detail_donut_desc_kk)}") }
                                ?: 0f

                        val title = selectedDate ?: "N/A"

                        // ✅ 날짜 문자열 기준으로 가로폭 보정
                        var textWidth = maxLabelWidth + maxValueWidth
                        val dateTextWidth = labelPaint.measureText(title)
                        // Makes the box at least as wide as the date line, even when the segment
                        // lines are shorter.
                        if (textWidth < dateTextWidth) textWidth = dateTextWidth

                        val rectWidth = AppUtils2.dpToPxFloat(context, 20f) + textWidth

                        // Height is one line per non-zero segment plus 32 dp of extra space.
                        // Example at 3 px per dp: textSize 30 and padding 24 with 3 segments give
                        // 3 × 54 − 24 + 96 = 234 px.
                        val rectHeight =
                            segments.size * (labelPaint.textSize + calorieShapePadding) - calorieShapePadding + AppUtils2.dpToPxFloat(
                                context,
                                32f
                            )

                        // 박스 위치
                        val rectLeft = barLeft + (barWidth - rectWidth) / 2
                        // By default the box ends at the top of the stack and extends upward by
                        // its own height.
                        val rectBottom = chartHeight - totalHeight
                        val rectTop = rectBottom - rectHeight

                        // 박스가 캔버스 오른쪽을 넘지 않고, 차트 상단 위치보다 위로 올라가지 않도록 보정
                        var boxLeft = canvasWidth - rectWidth
                        // The resulting boxLeft is min(rectLeft, canvasWidth − rectWidth), so a
                        // box centered on a right-hand bar moves left to stay inside the canvas.
                        // The resulting boxTop is max(that recorded limit, rectTop), so a tall
                        // stack cannot push the box above the limit.
                        var boxTop = segmentedBarChartInFragmentY - barChartCanvasInFragmentY - AppUtils2.dpToPxFloat(
                            context,
                            8f
                        )
                        if (boxTop <= rectTop) boxTop = rectTop
                        if (rectLeft <= boxLeft) boxLeft = rectLeft

                        drawRoundRect(
                            color = ColorPalette.tooltipBackground,
                            topLeft = Offset(boxLeft, boxTop),
                            size = Size(rectWidth, rectHeight),
                            cornerRadius = CornerRadius(
                                AppUtils2.dpToPxFloat(context, 12f),
                                AppUtils2.dpToPxFloat(context, 12f)
                            )
                        )

                        val lineHeight = labelPaint.textSize + calorieShapePadding
                        // drawText takes a baseline y, so the first line's baseline is placed 16
                        // dp below the box top.
                        var textY = boxTop + AppUtils2.dpToPxFloat(context, 16f) // ✅ 1열 띄우기 space

                        segments.forEach { segment ->
                            // ✅ 라벨의 길이가 2면 가로로 weight 더함
                            val segmentStartX = when {
                                // If every shown label has exactly two characters, all lines start
                                // at 10 dp. If only some do, the short ones move right by their
                                // own width.
                                allLabelsSizeTwo -> {
                                    // 다 2글자면 고정된 X 위치
                                    boxLeft + AppUtils2.dpToPxFloat(context, 10f)
                                }

                                segment.label.length == 2 -> {
                                    // 2글자 라벨만 붙임
                                    boxLeft + AppUtils2.dpToPxFloat(
                                        context,
                                        10f
                                    ) + labelPaint.measureText("${segment.label}")
                                }

                                else -> {
                                    // 기본값
                                    boxLeft + AppUtils2.dpToPxFloat(context, 10f)
                                }
                            }

                            // 라벨과 수치
                            nativeCanvas.drawText(
                                "${segment.label}: ${segment.value} ${context.getString(R.string.food_detail_donut_desc_kk)}", // 👈 콜론 포함
                                segmentStartX,
                                textY,
                                labelPaint
                            )

                            // After the last segment, textY has advanced one lineHeight more, and
                            // the date is drawn at that baseline below the list.
                            textY += lineHeight
                        }
                        // 날짜
                        nativeCanvas.drawText(
                            title,
                            boxLeft + AppUtils2.dpToPxFloat(context, 10f),
                            textY,
                            dateTextPaint
                        )
                    }
                }
            }

            xLabels.forEachIndexed { index, label ->
                val y = chartHeight + AppUtils2.dpToPxFloat(context, 20f)

                // The center of bar i is barLeft + barWidth / 2, written out again here. Each
                // label, including an empty one, is centered under its bar, 20 dp below the
                // baseline.
                val barCenterX =
                    labelObjectArea + slotWidth / 2 + slotWidth * 0.1f + index * slotWidth * 2 + barWidth / 2

                val paint = Paint().apply {
                    color = xAxisTextColor.toArgb()
                    textAlign = Paint.Align.CENTER
                    textSize = AppUtils2.dpToPxFloat(context, 10f)
                }
                nativeCanvas.drawText(
                    label,
                    barCenterX,
                    y,
                    paint
                )
            }
            }
        )
        }

    }

}

// 막대 탭했을 때 실행 될 함수
private fun findBarIndex(tapX: Float, regions: Map<Int, ClosedFloatingPointRange<Float>>): Int? {
    // Returns the first index whose recorded range contains tapX, edges included. Null is returned
    // for taps in gaps, left of the first bar, or before any draw.
    return regions.entries.firstOrNull { (_, range) ->
        tapX in range
    }?.key
}

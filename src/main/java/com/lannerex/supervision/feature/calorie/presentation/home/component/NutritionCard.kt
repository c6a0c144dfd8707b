/*
 * Shows one nutrient as a two-line card. The first line has the nutrient's name and, only when the
 * intake is outside its reference range, a small low-intake or high-intake icon. The second line
 * has the intake in grams, the reference range text and the percentage, which sits at the right
 * edge. NutritionUtil turns nutritionId into the name resource, the range comparison and the range
 * text. The card keeps no state of its own, so it redraws entirely from its three parameters.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lannerex.supervision.feature.calorie.presentation.util.CalorieUtil
import com.lannerex.supervision.feature.calorie.presentation.util.NutritionUtil
import com.lannerex.supervision.feature.calorie.presentation.util.NutritionUtil.RangeComparison
import resources.R2

/**
 * Turns off Android lint's default-locale warning for the whole composable, which covers the
 * numeric text built below.
 */
@SuppressLint("DefaultLocale")
@Composable
fun NutritionCard(
    nutritionId: Int,
    currentIntake: Double,
    percentage: Double,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first, so any size or padding it sets is combined with full
    // width and the transparent background.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(id = R2.color.transparent)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 상단 Row: 영양성분 이름 + 아이콘
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f lets this inner row take all the width left in the header, keeping the
            // name and icon together at the start.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(NutritionUtil.getNutrientNameRes(nutritionId)),
                    color = colorResource(id = R2.color.white),
                    fontSize = 13.sp,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )

                // 상태 아이콘 (범위 초과/미달)
                val iconComparison = NutritionUtil.compareToRange(currentIntake, nutritionId)
                // The spacer and icon are added only for out-of-range values, so an in-range
                // nutrient shows just its name with no trailing gap.
                if (iconComparison != RangeComparison.WITHIN_RANGE) {
                    Spacer(modifier = Modifier.width(4.dp))
                    // The else arm uses a close icon for any comparison other than the two named
                    // cases.
                    val drawableRes = when (iconComparison) {
                        RangeComparison.BELOW_MIN -> R2.mipmap.ic_o95_low_intake
                        RangeComparison.ABOVE_MAX -> R2.mipmap.ic_o95_high_intake
                        else -> R2.drawable.ic_close
                    }
                    // Tint Unspecified keeps the image's own colours, and a null
                    // contentDescription means accessibility services skip the icon.
                    Icon(
                        painter = painterResource(id = drawableRes),
                        contentDescription = null,
                        modifier = Modifier
                            .size(14.dp)
                            .align(Alignment.CenterVertically),
                        tint = Color.Unspecified
                    )
                }
            }
        }

        // 하단 Row: 현재 섭취량 | 참조 범위 | 퍼센트 (단위 포함)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 현재 섭취량 + 단위
            Text(
                text = "${CalorieUtil.formatDecimal(currentIntake, 2)}g",
                color = colorResource(id = R2.color.white),
                fontSize = 16.sp
            )

            // Puts a fixed 8dp gap between the intake and the range text.
            Spacer(modifier = Modifier.width(8.dp))

            // 참조 범위
            Text(
                text = NutritionUtil.getReferenceRangeText(nutritionId),
                color = colorResource(id = R2.color.white_50),
                fontSize = 13.sp
            )

            // This weighted spacer takes up the free width, pushing the percentage to the right
            // end. Unlike the intake, the percentage is printed with Double's default text, so
            // 45.0 shows as "45.0%".
            Spacer(modifier = Modifier.weight(1f))

            // 퍼센트 + % 단위
            Text(
                text = "${percentage}%",
                color = colorResource(id = R2.color.white),
                fontSize = 16.sp
            )
        }

    }
}

package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lannerex.supervision.feature.calorie.data.model.DietSummary
import com.lannerex.supervision.feature.calorie.presentation.util.CalorieUtil
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2

import f6.R

/**
 * A composable that displays key calorie statistics including Average Intake, Max Intake, and Min Intake.
 *
 * This card is designed to summarize calorie consumption trends over time. It adapts its labels
 * for "Weekly" and "Monthly" date ranges based on the number of days in the data.
 *
 * @param dietSummary A [DietSummary] object containing average, max, min intake values, and associated metadata.
 */
@Composable
fun CalorieStatisticsCard(dietSummary: DietSummary) {
    // The gap between rows adds up: 16dp spacing plus each row's 16dp bottom and 16dp top padding
    // gives 48dp between the texts.
    Column(
        modifier = Modifier.padding(top = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Extract and format average intake
        val average = dietSummary.average
        // A missing average shows "0" rather than a one-decimal "0.0", so the text differs from a
        // real zero value.
        val averageText = average?.let {
            CalorieUtil.formatDecimal(it.value, 1)
        } ?: "0"

        // Display Average Intake row
        StatRow(
            title = stringResource(R.string.average_intake),
            value = stringResource(R.string.food_detail_donut_desc_kk_show, averageText),
            timestamp = null // No timestamp for average value
        )

        // Extract and format max intake
        val max = dietSummary.max
        val maxText = max?.let {
            CalorieUtil.formatDecimal(it.value, 1)
        } ?: "0"

        // Determine label based on date range (weekly vs monthly)
        val maxLabel = if (dietSummary.dailyDietSummaryList?.size == 7) {
            // Only a list of exactly 7 days gets the weekly label; a null list, an empty list or
            // any other size, such as 30, gets the monthly one.
            stringResource(R.string.max_intake_weekly)
        } else {
            stringResource(R.string.max_intake_monthly)
        }

        // Display Max Intake row
        StatRow(
            title = maxLabel,
            value = stringResource(R.string.food_detail_donut_desc_kk_show, maxText),
            timestamp = max?.timestamp
        )

        // Extract and format min intake
        val min = dietSummary.min
        val minText = min?.let {
            CalorieUtil.formatDecimal(it.value, 1)
        } ?: "0"

        // Determine label based on date range (weekly vs monthly)
        val minLabel = if (dietSummary.dailyDietSummaryList?.size == 7) {
            stringResource(R.string.min_intake_weekly)
        } else {
            stringResource(R.string.min_intake_monthly)
        }

        // Display Min Intake row
        StatRow(
            title = minLabel,
            value = stringResource(R.string.food_detail_donut_desc_kk_show, minText),
            timestamp = min?.timestamp
        )
    }
}

/**
 * A styled row component used to display a calorie statistic with optional timestamp.
 *
 * Used by [CalorieStatisticsCard] to render average, min, and max calorie intake.
 *
 * @param title Descriptive label for the statistic (e.g., "Average Intake").
 * @param value The main calorie value as a pre-formatted string.
 * @param timestamp Optional timestamp shown as a date below the value.
 */
@Composable
fun StatRow(title: String, value: String, timestamp: Long?) {
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.padding(vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween across the full width pins the title to the left edge and the value
            // column to the right edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Label
                Text(
                    text = title,
                    color = colorResource(id = R.color.white),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )

                // Value and optional date (if timestamp is present)
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    Text(
                        text = value,
                        color = colorResource(id = R.color.white),
                        fontSize = 16.sp
                    )

                    // Show timestamp if provided
                    if (timestamp != null) {
                        // The spacer is added only with a date, so a row without one has no extra
                        // gap under its value.
                        Spacer(modifier = Modifier.height(4.dp))

                        // The timestamp is smart-cast to non-null here, so the date line always
                        // holds a real date.
                        val dateText = formatTimestamp(timestamp)
                        Text(
                            text = dateText,
                            color = colorResource(id = R.color.white_40),
                            fontSize = 13.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * Converts an epoch timestamp to a formatted date string.
 *
 * @param timestamp The epoch timestamp.
 * @return A human-readable date string or "N/A" if unavailable.
 */
fun formatTimestamp(timestamp: Long?): String {
    // A null timestamp yields "N/A", but StatRow never reaches that branch because it checks for
    // null first.
    return timestamp?.let {
        // The value is read as epoch seconds, so passing milliseconds would produce a date far in
        // the future.
        TimeUtils2.formatDateWithYear(TimeUtils2.toLocalDateFromSeconds(it))
    } ?: "N/A"
}

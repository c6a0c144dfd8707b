/*
 * Title bar for the calendar screens. It wires its back, current and expand buttons to an
 * OnTitleBarClickListener, and registers the day, week and month views as tabs of mTabLayout. It
 * also formats the shown date for each of the three calendar kinds. Clicks do nothing while no
 * listener is set.
 */
package com.lannerex.supervision.library.base.customviews.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.lannerex.supervision.library.base.R
import com.lannerex.supervision.library.base.databinding.LayoutDataTitleBarBinding
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Title bar of the calendar screens: back, the day/week/month tabs (mTabLayout), the shown date
 * and the "today" and fold-out buttons.
 */
class DataTitleBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RelativeLayout(context, attrs) {

    interface OnTitleBarClickListener {
        fun onTitleKeyBack()
        fun onShowCalendar()
        fun scrollToCurrent()
    }

    private val binding = LayoutDataTitleBarBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: OnTitleBarClickListener? = null

    val mTabLayout: StatusTableLayout = binding.stContainer
    val imgBackWhite: ImageView = binding.imgBackWhite

    init {
        // Tabs are added in day, week, month order.
        mTabLayout.addTab(binding.imgDay)
        mTabLayout.addTab(binding.imgWeek)
        mTabLayout.addTab(binding.imgMonth)
        imgBackWhite.setOnClickListener { listener?.onTitleKeyBack() }
        binding.imgCurrent.setOnClickListener { listener?.scrollToCurrent() }
        binding.imgCalendarExpand.setOnClickListener {
            // The row is toggled before the listener runs, so onShowCalendar sees the new expanded
            // state.
            binding.llCalendarExpand.toggle()
            listener?.onShowCalendar()
        }
    }

    fun setTitle(title: String) {
        binding.txtDateTitle.text = title
    }

    /** Selected tabs in white, the others in 40% white. */
    fun setBtnSelectColor() {
        val selected = ContextCompat.getColor(context, R.color.white)
        val normal = ContextCompat.getColor(context, R.color.white_40)
        listOf(binding.imgDay, binding.imgWeek, binding.imgMonth, binding.imgCurrent).forEach {
            it.selectedColor = selected
            it.normalColor = normal
            // Assigning isSelected its own value leaves the selection unchanged; the new colors
            // are already set on each view by then.
            it.isSelected = it.isSelected
        }
    }

    fun setOnTitleBarClickListener(listener: OnTitleBarClickListener?) {
        this.listener = listener
    }

    /** Shows the date of the day (type 0), the week starting at date (1) or the month (2). */
    fun displayCalendarTitleView(date: LocalDate, type: Int) {
        // Any type other than 1 or 2 shows the single day.
        binding.txtDateTitle.text = when (type) {
            // A week spans from date through six days later, e.g. yyyy/03/04 - yyyy/03/10;
            // plusDays carries across month and year ends.
            1 -> date.format(DAY) + " - " + date.plusDays(6).format(DAY)
            2 -> date.format(MONTH)
            else -> date.format(DAY)
        }
    }

    private companion object {
        val DAY: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
        val MONTH: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM")
    }
}

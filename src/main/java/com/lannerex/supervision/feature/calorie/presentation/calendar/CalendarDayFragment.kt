/*
 * Drives a CalendarDayAdapter list. loadData fills the inherited dataList with
 * TimeUtils2.toEpochSeconds values of month starts around the current month. initAdapter hands
 * that list, the view model's calorieByDate map and currentDate to the adapter. The host listener
 * hears the shown date through onDayChanged on attach and each time the page is shown again. A
 * date reported through onDateSelected goes to the view model with the mode taken from the
 * position argument, and then the back stack is popped to close the calendar.
 */
package com.lannerex.supervision.feature.calorie.presentation.calendar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.customviews.calendar.recycler.CalendarDayAdapter
import com.lannerex.supervision.library.base.customviews.calendar.recycler.DaySelectListener
import com.lannerex.supervision.library.base.databinding.FragmentCalendarDayBinding
import timber.log.Timber
import java.time.LocalDate

@StabilityInferred(parameters = 0)
class CalendarDayFragment : BaseCalendarFragment(), DaySelectListener {
    /**
     * Mode passed to changeMode on selection; read from the arguments in onViewCreated, and 0 when
     * absent.
     */
    private var position = 0
    lateinit var binding: FragmentCalendarDayBinding
    private var adapter: CalendarDayAdapter? = null

    override fun initAdapter() {
        adapter =
            CalendarDayAdapter(
                dataList,
                recyclerView,
                currentDate,
                viewModel.calorieByDate
            )
        adapter?.setShowFuture(isShowFuture())
        recyclerView?.adapter = adapter
        adapter?.setListener(this)
        // The list is filled after the adapter and listener are attached but before the scroll and
        // selection. Only the scroll falls back to today when currentDate is null; setSelectDate
        // gets currentDate as it is.
        loadData()
        adapter?.scrollToDate(
            currentDate ?: LocalDate.now()
        )
        adapter?.setSelectDate(currentDate)
    }

    override fun onDateSelected(localDate: LocalDate) {
        viewModel.changeMode(position)
        viewModel.selectDate(localDate)
        // popBackStack returns false when nothing could be popped; the result is only logged.
        val result = findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $result")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        getListener()?.onDayChanged(currentDate ?: LocalDate.now())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCalendarDayBinding.inflate(LayoutInflater.from(context), null, false)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Hide/show transactions do not re-run onAttach, so the date is sent again here when
            // the page becomes visible.
            getListener()?.onDayChanged(currentDate ?: LocalDate.now())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = binding.recycler
        position = arguments?.getInt("position", 0) ?: 0
    }

    override fun loadData() {
        val today = LocalDate.now()
        val firstDayOfMonth = today.withDayOfMonth(1)
        if (dataList.isNotEmpty()) {
            dataList.clear()
        }
        dataList.add(TimeUtils2.toEpochSeconds(firstDayOfMonth))
        // 499 earlier months are prepended and, below, 499 later ones appended, giving 999 entries
        // in ascending order with the current month at index 499.
        for (i in 1..499) {
            val date = firstDayOfMonth.minusMonths(i.toLong())
            dataList.addFirst(
                TimeUtils2.toEpochSeconds(date)
            )
        }
        val count = 500
        for (i in 1..<count) {
            val date = firstDayOfMonth.plusMonths(i.toLong())
            dataList.addLast(
                TimeUtils2.toEpochSeconds(date)
            )
        }
    }

    override fun scrollToCurrent() {
        val date = LocalDate.now()
        // This reuses the tap path, so it also switches mode to position and pops the calendar.
        onDateSelected(date)
    }
}

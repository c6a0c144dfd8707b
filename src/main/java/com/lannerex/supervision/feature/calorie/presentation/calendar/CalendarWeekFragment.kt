/*
 * Drives a CalendarWeekAdapter list. loadData fills the inherited dataList with
 * TimeUtils2.toEpochSeconds values of month starts around the current month. initAdapter hands
 * that list, the view model's calorieByDate map and currentDate to the adapter attached to
 * recyclerView. onWeekChanged tells the host listener the shown date on attach and each time the
 * page is shown again. A pick sets mode 1 and the date on the view model, then pops the back
 * stack; scrollToCurrent instead selects today in mode 0.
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
import com.lannerex.supervision.library.base.customviews.calendar.recycler.CalendarWeekAdapter
import com.lannerex.supervision.library.base.databinding.FragmentCalendarDayBinding
import timber.log.Timber
import java.time.LocalDate

@StabilityInferred(parameters = 0)
class CalendarWeekFragment : BaseCalendarFragment(), CalendarWeekAdapter.WeekSelectListener {
    lateinit var binding: FragmentCalendarDayBinding
    private var adapter: CalendarWeekAdapter? = null
    override fun initAdapter() {
        adapter = CalendarWeekAdapter(
            requireActivity(),
            dataList,
            recyclerView,
            currentDate,
            viewModel.calorieByDate
        ).also {
            recyclerView?.adapter = it
        }
        adapter?.setListener(this)
        // This runs after the adapter is attached and before scrollToDate, which uses today when
        // currentDate is null; setSelectDate gets currentDate as it is.
        loadData()
        adapter?.scrollToDate(
            currentDate ?: LocalDate.now()
        )
        adapter?.setSelectDate(currentDate)
    }

    override fun onDateSelected(localDate: LocalDate) {
        // Mode is set before the date, so it changes even if selectDate drops a future date.
        viewModel.changeMode(1)
        viewModel.selectDate(localDate)
        val result = findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $result")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        getListener()?.onWeekChanged(currentDate ?: LocalDate.now())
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
            // Hide/show transactions leave the fragment attached, so this repeats the onAttach
            // notification when it reappears.
            getListener()?.onWeekChanged(currentDate ?: LocalDate.now())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = binding.recycler
    }

    override fun loadData() {
        val today = LocalDate.now()
        val firstDayOfMonth = today.withDayOfMonth(1)
        if (dataList.isNotEmpty()) {
            dataList.clear()
        }
        dataList.add(TimeUtils2.toEpochSeconds(firstDayOfMonth))
        // Same range as the day page: 1 + 499 + 499 = 999 month starts in ascending order, with
        // the current month at index 499.
        for (i in 1..499) {
            val dt = firstDayOfMonth.minusMonths(i.toLong())
            dataList.addFirst(
                TimeUtils2.toEpochSeconds(dt)
            )
        }
        for (i in 1..<500) {
            val dt = firstDayOfMonth.plusMonths(i.toLong())
            dataList.addLast(
                TimeUtils2.toEpochSeconds(dt)
            )
        }
    }

    override fun scrollToCurrent() {
        // Switches to mode 0 before selecting today and closing the calendar.
        viewModel.changeMode(0)
        viewModel.selectDate(LocalDate.now())
        val result = findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $result")
    }
}

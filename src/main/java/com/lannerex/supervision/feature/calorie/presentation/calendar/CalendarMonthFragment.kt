/*
 * Drives a CalendarMonthAdapter list. loadData fills the inherited dataList with
 * TimeUtils2.toEpochSeconds values of the start of the current year and the years around it.
 * initAdapter hands that list, the view model's calorieByDate map and currentDate to the adapter.
 * The host listener hears the shown date through onMonthChanged on attach and each time the page
 * is shown again. A pick sets mode 2 and the date on the view model and pops the back stack;
 * scrollToCurrent instead selects today in mode 0.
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
import com.lannerex.supervision.library.base.customviews.calendar.recycler.CalendarMonthAdapter
import com.lannerex.supervision.library.base.databinding.FragmentCalendarMonthBinding
import timber.log.Timber
import java.time.LocalDate

@StabilityInferred(parameters = 0)
class CalendarMonthFragment : BaseCalendarFragment(), CalendarMonthAdapter.MonthSelectListener {

    lateinit var binding: FragmentCalendarMonthBinding
    private var adapter: CalendarMonthAdapter? = null
    override fun initAdapter() {
        adapter = CalendarMonthAdapter(
            requireActivity(),
            dataList,
            recyclerView,
            currentDate,
            viewModel.calorieByDate
        ).also {
            // The adapter is attached only if onViewCreated has already set recyclerView;
            // otherwise nothing is attached.
            recyclerView?.adapter = it
        }
        adapter?.setListener(this)
        loadData()
        adapter?.scrollToDate(
            currentDate ?: LocalDate.now()
        )
        // Receives the possibly null currentDate, while the scroll above falls back to today.
        adapter?.setStartDate(currentDate)
    }

    override fun onDateSelected(localDate: LocalDate) {
        // Mode is set before the date, so it switches even when selectDate rejects a future date.
        viewModel.changeMode(2)
        viewModel.selectDate(localDate)
        val result = findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $result")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        getListener()?.onMonthChanged(currentDate ?: LocalDate.now())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCalendarMonthBinding.inflate(LayoutInflater.from(context), null, false)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Hide/show transactions leave the fragment attached, so this repeats the onAttach
            // notification when it reappears.
            getListener()?.onMonthChanged(currentDate ?: LocalDate.now())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = binding.recycler
    }

    override fun loadData() {
        val today = LocalDate.now()
        val firstDayOfMonth = TimeUtils2.getFirstDayOfYear(today)
        if (dataList.isNotEmpty()) {
            dataList.clear()
        }
        dataList.add(TimeUtils2.toEpochSeconds(firstDayOfMonth))
        val count = 50
        // 49 earlier years are prepended and 49 later ones appended, so the list has 99 entries,
        // oldest first, with the current year at index 49.
        for (i in 1..< count) {
            val date = firstDayOfMonth.minusYears(i.toLong())
            dataList.addFirst(
                TimeUtils2.toEpochSeconds(date)
            )
        }
        for (i in 1..<count) {
            val date = firstDayOfMonth.plusYears(i.toLong())
            dataList.addLast(
                TimeUtils2.toEpochSeconds(date)
            )
        }
    }

    override fun scrollToCurrent() {
        viewModel.changeMode(0)
        viewModel.selectDate(LocalDate.now())
        val result = findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $result")
    }
}

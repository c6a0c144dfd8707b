/*
 * Base class for the calendar list fragments: it builds a vertical RecyclerView with a calendar
 * item decoration, and subclasses supply the adapter, the data and scrolling to the current
 * period. Arguments are read in two places: the date in onAttach and the showFuture flag in
 * onCreate. The activity-scoped CalendarViewModel is also fetched in onCreate, and views are wired
 * in onViewCreated, so subclass hooks called from initViews run after all three. Each row of
 * dataList is an epoch-seconds time, looked up by adapter position. As an Observer, the fragment
 * redraws the list whenever it is handed true.
 */
package com.lannerex.supervision.feature.calorie.presentation.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lannerex.supervision.library.base.R
import com.lannerex.supervision.library.base.customviews.calendar.recycler.CalendarItemDecoration
import java.time.LocalDate
import java.util.Calendar
import java.util.LinkedList

abstract class BaseCalendarFragment : Fragment(), Observer<Any> {

    /**
     * Explicit JvmNames keep these accessors from clashing on the JVM with the hand-written
     * getRecyclerView and setRecyclerView below.
     */
    @get:JvmName("recyclerViewOrNull") @set:JvmName("setRecyclerViewOrNull")
    protected var recyclerView: RecyclerView? = null

    @get:JvmName("currentDateOrNull") @set:JvmName("setCurrentDateOrNull")
    protected var currentDate: LocalDate? = null

    private var calendarSelectListener: OnCalendarSelectListener? = null

    lateinit var viewModel: CalendarViewModel

    private var showFuture = false

    /**
     * Epoch seconds per adapter position; nextPeriod multiplies these by 1000 to get milliseconds.
     */
    @get:JvmName("dataListValue")
    protected val dataList = LinkedList<Long>()

    private var layoutManager: LinearLayoutManager? = null

    /**
     * A single Calendar is reused and mutated by nextPeriod, so calls must stay on one thread.
     */
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Captured once, when the fragment is constructed, so it does not advance while the fragment
     * lives.
     */
    private val nowSeconds = System.currentTimeMillis() / 1000

    abstract fun initAdapter()

    fun getListener() = calendarSelectListener

    fun getRecyclerView(): RecyclerView? = recyclerView

    protected fun getDataList(): LinkedList<Long> = dataList

    /**
     * Throws IndexOutOfBoundsException for a position outside dataList.
     */
    fun getDataTime(position: Int): Long {
        return dataList[position]
    }

    /**
     * Order matters: the layout manager and decoration are set before initAdapter, so the subclass
     * adapter lands on a ready list.
     */
    protected fun initViews(view: View) {
        recyclerView = view.findViewById(R.id.recycler)
        layoutManager = LinearLayoutManager(requireActivity())
        (layoutManager ?: return).also {
            recyclerView?.layoutManager = it
        }
        recyclerView?.addItemDecoration(CalendarItemDecoration())
        initAdapter()
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        updateVisibleDates()
                    }
                }
            }
        })

        // Posting defers the first pass until after layout; before that,
        // findFirstVisibleItemPosition returns -1, which updateVisibleDates rejects.
        recyclerView?.post { updateVisibleDates() }
    }

    fun isShowFuture(): Boolean {
        return this.showFuture
    }

    protected fun setLayoutManager(layoutManager: LinearLayoutManager?) {
        this.layoutManager = layoutManager
    }

    fun setCurrentDate(currentDate: LocalDate?) {
        this.currentDate = currentDate
    }

    /**
     * Both this setter and setCalendarSelectListener write the same field, so whichever runs last
     * wins.
     */
    @JvmName("setOnCalendarSelectChangedListener1")
    fun setOnCalendarSelectListener(listener: OnCalendarSelectListener?) {
        calendarSelectListener = listener
    }

    fun setCalendarSelectListener(value: OnCalendarSelectListener?) {
        calendarSelectListener = value
    }

    fun setRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
    }

    fun setShowFuture(showFuture: Boolean) {
        this.showFuture = showFuture
    }

    fun getCurrentDate(): LocalDate? = currentDate

    protected fun getLayoutManager(): LinearLayoutManager? = layoutManager

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val args = arguments
        if (args != null) {
            // The key must hold a LocalDate or be absent; absence gives null.
            currentDate = args.getSerializable("calendar_date") as LocalDate?
        }
    }

    /**
     * Observed values must be Boolean; any other type throws ClassCastException here.
     */
    override fun onChanged(value: Any) {
        notifyDataChanged(value as Boolean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args: Bundle? = arguments
        if (args != null) {
            showFuture = args.getBoolean("calendar_show_future")
        }

        // Scoping to the activity means every calendar fragment in the same activity gets the same
        // CalendarViewModel instance.
        viewModel = ViewModelProvider(requireActivity()).get(CalendarViewModel::class)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(view)
    }

    abstract fun loadData()

    @SuppressLint("NotifyDataSetChanged")
    open fun notifyDataChanged(isSuccess: Boolean) {
        if (!isSuccess) {
            return
        }
        if (recyclerView!!.adapter != null) {
            recyclerView!!.adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * 滚动到当前的时间
     */
    abstract fun scrollToCurrent()

    /**
     * Requires the layout manager from initViews. Starting at the first visible row's time, it
     * steps one period per visible row and stops as soon as the time reaches nowSeconds.
     */
    private fun updateVisibleDates() {
        val firstItemPosition = getLayoutManager()?.findFirstVisibleItemPosition()!!
        val lastItemPosition = getLayoutManager()?.findLastVisibleItemPosition()!!

        // 遍历所有可见的ViewHolder
        if (lastItemPosition >= firstItemPosition && firstItemPosition >= 0) {
            var position = firstItemPosition
            var selectDateViewItemSeconds = getDataTime(position)

            for (i in 0..(lastItemPosition - firstItemPosition)) {
                if (selectDateViewItemSeconds >= nowSeconds)
                    break

                selectDateViewItemSeconds = nextPeriod(selectDateViewItemSeconds)
            }
        }
    }

    /**
     * Adds the field's actual maximum at the current time. For a month fragment this is
     * DAY_OF_YEAR, so 365 or 366 days are added; otherwise DAY_OF_MONTH is used, so a time in a
     * 30-day month moves 30 days ahead.
     */
    private fun nextPeriod(sec: Long): Long {
        calendar.timeInMillis = sec * 1000
        val valueType = when (this) {
            is CalendarMonthFragment -> Calendar.DAY_OF_YEAR
            else -> Calendar.DAY_OF_MONTH
        }
        calendar.add(valueType, calendar.getActualMaximum(valueType))
        return calendar.timeInMillis / 1000
    }

    companion object {
        const val TAG = "BaseCalendarFragment"
        const val INVALID_POSITION = -1

    }

    /**
     * Implemented by the host container, with one callback per granularity: day, week and month.
     */
    interface OnCalendarSelectListener {
        fun onDayChanged(date: LocalDate)
        fun onWeekChanged(date: LocalDate)
        fun onMonthChanged(date: LocalDate)
    }
}

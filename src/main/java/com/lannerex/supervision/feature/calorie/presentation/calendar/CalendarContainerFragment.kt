/*
 * Hosts the day, week and month calendar fragments as children, switched by the tab strip inside
 * the title bar. In onViewCreated, the arguments give the starting tab, date, title and flags, and
 * switchTab shows the matching child. Listeners are then attached, so later tab taps switch
 * children. Children report date changes back through OnCalendarSelectListener, which refreshes
 * the title bar. The system back button and the title back button both pop the navigation back
 * stack. Shared state is mPosition, mSelectDate and currentFragment, all updated by switchTab.
 */
package com.lannerex.supervision.feature.calorie.presentation.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.customviews.calendar.view.DataTitleBarView
import com.lannerex.supervision.library.base.customviews.calendar.view.StatusTableLayout
import com.lannerex.supervision.library.base.databinding.FragmentCalendarBaseBinding
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import resources.R
import java.time.LocalDate
import timber.log.Timber

/**
 * Registered for ARouter lookup under this path.
 */
@Route(path = "/calorie/CalendarContainerFragment")
class CalendarContainerFragment : InjectionFragment(R.layout.fragment_calendar_base),
    BaseCalendarFragment.OnCalendarSelectListener,
    DataTitleBarView.OnTitleBarClickListener {

    companion object {
        const val INVALID_POSITION = -1

        /**
         * The bundle must carry a LocalDate under "calendar_date"; initContentView casts it to a
         * non-null type.
         */
        fun newInstance(args: Bundle): CalendarContainerFragment {
            val fragment = CalendarContainerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var binding:FragmentCalendarBaseBinding
    private var dataTitleBarView: DataTitleBarView? = null

    /**
     * 标签串
     */
    private var titleString = ""

    /**
     * Set only by initContentView when arguments exist; switchTab reads it, so a tab switch before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var mSelectDate: LocalDate

    /**
     * Tab index: 0 is day, 1 is week and 2 is month.
     */
    private var mPosition = INVALID_POSITION
    private var showCalendar = false
    private var currentFragment: BaseCalendarFragment? = null
    private var isShowFuture = false

    /**
     * Any value other than 1 or 2 falls back to the day view; for example, 5 or -1 gives
     * CalendarDayFragment.
     */
    private fun getClassAsPosition(position: Int): Class<out BaseCalendarFragment> {
        return when (position) {
            1 -> CalendarWeekFragment::class.java
            2 -> CalendarMonthFragment::class.java
            else -> CalendarDayFragment::class.java
        }
    }

    /**
     * These strings are the child fragment tags and must match those used in setListener, so
     * findFragmentByTag reuses an existing child.
     */
    private fun getClassNameAsPosition(position: Int): String {
        return when (position) {
            1 -> "CalendarWeekFragment"
            2 -> "CalendarMonthFragment"
            else -> "CalendarDayFragment"
        }
    }

    private fun initContentView() {
        arguments?.let {
            // A value restored in onCreate is overwritten here by the argument, which defaults to
            // 0.
            mPosition = it.getInt("position", 0)
            mSelectDate = it.getSerializable("calendar_date") as LocalDate
            titleString = it.getString("show_switch_title", "")
            showCalendar = it.getBoolean("switch_day_week_month")
            isShowFuture = it.getBoolean("calendar_show_future")


            val position = mPosition
            switchTab(
                getClassAsPosition(position),
                getClassNameAsPosition(position),
                mPosition
            )

            // Syncs the tab indicator with the child just shown.
            binding.dataTitleBar.mTabLayout.setCurrentTab(mPosition)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The content is set up before setListener, so the initial setCurrentTab happens before
        // any tab listener is registered.
        dataTitleBarView = binding.dataTitleBar

        // 初始化内容view
        initContentView()

        // 设置监听
        setListener()

        // 设置色彩的背景
        setColorBackground()
    }

    private fun onBackPressedAction() {
        // popBackStack returns false when there is nothing to pop; the result is only logged.
        val popSuccess = findNavController().popBackStack()

        Timber.tag("NavController").d("pop() $popSuccess")
    }

    private fun setColorBackground() {
        binding.dataTitleBar.imgBackWhite.visibility = View.VISIBLE

        binding.dataTitleBar
            .setTitle(
                (titleString == "").let { if (it) getString(R.string.calendar_title) else titleString }
            )
        binding.dataTitleBar.setBackgroundResource(R.color.black_80)
        binding.dataTitleBar.setBtnSelectColor()
    }

    private fun setListener() {
        binding.dataTitleBar.mTabLayout
            .setOnTabSelectListener(object : StatusTableLayout.OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // Positions outside 0 to 2 are ignored here, unlike getClassAsPosition, which
                    // falls back to day.
                    when (position) {
                        1 -> {
                            switchTab(
                                CalendarWeekFragment::class.java,
                                "CalendarWeekFragment",
                                position
                            )
                        }

                        2 -> {
                            switchTab(
                                CalendarMonthFragment::class.java,
                                "CalendarMonthFragment",
                                position
                            )
                        }

                        0 -> {
                            switchTab(
                                CalendarDayFragment::class.java,
                                "CalendarDayFragment",
                                position
                            )
                        }
                    }
                }

                // Tapping the current tab again does nothing.
                override fun onTabReselect(position: Int) {}
            })
        binding.dataTitleBar.setOnTitleBarClickListener(this)
        binding.dataTitleBar.imgBackWhite.setOnClickListener { onTitleKeyBack() }
    }

    /**
     * Example: tapping tab 1 the first time hides every child and adds a new CalendarWeekFragment
     * with the tag "CalendarWeekFragment". Tapping it again later finds that tag and only shows
     * the existing child. If creation throws, the method returns before committing, so none of the
     * hides apply and the previous child stays visible.
     */
    private fun switchTab(clz: Class<out BaseCalendarFragment>, tag: String, position: Int) {
        mPosition = position

        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        val fragment = fragmentManager.findFragmentByTag(tag) as? BaseCalendarFragment
        // The new bundle carries only the position and calendar_date.
        val args = Bundle()
        args.putInt("position", position)
        args.putSerializable("calendar_date", mSelectDate)
        // Hiding every calendar fragment first keeps only one visible. Reselecting the same tab
        // hides and re-shows it in the same transaction.
        fragmentManager.fragments.filterIsInstance<BaseCalendarFragment>()
            .forEach { fragmentTransaction.hide(it) }
        if (fragment == null) {
            try {
                // Reflection requires a public no-argument constructor on the child class.
                val newFragment = clz.newInstance()
                newFragment.apply {
                    arguments = args
                    setOnCalendarSelectListener(this@CalendarContainerFragment)
                    fragmentTransaction.add(R.id.container, this, tag)
                }
                currentFragment = newFragment
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
        } else {
            // The child reads its date and flags only in onAttach and onCreate, so replacing the
            // arguments of an already-created child does not update those fields.
            fragment.arguments = args
            fragmentTransaction.show(fragment)
            currentFragment = fragment
        }
        // Commits even after the state has been saved, accepting that the change may be lost when
        // the state is restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun onDayChanged(localDate: LocalDate) {
        // The second argument uses the same 0, 1, 2 scheme as the tab positions.
        binding.dataTitleBar.displayCalendarTitleView(localDate, 0)
    }

    override fun onWeekChanged(localDate: LocalDate) {
        // The week title is built from the date that TimeUtils2.getMondayOfWeek returns, not the
        // raw date.
        val beginDate = TimeUtils2.getMondayOfWeek(localDate)
        binding.dataTitleBar.displayCalendarTitleView(beginDate, 1)
    }

    override fun onMonthChanged(localDate: LocalDate) {
        binding.dataTitleBar.displayCalendarTitleView(
            localDate,
            2
        )
    }

    override fun onTitleKeyBack() {
        //直接在导航关闭
        onBackPressedAction()
    }

    override fun onShowCalendar() {

    }

    override fun scrollToCurrent() {
        // Does nothing until switchTab has set a child.
        currentFragment?.scrollToCurrent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without a parent; the fragment attaches the returned root itself.
        binding = FragmentCalendarBaseBinding.inflate(LayoutInflater.from(context), null, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Restores the tab, or -1 when none was saved.
            val saveInt = savedInstanceState.getInt("position", INVALID_POSITION)
            mPosition = saveInt
        }
        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        // The callback is bound to this fragment's lifecycle, so while the fragment is active, the
        // system back button pops the navigation stack instead of taking the activity's default
        // back action.
        onBackPressedDispatcher.addCallback(this) {
            onBackPressedAction()
        }
    }
}

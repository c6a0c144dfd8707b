/*
 * Shows cervical-spine posture statistics as a bar chart for the selected day, week or month, plus
 * a five-category pie chart with percentage labels. onViewCreated styles both charts, wires the
 * radio group to dispatch Day, Week or Month actions, subscribes to four slices of the view model
 * state, and then requests day data. The three bar observers all draw into one shared chart and
 * reapply their own axis formatters before setting data, so whichever slice changes last is what
 * the chart shows. The pie observer rebuilds the reused entry list on every update.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import chart.AxisFormatter
import chart.DayXAxis
import chart.DayYAxis
import chart.GeneralYAxis
import chart.MonthXAxis
import chart.WeekXAxis
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.lannerex.supervision.feature.audioglasses.AudioGlassesRes
import com.lannerex.supervision.feature.audioglasses.data.model.PieChartResult
import com.lannerex.supervision.feature.audioglasses.databinding.FragmentCervicalHealthyBinding
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import timber.log.Timber
import org.kodein.di.generic.instance

class CervicalHealthyFragment :
    InjectionFragment(AudioGlassesRes.layout.fragment_cervical_healthy) {
    private val viewBinding: FragmentCervicalHealthyBinding by
        FragmentViewBindingDelegate(FragmentCervicalHealthyBinding::class.java, this)
    private val viewModel: CervicalHealthyViewModel by instance()

    /**
     * Reused for every pie update; setPieChartData clears it before adding entries, so after each
     * call it holds exactly five entries in category order.
     */
    private val pieChartList = mutableListOf<PieEntry>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Charts are styled before the observers are registered, so the first state delivered is
        // drawn on already configured charts.
        initView()
        initListeners()
        initData()
        // The initial Day request is sent after all observers are registered, the same action the
        // day button dispatches.
        viewModel.dispatch(CervicalHealthyAction.Day())
    }

    /**
     * The bar chart is display only: touch and pinch zoom are off, there is no legend or
     * description, and the empty no-data text keeps it blank until data arrives.
     */
    private fun initBarChart(barChart: BarChart) {
        with(barChart) {
            setNoDataText("")
            setPinchZoom(false)
            setTouchEnabled(false)
            setDrawBarShadow(false)
            setDrawValueAboveBar(false)
            setDrawGridBackground(false)
            setExtraOffsets(5F, 5F, 5F, 5F)
            legend.isEnabled = false
            description.isEnabled = false
        }
    }

    private fun initData() {
        val state = viewModel.state
        // Any exception thrown while registering the observers is caught and the result is
        // discarded, so later observers may not be registered.
        runCatching {
            // The day view has its own Y formatter, while week and month share GeneralYAxis and
            // differ only in their X formatter.
            state.observeState(viewLifecycleOwner, CervicalHealthyState::dayPair) { barChartPair ->
                syncBarChartState(DayXAxis.formatter, DayYAxis.formatter, barChartPair)
            }
            state.observeState(viewLifecycleOwner, CervicalHealthyState::weekPair) { barChartPair ->
                syncBarChartState(WeekXAxis.formatter, GeneralYAxis.formatter, barChartPair)
            }
            state.observeState(viewLifecycleOwner, CervicalHealthyState::monthPair) { barChartPair ->
                syncBarChartState(MonthXAxis.formatter, GeneralYAxis.formatter, barChartPair)
            }
            // A null pie result is drawn as a placeholder with isEmpty set, which switches both
            // the slice colors and the percent text formatting.
            state.observeState(viewLifecycleOwner, CervicalHealthyState::pieChartResult) { indexData ->
                if (indexData != null) {
                    setPieChartData(indexData)
                } else {
                    setPieChartData(emptyPieChartResult(), true)
                }
            }
        }
    }

    private fun initListeners() {
        // Only the three known button ids dispatch an action; any other checked id is ignored.
        viewBinding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                AudioGlassesRes.id.buttonDay -> {
                    viewModel.dispatch(CervicalHealthyAction.Day())
                }
                AudioGlassesRes.id.buttonWeek -> {
                    viewModel.dispatch(CervicalHealthyAction.Week())
                }
                AudioGlassesRes.id.buttonMonth -> {
                    viewModel.dispatch(CervicalHealthyAction.Month())
                }
            }
        }
    }

    /**
     * Hole radii are percentages of the pie radius, and rotationAngle 285 sets the start angle of
     * the first slice. Slice values are not drawn, and the percentages appear in the separate text
     * views.
     */
    private fun initPieChart(pieChart: PieChart) {
        with(pieChart) {
            setHoleRadius(80f)
            setTransparentCircleRadius(75f)
            legend.isEnabled = false
            description.isEnabled = false
            isRotationEnabled = false
            isHighlightPerTapEnabled = false
            setNoDataText("")
            setDrawCenterText(false)
            setDrawEntryLabels(false)
            setUsePercentValues(true)
            rotationAngle = 285F
            setHoleColor(Color.TRANSPARENT)
        }
    }

    private fun initView() {
        // Back pops this fragment off the navigation back stack.
        viewBinding.titleBar.setOnBackClickListener {
            val controller = findNavController()
            Timber.tag("NavController").d("pop()")
            controller.popBackStack()
        }

        initBarChart(viewBinding.chart)
        initPieChart(viewBinding.pieChart)
    }

    /**
     * The pair's first element holds the bar entries and its second the bar width in X-axis units;
     * for example, 0.5 gives bars half as wide as the spacing between entries.
     */
    private fun setBarChartData(barChartPair: Pair<List<BarEntry>, Float>) {
        val set1 = BarDataSet(barChartPair.first, "").apply {
            setDrawIcons(false)
            setDrawValues(false)
            setColors(*requireContext().chartColors().toIntArray())
        }

        val barData = BarData(listOf(set1)).apply {
            barWidth = barChartPair.second
            setValueTextColor(Color.WHITE)
        }

        viewBinding.chart.data = barData
        // With fit bars off, the X range is not padded by half a bar at each end.
        viewBinding.chart.setFitBars(false)
        viewBinding.chart.invalidate()
    }

    /**
     * Entries are added in a fixed order, excellent, good, mild, moderate, severe, and the dataset
     * colors are applied to the slices in that same order.
     */
    private fun setPieChartData(indexData: PieChartResult, isEmpty: Boolean = false) {
        val excellentValue = indexData.excellent
        val goodValue = indexData.good
        val mildValue = indexData.mild
        val moderateValue = indexData.moderate
        val severeValue = indexData.severe

        pieChartList.clear()
        pieChartList.add(PieEntry(excellentValue, "", null))
        pieChartList.add(PieEntry(goodValue, "", null))
        pieChartList.add(PieEntry(mildValue, "", null))
        pieChartList.add(PieEntry(moderateValue, "", null))
        pieChartList.add(PieEntry(severeValue, "", null))

        val dataSet = PieDataSet(pieChartList, "").apply {
            setDrawIcons(false)
            setDrawValues(false)
            colors = if (isEmpty) requireContext().emptyColors() else requireContext().chartColors()
        }

        val data = PieData(dataSet)
        viewBinding.pieChart.data = data
        viewBinding.pieChart.invalidate()

        // The text views show the raw category values passed through formatPercent, not the
        // chart's computed percentages.
        viewBinding.tvExcellent.text = excellentValue.formatPercent(isEmpty)
        viewBinding.tvGood.text = goodValue.formatPercent(isEmpty)
        viewBinding.tvMild.text = mildValue.formatPercent(isEmpty)
        viewBinding.tvModerate.text = moderateValue.formatPercent(isEmpty)
        viewBinding.tvSevere.text = severeValue.formatPercent(isEmpty)
    }

    private fun setXAxis(barChart: BarChart, axisFormatter: AxisFormatter) {
        barChart.xAxis.run {
            setDrawGridLines(false)
            position = XAxis.XAxisPosition.BOTTOM
            textColor = ContextCompat.getColor(barChart.context, AudioGlassesRes.color.white_40)
            axisLineColor = ContextCompat.getColor(barChart.context, AudioGlassesRes.color.transparent)
            yOffset = 4f
            // Passing false lets the chart choose fewer labels than labelCount when they don't
            // fit.
            setLabelCount(axisFormatter.labelCount, false)
            valueFormatter = axisFormatter
        }
    }

    /**
     * With isReset only the axis maxima are cleared; the minima and label counts from the previous
     * call stay. Otherwise both axes are pinned to the formatter's range, and the forced label
     * count spaces the labels evenly, e.g. min 0, max 60 and count 4 give 0, 20, 40, 60.
     */
    private fun setYAxis(barChart: BarChart, axisFormatter: AxisFormatter, isReset: Boolean = false) {
        if (isReset) {
            barChart.axisLeft.resetAxisMaximum()
            barChart.axisRight.resetAxisMaximum()
        } else {
            barChart.axisLeft.run {
                axisMinimum = axisFormatter.min
                axisMaximum = axisFormatter.max
                setLabelCount(axisFormatter.labelCount, true)
            }

            barChart.axisRight.run {
                axisMinimum = axisFormatter.min
                axisMaximum = axisFormatter.max
                setLabelCount(axisFormatter.labelCount, true)
            }
        }

        // The dp_3 dimension in pixels is used as both the dash length and the gap length of the
        // grid lines, with a phase of 15.
        val lineDash = barChart.resources.getDimension(AudioGlassesRes.dimen.dp_3)

        // The left axis gets no grid lines, only a line color; the right axis carries the
        // formatter, label color and dashed grid.
        barChart.axisLeft.setDrawGridLines(false)
        barChart.axisLeft.axisLineColor =
            ContextCompat.getColor(barChart.context, AudioGlassesRes.color.white_20)

        barChart.axisRight.run {
            valueFormatter = axisFormatter
            textColor = ContextCompat.getColor(barChart.context, AudioGlassesRes.color.white_40)
            axisLineColor = ContextCompat.getColor(barChart.context, AudioGlassesRes.color.white_20)
            enableGridDashedLine(lineDash, lineDash, 15f)
            gridColor = ContextCompat.getColor(barChart.context, AudioGlassesRes.color.white_10)
        }
    }

    private fun syncBarChartState(
        xAxisFormatter: AxisFormatter,
        yAxisFormatter: AxisFormatter,
        barChartPair: Pair<List<BarEntry>, Float>?,
        isReset: Boolean = false,
    ) {
        // A null pair leaves the chart showing its previous content. The axes are set before the
        // data so the invalidate in setBarChartData redraws with the new formatters and range.
        if (barChartPair == null) return
        setXAxis(viewBinding.chart, xAxisFormatter)
        setYAxis(viewBinding.chart, yAxisFormatter, isReset)
        setBarChartData(barChartPair)
    }
}

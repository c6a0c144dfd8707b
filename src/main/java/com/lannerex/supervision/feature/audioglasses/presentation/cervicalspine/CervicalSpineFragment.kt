/*
 * Shows a cervical-spine health screen with a pie chart of five posture categories, wear time and
 * head-down ratio, all taken from the view model's state, plus a 3D avatar whose head follows
 * Euler angles arriving on an event channel. onViewCreated sets up the chart and navigation,
 * subscribes to state, queues avatar loading for when the fragment is started, subscribes to angle
 * events, and finally asks the view model to refresh. Which model is loaded depends on a per-user
 * gender value in MMKV. lastGender remembers what was loaded, and onResume swaps the model when
 * the stored value has changed. The head joint is looked up only after a model loads, so angle
 * events arriving before that change the indicator colour but animate nothing.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import account.AccountManager2
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Bundle
import android.text.Spannable
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.eventbus.LiveEvents
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.data.model.PieChartResult
import com.lannerex.supervision.feature.audioglasses.databinding.FragmentCervicalSpineBinding
import com.lannerex.supervision.feature.audioglasses.presentation.router.AppRouter
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info.CervicalInfo
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import ui.viewutils.setVisibleOrGone as visibleOrGone
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.LifeCycleFragment
import dev.romainguy.kotlin.math.Float3
import io.github.sceneview.loaders.loadHdrIndirectLight
import io.github.sceneview.loaders.loadHdrSkybox
import io.github.sceneview.nodes.ModelNode
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import org.kodein.di.Instance
import org.kodein.di.TT
import org.kodein.di.TypeReference
import timber.log.Timber

class CervicalSpineFragment : LifeCycleFragment(R.layout.fragment_cervical_spine) {
    private val viewModel: CervicalSpineViewModel by Instance(TT(object : TypeReference<CervicalSpineViewModel>() {}))
    private val viewBinding by FragmentViewBindingDelegate(FragmentCervicalSpineBinding::class.java, this)
    /**
     * Reused for every chart update and cleared first. Entries always go in the order excellent,
     * good, mild, moderate, severe, so index 0 to 4 follows that order.
     */
    private val pieChartList = mutableListOf<PieEntry>()

    /**
     * Assigned only by loadModelByGender once a model loads. reloadModelByGender removes this node
     * from the scene before adding its replacement.
     */
    lateinit var lastModelNode: ModelNode
    /**
     * The loaded model's child node named "head". It stays null until a model loads or if no node
     * has that name, and while null, angle events rotate nothing.
     */
    private var joint: ModelNode.ChildNode? = null

    companion object {
        /**
         * Compared with the stored gender string. Only female ("0") selects the girl assets; any
         * other value, including the default "1", gives the boy assets.
         */
        private const val male = "1"
        private const val female = "0"

        // 3D模型适配
        private const val scaleNum = 4.1f
        /**
         * Starting rotation of the pie chart, applied in initPieChart.
         */
        private const val angel = 285f
        /**
         * xOffset becomes the model's x rotation and zOffset its z position in loadModelByGender.
         */
        private const val xOffset = -4f
        private const val zOffset = -4f
        private const val lightIntensity = 25_000f
        private const val skyBoxIntensity = 50_000f
        /**
         * Delay in milliseconds between making the scene surface transparent and configuring
         * lighting and the model.
         */
        private const val lazyLoadInterval = 500L
        private const val thirtyFiveDegree = 35L
        private const val thirtyDegree = 30L
        private const val fourtyDegree = 40L
        // 不同性别的模型适配
        private const val girlYOffset = -2.25f
        private const val girlScaleNum = 4.0f
        private const val boyYOffset = -1.95f
        private const val boyScaleNum = 4.1f
        // 颈椎健康指数
        private const val excellent = 0
        private const val good = 1
        private const val lightBurden = 2
        private const val moderateBurden = 3 // 中度负担
        private const val heavyBurden = 4 // 重度负担

    }

    override fun onResume() {
        super.onResume()
        // The first resume does nothing here because lastGender is still null; configAvatar does
        // the initial load.
        reloadModelByGender()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListeners()
        initData()
        configAvatar()
        eularAngleDataListener()

        // Sent only after the state observers above are registered.
        viewModel.onAction(CervicalSpineAction.Refresh)
    }

    private fun initListeners() {
        Timber.d("initListeners")
    }

    private fun initData() {
        val state = viewModel.state
        // runCatching swallows any exception thrown while registering, so a failure skips the
        // observers after it.
        runCatching {
            state.observeState(viewLifecycleOwner, CervicalSpineState::pieChartResult) { result: PieChartResult? ->
                if (result != null) {
                    setPieChartData(result)
                } else {
                    // A null result is drawn with placeholder data, and isEmpty switches both the
                    // colours and the percent text to their empty variants.
                    setPieChartData(emptyPieChartResult(), true)
                }
            }
            state.observeState(viewLifecycleOwner, CervicalSpineState::wearTime) { wearTimeStr: Spannable? ->
                viewBinding.tvWearTime.text = wearTimeStr
            }
            state.observeState(viewLifecycleOwner, CervicalSpineState::headDownRatio) { headDownRatio: String ->
                viewBinding.tvHeadDownRatio.text = headDownRatio
            }
        }
    }

    /**
     * Turns the five category values into pie entries. Because initPieChart enables percent
     * values, slices are shares of the sum: values 1, 1, 2, 0, 0 become 25%, 25% and 50%, with two
     * empty slices.
     */
    private fun setPieChartData(pieChartResult: PieChartResult, isEmpty: Boolean = false) {
        Timber.d("setPieChartData:$pieChartResult")
        val excellentResult = pieChartResult.excellent
        val goodResult = pieChartResult.good
        val mildResult = pieChartResult.mild
        val moderateResult = pieChartResult.moderate
        val severeResult = pieChartResult.severe

        pieChartList.clear()
        // Labels are blank because initPieChart disables entry labels and the legend.
        pieChartList.add(PieEntry(excellentResult, ""))
        pieChartList.add(PieEntry(goodResult, ""))
        pieChartList.add(PieEntry(mildResult, ""))
        pieChartList.add(PieEntry(moderateResult, ""))
        pieChartList.add(PieEntry(severeResult, ""))

        val dataSet = PieDataSet(pieChartList, "").apply {
            setDrawIcons(false)
            setDrawValues(false)
            colors = if (isEmpty) {
                emptyPieColors(requireContext())
            } else {
                pieColors(requireContext())
            }
        }

        val data = PieData(dataSet)
        viewBinding.pieChart.data = data
        // Setting data does not redraw by itself, so invalidate forces the chart to repaint with
        // the new entries.
        viewBinding.pieChart.invalidate()

        // formatPercent receives the raw value together with the empty flag, so placeholder data
        // can be shown differently from real zeros.
        viewBinding.tvExcellent.text = formatPercent(excellentResult, isEmpty)
        viewBinding.tvGood.text = formatPercent(goodResult, isEmpty)
        viewBinding.tvMild.text = formatPercent(mildResult, isEmpty)
        viewBinding.tvModerate.text = formatPercent(moderateResult, isEmpty)
        viewBinding.tvSevere.text = formatPercent(severeResult, isEmpty)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        initPieChart(viewBinding.pieChart)
        viewBinding.titleBar.setOnBackClickListener {
            val navController = findNavController()
            Timber.tag("NavController").d("pop()")
            navController.popBackStack()
        }
        // throttleFirst(1000L) drops further taps for 1000 ms after an accepted one. Collection
        // runs in the view lifecycle scope and ends when the view is destroyed.
        viewBinding.stats.clicks().throttleFirst(1000L).onEach {
            AppRouter.AudioGlasses.toCervicalSpineStats(this)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.setting.clicks().throttleFirst(1000L).onEach {
            AppRouter.AudioGlasses.toCervicalSpineSetting(this)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun initPieChart(pieChart: PieChart) {
        Timber.d("initPieChart")
        // Both radii are percentages of the pie radius, which leaves only a thin coloured ring.
        pieChart.holeRadius = 80f
        pieChart.transparentCircleRadius = 75f
        pieChart.legend.isEnabled = false
        pieChart.description.isEnabled = false
        pieChart.setRotationEnabled(false)
        // Rotation and tap highlighting are off, so the chart is display-only.
        pieChart.setHighlightPerTapEnabled(false)
        pieChart.setNoDataText("")
        // 隐藏中间文字
        pieChart.setDrawCenterText(false)
        pieChart.setDrawEntryLabels(false)
        pieChart.setUsePercentValues(true)
        pieChart.rotationAngle = angel
        pieChart.setHoleColor(Color.TRANSPARENT);
    }

    override fun onPause() {
        viewModel.disableSwitch()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        viewModel.disableSwitch()
        super.onSaveInstanceState(outState)
    }


    /**
     * Compares the stored gender with the one last loaded. On a change it records the new value,
     * removes the old node and loads the matching model.
     */
    private fun reloadModelByGender() = lifecycleScope.launch {
        if (lastGender != null && lastGender != getGender()) {
            lastGender = getGender()
            viewBinding.sceneView.removeChildNode(lastModelNode)
            loadModelByGender(lastGender)
        }
    }

    /**
     * Set by configAvatar just before the first load and updated by reloadModelByGender. Null
     * means the avatar has not been set up yet.
     */
    private var lastGender: String? = null

    @SuppressLint("ClickableViewAccessibility")
    private fun configAvatar() {
        // Runs once the fragment reaches STARTED. It uses the fragment's lifecycle, not the
        // view's.
        lifecycleScope.launchWhenStarted {
            lastGender = getGender()
            //设置背景为透明
            viewBinding.sceneView.setZOrderOnTop(true)
            viewBinding.sceneView.holder.setFormat(PixelFormat.TRANSLUCENT)
            viewBinding.sceneView.setZOrderMediaOverlay(true)
            delay(lazyLoadInterval)

            viewBinding.sceneView.apply {
                // Ties scene rendering to the fragment's lifecycle.
                setLifecycle(this@CervicalSpineFragment.lifecycle)

                // One HDR file drives both the indirect light (intensity 25000) and the skybox
                // (intensity 50000).
                loadHdrIndirectLight(
                    "environments/3d_model_bg.hdr",
                    specularFilter = true
                ) { intensity(lightIntensity) }

                loadHdrSkybox(
                    "environments/3d_model_bg.hdr"
                ) { intensity(skyBoxIntensity) }

                // Returns true for every event, so no touch reaches the scene view's default
                // handling.
                setOnTouchListener { v, event ->
                    // 消费触摸事件
                    true
                }
            }

            loadModelByGender(lastGender)
        }
    }

    /**
     * Picks the asset, y offset and scale from gender: "0" gets the girl values (y -2.25, scale
     * 4.0), while anything else, null included, gets the boy values (y -1.95, scale 4.1).
     */
    private suspend fun loadModelByGender(gender: String?) {
        // 根据gender 加载不同的模型
        val defaultModelName = if (female == gender) {
            "models/model_girl.glb"
        } else {
            // boy
            "models/model_boy.glb"
        }

        val boyYOffsetVar = if (female == gender) {
            girlYOffset
        } else {
            boyYOffset
        }
        val scaleNumVar = if (female == gender) {
            girlScaleNum
        } else {
            boyScaleNum
        }

        // If loading returns null, the method exits without changing lastModelNode or joint.
        val model = viewBinding.sceneView.modelLoader.loadModel(defaultModelName) ?: return
        Timber.d("model %s 模型大小 %s", model, model.toString())

        val baseNode =
            ModelNode(viewBinding.sceneView, model).apply {
                transform(
                    rotation = Float3(
                        xOffset,
                        0f,
                        0f
                    ), position = Float3(0f, boyYOffsetVar, zOffset)
                )
                // Scales the model to fit a cube of the chosen size.
                scaleToUnitsCube(scaleNumVar)
            }

        lastModelNode = baseNode

        viewBinding.sceneView.addChildNode(lastModelNode)
        // Runs in its own coroutine, so the mask hides one second after the node is added while
        // this method returns at once.
        lifecycleScope.launch {
            delay(1000)
            viewBinding.maskAvatar.visibleOrGone(false)
        }

        // The cast is to a nullable type, so a model with no "head" node leaves joint null.
        joint = lastModelNode.nodes.firstOrNull {
            it.name == "head"
        } as ModelNode.ChildNode?
    }

    /**
     * Observes CervicalInfo events for as long as the view lives, then clamps, converts and
     * animates each one, and colours the indicator from its state.
     */
    private fun eularAngleDataListener() {
        LiveEvents.getChannelOf(CervicalInfo::class.java).observe(viewLifecycleOwner) { cervicalInfo ->
            Timber.d(
                "欧拉角数据 -->  yaw %s roll %s pitch %s cervicalInfo %s",
                cervicalInfo.yaw, cervicalInfo.roll, cervicalInfo.pitch, cervicalInfo
            )

            // Clamps yaw to ±30, roll to ±35 and pitch to ±40, writing the results back into the
            // received object. For example, yaw 50 becomes 30 and roll -60 becomes -35.
            cervicalInfo.yaw = cervicalInfo.yaw.coerceAtLeast(-30).coerceAtMost(30)
            cervicalInfo.roll = cervicalInfo.roll.coerceAtLeast(-35).coerceAtMost(35)
            cervicalInfo.pitch = cervicalInfo.pitch.coerceAtLeast(-40).coerceAtMost(40)

            // 这里需要转换坐标系
            val yaw = cervicalInfo.yaw.toFloat() * -1
            val roll = cervicalInfo.roll.toFloat() * -1
            val pitch = cervicalInfo.pitch.toFloat()

            Timber.d(
                "欧拉角数据 -->  yaw %s roll %s pitch %s 健康数据 %s",
                yaw,
                roll,
                pitch,
                cervicalInfo.cervicalState
            )

            // Each event launches its own animation coroutine, and AnimationErrorHandler logs any
            // failure in it. Float3 takes yaw, pitch, roll as x, y, z, which is not the order the
            // log lines print them in.
            lifecycleScope.launch(
                AnimationErrorHandler()
            ) {
                joint?.apply {
                    animateRotations(Float3(yaw, pitch, roll)).start()
                }
            }


            // Maps health index 0 to 4 to a colour for the health indicator.
            when (cervicalInfo.cervicalState) {
                excellent -> {
                    viewBinding.healthIndicator.setColor(
                        resources.getColor(
                            R.color.color_33D9CA
                        )
                    )
                }

                good -> {
                    viewBinding.healthIndicator.setColor(
                        resources.getColor(
                            R.color.color_D0E455
                        )
                    )
                }

                lightBurden -> {
                    viewBinding.healthIndicator.setColor(
                        resources.getColor(
                            R.color.color_FEB702
                        )
                    )
                }

                moderateBurden -> {
                    viewBinding.healthIndicator.setColor(
                        resources.getColor(
                            R.color.color_FE7F0A
                        )
                    )
                }

                heavyBurden -> {
                    viewBinding.healthIndicator.setColor(
                        resources.getColor(
                            R.color.color_FF0050
                        )
                    )
                }

                else -> {
                    viewBinding.healthIndicator.setColor(
                        resources.getColor(
                            R.color.color_2F3031
                        )
                    )
                }
            }

            Timber.d("欧拉角数据 --> cervicalInfo 健康状态 %s", cervicalInfo.cervicalState)
        }
    }

    /**
     * An exception handler registered under the CoroutineExceptionHandler key. It only logs, so a
     * failed animation ends its own coroutine and goes no further. A new instance is created for
     * each launch.
     */
    private class AnimationErrorHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e("模型执行动画异常 %s", exception.toLogString())
        }

    }

    /**
     * Reads the value stored under "VirtualImage" plus the current user id. When nothing is stored
     * it returns "1", which loads the boy model.
     */
    private fun getGender() = MMKVUtils.getString(
        "VirtualImage" + AccountManager2.getUserId(), "1"
    )

}

/*
 * Shows a device list inside the bind dialog, from which the user can open the power-on tutorial
 * or cancel. onViewCreated rebuilds deviceList with a single entry. initRecycleView then wraps
 * that list in a BaseBinderAdapter; the adapter and list are fields so the item click listener can
 * read entries back by position. Both the cancel button and the item button reach the parent
 * DeviceBindDialog through a nullable cast, so with any other parent cancel does nothing and the
 * item button only navigates.
 */
package com.lannerex.supervision.feature.home.presentation.dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseBinderAdapter
import com.example.feature_home.databinding.FragmentHomeBottomDevicesBinding
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindDialog
import com.lannerex.supervision.feature.home.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resources.AppResourceIds
import timber.log.Timber

class DevicesTutorialFragment : InjectionFragment(AppResourceIds.LayoutIds.fragment_home_bottom_devices) {
    private val viewBinding: FragmentHomeBottomDevicesBinding by FragmentViewBindingDelegate(
        FragmentHomeBottomDevicesBinding::class.java,
        this
    )
    private lateinit var adapter: BaseBinderAdapter
    /**
     * Backs the adapter through setList; after onViewCreated it holds exactly one entry, built
     * fresh each time the view is created.
     */
    private val deviceList = mutableListOf<DeviceInfo>()

    override fun getPageName(): String {
        return "ScreenName_SV1_AVAILABLE_EQUIPMENT_LIST"
    }
    override fun needDefaultbackground(): Boolean {
        return false
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared first because onViewCreated runs again whenever the view is recreated for the
        // same fragment instance, which would otherwise append a second copy of the entry.
        deviceList.clear()
        deviceList.add(
            DeviceInfo(
                model = "23169",
                name = getString(AppResourceIds.string.bind_tutorial_device_o95)
            )
        )

        initRecycleView()
        // Cancel taps are throttled to 1000 ms and collected in the view lifecycle scope, so
        // collection stops when the view is destroyed.
        viewBinding.tvCancel.clicks()
            .throttleFirst(1000L)
            .onEach {
                val dialog = parentFragment as? DeviceBindDialog
                dialog?.exit()
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun initRecycleView() {
        adapter = BaseBinderAdapter().apply {
            setHasStableIds(true)
            // Only tvGoBind inside an item is registered for child clicks, so the when below
            // handles just that id.
            addChildClickViewIds(AppResourceIds.ViewIds.tvGoBind)
            addItemBinder(DeviceInfo::class.java, DeviceListItemBinder())
            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    // The cast to DeviceInfo holds because DeviceInfo is the only item type given
                    // a binder here.
                    AppResourceIds.ViewIds.tvGoBind -> {
                        (adapter.data[position] as DeviceInfo).apply {
                            Timber.d("select device tutorial model:${model}")
                            // Every model opens the same power-on tutorial with scene
                            // SCENE_TURN_ON (1); afterwards the parent dialog is asked to rescan,
                            // which is skipped when the parent is not a DeviceBindDialog.
                            HexaRouter.BindTutorial.navigateToSingleTutorial(
                                fragment = this@DevicesTutorialFragment,
                                title = AppResourceIds.string.bind_tutorial_turn_on_tile,
                                image = AppResourceIds.drawable.bind_tutorial_turn_on,
                                imageTitle = AppResourceIds.string.bind_tutorial_turn_on_image_tile,
                                imageDesc = AppResourceIds.string.bind_tutorial_turn_on_image_desc,
                                buttonDesc = AppResourceIds.string.bind_tutorial_turn_on_button_desc,
                                scene = SCENE_TURN_ON
                            )
                            (parentFragment as? DeviceBindDialog)?.reScanDevice()

                        }
                    }
                }
            }
        }
        viewBinding.rcv.apply {
            adapter = this@DevicesTutorialFragment.adapter
            // Setting itemAnimator to null turns off the RecyclerView's default add, remove and
            // change animations.
            itemAnimator = null
        }
        adapter.setList(deviceList)
    }

    companion object {
        /**
         * Scene value handed to the tutorial route for the power-on step.
         */
        private const val SCENE_TURN_ON = 1
    }

}

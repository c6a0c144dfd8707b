/*
 * Keeps the home-screen app widgets in step with the default bonded device's connection and
 * battery. Construction registers three kinds of observer: this object on the owner's lifecycle, a
 * forever observer on the operator's state holder, and one lifecycle-bound observer on two string
 * event channels. Each of these leads to updateWidget, which starts or stops periodic battery
 * polling and then pushes nickname, connection and battery. ON_DESTROY runs cleanup, which cancels
 * this coroutine scope and unregisters everything.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.eventbus.LiveEvents
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.presentation.appwidget.AppWidgetHelper
import com.lannerex.supervision.feature.audioglasses.presentation.appwidget.AppWidgetUpdater
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstate
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss.BasicInfoHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 桌面AppWidget 数据更新管理器
 */
internal class GlassWidgetHelper(
    private val lifecycleOwner: LifecycleOwner
) : AppCoroutineScope(), LifecycleEventObserver {
    /**
     * Evaluated once, on first access in init, so it reflects whatever default bond device is
     * stored at construction, even if that is null.
     */
    private val deviceOperator: IDeviceOperator<SSstateLiveData> by lazy {
        val bondDevice = getBondDevice()
        DeviceOperatorFactory.createFromBondDevice(bondDevice)
    }

    /**
     * Wired to the same operator instance as the state observer, so battery queries and connection
     * checks go through one device.
     */
    private val basicInfoHandler by lazy {
        BasicInfoHandler()
            .setOperator(deviceOperator)
    }
    private fun getBondDevice(): BondDevice? {
        return BlueDeviceDbHelper.getDefaultBondDevice()
    }

    /**
     * Runs in this scope, so cleanup's cancel() also stops a query still in flight. A null basic
     * info result writes 0 as the battery before all widgets are refreshed.
     */
    private fun getWidgetBattery() = launch {
        val basicInfo = basicInfoHandler.getBasicInfo()
        AppWidgetHelper.battery = basicInfo?.rightCapacity ?: 0
        AppWidgetHelper.updateAllWidgets("getWidgetBattery:${basicInfo?.rightCapacity}")
    }

    /**
     * Shared by the start and stop channels. The payload is ignored, and updateWidget alone
     * decides whether polling runs.
     */
    private var startStopObserver = Observer<String> {
        updateWidget("start or stop")
    }

    /**
     * Starts null, so the first state emission always refreshes the widget.
     */
    private var deviceState: DeviceState? = null
    private val deviceStateObserver = Observer<SSstate> {
        // Only a change of deviceState triggers a refresh. Emissions where just other fields
        // change are ignored here.
        if (it.deviceState != deviceState) {
            updateWidget("deviceState")
            deviceState = it.deviceState
        }
    }

    private fun cleanup() {
        cancel()
        AppWidgetUpdater.stopUpdating()
        // observeForever is not tied to the lifecycle, so it must be removed by hand. Otherwise
        // the state holder keeps this helper referenced after destroy.
        deviceOperator.stateHolder.removeObserver(deviceStateObserver)
        deviceOperator.release()

        basicInfoHandler.releaseOperator()

        LiveEvents.getTypedChannel("com.hexa.WIDGET_TO_START", String::class.java)
            .removeObserver(startStopObserver)
        LiveEvents.getTypedChannel("com.hexa.WIDGET_TO_STOP", String::class.java)
            .removeObserver(startStopObserver)

        lifecycleOwner.lifecycle.removeObserver(this)
    }

    init {
        lifecycleOwner.lifecycle.addObserver(this)
        deviceOperator.stateHolder.observeForever(deviceStateObserver)

        LiveEvents.getTypedChannel("com.hexa.WIDGET_TO_START", String::class.java)
            .observe(lifecycleOwner, startStopObserver)
        LiveEvents.getTypedChannel("com.hexa.WIDGET_TO_STOP", String::class.java)
            .observe(lifecycleOwner, startStopObserver)
    }

    private fun updateWidget(msg:String) {
        val tag = "$msg syncAppWidgetTask"
        Timber.d(tag)
        // Polling runs only while a widget exists and the device is connected. In every other case
        // it is stopped, so it cannot keep running after a disconnect.
        if (AppWidgetHelper.hasAppWidget() && deviceOperator.isConnected()) {
            AppWidgetUpdater.startUpdating {
                getWidgetBattery()
            }
        } else {
            AppWidgetUpdater.stopUpdating()
        }
        val bondDevice = getBondDevice()
        // Runs in both branches. It uses an empty nickname when no bond device is stored, and
        // takes the battery from the cached state (0 if absent) rather than from the fresh query.
        AppWidgetHelper.updateDeviceState(
            bondDevice?.nickname ?: "",
            deviceOperator.isConnected(),
            deviceOperator.stateHolder.value?.basicInfo?.rightCapacity ?: 0
        )
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                updateWidget("fragment onResume")
            }
            Lifecycle.Event.ON_DESTROY -> {
                cleanup()
            }
            else -> { }
        }
    }
}

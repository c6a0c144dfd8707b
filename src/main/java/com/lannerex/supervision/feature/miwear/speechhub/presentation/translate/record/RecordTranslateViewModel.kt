/*
 * Drives the record-translate screen with an MVI loop. The initial state restores the saved
 * language pair from MMKV, falling back to English to Chinese, plus the catalog list. reduce
 * applies a language switch to state and persists it, or launches a recording attempt. That
 * attempt checks network, Alipay binding and device readiness in order, then asks
 * MiWearRecordHelper to start recording and maps its callback to ShowTips or ClearTips effects.
 * The device operator is built lazily from the default bonded device and shared by both helper
 * calls.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.RequestRecord
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.record.MiWearRecordHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.feature.miwear.speechhub.data.LanguageItem
import com.lannerex.supervision.feature.miwear.speechhub.presentation.helper.TranslateHelper
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face.LanguageCatalog
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.network.NetworkMonitor
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.base.superhexainterfaces.alipay.IAlipayModuleProxy
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import locator.ServiceLocator
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

@StabilityInferred(parameters = 0)
class RecordTranslateViewModel :
    BaseMVIViewModel<RecordTState, RecordTranslateEffect, RecordTranslateEvent>() {

    /**
     * Built on first use and cached for the view model's life, including a null result, so a
     * device bonded later is not picked up by this instance.
     */
    private val operatorLazy = lazy {
        val device = queryBondDevice()
        // Only a device whose model passes the checker gets an operator; otherwise the helpers
        // receive null.
        if (DeviceCodeChecker.isUpgradableCodeText(device?.model)) {
            DeviceOperatorFactory.createFromBondDevice<com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData>(queryBondDevice())
        } else {
            null
        }
    }

    private fun queryBondDevice(): BondDevice? = BlueDeviceDbHelper.getDefaultBondDevice()

    /**
     * Every call returns the same cached operator from operatorLazy.
     */
    private fun getDeviceOperator(): com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator<com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData>? =
        operatorLazy.value

    /**
     * On first launch with nothing saved, origin is English and target is Chinese; pageNo keeps
     * its default of 1.
     */
    override fun createInitialState(): RecordTState {
        val originLang =
            MMKVUtils.getParcelable(KEY_ORIGIN_LANGUAGE, LanguageItem::class.java)
                ?: LanguageCatalog.englishLanguage(LibBaseApplication.instance)
        val targetLang =
            MMKVUtils.getParcelable(KEY_TARGET_LANGUAGE, LanguageItem::class.java)
                ?: LanguageCatalog.chineseLanguage(LibBaseApplication.instance)
        return RecordTState(
            isLoading = false,
            originLang = originLang,
            targetLang = targetLang,
            languages = LanguageCatalog.loadLanguages(LibBaseApplication.instance)
        )
    }

    override fun reduce(
        oldState: RecordTState,
        event: RecordTranslateEvent
    ) {
        Timber.d("reduce:$oldState,$event")
        // Exhaustive over both sealed event types, so adding an event forces a new branch here.
        when (event) {
            is RecordTranslateEvent.LanguageSwitch -> {
                // State is updated before persisting, and the same pair is then written so the
                // next createInitialState restores it.
                updateState(
                    oldState.copy(
                        originLang = event.source,
                        targetLang = event.target
                    )
                )
                saveLanguages(event.source, event.target)
            }

            RecordTranslateEvent.StartRecord -> {
                startGlassRecord()
            }
        }
    }

    private fun saveLanguages(sourceLanguage: LanguageItem, targetLanguage: LanguageItem) {
        Timber.d("saveLanguageChange:$sourceLanguage,$targetLanguage")
        // These keys must match the ones read in createInitialState, or the saved pair is ignored
        // on restore.
        MMKVUtils.putParcelable(KEY_ORIGIN_LANGUAGE, sourceLanguage)
        MMKVUtils.putParcelable(KEY_TARGET_LANGUAGE, targetLanguage)
    }

    companion object {
        private const val KEY_ORIGIN_LANGUAGE = "mmkv_origin_language"
        private const val KEY_TARGET_LANGUAGE = "mmkv_target_language"
    }

    /**
     * Each StartRecord launches a separate coroutine in viewModelScope, cancelled when the view
     * model is cleared; reduce does not keep the returned Job.
     */
    private fun startGlassRecord(): Job {
        return viewModelScope.launch {
            // Checks run in order and the first failure ends the attempt; the network and Alipay
            // checks show a toast before returning.
            if (!NetworkMonitor.isNetworkConnected()) {
                LibBaseApplication.instance.launchToast(
                    R.string.record_error_network
                )
                return@launch
            }
            // While the Alipay module reports binding, translate recording is refused.
            if (ServiceLocator.get(IAlipayModuleProxy::class.java).getIsBinding()) {
                LibBaseApplication.instance.launchToast(
                    R2.string.text_alipay_forbidden_translate
                )
                return@launch
            }
            val type = RequestRecord.RecordType.Translate
            // The focus-loss callback only logs here.
            if (TranslateHelper.canStartRecord(type, getDeviceOperator(), onFocusLoss = {
                    viewModelScope.launch {
                        Timber.d("onFocus Loss on startGlassRecord")
                    }
                }).not()) {
                // A refusal from canStartRecord ends the attempt without any effect or toast from
                // this code.
                return@launch
            }
            MiWearRecordHelper.startGlassRecord(
                type,
                getDeviceOperator()
            ) { success, errCode, errMsg ->
                Timber.d("startGlassRecord:$success,$errCode,$errMsg")
                // Success clears any shown tip, while failure surfaces errMsg to the screen as a
                // tip.
                if (success) {
                    sendEffect(RecordTranslateEffect.ClearTips)
                } else {
                    sendEffect(RecordTranslateEffect.ShowTips(errMsg))
                }
            }
        }
    }
}

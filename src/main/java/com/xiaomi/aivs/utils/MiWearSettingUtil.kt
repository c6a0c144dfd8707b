/*
 * Forwards voice-assistant settings between callers and the SelteToWear SDK. Setters pass a value
 * and a completion callback straight through, and getters read the SDK on each access. A few
 * members convert between small integer codes used by callers and the name strings the SDK
 * expects. Only the tone, music source and radio source members change values on the way through;
 * the rest hold no state and need no call order. setMusicSource, setRadioSource and setCurrentTone
 * send their results only to the log, so a caller that needs the outcome has to read the matching
 * getter again.
 */
package com.xiaomi.aivs.utils

import com.xiaomi.ai.aimiwearsdk.SelteToWear
import com.xiaomi.ai.wear.spec.model.MediaItem
import com.xiaomi.aimiwear.sdk.aivs.data.model.TuneInfo
import com.xiaomi.aivs.data.model.MeidaBean
import timber.log.Timber

/**
 * Thin facade over SelteToWear. Every property getter calls the SDK again on each read, so values
 * are never cached here.
 */
object MiWearSettingUtil {


    fun authMusicSource(source:String,onAction:( (Boolean,String?)->Unit)){
        SelteToWear.authMusicSource(source,onAction)
    }

    fun setContinuousDialogDuration(duration: Int, onAction: (Boolean) -> Unit) {
        SelteToWear.setContinuousDialogDuration(duration, onAction)
    }

    val currentContinuousDialogDuration
        get() = SelteToWear.getCurrentContinuousDialogDuration()

    val externalDurationOptions
        get() = SelteToWear.getExternalDurationOptions()

    fun authRadioSource(source:String,onAction:( (Boolean,String?)->Unit)){
        SelteToWear.authRadioSource(source,onAction)
    }

    fun fetchServiceImprovementState(onResult: (allowDefaultService: Boolean, enableGetEventReport: Boolean, enableEventReport: Boolean) -> Unit) {
        SelteToWear.fetchServiceImprovementState(onResult)
    }

    /**
     * Reduces the SDK's tune name for the device to a code: 1 when it equals the name that
     * setCurrentTone writes for code 1, and 2 for every other name, including names this class
     * never sets. The device id goes to the SDK as its decimal string, e.g. 42L becomes "42".
     */
    fun getCurrentTone(deviceId:Long):Int{
        val curToneId=SelteToWear.getCurrentTune(deviceId.toString()).tuneName
        if (curToneId=="AiNiRobot"){
            return 1
        }
        return 2
    }

    val currentContinuousDialogDurationText
        get() = SelteToWear.getCurrentContinuousDialogDurationText()

    val appServiceValue
        get() = SelteToWear.getAppServiceValue()

    fun getMediaSourceInstall(source:String):Boolean{
        return SelteToWear.getMediaSourceInstall(source)
    }

    val musicSourceOptions
        get() = SelteToWear.getMusicSourceOptions()

    /**
     * Copies the SDK's current music item field by field into a MeidaBean. When the SDK returns
     * null, the property is null rather than an empty bean.
     */
    val musicSource
        get()= SelteToWear.getMusicSource()?.let {
            MeidaBean(it.id,it.title,it.value,it.description, it.packageName,it.isInstall,it.isAuth)
        }


    fun isMusicCpAuthed(cp: String?):Boolean{
        return SelteToWear.isMusicCpAuthed(cp)
    }

    /**
     * Maps 2 and 3 to two fixed source names. Every other code, such as 0 or 4, selects the
     * fallback name rather than failing.
     */
    fun setMusicSource( source:Int){
        val typeName=when(source){
            2 ->"QQ音乐"
            3 ->"网易云音乐"
            else->"未开启"
        }
        SelteToWear.setMusicSource(typeName,{res: Boolean, msg: String? ->
            Timber.d("set musicSource affected $res,$msg")
        })
    }

    /**
     * Only code 4 selects a named radio source. Any other value, including the music codes 2 and
     * 3, sends the fallback name.
     */
    fun setRadioSource(source:Int){
        val typeName=when(source){
            4 ->"喜马拉雅"
            else ->"未开启"
        }
        SelteToWear.setRadioSource(typeName,{res: Boolean, msg: String? ->
            Timber.d("set RadioSource affected $res,$msg")
        })
    }

    val radioSourcesOptions
        get() = SelteToWear.getRadioSourcesOptions()

    fun isRadioStationCpAuthed(cp: String?):Boolean {
        return SelteToWear.isRadioCpAuthed(cp)
    }

    val radioSource
        get()= SelteToWear.getRadioSource()?.let {
            MeidaBean(it.id,it.title,it.value,it.description, it.packageName,it.isInstall,it.isAuth)
        }
    fun setAppServiceValue(check: Boolean, onAction: (Boolean, String?) -> Unit){
        SelteToWear.setAppServiceValue(check, onAction)
    }


    val externalDesiredTuneTypes
        get() = SelteToWear.getExternalDesiredTuneTypes()
    fun setExternalDesiredTuneTypes(
        tones: List<TuneInfo>?,
        isAddDefault: Boolean,
    ) {
        SelteToWear.setExternalDesiredTuneTypes(tones, isAddDefault)
    }

    fun setExternalDurationOptions(list: List<Int>?) {
        SelteToWear.setExternalDurationOptions(list)
    }

    fun setSpeechRecognitionValue(check: Boolean, onAction: (Boolean, String?) -> Unit){
        SelteToWear.setSpeechRecognitionValue(check, onAction)
    }

    /**
     * Inverse of getCurrentTone: code 1 writes the first tune name and any other value writes the
     * second, after which getCurrentTone reports 2.
     */
    fun setCurrentTone( name: Int,deviceId:Long) {
        val tuneName=when(name){
            1->
                "AiNiRobot"
            else ->
                "XiaoMi_youzi"
        }
        SelteToWear.setCurrentTune(tuneName,deviceId.toString(), { it -> Timber.d(it.toString()) })
    }

    val speechRecognitionValue
        get() = SelteToWear.getSpeechRecognitionValue()

    fun setSmartHomeControlSwitch(check: Boolean, onAction: (Boolean, String?) -> Unit) {
        SelteToWear.setSmartHomeControlSwitch(check, onAction)
    }

    fun getSmartHomeControlSwitch(onAction:(Boolean)->Unit) {
        SelteToWear.getSmartHomeControlSwitch(onAction)
    }

    fun setVoiceWakeupValue(
        check: Boolean,
        onAction: (Boolean, String?) -> Unit
    ) {
        SelteToWear.setVoiceWakeupValue(check, onAction)
    }

    val voiceWakeupValue
        get() = SelteToWear.getVoiceWakeupValue()
}

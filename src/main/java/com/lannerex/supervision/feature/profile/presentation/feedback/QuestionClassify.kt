/*
 * Defines a fixed set of feedback question categories as singleton objects, each pairing a display
 * string resource with a numeric type code and a flag for whether a device log is wanted. Since
 * every category is an object, its mutable checked flag is one shared value per category for the
 * whole process.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.lannerex.supervision.feature.profile.ProfileResources
import java.io.Serializable

/**
 * needDeviceLog defaults to true, so a category opts out only by passing false, and checked starts
 * false for each category.
 */
@Keep
sealed class QuestionClassify(
    @StringRes
    val questionDesc: Int,
    var checked: Boolean = false,
    val questionType: Int,
    val needDeviceLog: Boolean = true
) : Serializable {
    /**
     * One of only two categories with needDeviceLog false, along with ItemLoginOrRegist; codes are
     * not in declaration order, so match categories by value.
     */
    object ItemTemplateEdit :
        QuestionClassify(ProfileResources.StringResources.questionEdite, questionType = 4, needDeviceLog = false)

    /**
     * Codes 1 to 10 form one range; the categories from ItemDeviceBleConnection on use 101 to 111.
     */
    object ItemConnection : QuestionClassify(ProfileResources.StringResources.questionConnection, questionType = 1)

    object ItemFileTrassion : QuestionClassify(ProfileResources.StringResources.questionFileTrassion, questionType = 2)

    object ItemLoginOrRegist :
        QuestionClassify(ProfileResources.StringResources.questionLoginOrRegist, questionType = 3, needDeviceLog = false,)

    object ItemDeviceSetting : QuestionClassify(ProfileResources.StringResources.questionSetting, questionType = 5)

    object ItemDeviceUpdate : QuestionClassify(ProfileResources.StringResources.questionUpdate, questionType = 6)

    object ItemCameraAndRadio : QuestionClassify(ProfileResources.StringResources.questionPhotoAndRadio, questionType = 7)

    object ItemDeviceScreen : QuestionClassify(ProfileResources.StringResources.questionDevicePictureEffect, questionType = 8)

    object ItemDeviceCharging : QuestionClassify(ProfileResources.StringResources.questionDeviceCharging, questionType = 9)

    object ItemDeviceWear : QuestionClassify(ProfileResources.StringResources.questionWearingExperience, questionType = 10)

    object ItemDeviceBleConnection : QuestionClassify(ProfileResources.StringResources.questionBleConnect, questionType = 103)

    object ItemDeviceVolume : QuestionClassify(ProfileResources.StringResources.questionVolume, questionType = 102)

    /**
     * Passing true here matches the default, so it changes nothing.
     */
    object ItemDeviceSoundQuality : QuestionClassify(ProfileResources.StringResources.questionSoundQuality, questionType = 101, needDeviceLog = true)

    object ItemDeviceTouchOperation : QuestionClassify(ProfileResources.StringResources.questionTouchOperation, questionType = 105)

    object ItemDeviceWearDetection : QuestionClassify(ProfileResources.StringResources.questionWearDetection, questionType = 106)

    object ItemDeviceBeepFeedback : QuestionClassify(ProfileResources.StringResources.questionBeepFeedback, questionType = 107)

    /**
     * Shows the same text as ItemDeviceUpdate and differs only by code, 108 instead of 6.
     */
    object ItemSSDeviceUpdate : QuestionClassify(ProfileResources.StringResources.questionUpdate, questionType = 108)

    /**
     * Likewise reuses ItemDeviceCharging's text, with code 110 in place of 9.
     */
    object ItemSSDeviceCharging : QuestionClassify(ProfileResources.StringResources.questionDeviceCharging, questionType = 110)

    object ItemDeviceBatteryLife : QuestionClassify(ProfileResources.StringResources.questionBatteryLife, questionType = 109)

    object ItemSS2Recording :
        QuestionClassify(ProfileResources.StringResources.questionDeviceRecord, questionType = 111)

    object ItemBindDevice : QuestionClassify(ProfileResources.StringResources.questionBindDevice, questionType = 104)

    /**
     * Catch-all code 999 sits outside both ranges and keeps needDeviceLog true.
     */
    object ItemOther: QuestionClassify(ProfileResources.StringResources.libs_others, questionType = 999)
}

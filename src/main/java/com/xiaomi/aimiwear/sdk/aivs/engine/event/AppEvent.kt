/*
 * Declares an IntDef annotation whose companion constants name app-side events. Because retention
 * is SOURCE, lint checks int arguments marked @AppEvent against the listed values, and nothing of
 * the annotation remains at runtime.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.event

import androidx.annotation.IntDef

@IntDef(
    AppEvent.VOICE_FEEDBACK, AppEvent.SCENE_FEEDBACK,AppEvent.TRANSLATION_RESULT,
    AppEvent.ORIGIN_PIC,AppEvent.APP_TRACK_POINT,
    AppEvent.APP_AUTH_CHECK,AppEvent.APP_SHOW_RECORD,
    AppEvent.APP_REMIND_PERMISSION,AppEvent.TRANSLATION_AUDIO_DATA,
    AppEvent.TRANSLATION_MUTIL_FIRST_RESULT,AppEvent.TRANSLATION_MUTIL_SECOND_RESULT,
    AppEvent.APP_LOCATION_AUTH_CHECK
)
@Retention(AnnotationRetention.SOURCE)
annotation class AppEvent {
    companion object{
        //音箱录音反馈
        const val VOICE_FEEDBACK = 1
        //场景语音反馈
        const val SCENE_FEEDBACK = 2
        //上传拍照的原图
        const val ORIGIN_PIC = 3
        //翻译结果
        const val TRANSLATION_RESULT = 4
        //打点信息
        const val APP_TRACK_POINT= 5
        //检查授权信息
        const val APP_AUTH_CHECK= 6
        //翻译历史
        const val APP_SHOW_RECORD = 7
        /**
         * Values run 1 to 9 and then 16 to 18, so code must not treat them as a dense index range.
         */
        const val APP_REMIND_PERMISSION = 8
        const val TRANSLATION_AUDIO_DATA = 9
        //双语翻译/闲聊第一句翻译结果
        const val TRANSLATION_MUTIL_FIRST_RESULT = 16
        //双语翻译/闲聊第二句翻译结果
        const val TRANSLATION_MUTIL_SECOND_RESULT = 17
        //上传位置信息
        const val APP_LOCATION_AUTH_CHECK = 18

    }
}

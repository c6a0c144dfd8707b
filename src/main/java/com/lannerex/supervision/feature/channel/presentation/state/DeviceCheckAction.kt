/*
 * Lists the check scenarios a caller can request. Each one is Serializable so it can travel in a
 * fragment's argument Bundle and be read back by the check fragment.
 */
package com.lannerex.supervision.feature.channel.presentation.state

import androidx.annotation.Keep
import java.io.Serializable

@Keep
sealed class DeviceCheckAction : Serializable {

    /**
     * OTA检测状态
     */
    object OTA : DeviceCheckAction()

    /**
     * 文件传输
     */
    object TransFiles : DeviceCheckAction()

    /**
     *  保活
     */
    object AlivePrepare : DeviceCheckAction()


    /**
     * 更多功能
     */
    object MoreFeature : DeviceCheckAction()


    /**
     * 解绑眼镜
     */
    object UnBindDevice : DeviceCheckAction()



    /**
     *  问题反馈
     */
    object QuestionFeedback : DeviceCheckAction()


    /**
     * This is the only scenario that carries data, so it is a data class rather than a singleton
     * object.
     */
    data class SSOTA(val devieId:Long,val model:String):DeviceCheckAction()

    /**
     * 新手指引导航检查
     */
    object StepNavigation : DeviceCheckAction()


}

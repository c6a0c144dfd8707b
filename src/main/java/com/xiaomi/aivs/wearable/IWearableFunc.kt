package com.xiaomi.aivs.wearable

import android.location.Location
import com.xiaomi.ai.api.common.InstructionPayload

// 统一穿戴设备方法
interface IWearableFunc {

    // 发送事件
    fun action(name: String, payload: InstructionPayload)
    /**
     * Same event call, but the payload is given as a String instead of an InstructionPayload.
     */
    fun action(name: String, payloadStr: String)

    // 设置属性
    fun setProperty(name: String, value: String)

    // 开始录音
    fun startRecord()

    // 结束录音
    fun stopRecord()

    // 获取录音状态
    fun getGlassRecordStatus(): Int

    // 开始当前场景翻译
    fun startRecordTranslate()

    // 开始面对面翻译
    fun startF2fTranslate()

    // 查询最近一次上屏内容
    fun queryUserQuery(dialogId: String?, onQuery: (text: String?) -> Unit)


    /**
     * 获取眼镜是否佩戴状态
     */
    fun getGlassWearStatus(): Boolean

    /**
     * 获取眼镜电量
     */
    fun getGlassElectricity(): Int

    /**
     * 获取眼镜是否连接状态
     */
    fun getGlassConnectStatus(): Boolean

    /**
     * 获取眼镜是否充电状态
     */
    fun getGlassChargingStatus(): Boolean

    /**
     * 获取眼镜配色
     * @return Triple(deviceType: SINGLE/MULTI , color: 配色, translationModes: 支持的翻译模式)
     * 支持的翻译模式: 1. 面对面翻译, 2.双向翻译, 3. 录音翻译
     */
    fun getGlassColorAbility(): Triple<Int, Int, IntArray>?

    // 当前位置
    fun curLocation(): Location?

    // 执行脚本操作
    fun execute(directive: String)
}

package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.devicepoint

import androidx.annotation.Keep

@Keep
enum class EventParam(val code: String,val paramName:String) {
    /**
     * Codes must stay unique across every constant because fromCode looks up by code alone.
     * paramName has no such rule.
     */
    WEAR_ON("0101","wear_on"),//佩戴眼镜
    TAKE_OFF("0102","take_off"),//摘下眼镜
    LESS1_MINUTE("0201","less1_minute"),//1分钟内指令
    MINUTES_1_TO_5("0202","minutes_1to5"),//1-5分钟指令
    MINUTES_5_TO_30("0203","minutes_5to30"),//5-30分钟指令
    MINUTES_30_OR_MORE("0204","more30_minutes"),//30分钟以上指令
    DAILY_DURATION("0301","daily_duration"),//当日指令时长
    ANSWER_CALL("0401","answer_call"),//左耳或右耳事件（接听电话）
    MEDIA_PLAY("0402","media_play"),//左耳或右耳事件（播放音乐）
    MEDIA_PAUSE("0403","media_pause"),//左耳或右耳事件（暂停音乐）
    HANG_UP("0404","hang_up"),//左耳或右耳事件（挂断电话）
    /**
     * paramName repeats across groups. LOCATION_1, LOCATION_5, LOCATION_9, LOCATION_13,
     * LOCATION_17 and LOCATION_21 all carry "location_1", so a paramName alone does not identify a
     * constant, and the group digits are needed to tell them apart.
     */
    LOCATION_1("0501","location_1"),//长按左位单击事件指令 [接听必须联选]
    LOCATION_2("0502","location_2"),//长按左位双击事件指令 [禁用]
    LOCATION_3("0503","location_3"),//长按左位长按事件指令 [挂断必须联选]
    LOCATION_4("0504","location_4"),//长按左位三击/滑动事件指令 [都不联选]
    LOCATION_5("0601","location_1"),//长按右位单击事件指令 [禁用]
    LOCATION_6("0602","location_2"),//长按右位双击事件指令 [播放/暂停必须联选]
    LOCATION_7("0603","location_3"),//长按右位长按事件指令 [AI智能体必须连选]
    LOCATION_8("0604","location_4"),//长按右位三击/滑动事件指令
    VOICE_ASSISTAN("0701","voice_assistan"),//AI智能体唤醒指令次数
    PAIRING_MODE("0702","pairing_mode"),//选择操作（进入配对模式指令）
    DISCONNECT("0703","disconnect"),//选择操作（断开当前连接指令）
    DECLINE_CALL("0704","decline_call"),//选择操作（拒绝接听来电指令）
    LOCATION_9("0801","location_1"),//短按左位单击事件指令 [上一首必须联选]
    LOCATION_10("0802","location_2"),//短按左位双击事件指令 [禁用]
    LOCATION_11("0803","location_3"),//短按左位长按事件指令 [禁用]
    LOCATION_12("0804","location_4"),//短按左位三击/滑动事件指令 [下一首必须联选]
    LOCATION_13("0901","location_1"),//短按右位单击事件指令 [禁用]
    LOCATION_14("0902","location_2"),//短按右位双击事件指令 [播放/暂停必须联选]
    LOCATION_15("0903","location_3"),//短按右位长按事件指令 [禁用]
    LOCATION_16("0904","location_4"),//短按右位三击/滑动事件指令 [禁用]
    /**
     * Letters in codes are uppercase, as in "0A01" and "4F04". fromCode matches the string
     * exactly, so "0a01" returns null.
     */
    VOLUME_UP("0A01","volume_up"),//音量（增加）指令
    VOLUME_DOWN("0A02","volume_down"),//音量（减小）指令
    NEXT_TRACK("0A03","next_track"),//音量（下一首）指令
    PREVIOUS_TRACK("0A04","previous_track"),//音量（上一首）指令
    LOCATION_17("0B01","location_1"),//双侧单击事件指令 [禁用]
    LOCATION_18("0B02","location_2"),//双侧双击事件指令 [播放/暂停必须连选]
    LOCATION_19("0B03","location_3"),//双侧长按事件指令 [禁用]
    LOCATION_20("0B04","location_4"),//双侧滑动事件指令 [禁用]
    LOCATION_21("0C01","location_1"),//双侧单击事件指令 [禁用]
    LOCATION_22("0C02","location_2"),//双侧双击事件指令 [播放/暂停可以联选]
    LOCATION_23("0C03","location_3"),//双侧长按事件指令 [AI智能体可以连选]
    LOCATION_24("0C04","location_4"),//双侧滑动事件指令 [禁用]
    RECONNECT_SUCCESS("0D01","reconnect_success"),//断开情况（重连成功）事件指令
    RECONNECT_FAIL("0D02","reconnect_fail"),//断开情况（重连失败）事件指令
    DISCONNECT_MANUALLY("0E01","disconnect_manually"),//连接后的断开连接事件指令（主动）
    DISCONNECT_PASSIVELY("0E02","disconnect_passively"),//连接后的断开连接事件指令（被动）
    DUAL_DEVICE_SWITCH("0F01","dual_device_switch"),//双机切换操作
    PAIRING_COUNT("0F02","pairing_count"),//配对次数
    SHUTDOWN_COUNT("1001","shutdown_count"),//低电关机次数
    CHARGE_COMMENCE("1101","charge_commence"),//充电开始事件
    CHARGE_COMPLETE("1102","charge_complete"),//充电结束（充满）事件
    INTERRUPTED_COUNT("1103","interrupted_count"),//充电过程中被打断的次数
    /**
     * TARGET_VERSION and TARGET_VERSION_2 share "target_version" and differ only by group, 12
     * versus 13.
     */
    TARGET_VERSION("1201","target_version"),//目标版本信息
    TRANSMISSION_COUNT("1202","transmission_count"),//OTA传输成功次数
    START_COUNT("1203","start_count"),//OTA总次数
    COMPLETE_COUNT("1204","complete_count"),//OTA完成成功次数
    TARGET_VERSION_2("1301","target_version"),//目标版本信息
    ERROR_COUNT("1302","error_count"),//OTA发生错误次数
    /**
     * Bucket edges differ by group. Group 14 splits at 1, 5 and 20 minutes, group 18 at 3, 10 and
     * 30, and groups 02 and 20 to 22 at 1, 5 and 30. A name such as "less1_minute" therefore only
     * means a bucket within its own group.
     */
    LESS1_MINUTE_2("1401","less1_minute"),//1分钟以内
    MINUTES_1_TO_5_2("1402","minutes_1to5"),//1-5分钟
    MINUTES_5_TO_20("1403","minutes_5to20"),//5-20分钟
    MINUTES_20_OR_MORE("1404","minutes_more20"),//20分钟以上
    CALL_TIME("1501","call_time"),//接听电话总时间
    /**
     * Groups 16, 17, 1A, 1B, 43 and 44 reuse the same four levels, from item 01 as maximum down to
     * item 04 as low.
     */
    MAXIMUM("1601","maximum"),//最大
    HIGH("1602","high"),//高
    MEDIUM("1603","medium"),//中
    LOW("1604","low"),//低
    MAXIMUM_2("1701","maximum"),//最大
    HIGH_2("1702","high"),//高
    MEDIUM_2("1703","medium"),//中
    LOW_2("1704","low"),//低
    LESS3_MINUTE("1801","less3_minute"),//3分钟以内
    MINUTES_3_TO_10("1802","minutes_3to10"),//3-10分钟
    MINUTES_10_TO_30("1803","minutes_10to30"),//10-30分钟
    MINUTES_30_OR_MORE_1804("1804","more30_minutes"),//30分钟以上
    MEDIA_TIME("1901","media_time"),//播放音乐总时间
    MAXIMUM_3("1A01","maximum"),//最大
    HIGH_3("1A02","high"),//高
    MEDIUM_3("1A03","medium"),//中
    LOW_3("1A04","low"),//低
    MAXIMUM_4("1B01","maximum"),//最大
    HIGH_4("1B02","high"),//高
    MEDIUM_4("1B03","medium"),//中
    LOW_4("1B04","low"),//低
    CALL_ON("1C01","call_on"),//通话录音（开）
    CALL_OFF("1C02","call_off"),//通话录音（关）
    MEDIA_ON("1D01","media_on"),//媒体录音（开）
    MEDIA_OFF("1D02","media_off"),//媒体录音（关）
    INSIDE_ON("1E01","inside_on"),//机内录音（开）
    INSIDE_OFF("1E02","inside_off"),//机内录音（关）
    POWER_OFF("1F01","power_off"),//关机次数
    CHARGE("1F02","charge"),//充电次数
    STORAGE_LACK("1F03","storage_lack"),//存储空间不足
    STORAGE_DISCONNECT("1F04","storage _disconnect"),//存储空间断开连接
    LESS1_MINUTE_3("2001","less1_minute"),//1分钟以内
    MINUTES_1_TO_5_3("2002","minutes_1to5"),//1-5分钟
    MINUTES_5_TO_30_3("2003","minutes_5to30"),//5-30分钟
    MINUTES_30_OR_MORE_3("2004","minutes_more30"),//30分钟以上
    LESS1_MINUTE_4("2101","less1_minute"),//1分钟以内
    MINUTES_1_TO_5_4("2102","minutes_1to5"),//1-5分钟
    MINUTES_5_TO_30_4("2103","minutes_5to30"),//5-30分钟
    MINUTES_30_OR_MORE_4("2104","minutes_more30"),//30分钟以上
    LESS1_MINUTE_5("2201","less1_minute"),//1分钟以内
    MINUTES_1_TO_5_5("2202","minutes_1to5"),//1-5分钟
    MINUTES_5_TO_30_5("2203","minutes_5to30"),//5-30分钟
    MINUTES_30_OR_MORE_5("2204","minutes_more30"),//30分钟以上
    TOTAL_COUNT("4001","total_count"),//麦克风接入总量
    TOTAL_COUNT_2("4101","total_count"),//扬声器接入总量
    TOTAL_COUNT_3("4201","total_count"),//振动器接入总量
    MAXIMUM_5("4301","maximum"),//最大
    HIGH_5("4302","high"),//高
    MEDIUM_5("4303","medium"),//中
    LOW_5("4304","low"),//低
    MAXIMUM_6("4401","maximum"),//最大
    HIGH_6("4402","high"),//高
    MEDIUM_6("4403","medium"),//中
    LOW_6("4404","low"),//低
    /**
     * Groups 45 to 58 each hold the same four items: 01 and 02 on the left, 03 and 04 on the
     * right, for 0 to 1 and 1 to 2 degrees. Only the group digits differ. The _N suffix follows
     * group order, so _1 is group 45 and _20 is group 58 (0x58 - 0x45 + 1 = 20).
     */
    DIFF_LEFT_ONE_POINT_1("4501","left_1"),//diff值区间 0度~1度（左）
    DIFF_LEFT_TWO_POINT_1("4502","left_2"),//diff值区间 1度~2度（左）
    DIFF_RIGHT_ONE_POINT_1("4503","right_1"),//diff值区间 0度~1度（右）
    DIFF_RIGHT_TWO_POINT_1("4504","right_2"),//diff值区间 1度~2度（右）
    DIFF_LEFT_ONE_POINT_2("4601","left_1"),//diff值区间 0度~1度（左）
    DIFF_LEFT_TWO_POINT_2("4602","left_2"),//diff值区间 1度~2度（左）
    DIFF_RIGHT_ONE_POINT_2("4603","right_1"),//diff值区间 0度~1度（右）
    DIFF_RIGHT_TWO_POINT_2("4604","right_2"),//diff值区间 1度~2度（右）
    DIFF_LEFT_ONE_POINT_3("4701","left_1"),//diff值区间 0度~1度（左）
    DIFF_LEFT_TWO_POINT_3("4702","left_2"),//diff值区间 1度~2度（左）
    DIFF_RIGHT_ONE_POINT_3("4703","right_1"),//diff值区间 0度~1度（右）
    DIFF_RIGHT_TWO_POINT_3("4704","right_2"),//diff值区间 1度~2度（右）
    DIFF_LEFT_ONE_POINT_4("4801","left_1"),//diff值区间 0度~1度（左）
    DIFF_LEFT_TWO_POINT_4("4802","left_2"),//diff值区间 1度~2度（左）
    DIFF_RIGHT_ONE_POINT_4("4803","right_1"),//diff值区间 0度~1度（右）
    DIFF_RIGHT_TWO_POINT_4("4804","right_2"),//diff值区间 1度~2度（右）
    DIFF_LEFT_ONE_POINT_5("4901","left_1"),//diff值区间 0度~1度（左）
    DIFF_LEFT_TWO_POINT_5("4902","left_2"),//diff值区间 1度~2度（左）
    DIFF_RIGHT_ONE_POINT_5("4903","right_1"),//diff值区间 0度~1度（右）
    DIFF_RIGHT_TWO_POINT_5("4904","right_2"),//diff值区间 1度~2度（右）
    DIFF_LEFT_ONE_POINT_6("4A01","left_1"),//diff值区间 0度~1度（左）
    DIFF_LEFT_TWO_POINT_6("4A02","left_2"),//diff值区间 1度~2度（左）
    DIFF_RIGHT_ONE_POINT_6("4A03","right_1"),//diff值区间 0度~1度（右）
    DIFF_RIGHT_TWO_POINT_6("4A04","right_2"),//diff值区间 1度~2度（右）
    DIFF_LEFT_ONE_POINT_7("4B01","left_1"),//diff值区间 0度~1度（左）
    DIFF_LEFT_TWO_POINT_7("4B02","left_2"),//diff值区间 1度~2度（左）
    DIFF_RIGHT_ONE_POINT_7("4B03","right_1"),//diff值区间 0度~1度（右）
    DIFF_RIGHT_TWO_POINT_7("4B04","right_2"),//diff值区间 1度~2度（右）
    DIFF_LEFT_ONE_POINT_8("4C01","left_1"),//diff值区间 0度~1度（左）
    DIFF_LEFT_TWO_POINT_8("4C02","left_2"),//diff值区间 1度~2度（左）
    DIFF_RIGHT_ONE_POINT_8("4C03","right_1"),//diff值区间 0度~1度（右）
    DIFF_RIGHT_TWO_POINT_8("4C04","right_2"),//diff值区间 1度~2度（右）
    DIFF_LEFT_ONE_POINT_9("4D01","left_1"),//diff值区间 0度~1度（左）
    DIFF_LEFT_TWO_POINT_9("4D02","left_2"),//diff值区间 1度~2度（左）
    DIFF_RIGHT_ONE_POINT_9("4D03","right_1"),//diff值区间 0度~1度（右）
    DIFF_RIGHT_TWO_POINT_9("4D04","right_2"),//diff值区间 1度~2度（右）
    DIFF_LEFT_ONE_POINT_10("4E01","left_1"),//diff值区间 0度~1度（左）
    DIFF_LEFT_TWO_POINT_10("4E02","left_2"),//diff值区间 1度~2度（左）
    DIFF_RIGHT_ONE_POINT_10("4E03","right_1"),//diff值区间 0度~1度（右）
    DIFF_RIGHT_TWO_POINT_10("4E04","right_2"),//diff值区间 1度~2度（右）
    DIFF_LEFT_ONE_POINT_11("4F01","left_1"),//diff值区间 0度~1度（左）
    DIFF_LEFT_TWO_POINT_11("4F02","left_2"),//diff值区间 1度~2度（左）
    DIFF_RIGHT_ONE_POINT_11("4F03","right_1"),//diff值区间 0度~1度（右）
    DIFF_RIGHT_TWO_POINT_11("4F04","right_2"),//diff值区间 1度~2度（右）
    DIFF_LEFT_ONE_POINT_12("5001","left_1"),//diff值区间 0度~1度（左）
    DIFF_LEFT_TWO_POINT_12("5002","left_2"),//diff值区间 1度~2度（左）
    DIFF_RIGHT_ONE_POINT_12("5003","right_1"),//diff值区间 0度~1度（右）
    DIFF_RIGHT_TWO_POINT_12("5004","right_2"),//diff值区间 1度~2度（右）
    DIFF_LEFT_ONE_POINT_13("5101","left_1"),//diff值区间 0度~1度（左）
    DIFF_LEFT_TWO_POINT_13("5102","left_2"),//diff值区间 1度~2度（左）
    DIFF_RIGHT_ONE_POINT_13("5103","right_1"),//diff值区间 0度~1度（右）
    DIFF_RIGHT_TWO_POINT_13("5104","right_2"),//diff值区间 1度~2度（右）
    DIFF_LEFT_ONE_POINT_14("5201","left_1"),//diff值区间 0度~1度（左）
    DIFF_LEFT_TWO_POINT_14("5202","left_2"),//diff值区间 1度~2度（左）
    DIFF_RIGHT_ONE_POINT_14("5203","right_1"),//diff值区间 0度~1度（右）
    DIFF_RIGHT_TWO_POINT_14("5204","right_2"),//diff值区间 1度~2度（右）
    DIFF_LEFT_ONE_POINT_15("5301","left_1"),//diff值区间 0度~1度（左）
    DIFF_LEFT_TWO_POINT_15("5302","left_2"),//diff值区间 1度~2度（左）
    DIFF_RIGHT_ONE_POINT_15("5303","right_1"),//diff值区间 0度~1度（右）
    DIFF_RIGHT_TWO_POINT_15("5304","right_2"),//diff值区间 1度~2度（右）
    DIFF_LEFT_ONE_POINT_16("5401","left_1"),//diff值区间 0度~1度（左）
    DIFF_LEFT_TWO_POINT_16("5402","left_2"),//diff值区间 1度~2度（左）
    DIFF_RIGHT_ONE_POINT_16("5403","right_1"),//diff值区间 0度~1度（右）
    DIFF_RIGHT_TWO_POINT_16("5404","right_2"),//diff值区间 1度~2度（右）
    DIFF_LEFT_ONE_POINT_17("5501","left_1"),//diff值区间 0度~1度（左）
    DIFF_LEFT_TWO_POINT_17("5502","left_2"),//diff值区间 1度~2度（左）
    DIFF_RIGHT_ONE_POINT_17("5503","right_1"),//diff值区间 0度~1度（右）
    DIFF_RIGHT_TWO_POINT_17("5504","right_2"),//diff值区间 1度~2度（右）
    DIFF_LEFT_ONE_POINT_18("5601","left_1"),//diff值区间 0度~1度（左）
    DIFF_LEFT_TWO_POINT_18("5602","left_2"),//diff值区间 1度~2度（左）
    DIFF_RIGHT_ONE_POINT_18("5603","right_1"),//diff值区间 0度~1度（右）
    DIFF_RIGHT_TWO_POINT_18("5604","right_2"),//diff值区间 1度~2度（右）
    DIFF_LEFT_ONE_POINT_19("5701","left_1"),//diff值区间 0度~1度（左）
    DIFF_LEFT_TWO_POINT_19("5702","left_2"),//diff值区间 1度~2度（左）
    DIFF_RIGHT_ONE_POINT_19("5703","right_1"),//diff值区间 0度~1度（右）
    DIFF_RIGHT_TWO_POINT_19("5704","right_2"),//diff值区间 1度~2度（右）
    DIFF_LEFT_ONE_POINT_20("5801","left_1"),//diff值区间 0度~1度（左）
    DIFF_LEFT_TWO_POINT_20("5802","left_2"),//diff值区间 1度~2度（左）
    DIFF_RIGHT_ONE_POINT_20("5803","right_1"),//diff值区间 0度~1度（右）
    DIFF_RIGHT_TWO_POINT_20("5804","right_2");//diff值区间 1度~2度（右）
    companion object {
        /**
         * Built once when the enum class initialises. associateBy keeps the last constant for a
         * repeated key, so a duplicated code would hide the earlier constant instead of failing.
         */
        private val map = values().associateBy { it.code }

        /**
         * Returns null for any code not listed, including blank, lowercase or wrong-length
         * strings. Callers must handle the null.
         */
        fun fromCode(code: String): EventParam? = map[code]
    }
}

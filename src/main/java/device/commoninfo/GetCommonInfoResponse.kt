/*
 * Decodes a device reply that carries many settings at once into typed fields.
 * ResponseParser.parseTvCommands splits the bytes into (command id, payload) pairs, and each pair
 * is sent by its id to one field. Some ids are handed to helper classes that parse their own
 * payload. Any field whose id is missing keeps its initial value. If an id appears twice, the
 * later pair overwrites the earlier one.
 */
package device.commoninfo

import ble2.BleResponse2
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.parser.ResponseParser
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info.AdjustSensorResult
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info.BatteryInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info.CervicalInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info.DiffInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info.LogSize
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info.NeckCheckSwitches
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info.PhoneStatusInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info.StorageInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.library.base.basecommon.tools.bytesToLong
import timber.log.Timber
import formatting.formatCode
import java.nio.charset.StandardCharsets

/**
 * 蓝牙查询到的通用参数的解析（包括设备，固件，APP设置）
 */
class GetCommonInfoResponse : BleResponse2 {

	/**
	 * Set from the first byte of 0x011D read as unsigned, so it ranges from 0 to 255, and stays 0
	 * when that id is absent.
	 */
	var timeValue: Long = 0

	//录音手机状态
	var phoneStatusInfo: PhoneStatusInfo? = null

	/**
	 * Filled by either 0x0127 or 0x0129; whichever of the two arrives later wins.
	 */
	var diffInfo: DiffInfo? = null

	//读取设备类型
	var deviceType: Int? = null

	//镜框传感器数据
	var sensorInfo: NeckCheckSwitches? = null

	//佩戴检测
	var wearDetection: Int? = null

	//音量表 开关
	var volumeTableEnabled = false

	//烧录efuse校准结果 APP_UE_EFUSE_ADJUST_RET_CMD = 0x0111,
	var adjustSensorResult: AdjustSensorResult? = null

	//硬件右腿 sn
	var serialNumberRight = ""

	//硬件左腿 sn
	var serialNumberLeft = ""

	//眼镜绑定状态 0x0100
	var eyeGlassBound = false

	//语音控制开关 APP_UE_VUI_FUNTION_CMD = 0x0142
	var voiceControlEnabled = false

	//sensor级别 APP_UE_SENSOR_LEVEL_CMD = 0x014F
	var sensorLevel: Int? = null

	//音量自动调节开关
	var autoVolumeEnabled = false
	/**
	 * Holds the bytes after the switch byte of 0x0103; for example, payload 01 05 07 gives
	 * autoVolumeEnabled true and data 05 07.
	 */
	var autoVolumeData = byteArrayOf()

	//音量保护开关
	var volumeProtectionEnabled = false

	/**
	 * 快捷拨号开关
	 */
	var quickDialEnabled = false

	//查找眼镜开关
	var findGlassesEnabled = false

	//颈椎检测开关
	var cervicalDetectionEnabled = false

	//动态推送颈椎数据欧拉角开关
	var cervicalPushEnabled = false

	//颈椎健康提醒 开关 APP_UE_VMD_CERVICAL_HEALTH_REMINDER_CMD = 0x0116
	var cervicalHealthReminder = false

	/**
	 * Second byte of 0x0116, left null when that payload has only one byte.
	 */
	var cervicalHealthValue: Byte? = null

	//处理颈椎数据协议
	var cervicalInfo: CervicalInfo? = null

	//电池电量
	var wearInfo: BatteryInfo? = null

	//储存返回 [0x0133] APP_UE_STORAGE_RET_CMD
	var storageInfo: StorageInfo? = null

	//设备的原生数据
	var rawData: ByteArray = byteArrayOf()

	//设备名称
	var deviceName = ""

	//自定义按键
	var customKeyData: ByteArray = byteArrayOf()

	//多点连接
	var multiDeviceConnect = -1

	//APP_UE_SUPPORT_PROPERTIES_CMD = 0x0101アプリから、該当項目でサポート状況を問う
	var supportArray: ByteArray = byteArrayOf()

	//日志大小返回 APP_UE_FW_LOG_ALL_SIZE_CMD = 0x0137,
	var logSizeInfo: LogSize? = null

	//快捷拨号的号码
	var quickDialNumber = ""

	// 设备的channel
	var deviceChannel: Int = 34

	// APP_UE_SAR_CONTROL_CMD = 0x013C SAR的开关
	var sarEnabled = true

	// APP_UE_CHARGE_INDICATOR_CMD = 0x013F 充电指示灯的开关
	var chargingIndicatorEnabled = true


	/**
	 * All decoding runs here. Fields no entry touches keep their defaults, such as deviceChannel
	 * 34, multiDeviceConnect -1, and sarEnabled and chargingIndicatorEnabled true.
	 */
	constructor(bytes: ByteArray) : super() {
		ResponseParser.parseTvCommands(bytes).forEach {
			// Logs every pair, including empty ones, before the empty check below.
			Timber.d("it.first %s it.second %s", it.first, it.second.toHexStringWithSeparator())
			// Skipping empty payloads here keeps the first() calls below from throwing on an empty
			// array, and keeps rawData from being cleared.
			if (it.second.isEmpty()) return@forEach
			// Runs for every non-empty pair, matched or not, so after the loop this holds the last
			// non-empty payload seen.
			rawData = it.second
			// Ids with no branch are ignored; only rawData records them.
			when (it.first) {
				0x0111 -> {
					adjustSensorResult = AdjustSensorResult()
					adjustSensorResult!!.parseData(it.second)
				}

				0x0100 -> {
					// True when bytesToLong gives 0, so a zero value counts as bound and any
					// nonzero value as not bound.
					eyeGlassBound = (it.second.bytesToLong() == 0L)
					Timber.d(
						"data %s 眼镜绑定状态 %s",
						formatCode(it.first),
						it.second.toHexStringWithSeparator()
					)
				}

				0x0105 -> {
					// Only the first byte is the switch; the number's length and bytes follow it.
					quickDialEnabled = it.second.first().toInt() == 0x01
					// Byte 1 gives the number's length, and the digits start at index 2. The end
					// is clamped to the payload size, so payload 01 05 a b gives just the two
					// bytes present. A payload of two bytes or fewer gives "".
					quickDialNumber =
						if (it.second.size > 2) {
							// Masking with 0xFF keeps lengths from 128 to 255 from turning
							// negative.
							val numberLength = it.second[1].toInt() and 0xFF
							String(
								it.second.copyOfRange(2, (2 + numberLength).coerceAtMost(it.second.size)),
								StandardCharsets.UTF_8
							).trim()
						} else ""
					Timber.d(
						"data %s %s 快捷拨号 --%s--",
						it.first,
						it.second,
						quickDialNumber
					)
				}

				0x0002 -> {
					customKeyData = it.second
					Timber.d(
						"data %s %s 自定义按键  %s",
						it.first,
						it.second,
						it.second.toHexStringWithSeparator("").trim())
				}

				0x0004 -> {
					// The whole payload is read as one number, not just its first byte.
					multiDeviceConnect = it.second.bytesToLong().toInt()
					Timber.d(
						"data %s %s 多点连接 multiDeviceConnect %s",
						it.first,
						it.second,
						multiDeviceConnect
					)
				}

				0x0008 -> {
					// The whole payload is decoded as UTF-8 and then trimmed.
					deviceName = String(it.second, StandardCharsets.UTF_8).trim()
					Timber.d(
						"data %s %s 设备名称  %s",
						it.first,
						it.second,
						deviceName
					)
				}

				0x0103 -> {
					autoVolumeEnabled = (it.second.first().toInt() == 0x01)
					// A one-byte payload leaves this as an empty array.
					autoVolumeData = it.second.copyOfRange(1, it.second.size)
					Timber.d(
						"data %s %s 音量自动调节开关 %s",
						it.first,
						it.second,
						it.second.toHexStringWithSeparator()
					)
				}

				0x0104 -> {
					// Compares the numeric value of the whole payload with 1, rather than testing
					// only its first byte as 0x0114 does.
					volumeProtectionEnabled = (it.second.bytesToLong().toInt() == 0x01)
					Timber.d(
						"data %s %s 音量保护 %s",
						it.first,
						it.second,
						it.second.toHexStringWithSeparator()
					)
				}

				0x0114 -> {
					// Only the first byte matters; any extra bytes are ignored.
					findGlassesEnabled = (it.second.first().toInt() == 0x01)
					Timber.d(
						"data %s %s 查找眼镜 %s",
						it.first,
						it.second,
						it.second.toHexStringWithSeparator()
					)
				}

				0x0109 -> {
					// Only the first byte is tested against 0x01.
					cervicalDetectionEnabled = (it.second.first().toInt() == 0x01)
					Timber.d(
						"data %s %s 颈椎检测开关 %s",
						it.first,
						it.second,
						it.second.toHexStringWithSeparator()
					)
				}

				0x010A -> {
					// Only the first byte is tested against 0x01.
					cervicalPushEnabled = (it.second.first().toInt() == 0x01)
					Timber.d(
						"data %s %s 动态推送颈椎数据欧拉角的开关 %s",
						it.first,
						it.second,
						it.second.toHexStringWithSeparator()
					)
				}

				0x0116 -> {
					cervicalHealthReminder = (it.second.first().toInt() == 0x01)
					// getOrNull leaves the value null, rather than throwing, when the second byte
					// is absent.
					cervicalHealthValue = it.second.getOrNull(1)
					Timber.d(
						"data %s %s 颈椎健康提醒 %s",
						it.first,
						it.second,
						it.second.toHexStringWithSeparator()
					)
				}

				// toUByte makes 0xFF become 255 rather than -1.
				0x011D -> timeValue = it.second.first().toUByte().toLong()
				0x0142 -> {
					voiceControlEnabled = (it.second.bytesToLong().toInt() == 0x01)
					Timber.d(
						"data %s %s 语音控制开关 %s",
						it.first,
						it.second,
						it.second.toHexStringWithSeparator()
					)
				}
				0x0140 -> {
					volumeTableEnabled = (it.second.bytesToLong().toInt() == 0x01)
					Timber.d(
						"data %s %s 音量表开关 %s",
						it.first,
						it.second,
						it.second.toHexStringWithSeparator()
					)
				}
				0x014F -> {
					sensorLevel = it.second.bytesToLong().toInt()
				}
				0x0123 -> {
					// Assigns the property declared after this constructor; see its declaration
					// for why the value survives.
					gameModeEnabled = (it.second.bytesToLong().toInt() == 0x01)
					Timber.d(
						"data %s %s 游戏模式开关 %s",
						it.first,
						it.second,
						it.second.toHexStringWithSeparator()
					)
				}
				0x011A -> {
					// Decoded as UTF-8 text and trimmed, like serialNumberRight under 0x0027.
					serialNumberLeft = String(it.second, StandardCharsets.UTF_8).trim()
					Timber.d("data %s %s SnLeft %s", it.first, it.second, it.second.toHexStringWithSeparator())
				}
				0x0027 -> {
					serialNumberRight = String(it.second, StandardCharsets.UTF_8).trim()
					Timber.d("data %s %s SnRight %s", it.first, it.second, it.second.toHexStringWithSeparator())
				}
				0x013F -> {
					chargingIndicatorEnabled = it.second.bytesToLong().toInt() == 0x01
					Timber.d(
						"data %s %s 充电指示灯开关 %s",
						it.first,
						it.second,
						it.second.toHexStringWithSeparator()
					)
				}
				0x013C -> {
					sarEnabled = it.second.bytesToLong().toInt() == 0x01
					Timber.d("data %s %s SAR开关 %s", it.first, it.second, it.second.toHexStringWithSeparator())
				}
				0x0101 -> {
					// Drops the first byte, which the log reports as the API level; that byte is
					// not stored in any field.
					supportArray = it.second.copyOfRange(1, it.second.size)
					Timber.d(
						"data %s %s 查询API LEVEL、设备支持项目 apiLevel %s supportArray %s",
						it.first,
						it.second,
						it.second.first().toInt(),
						supportArray.toHexStringWithSeparator()
					)
				}
				0x012A -> {
					wearDetection = it.second.bytesToLong().toInt()
					Timber.d(
						"data %s %s 佩戴检测 --%s--",
						it.first,
						wearDetection,
						it.second.toHexStringWithSeparator()
					)
				}

				// Both ids build a new DiffInfo from their own payload.
				0x0127, 0x0129 -> {
					diffInfo = DiffInfo()
					diffInfo!!.parseData(it.second)
					Timber.d("data %s %s 设备channel %s", it.first, it.second, it.second.toHexStringWithSeparator())
				}
				0x0124 -> {
					deviceType = it.second.bytesToLong().toInt()
				}
				0x0125 -> {
					// Replaces the default of 34 only when 0x0125 is present.
					deviceChannel = it.second.bytesToLong().toInt()
					Timber.d("data %s %s 设备channel %s", it.first, it.second, it.second.toHexStringWithSeparator())
				}

				0x0130 -> {
					// A new instance is built for each matching pair, so an earlier parse is
					// discarded.
					phoneStatusInfo = PhoneStatusInfo()
					phoneStatusInfo!!.parseData(it.second)
					Timber.d(
						"data %s %s 录音手机状态 --%s--",
						it.first,
						it.second,
						it.second.toHexStringWithSeparator()
					)
				}

				0x010B -> {
					cervicalInfo = CervicalInfo()
					cervicalInfo!!.parseData(it.second)
				}

				0x0117 -> {
					wearInfo = BatteryInfo()
					wearInfo!!.parse(it.second)
				}

				0x0133 -> {
					storageInfo = StorageInfo()
					storageInfo!!.parse(it.second)
					Timber.d(
						"data %s %s 储存返回 --%s--",
						it.first,
						it.second,
						it.second.toHexStringWithSeparator()
					)
				}

				0x0137 -> {
					logSizeInfo = LogSize()
					logSizeInfo!!.parse(it.second)
					Timber.d(
						"data %s %s SS2日志大小返回 --%s--",
						it.first,
						it.second,
						it.second.toHexStringWithSeparator()
					)
				}
				// Builds and parses in one expression, the same pattern as the other helper ids.
				0x010D -> sensorInfo = NeckCheckSwitches().apply { parse(it.second) }
			}
		}
	}
	/**
	 * Although declared after the constructor, its initializer runs before the constructor body,
	 * so a value set by 0x0123 is not reset to false.
	 */
	var gameModeEnabled = false
}

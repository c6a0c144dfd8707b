/*
 * Tracks the last-known glasses status (wearing, translating, recorder status) in a process-wide
 * singleton and turns service states into push events sent through
 * AiMiWearIntegrator.sendPushEvent. Each event has a numeric type, a title, a content string and a
 * trailing 0. The methods here only send push events and never call startForeground themselves.
 * startForegroundForIdle is the only caller of updateDeviceStatus, so getTranslating and
 * getRecorderStatus return the values from its latest call, or false and 0 before the first one.
 * In that method the type, title and content come from the same connection, wearing and recorder
 * branches, and the content step can overwrite the type.
 */
package com.lannerex.supervision.feature.selteto.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.lannerex.supervision.feature.selteto.R
import com.xiaomi.aivs.AiMiWearIntegrator
import timber.log.Timber

object ForegroundNotificationManager {
    const val TAG = "GlassesWakeInhibition"
    const val DEFAULT_ID = 1

    /**
     * These three fields are written only through updateDeviceStatus and read through the getters,
     * with nothing to coordinate concurrent access.
     */
    private var wearing: Boolean = false
    private var recorderStatus = 0
    private var translating = false

    /**
     * All three values are replaced together on each call, so the stored status always comes from
     * a single startForegroundForIdle call.
     */
    private fun updateDeviceStatus(curWearing: Boolean, curTrans: Boolean, curRecorderStatus: Int) {
        Timber.i("updateDeviceStatus isWear $curWearing,isTranslate $curTrans,recorderStatus $curRecorderStatus")
        wearing = curWearing
        translating = curTrans
        recorderStatus = curRecorderStatus
    }

    fun getTranslating(): Boolean {
        Timber.i("getIsTranslating $translating")
        return translating
    }

    fun getRecorderStatus(): Int {
        Timber.i("getRecorderStatus $recorderStatus")
        return recorderStatus
    }

    fun registerReceiver(context: Context, broadcastReceiver: BroadcastReceiver, intentFilter: IntentFilter) {
        try {
            // The three-argument overload and RECEIVER_NOT_EXPORTED exist only from API 33
            // (TIRAMISU) on, so older devices use the plain two-argument registration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(
                    broadcastReceiver,
                    intentFilter,
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                context.registerReceiver(broadcastReceiver, intentFilter)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Sends fixed type 9 with the app name and standby text; startForegroundForStream sends the
     * same type and content.
     */
    fun startForegroundForContinuousDialog(context: Service) {
        Timber.d("startForegroundForContinuousDialog")
        AiMiWearIntegrator.sendPushEvent(
            9,
            context.getString(R.string.app_name),
            context.getString(R.string.tip_standby_notification),
            0
        )
    }

    /**
     * Sends fixed type 10 with its own title and content, and touches no stored status.
     */
    fun startForegroundForGlassesWakeInhibition(context: Service) {
        Timber.d("startForegroundForGlassesWakeInhibition")
        AiMiWearIntegrator.sendPushEvent(
            10,
            context.getString(R.string.tip_notification_glasses_wake_inhibition_title),
            context.getString(R.string.tip_notification_glasses_wake_inhibition_content),
            0
        )
    }

    fun startForegroundForIdle(
        context: Service,
        isConnectedHub: Boolean,
        curWearing: Boolean,
        curRecorderStatus: Int,
        curTrans: Boolean
    ) {
        Timber.d("startForegroundForIdle")
        // The stored status is refreshed before anything is sent, so the getters already reflect
        // this call while the event goes out.
        updateDeviceStatus(curWearing, curTrans, curRecorderStatus)
        // Type is declared var because the content branch below may change it. Disconnected gives
        // 0 and connected but not worn gives 1. When worn, recorder status 1 gives 4, 5 gives 5, 6
        // gives 6 and 4 gives 8. Any other status, for example 0 or 2, gives 2.
        var type =
            if (!isConnectedHub) {
                0
            } else {
                if (!curWearing) {
                    1
                } else {
                    when (curRecorderStatus) {
                        // recording audio
                        1 -> {
                            4
                        }

                        // recording video
                        5 -> {
                            5
                        }

                        // camera joint
                        6 -> {
                            6
                        }

                        // microphone occupied
                        4 -> {
                            8
                        }

                        else -> {
                            2
                        }
                    }
                }
            }

        // The title differs from the app name only when the device is connected and worn with
        // recorder status 1 or 5; status 4 and 6 still use the app name.
        val title =
            if (isConnectedHub) {
                if (curWearing) {
                    when (curRecorderStatus) {
                        1 -> {
                            context.getString(R.string.tip_notification_recording_audio_title)
                        }

                        5 -> {
                            context.getString(R.string.tip_notification_recording_video_title)
                        }

                        else -> {
                            context.getString(R.string.app_name)
                        }
                    }
                } else {
                    context.getString(R.string.app_name)
                }
            } else {
                context.getString(R.string.app_name)
            }

        // This block has to run after the type is computed and before the send, since its status-6
        // branch rewrites the type.
        val content =
            if (isConnectedHub) {
                if (curWearing) {
                    when (curRecorderStatus) {
                        1 -> {
                            context.getString(R.string.tip_notification_recording_audio_content)
                        }

                        5 -> {
                            context.getString(R.string.tip_notification_recording_video_content)
                        }

                        4 -> {
                            context.getString(R.string.tip_notification_mic_is_occupied)
                        }

                        // Worked case: connected, worn, status 6 and curTrans false. The first
                        // block sets type 6, and this branch changes it to 7 with the camera-joint
                        // text. With curTrans true the type stays 6 and the translate text is
                        // shown.
                        6 -> {
                            if (curTrans) {
                                context.getString(R.string.tip_notification_start_translate_hub)
                            } else {
                                type = 7
                                context.getString(R.string.tip_notification_camera_joint)
                            }
                        }

                        else -> {
                            context.getString(R.string.tip_notification_connected_wakeup_selteto)
                        }
                    }
                } else {
                    context.getString(R.string.tip_notification_connected)
                }
            } else {
                context.getString(R.string.tip_notification_dis_connected)
            }
        // Sends whatever type is left after both blocks, so the value may be 7 even though the
        // first block never produces it.
        AiMiWearIntegrator.sendPushEvent(
            type,
            title,
            content,
            0
        )
    }

    fun startForegroundForStream(context: Service, intent: Intent?) {
        Timber.d("startForegroundForStream")
        // The title falls back to the standby title when the intent is null or has no "title"
        // extra; the content is always the standby text.
        val title = intent?.getStringExtra("title") ?: context.getString(R.string.title_standby)
        val content = context.getString(R.string.tip_standby_notification)
        AiMiWearIntegrator.sendPushEvent(
            9,
            title,
            content,
            0
        )
    }
}

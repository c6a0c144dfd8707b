/*
 * Drives the on-air screen: it counts elapsed live time, shows or hides the end-live confirmation
 * dialog, and stops the running stream on whichever platform the current session uses. Events
 * enter through reduce, which copies OnLivingState for UI changes, while StopLive posts a
 * LiveEvent.StopLive to LiveStreamManager with platform-specific auth JSON. Results come back two
 * ways: the stop callback and an init collector on sessionFlow both push one-shot signals into
 * channels that the screen reads as stopFlow and navigationFlow. StartLiving should arrive once
 * the manager's session has a startTimestamp, since the timer reads it only once.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.onLiving

import androidx.lifecycle.viewModelScope
import app.livestream.LiveConfigStore
import com.lannerex.music.utils.LiteJsonUtils2
import com.lannerex.supervision.feature.livestream.data.model.BiliAuthInfo
import com.lannerex.supervision.feature.livestream.data.model.DouyinAuthInfo
import com.lannerex.supervision.feature.livestream.data.model.LiveEvent
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamState
import com.lannerex.supervision.feature.livestream.presentation.controller.LiveStreamManager
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.statistic.O95Statistic
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class OnLivingViewModel :
    BaseMVIViewModel<OnLivingState, OnLivingEffect, OnLivingEvent>() {

    companion object {
        const val TICK_INTERVAL_MS = 1_000L   // 1 秒刷新一次
    }

    /**
     * Instance from LiveStreamManager.getInstance(); every session and device value this class
     * reads comes from its flows.
     */
    val liveStreamManager: LiveStreamManager = LiveStreamManager.getInstance()

    override fun createInitialState(): OnLivingState = OnLivingState(
        liveTimeMillis = 0L,
    )

    /**
     * Guards StopLive against duplicates: it is set before the stop event is posted and cleared
     * inside the stop callbacks, so repeated requests while a stop is in flight are only logged.
     */
    private var endLiveRequested: Boolean = false

    private val timeChannel = Channel<OnLivingEvent2.ShowToast>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each element to a single collector, and BUFFERED lets send return
     * without waiting for the screen to collect.
     */
    val timeFlow = timeChannel.receiveAsFlow()

    private val stopChannel = Channel<OnLivingEvent2.ConfirmEndLiving>(Channel.BUFFERED)
    /**
     * Carries ConfirmEndLiving, sent both by the session collector in init and by the stop
     * callbacks when the result is not RemoteError.
     */
    val stopFlow = stopChannel.receiveAsFlow()

    private val navigationChannel = Channel<OnLivingEvent2.CancelEndLiving>(Channel.BUFFERED)
    /**
     * Carries CancelEndLiving, sent only when the session enters LiveInterruptError.
     */
    val navigationFlow = navigationChannel.receiveAsFlow()


    init {
        viewModelScope.launch {
            // Collection runs for the view model's lifetime, and each emitted session is checked
            // against its state.
            liveStreamManager.sessionFlow.collect {
                Timber.d("session is $it")
                // A null session is skipped rather than treated as an ended stream.
                if (it == null) return@collect
                // Idle and RemoteError both mean the stream is no longer live, so the screen is
                // told to leave via ConfirmEndLiving.
                if (it.state is LiveStreamState.IdleState || it.state is LiveStreamState.RemoteError) {
                    stopChannel.send(OnLivingEvent2.ConfirmEndLiving)
                }
                if (it.state is LiveStreamState.LiveInterruptError) {
                    navigationChannel.send(OnLivingEvent2.CancelEndLiving)
                    // The return only ends handling of this emission; collection continues with
                    // the next session.
                    return@collect
                }
            }
        }
    }

    val bondDeviceSid: String
        get() = liveStreamManager.bondDeviceFlow.value?.sid ?: ""

    override fun reduce(
        oldState: OnLivingState,
        event: OnLivingEvent,
    ) {
        Timber.d("reduce event $event")
        // Only StopLive reaches outside the state; the other branches copy state or start the
        // timer.
        when (event) {
            is OnLivingEvent.StartLiving -> {
                Timber.tag("OnLiving").d("Start living")
                startTimer()
            }

            is OnLivingEvent.EndLiving -> {
                Timber.tag("OnLiving").d("End Living")
                // Ending is two-step: EndLiving only opens the confirmation dialog, and the stream
                // is stopped only when StopLive arrives.
                updateState(
                    oldState.copy(isShowEndLivingDialog = true)
                )
            }

            is OnLivingEvent.UpdateTime -> {
                Timber.tag("OnLiving").d("UpdateTime: ${event.currentTime} ms")
                // liveTimeMillis holds milliseconds elapsed since the session start, as computed
                // in startTimer, not a wall-clock time.
                updateState(
                    oldState.copy(liveTimeMillis = event.currentTime)
                )
            }

            is OnLivingEvent.ChangeIsShowDialog -> {
                updateState(
                    oldState.copy(isShowEndLivingDialog = event.newValue)
                )
            }

            is OnLivingEvent.StopLive -> {

                if (endLiveRequested) {
                    Timber.d("Already in end living")
                    return
                }
                endLiveRequested = true
                // Platform and start time are read from the session current at the moment of the
                // request.
                val platform = liveStreamManager.sessionFlow.value?.platform
                val startTimestamp = liveStreamManager.sessionFlow.value?.startTimestamp
                // Without a start time no duration is reported, but the stop still goes ahead.
                if (startTimestamp != null) {
                    // Integer division truncates: a start of 10_000 ms and a current time of
                    // 75_500 ms give 65_500 / 1000 = 65 seconds.
                    val duration = ((System.currentTimeMillis() - startTimestamp) / 1000)
                    Timber.d("关闭直播，duration = $duration")
                    O95Statistic.reportLivestreamEvent(
                        "LiveStream_Duration",
                        "1676.2.0.1.47089",
                        includeDuration = true,
                        durationSec = duration,
                    )
                }
                when (platform) {

                    LivePlatform.DOUYIN -> {
                        // The stored auth info is cast to the platform's own type and serialized;
                        // that JSON is the data the stop request carries.
                        val authInfo =
                            LiveConfigStore.getAuthInfo(LivePlatform.DOUYIN) as DouyinAuthInfo
                        val json = LiteJsonUtils2.toJson(authInfo)
                        liveStreamManager.postEvent(
                            LiveEvent.StopLive(
                                platform = LivePlatform.DOUYIN,
                                data = json,
                                callback = { session ->
                                    Timber.i("stopLive session -> $session")
                                    Timber.d("State: ${liveStreamManager.sessionFlow.value?.state}")
                                    endLiveRequested = false
                                    // runs on the view model's own coroutine scope
                                    launch {
                                        // A RemoteError result keeps the screen in place; any
                                        // other resulting state confirms the end.
                                        if (session.state !is LiveStreamState.RemoteError) {
                                            stopChannel.send(element = OnLivingEvent2.ConfirmEndLiving)
                                        }
                                    }
                                },
                            ),
                        )
                    }

                    LivePlatform.BILIBILI -> {
                        val authInfo =
                            LiveConfigStore.getAuthInfo(LivePlatform.BILIBILI) as BiliAuthInfo
                        val json = LiteJsonUtils2.toJson(authInfo)
                        liveStreamManager.postEvent(
                            LiveEvent.StopLive(
                                platform = LivePlatform.BILIBILI,
                                data = json,
                                callback = { session ->
                                    Timber.i("stopLive session -> $session")
                                    endLiveRequested = false
                                    // runs on the view model's own coroutine scope
                                    launch {
                                        updateState(
                                            oldState.copy(isShowEndLivingDialog = false),
                                        )
                                        if (session.state !is LiveStreamState.RemoteError) {
                                            stopChannel.send(OnLivingEvent2.ConfirmEndLiving)
                                        }
                                    }
                                },
                            ),
                        )
                    }

                    LivePlatform.RTMP -> {
                        // RTMP posts no stored auth info with its stop request.
                        liveStreamManager.postEvent(
                            LiveEvent.StopLive(
                                platform = LivePlatform.RTMP,
                                data = "",
                                callback = { session ->
                                    Timber.i("stopLive session -> $session")
                                    viewModelScope.launch {
                                        updateState(oldState.copy(isShowEndLivingDialog = false))
                                        // Here the flag is cleared inside the launched coroutine
                                        // after the dialog update, whereas the other branches
                                        // clear it directly in the callback.
                                        endLiveRequested = false
                                        if (session.state !is LiveStreamState.RemoteError)
                                            stopChannel.send(OnLivingEvent2.ConfirmEndLiving)
                                    }
                                },
                            ),
                        )
                    }

                    // With no session platform, nothing is posted.
                    null -> {}
                    else -> {}
                }

            }
        }
    }


    /**
     * Reads startTimestamp once; if it is absent the coroutine returns at once and no time updates
     * are sent. Otherwise it sends UpdateTime every TICK_INTERVAL_MS until viewModelScope is
     * cancelled.
     */
    private fun startTimer() {
        Timber.d("开始直播计时")
        Timber.d("中控中的开始直播时间为： ${liveStreamManager.sessionFlow.value?.startTimestamp}")
        val startTimestamp = liveStreamManager.sessionFlow.value?.startTimestamp
        viewModelScope.launch {
            startTimestamp ?: return@launch
            while (true) {
                // Elapsed time is recomputed from the clock on every tick, so delay drift does not
                // accumulate: a start of 1_000 ms and a current time of 4_200 ms give 3_200 ms.
                sendEvent(OnLivingEvent.UpdateTime(System.currentTimeMillis() - startTimestamp))
                delay(TICK_INTERVAL_MS) // 正常节奏
            }
        }
    }

}

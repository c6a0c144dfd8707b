/*
 * Wraps an Engine so callers can post events and audio data without waiting on its asynchronous
 * startup. Engine creation, start and release run as tasks on ExecutorFactory's single executor,
 * while postEvent blocks its caller on a latch until the first successful start or a 5-second
 * timeout. A NetworkMonitor listener retries the start each time the network becomes available,
 * and destroy releases the engine and removes that listener. Capabilities registered before the
 * engine exists are kept in a list and handed to it during initialization.
 */
package com.xiaomi.ai.capability.online

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.xiaomi.ai.android.capability.Capability
import com.xiaomi.ai.android.core.Engine
import com.xiaomi.ai.api.Settings
import com.xiaomi.ai.api.common.Event
import com.xiaomi.ai.api.common.EventPayload
import com.xiaomi.ai.capability.AiConfig
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.monitor.NetworkMonitor
import com.xiaomi.ai.capability.online.config.BaseAivsConfigFactory
import com.xiaomi.ai.capability.online.config.CnAivsConfigFactory
import com.xiaomi.ai.capability.online.config.GlobalAivsConfigFactory
import com.xiaomi.ai.capability.utils.ExecutorFactory
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class AiEngineWrapper(
  private val context: Context,
  val id: Int = 0,
  private val config: AiConfig,
) : IEngine {
  private var engine: Engine? = null
  /**
   * Written on the executor thread and read by posting threads.
   */
  @Volatile
  private var mStarted = false
  private val capabilityList = mutableListOf<Capability>()
  /**
   * Count of one: it is released by the first successful start or by a timeout, and every later
   * await returns at once.
   */
  private val startEngineLatch: CountDownLatch = CountDownLatch(1)
  private val uiHandler = Handler(Looper.getMainLooper())
  private val networkCallBack = object : NetworkMonitor.NetworkChangedListener {
    override fun onChange(available: Boolean) {
      if (available) {
        startEngine("network available")
      }
    }
  }
  /**
   * Posted on the main looper as a second release path beside the await timeout.
   */
  private val releaseStartEngineLatchTimeout = Runnable { releaseStartEngineLatch("time out") }

  init {
    // 注意，需要监听网络，否则，当网络由不可用转为可用时会启动失败。
    observeNetworkChanged(true)
    initEngine()
  }

  override fun <T : EventPayload?> postEvent(event: Event<T>): Boolean {
    SmartLog.i(tag, "postEvent, isStart: $mStarted, event: $event, thread: ${Thread.currentThread().name}")
    // Can block for up to 5 seconds. After a timeout the event is posted anyway, and false is
    // returned if the engine is still null.
    checkAndWaitEngineStartSuccess()
    return engine?.postEvent(event)?:false
  }

  override fun postData(data: ByteArray?, isFinal: Boolean): Boolean {
    if (data == null) return false
    // Large buffers are split and sent one by one. For example, 6000 bytes gives four 1280-byte
    // chunks and one of 560; only the last chunk carries isFinal. Each chunk is at most 5120
    // bytes, so the nested call goes straight to the engine, and the loop stops with false at the
    // first failure.
    if (data.size > 5 * 1024) {
      val chunks = data.chunked(1280)
      chunks.forEachIndexed { index, chunk ->
        if (!postData(chunk, isFinal && index == chunks.lastIndex)) {
          return false
        }
      }
      return true
    }
    return engine?.postData(data, isFinal)?:false
  }

  private fun checkAndWaitEngineStartSuccess() {
    // Once the latch is at zero, later calls do not wait even if the engine never started.
    if (mStarted) return
    SmartLog.i(tag, "wait engine start success")
    uiHandler.postDelayed(releaseStartEngineLatchTimeout, 5000)
    try {
      if (!startEngineLatch.await(5000, TimeUnit.MILLISECONDS)) releaseStartEngineLatch("time out")
    } catch (e: Exception) {
      SmartLog.i(tag, "waitEngineStartSuccess, e: $e")
    }
    // Cancels the pending timeout so it cannot fire for a later wait.
    uiHandler.removeCallbacks(releaseStartEngineLatchTimeout)
  }

  private fun observeNetworkChanged(observe: Boolean) {
    SmartLog.i(tag, "observeNetworkChanged, observe: $observe")
    if (observe) {
      NetworkMonitor.registerCallback(tag, networkCallBack)
    } else {
      NetworkMonitor.unregisterCallback(tag)
    }
  }

  private fun initEngine() = doTask {
    // config.isGlobal picks the global or the CN config factory.
    val configFactory: BaseAivsConfigFactory = if (config.isGlobal) GlobalAivsConfigFactory() else CnAivsConfigFactory()
    val aivsConfig = configFactory.create(config)
    val clientInfo = Settings.ClientInfo()
    engine = Engine.create(context, aivsConfig, clientInfo, 6)
    engine?.setLoggerHooker(AivsLoggerHookerImpl())
    initCapability()
    startEngine("init")
  }

  /**
   * Shares the list lock with registerCapability.
   */
  private fun initCapability() {
    synchronized(capabilityList) {
      capabilityList.forEach {
        engine?.registerCapability(it)
      }
    }
  }

  private fun startEngine(reason: String) = doTask {
    // A failed start leaves mStarted false, so a network-available event or getAuthorization can
    // try again.
    if (mStarted) return@doTask
    mStarted = engine?.start()?:false
    SmartLog.i(tag, "startEngine, reason: $reason, result: $mStarted")
    if (mStarted) {
      releaseStartEngineLatch("start success")
    }
  }

  private fun releaseStartEngineLatch(reason: String) {
    SmartLog.i(tag, "releaseStartEngineLatch, reason: $reason")
    // Counting down at zero has no effect, so each release path may call this.
    startEngineLatch.countDown()
  }

  private fun releaseEngine() = doTask {
    try {
      engine?.release()
    } catch (e: Exception) {
      SmartLog.i(tag, "release : ${Log.getStackTraceString(e)}")
    }
  }

  /**
   * The id is part of the key used with NetworkMonitor, so two wrappers with the same id share a
   * key and the later one replaces the earlier listener.
   */
  private val tag: String
    get() = "$TAG[$id]"

  fun destroy() {
    SmartLog.i(tag, "destroy")
    // Clears a pending timeout release. The engine release is only queued, while mStarted is
    // cleared at once.
    uiHandler.removeCallbacksAndMessages(null)
    releaseEngine()
    mStarted = false
    observeNetworkChanged(false)
  }

  /**
   * onGet runs on the main thread and receives an empty string when no engine exists.
   */
  fun getAuthorization(onGet: (authorization: String) -> Unit) {
    // The token is the started engine's: a first request can come before the start that initEngine queues.
    startEngine("get authorization")
    doTask {
      val authorization: String = engine?.getAuthorization() ?: ""
      val shown = if (authorization.isEmpty()) "<empty>" else "<hidden>"
      SmartLog.i(tag, "getAuthorization: $shown, engine: $engine, start: $mStarted")
      uiHandler.post {
        onGet(authorization)
      }
    }
  }

  fun interrupt() {
    engine?.interrupt()
  }

  fun checkStart(onStart: () -> Unit) {
    // Calls onStart straight away on the caller's thread, without checking mStarted.
    onStart()
  }

  fun registerCapability(capability: Capability) {
    synchronized(capabilityList) {
      // Before initEngine's task creates the engine, capabilities wait in the list.
      if (engine == null) {
        capabilityList.add(capability)
      } else engine?.registerCapability(capability)
    }
  }

  companion object {
    private const val TAG = "AiEngineWrapper-[AC]"

    /**
     * 返回一个按照[chunkSize]大小分割的序列，规则参考[ArrayList.subList]
     */
    fun ByteArray.chunked(chunkSize: Int): List<ByteArray> {
      // The last slice may be shorter: 3000 bytes with a size of 1280 gives 1280, 1280 and 440
      // bytes. An empty array gives an empty list.
      return buildList {
        for (i in 0 until size step chunkSize) {
          add(sliceArray(i until minOf(i + chunkSize, size)))
        }
      }
    }

    fun doTask(action: Runnable) = ExecutorFactory.getSingleExecutor().execute(action)
  }
}

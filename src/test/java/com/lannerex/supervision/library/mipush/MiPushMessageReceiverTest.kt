/*
 * Takes the single push receiver the manifest registers and delivers a pass-through message to it.
 * It then checks that exactly one scene-trigger broadcast went out to this app's package, with a
 * non-empty request id, the room-log flag true and upload log type 2.
 */
package com.lannerex.supervision.library.mipush

import com.xiaomi.mipush.sdk.MiPushMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The manifest's push receiver: a pass-through message asks for the scene logs. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class MiPushMessageReceiverTest {

    @Test
    fun aPassThroughMessageTriggersTheSceneLogUpload() {
        val app = RuntimeEnvironment.getApplication()
        // The receiver the manifest declares for the push service's broadcasts.
        val receiver = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<MiPushMessageReceiver>().single()

        // The assertions ignore the message text; only the broadcast it causes is checked.
        receiver.onReceivePassThroughMessage(app, MiPushMessage("collect logs", null, null, null))

        // single fails the test if this action was broadcast zero times or more than once.
        val trigger = shadowOf(app).broadcastIntents.single { it.action == "com.lannerex.supervision.ACTION_TASK_SCENE_TRIGGER" }
        assertEquals(app.packageName, trigger.`package`)
        assertFalse(trigger.getStringExtra("request_id").isNullOrEmpty())
        assertEquals(true, trigger.getBooleanExtra("request_has_room_log", false))
        assertEquals(2, trigger.getIntExtra("request_has_upload_log_type", 0))
    }
}

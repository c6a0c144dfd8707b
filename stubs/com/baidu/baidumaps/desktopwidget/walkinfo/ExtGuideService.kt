// Stand-in for the maps app's walking-guide service (package com.baidu.BaiduMap, outside code: another
// app on the phone), which apps bind to relay its walking navigation. When the user starts walking
// navigation the maps app broadcasts com.baidu.baidumaps.extwalkinfo; a client then binds this service
// and registers with its package and signature (MSG_REGISTER, answered with MSG_SERVICE_REGISTER_RESULT:
// code 0, or 1 when either is missing); each registered client gets the guide to the next turn as the
// user walks (MSG_GUIDE_INFO, "guideInfo": a JSON object), and MSG_GUIDE_END when the navigation ends;
// MSG_UNREGISTER drops a client. The guide is computed from the route and the user's position: the
// turn at the next waypoint (from the change of bearing there), the distance to it, the time left at a
// walking pace, and a vibration flag close to the turn.
package com.baidu.baidumaps.desktopwidget.walkinfo

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.google.gson.Gson
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

class ExtGuideService : Service() {
    /** A point of the walked route, and the street that leaves it. */
    data class Waypoint(val lat: Double, val lng: Double, val street: String)

    /** The clients registered for the guide. */
    val clients = mutableListOf<Messenger>()

    private val inbox = Messenger(Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            MSG_REGISTER -> {
                val accepted = !msg.data.getString("packName").isNullOrEmpty() && !msg.data.getString("appSha1").isNullOrEmpty()
                if (accepted) clients += msg.replyTo
                msg.replyTo?.send(Message.obtain().apply {
                    what = MSG_SERVICE_REGISTER_RESULT
                    data = Bundle().apply { putInt("code", if (accepted) 0 else 1); putString("msg", if (accepted) "ok" else "unknown app") }
                })
            }
            MSG_UNREGISTER -> clients.remove(msg.replyTo)
        }
        true
    })

    override fun onBind(intent: Intent?): IBinder = inbox.binder

    /** The user starts walking navigation: the maps app tells the apps that relay its guide. */
    fun startGuide() = sendBroadcast(Intent("com.baidu.baidumaps.extwalkinfo"))

    /** The user is at [lat], [lng] on [route], heading for its waypoint [next]: the guide to the turn there. */
    fun walk(route: List<Waypoint>, next: Int, lat: Double, lng: Double) {
        val toTurn = distance(lat, lng, route[next].lat, route[next].lng)
        val left = toTurn + (next until route.lastIndex).sumOf { distance(route[it].lat, route[it].lng, route[it + 1].lat, route[it + 1].lng) }
        val turn = if (next == route.lastIndex) "arrive" else {
            val change = (headingChange(route[next - 1], route[next], route[next + 1]) + 540) % 360 - 180
            when { change > 30 -> "turn_right"; change < -30 -> "turn_left"; else -> "straight" }
        }
        val guide = mapOf(
            "bwalkFlag" to "1",
            "disInfo" to "${toTurn.roundToInt()} m",
            "guideInfo" to if (turn == "arrive") "Arrive at ${route[next].street}" else "${TURN_TEXT[turn]} onto ${route[next].street}",
            "icon" to turn,
            "timeInfo" to "${ceil(left / WALKING_PACE / 60).toInt()} min",
            "vibrate" to if (toTurn < 20) "1" else "0",
            "wordLight" to route[next].street,
        )
        send(MSG_GUIDE_INFO, Bundle().apply { putString("guideInfo", Gson().toJson(guide)) })
    }

    /** The navigation ends. */
    fun endGuide() = send(MSG_GUIDE_END, Bundle())

    private fun send(what: Int, bundle: Bundle) = clients.toList().forEach { client ->
        client.send(Message.obtain().apply { this.what = what; data = bundle })
    }

    /** Change of heading at [at]: from the bearing [from] -> [at] to the bearing [at] -> [to], in degrees. */
    private fun headingChange(from: Waypoint, at: Waypoint, to: Waypoint) =
        Math.toDegrees(heading(at, to) - heading(from, at))

    private fun heading(a: Waypoint, b: Waypoint): Double {
        val (la, lb) = Math.toRadians(a.lat) to Math.toRadians(b.lat)
        val dl = Math.toRadians(b.lng - a.lng)
        return atan2(sin(dl) * cos(lb), cos(la) * sin(lb) - sin(la) * cos(lb) * cos(dl))
    }

    /** Great-circle distance in metres. */
    private fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val h = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
        return 2 * EARTH_RADIUS * atan2(sqrt(h), sqrt(1 - h))
    }

    companion object {
        const val MSG_REGISTER = 10000001
        const val MSG_UNREGISTER = 10000002
        const val MSG_SERVICE_REGISTER_RESULT = 100000001
        const val MSG_GUIDE_INFO = 100000002
        const val MSG_GUIDE_END = 100000003
        private const val EARTH_RADIUS = 6_371_000.0
        /** Metres a second. */
        private const val WALKING_PACE = 1.2
        private val TURN_TEXT = mapOf("turn_left" to "Turn left", "turn_right" to "Turn right", "straight" to "Go straight")
    }
}

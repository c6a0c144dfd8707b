// Stand-in for the wear cloud's survey (NPS) setting, the endpoint behind the glasses home's survey
// banner: whether the banner is switched on and the survey link it opens, as the server keeps them.
package cloud

import java.util.WeakHashMap

/** The survey setting a server keeps: switched on or off, and the survey link. */
class SurveySetting(@Volatile var enabled: Boolean = false, @Volatile var link: String = "")

private val surveySettings = WeakHashMap<CloudServer, SurveySetting>()

/** This server's survey setting; get_nps_setting_info answers from it (its route is added on first use). */
val CloudServer.surveySetting: SurveySetting
    get() = synchronized(surveySettings) {
        surveySettings.getOrPut(this) {
            SurveySetting().also { setting ->
                route("/glasses/setting/get_nps_setting_info") { exchange, _ ->
                    reply(
                        exchange, 0,
                        mapOf("cloud_control_swith" to if (setting.enabled) 1 else 0, "cloud_control_link" to setting.link),
                        field = "result"
                    )
                }
            }
        }
    }

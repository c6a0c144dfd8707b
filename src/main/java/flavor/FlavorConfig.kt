package flavor

import app.buildconfig.BuildInfo2

/**
 * The distribution channel this build was made for; it is the build's product flavor.
 */
object FlavorConfig {
    const val channel: String = BuildInfo2.FLAVOR
}

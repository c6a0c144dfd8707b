// Stand-in for the video engine's start-up hook (closed VE SDK): there is no engine to start, so
// init() only records that it ran.
package video.sdk.auth

class DalriVioInitializer private constructor() {

    var initialized = false
        private set

    fun init() {
        initialized = true
    }

    companion object {
        @JvmStatic
        val instance: DalriVioInitializer by lazy { DalriVioInitializer() }
    }
}

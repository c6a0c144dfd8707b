package app.effect

/**
 * Told when the dialog that holds it starts and stops.
 */
interface LifecycleListener {
    fun onStart()

    fun onStop()
}

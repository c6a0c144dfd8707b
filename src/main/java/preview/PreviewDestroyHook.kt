package preview

/**
 * May take over the preview's exit: returns true when it runs actualExit itself later.
 */
interface PreviewDestroyHook {
    fun animateExit(actualExit: () -> Unit): Boolean
}

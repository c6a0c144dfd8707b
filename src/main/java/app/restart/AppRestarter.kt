package app.restart

import android.content.Context
import android.content.Intent

import kotlin.system.exitProcess

object AppRestarter {
    
    /**
     * Issues the launch before exiting, because exitProcess does not return. If there is no launch
     * intent, the process still exits.
     */
    fun restart(context: Context) {
        val packageManager = context.packageManager
        val intent = packageManager.getLaunchIntentForPackage(context.packageName)
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
        // Ends the current process, passing its pid as the exit status.
        exitProcess(android.os.Process.myPid())
    }
}

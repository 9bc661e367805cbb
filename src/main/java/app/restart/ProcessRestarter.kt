/*
 * Restarts the app by scheduling its activities to launch shortly afterwards and then ending the
 * current process.
 */
package app.restart

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import kotlin.random.Random
import kotlin.system.exitProcess
import org.nortador.nemo.PermissionsActivity
import org.nortador.nemo.config.ui.ConfigActivity
import org.slf4j.LoggerFactory

class ProcessRestarter(private val context: Context) : RestartHandler {

    fun restartWithActivities(intent: Intent, vararg intents: Intent): Nothing {
        // A random request code with FLAG_CANCEL_CURRENT avoids reusing an earlier PendingIntent.
        // getActivities opens the last intent on top, with the earlier ones beneath it in the back
        // stack.
        val pendingIntent = PendingIntent.getActivities(
            context,
            Random.nextInt(),
            arrayOf(intent, *intents),
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmMgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, pendingIntent)

        // The alarm must be set before this call, since nothing after exitProcess runs.
        exitProcess(0)
    }

    override fun restartProcess() {
        log.warn("Restarting process on ConfigActivity...")
        restartWithActivities(
            Intent(context, ConfigActivity::class.java),
            Intent(context, PermissionsActivity::class.java),
        )
    }

    companion object {
        private val log = LoggerFactory.getLogger(ProcessRestarter::class.java)
    }

}

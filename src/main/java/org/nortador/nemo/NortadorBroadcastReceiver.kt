package org.nortador.nemo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** Starts the app once the device has booted. */
class NortadorBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        MainScope().launch {
            val activityIntent = Intent(context, StartupActivity::class.java)
            // Android requires this flag to start an activity from a context that is not an Activity.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(activityIntent)
        }
    }
}

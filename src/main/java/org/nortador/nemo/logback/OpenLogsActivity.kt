package org.nortador.nemo.logback

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.telefonica.androidlogger.ui.AppLoggerActivity

fun Context.openLogsActivity() {

    val intent = Intent(this, AppLoggerActivity::class.java)
        .putExtra("extra_categories_names", ArrayList(emptyList<String>()))

    // Required when this Context is not an Activity, such as the application context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    ContextCompat.startActivity(this, intent, null)
}

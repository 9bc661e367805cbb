// Stand-in for the log viewer of com.telefonica:androidlogger, which no registry here serves: it
// shows the persisted log file that the app's logger writes in the cache folder.
package com.telefonica.androidlogger.ui

import android.app.Activity
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import java.io.File

class AppLoggerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val log = File(cacheDir, "persisted_app_logs.txt")
        val text = TextView(this).apply { text = if (log.exists()) log.readText() else "No logs yet" }
        setContentView(ScrollView(this).apply { addView(text) })
    }
}

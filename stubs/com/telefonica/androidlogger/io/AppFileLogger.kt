// Stand-in for com.telefonica:androidlogger's file logger, which no registry here serves; its
// printer is the app's own file printer.
package com.telefonica.androidlogger.io

import android.content.Context
import app.log2.LogFileAppender
import com.telefonica.androidlogger.io.executor.Executor

class AppFileLogger(val appContext: Context, val executor: Executor) {
    var logPrinter: LogFileAppender? = null
}

// Stand-in for com.telefonica:androidlogger's log store, which no registry here serves: the state
// that the app's own logger code fills (memory buffer, categories, file printer).
package com.telefonica.androidlogger.domain

import androidx.lifecycle.MutableLiveData
import com.telefonica.androidlogger.io.AppConsoleLogger
import com.telefonica.androidlogger.io.AppFileLogger
import java.util.LinkedList

var appLoggerBLInstance: AppLoggerBL? = null

class AppLoggerBL(val fileLogger: AppFileLogger, val consoleLogger: AppConsoleLogger) {
    val logs: LinkedList<LogEntry> = LinkedList()
    val logsData: MutableLiveData<List<LogEntry>> = MutableLiveData()
    var categories: List<LogCategory> = emptyList()
    var tagsMap: Map<String, List<LogCategory>> = emptyMap()
    var idCounter: Int = 0
}

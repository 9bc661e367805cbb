// Stand-in for com.telefonica:androidlogger's models, which no registry here serves.
package com.telefonica.androidlogger.domain

import java.util.Date

data class LogCategory(val name: String, val color: Int, val logTags: List<String>)

data class LogEntry(
    val id: Int,
    val priority: Int,
    val date: Date,
    val tag: String,
    val categories: List<LogCategory>?,
    val message: String
)

/*
 * Builds the app's logging backend: an in-memory repository indexed by tag categories, a console
 * printer and a rotating file appender writing into the cache directory. The file line format is
 * parsed from a pattern into fillers for date, level, tag and message. The repository is published
 * through appLoggerBLInstance only at the end, and LoggerAppender reads that on every event.
 * kByteSize is a separate helper that measures a value's string form in kilobytes.
 */
package org.nortador.nemo.logback

import android.content.Context
import android.util.Log
import app.config2.LogConfig
import app.format.DateFiller
import app.format.LevelFiller
import app.format.PatternFiller
import app.format.PatternFormatter
import app.format.TextFiller
import app.log2.LogFileAppender
import app.logfile.AppenderParams
import app.logfile.DisambiguationViewBinding
import app.rotation.RotationPolicy
import app.transform.LogCleaner
import com.telefonica.androidlogger.domain.AppLoggerBL
import com.telefonica.androidlogger.domain.appLoggerBLInstance
import com.telefonica.androidlogger.io.AppConsoleLogger
import com.telefonica.androidlogger.io.AppFileLogger
import com.telefonica.androidlogger.io.executor.Executor
import java.util.concurrent.Executors
import org.nortador.nemo.logback.appenders.LoggerAppender

/**
 * Set by the first initLogger call; a later call only logs a warning and still rebuilds and
 * replaces everything.
 */
private var fileLoggerInitialized = false

fun Context.initLogger() {
    val appContext = applicationContext
    val categories = LoggerAppender.getCategories()
    val executor = Executors.newSingleThreadExecutor()
    val executorAction = Executor(executor)
    val logStore = AppFileLogger(appContext, executorAction)
    val printer = AppConsoleLogger()
    val repository = AppLoggerBL(logStore, printer)
    repository.categories = categories
    // Categories indexed by each of their tags
    repository.tagsMap = categories
        .flatMap { category -> category.logTags.map { tag -> tag to category } }
        .groupBy({ it.first }, { it.second })
    repository.logsData.value = emptyList()

    val store = repository.fileLogger
    val path = store.appContext.cacheDir.path
    val builder = AppenderParams()
    builder.logDir = path
    builder.config = LogConfig("persisted_app_logs.txt")
    // 2097152 is 2 × 1024 × 1024.
    val sizeStrategy = RotationPolicy.MaxSize(2097152L)
    val backupStrategy: Any = sizeStrategy
    // Uses the strategy directly if it already is a RotationPolicy, otherwise wraps it in one.
    builder.rotationPolicy = if (backupStrategy is RotationPolicy) backupStrategy else RotationPolicy(sizeStrategy)

    val pattern = "{d} {l}/{t}: {m}"
    val flattener = PatternFormatter()
    flattener.pattern = pattern
    val parameters = ArrayList<String>(4)
    // Each match's first group is one parameter name, which is wrapped in braces again below to
    // form the placeholder its filler replaces.
    val matcher = PatternFormatter.PARAMETER.matcher(pattern)
    while (matcher.find()) {
        parameters.add(matcher.group(1))
    }
    val fillers = ArrayList<PatternFiller>(parameters.size)
    for (parameter in parameters) {
        val wrapped = "{$parameter}"
        val trimmed = parameter.trim { it <= ' ' }
        // Names are matched after trimming: "d" gets the default date format, "d <fmt>" a custom
        // one (e.g. "d HH:mm" uses "HH:mm"), l and L get level fillers with false and true, t and
        // m get text fillers with 1 and 0; any other name is dropped.
        val filler: PatternFiller? = when {
            trimmed.startsWith("d ") && trimmed.length > 2 -> DateFiller(wrapped, trimmed.substring(2))
            trimmed == "d" -> DateFiller(wrapped, "yyyy-MM-dd HH:mm:ss.SSS")
            trimmed == "l" -> LevelFiller(wrapped, false)
            trimmed == "L" -> LevelFiller(wrapped, true)
            trimmed == "t" -> TextFiller(wrapped, 1)
            trimmed == "m" -> TextFiller(wrapped, 0)
            else -> null
        }
        if (filler != null) {
            fillers.add(filler)
        }
    }
    flattener.fillers = fillers
    // Fails only if no name was recognized; with this fixed pattern all four are.
    if (fillers.size == 0) {
        throw IllegalArgumentException("No recognizable parameter found in the pattern $pattern")
    }
    builder.formatter = flattener

    // Defaults for whatever was not configured above
    if (builder.config == null) {
        builder.config = LogConfig("log")
    }
    if (builder.rotationPolicy == null) {
        builder.rotationPolicy = RotationPolicy(RotationPolicy.MaxSize(1048576L))
    }
    if (builder.cleaner == null) {
        builder.cleaner = LogCleaner()
    }
    if (builder.fileState == null) {
        builder.fileState = DisambiguationViewBinding()
    }
    val filePrinter = LogFileAppender(builder)

    if (fileLoggerInitialized) {
        Log.w("LoggerExt", "The file logger is already initialized, do not initialize again")
    }
    fileLoggerInitialized = true
    // LoggerAppender writes to the file only once this is set, reading it back through
    // repository.fileLogger.logPrinter.
    store.logPrinter = filePrinter
    // Assigned last: LoggerAppender drops every event while appLoggerBLInstance is null, so
    // nothing is recorded before this point.
    appLoggerBLInstance = repository
}

/**
 * Converts toString() to UTF-8 bytes and divides the count by 1024, e.g. a 2048-byte string gives
 * 2.0.
 */
fun Any.kByteSize(): Double {
    return toString().toByteArray().size.toDouble() / 1024
}

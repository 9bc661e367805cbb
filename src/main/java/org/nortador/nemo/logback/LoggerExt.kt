package org.nortador.nemo.logback

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.telefonica.androidlogger.ui.AppLoggerActivity
import app.support.y_2
import io.sentry.b3_2
import java.util.concurrent.Executors
import app.config2.e
import org.nortador.nemo.logback.appenders.LoggerAppender
import p3.f_2
import p3.g_2
import p3.h_2
import app.log2.c_2
import v0.l_2
import z.n_2

fun Context.initLogger() {
    val appContext = applicationContext
    val categories = LoggerAppender.getCategories()
    val executor = Executors.newSingleThreadExecutor()
    val executorAction = k4.a(executor)
    val logStore = j4.a(appContext, executorAction)
    val printer = rj.b_2()
    val repository = i4.a(logStore, printer)
    repository.e = categories
    // Categories indexed by each of their tags
    repository.f = categories
        .flatMap { category -> category.c.map { tag -> tag to category } }
        .groupBy({ it.first }, { it.second })
    repository.d.value = emptyList()

    val store = repository.a
    val path = store.a.cacheDir.path
    val builder = l_2()
    builder.d = path
    builder.a_2 = e("persisted_app_logs.txt")
    val sizeStrategy = u3.b_2(2097152L)
    val backupStrategy: Any = sizeStrategy
    builder.b = if (backupStrategy is r3.a) backupStrategy else r3.a(sizeStrategy)

    val pattern = "{d} {l}/{t}: {m}"
    val flattener = p3.a()
    flattener.e = pattern
    val parameters = ArrayList<String>(4)
    val matcher = p3.a.x.matcher(pattern)
    while (matcher.find()) {
        parameters.add(matcher.group(1))
    }
    val fillers = ArrayList<h_2>(parameters.size)
    for (parameter in parameters) {
        val wrapped = "{$parameter}"
        // Trimming drops spaces and control characters, so a parameter " d HH:mm " gives the date
        // format "HH:mm".
        val trimmed = parameter.trim { it <= ' ' }
        val filler: h_2? = when {
            trimmed.startsWith("d ") && trimmed.length > 2 -> p3.e(wrapped, trimmed.substring(2))
            trimmed == "d" -> p3.e(wrapped, "yyyy-MM-dd HH:mm:ss.SSS")
            trimmed == "l" -> f_2(wrapped, false)
            trimmed == "L" -> f_2(wrapped, true)
            trimmed == "t" -> g_2(wrapped, 1)
            trimmed == "m" -> g_2(wrapped, 0)
            else -> null
        }
        // Unrecognized parameters are skipped silently; only a pattern with none recognized fails
        // below.
        if (filler != null) {
            fillers.add(filler)
        }
    }
    flattener.s = fillers
    if (fillers.size == 0) {
        throw IllegalArgumentException("No recognizable parameter found in the pattern $pattern")
    }
    builder.e = b3_2(builder, flattener, 23, 0)

    // Defaults for whatever was not configured above
    if (builder.a_2 == null) {
        builder.a_2 = e("log")
    }
    if (builder.b == null) {
        builder.b = r3.a(u3.b_2(1048576L))
    }
    if (builder.c == null) {
        builder.c = f3.b_2()
    }
    if (builder.f == null) {
        builder.f = v0.a()
    }
    val filePrinter = c_2(builder)

    val platform = q3.b_2.a
    HashMap(platform.a())
    if (n_2.a_2) {
        platform.c("XLog is already initialized, do not initialize again")
    }
    n_2.a_2 = true
    // LoggerAppender writes to the file only once this is set, reading it back through
    // repository.a.c.
    store.c = filePrinter
    // Assigned last: LoggerAppender drops every event while y_2.a_2 is null, so nothing is
    // recorded before this point.
    y_2.a_2 = repository
}

/**
 * Size in KiB of the UTF-8 text of toString(); "héllo" is 6 bytes, about 0.0059.
 */
fun Any.kByteSize(): Double {
    return toString().toByteArray().size.toDouble() / 1024
}

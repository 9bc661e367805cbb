package org.nortador.nemo.logback.appenders

import android.graphics.Color
import android.util.Log
import app.url.t_2
import ch.qos.logback.classic.Level
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.AppenderBase
import app.support.y_2
import i4.b_2
import i4.c_2
import java.util.Date
import kotlin.math.min
import app.connection.h0_2

/**
 * AppenderBase serializes append calls on each instance, so entry ids increase by one per event of
 * this appender.
 */
class LoggerAppender : AppenderBase<ILoggingEvent>() {

    companion object {

        private val categories = listOf(
            b_2(
                "Network",
                Color.BLUE,
                listOf(
                    "org.nortador.core.cloudclient.CloudClientImpl",
                    "io.ktor.client.engine.okhttp.OkHttp",
                    h0_2::class.java.name
                )
            ),
            b_2(
                "RCU",
                Color.RED,
                listOf("org.nortador.nemo.rcu.NewlineRcuListener")
            ),
            b_2(
                "UI",
                Color.GREEN,
                listOf(
                    "org.nortador.nemo.overlay.OverlayViewController"
                )
            ),
        )

        fun getCategories() = categories
    }

    override fun append(event: ILoggingEvent?) {
        event?.let {
            val priority = it.level.toPriority()
            val tag = it.loggerName
            val msg = it.formattedMessage

            val repository = y_2.a_2
            // Events arriving before initLogger sets the repository are dropped, logcat output
            // included.
            if (repository != null) {
                // For example "12 - hello " from thread 12; a null message leaves "12 -  ".
                val message = "${Thread.currentThread().id} - ${msg ?: ""} "
                val entryId = ++repository.g
                val date = Date()
                // Null when the logger name belongs to no category.
                val entryCategories = repository.f[tag]
                val entry = c_2(entryId, priority, date, tag, entryCategories, message)

                // In-memory buffer keeps the latest 5000 entries
                synchronized(repository.c) {
                    repository.c.addLast(entry)
                    // Adding entry 5001 drops the oldest, so the size stays at 5000.
                    if (repository.c.size > 5000) {
                        repository.c.removeFirst()
                    }
                    // A copy is posted, so later appends do not change a list already handed out.
                    repository.d.postValue(ArrayList(repository.c))
                }

                // Persisted file output, its worker thread is started on first use
                val filePrinter = repository.a.c
                if (filePrinter != null) {
                    // Priorities above 6 are stored as 6.
                    val level = min(priority, 6)
                    val timeMillis = System.currentTimeMillis()
                    val worker = filePrinter.g
                    val isStarted = synchronized(worker) {
                        worker.s
                    }
                    // The flag is checked again under the lock, so two threads racing here start
                    // only one thread.
                    if (!isStarted) {
                        val starter = filePrinter.g
                        synchronized(starter) {
                            if (!starter.s) {
                                Thread(starter).start()
                                starter.s = true
                            }
                        }
                    }
                    val queueWorker = filePrinter.g
                    val log = t3.a()
                    log.a = timeMillis
                    log.b = level
                    log.c = tag
                    log.d = message
                    try {
                        // If interrupted, this line is not written to the file.
                        queueWorker.e.put(log)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }

                // Priorities map in reverse: 3 gives 7 and 6 gives 4; VERBOSE (2) falls to 8.
                val printer = when (priority) {
                    3 -> t_2(tag, 7)
                    4 -> t_2(tag, 6)
                    5 -> t_2(tag, 5)
                    6 -> t_2(tag, 4)
                    7 -> t_2(tag, 3)
                    else -> t_2(tag, 8)
                }
                // Printed in chunks of at most 4000 characters
                var start = 0
                // A 9000-character message prints as 4000, 4000 and 1000.
                while (start < message.length) {
                    val end = start + 4000
                    printer.invoke(message.substring(start, min(message.length, end)))
                    start = end
                }
            }
        }
    }

    /**
     * TRACE is merged into DEBUG; any other level, such as ALL or OFF, becomes VERBOSE.
     */
    private fun Level.toPriority(): Int {
        return when (this) {
            Level.TRACE, Level.DEBUG -> Log.DEBUG
            Level.INFO -> Log.INFO
            Level.WARN -> Log.WARN
            Level.ERROR -> Log.ERROR
            else -> Log.VERBOSE
        }
    }
}

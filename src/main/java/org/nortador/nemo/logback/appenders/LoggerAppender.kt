/*
 * Logback appender that mirrors each event into the shared in-memory logger repository, the
 * persisted log file and logcat. It does nothing until initLogger has published
 * appLoggerBLInstance, and it writes to the file only once that repository's file printer is set.
 * The companion's fixed categories, which initLogger reads through getCategories, group exact
 * logger names into color-coded areas.
 */
package org.nortador.nemo.logback.appenders

import android.graphics.Color
import android.util.Log
import app.log2.LogRecord
import ch.qos.logback.classic.Level
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.AppenderBase
import com.telefonica.androidlogger.domain.LogCategory
import com.telefonica.androidlogger.domain.LogEntry
import com.telefonica.androidlogger.domain.appLoggerBLInstance
import java.util.Date
import kotlin.math.min

class LoggerAppender : AppenderBase<ILoggingEvent>() {

    companion object {

        /**
         * Tags are looked up whole in tagsMap, so a logger name not listed here gets null
         * categories.
         */
        private val categories = listOf(
            LogCategory(
                "Network",
                Color.BLUE,
                listOf(
                    "org.nortador.core.cloudclient.CloudClientImpl",
                    "io.ktor.client.engine.okhttp.OkHttp",
                    "app.connection.ConnectionSupervisor"
                )
            ),
            LogCategory(
                "RCU",
                Color.RED,
                listOf("org.nortador.nemo.rcu.NewlineRcuListener")
            ),
            LogCategory(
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

            val repository = appLoggerBLInstance
            if (repository != null) {
                // Prefixes the calling thread id and ends with a space, e.g. "12 - hello "; a null
                // message becomes empty.
                val message = "${Thread.currentThread().id} - ${msg ?: ""} "
                // Ids rise by one per entry, continuing from the repository's current counter.
                val entryId = ++repository.idCounter
                val date = Date()
                val entryCategories = repository.tagsMap[tag]
                val entry = LogEntry(entryId, priority, date, tag, entryCategories, message)

                // In-memory buffer keeps the latest 5000 entries
                synchronized(repository.logs) {
                    repository.logs.addLast(entry)
                    // At most one entry is dropped per append, which holds the deque at 5000 once
                    // full; observers get a copy posted while the lock is still held.
                    if (repository.logs.size > 5000) {
                        repository.logs.removeFirst()
                    }
                    repository.logsData.postValue(ArrayList(repository.logs))
                }

                // Persisted file output, its worker thread is started on first use
                val filePrinter = repository.fileLogger.logPrinter
                if (filePrinter != null) {
                    // Caps the level at 6 (ERROR), so a WTF priority of 7 is written as 6.
                    val level = min(priority, 6)
                    val timeMillis = System.currentTimeMillis()
                    val worker = filePrinter.writerThread
                    // Checked under the worker's lock and checked again inside the same lock
                    // before starting, so two appends cannot start two threads.
                    val isStarted = synchronized(worker) {
                        worker.running
                    }
                    if (!isStarted) {
                        val starter = filePrinter.writerThread
                        synchronized(starter) {
                            if (!starter.running) {
                                Thread(starter).start()
                                starter.running = true
                            }
                        }
                    }
                    val queueWorker = filePrinter.writerThread
                    val log = LogRecord()
                    log.timestamp = timeMillis
                    log.level = level
                    log.tag = tag
                    log.message = message
                    // The queue is unbounded, so offer neither blocks nor touches the interrupt flag.
                    queueWorker.queue.offer(log)
                }

                // Each priority prints through its logcat call; VERBOSE (2) and any other falls to Log.v.
                val printer: (String) -> Unit = when (priority) {
                    3 -> { m -> Log.d(tag, m) }
                    4 -> { m -> Log.i(tag, m) }
                    5 -> { m -> Log.w(tag, m) }
                    6 -> { m -> Log.e(tag, m) }
                    7 -> { m -> Log.wtf(tag, m) }
                    else -> { m -> Log.v(tag, m) }
                }
                // Printed in chunks of at most 4000 characters
                var start = 0
                // A 9000-character message prints as 0–4000, 4000–8000 and 8000–9000; an empty
                // message prints nothing.
                while (start < message.length) {
                    val end = start + 4000
                    printer.invoke(message.substring(start, min(message.length, end)))
                    start = end
                }
            }
        }
    }

    /**
     * TRACE shares DEBUG's priority; OFF, ALL and any other level map to VERBOSE.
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

package org.nortador.nemo.logback

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.log2.LogFileAppender
import app.logs.PersistedLogReader
import com.telefonica.androidlogger.domain.appLoggerBLInstance
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.koin.core.context.GlobalContext
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.slf4j.LoggerFactory
import settings.LogSettings

@RunWith(RobolectricTestRunner::class)
class LogFileTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val file get() = File(context.cacheDir, "persisted_app_logs.txt")
    // Ends the app's start-up work (its guest sign-in retries log too), so only this test writes.
    init { runBlocking { GlobalContext.get().get<CoroutineScope>().coroutineContext.job.cancelAndJoin() } }

    @After
    fun stop() = stopKoin()

    @Test
    fun aLogLineReachesTheViewerBufferAndTheFile() {
        // The app's start (NemoApplication) set the logger up.
        LoggerFactory.getLogger("org.nortador.nemo.rcu.NewlineRcuListener").info("key pressed")
        val logs = appLoggerBLInstance!!.logs
        // The appender adds under this lock from any thread.
        val entry = synchronized(logs) { logs.single { it.message.contains("key pressed") } }
        assertEquals("RCU", entry.categories!!.single().name)
        assertEquals(4, entry.priority)
        val deadline = System.currentTimeMillis() + 5000
        while (!(file.exists() && file.readText().contains("key pressed")) && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val line = file.readLines().single { "key pressed" in it }.trim()
        assertTrue(line.matches(Regex("\\d{4}-\\d\\d-\\d\\d [\\d:.]+ I/org.nortador.nemo.rcu.NewlineRcuListener: \\d+ - key pressed")))
    }

    @Test
    fun theFileRollsToBakPastTwoMegabytesAndTheReaderReadsBoth() {
        val printer = appLoggerBLInstance!!.fileLogger.logPrinter!!
        val line = "x".repeat(1000)
        repeat(2100) { LogFileAppender.appendRecord(printer, 0L, 4, "tag", line) }
        LogFileAppender.appendRecord(printer, 0L, 4, "tag", "after roll")
        // The write that finds the file past 2 MiB first moves it to .bak, so .bak ends just past it
        // (by this test's line or a late line of the start's, such as a stack trace).
        val bak = File(context.cacheDir, "persisted_app_logs.txt.bak")
        assertTrue(bak.length() in 2 * 1024 * 1024 + 1..2 * 1024 * 1024 + 100_000)
        assertTrue(file.length() < 200_000)
        // The reader gives .bak, then the file (which a late line of the start's sign-in may still grow).
        val bakText = bak.readText()
        val all = PersistedLogReader(context, LogSettings()).readBytes().readBytes().decodeToString()
        assertTrue(all.startsWith(bakText))
        val rest = all.substring(bakText.length)
        assertTrue("I/tag: after roll\n" in rest && file.readText().startsWith(rest))
    }
}

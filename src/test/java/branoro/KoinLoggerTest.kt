package branoro

import android.util.Log
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.logger.Level
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class KoinLoggerTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun logsAtOrAboveItsLevelToLogcatAndTheNoArgumentFormLogsNothing() {
        ShadowLog.clear()
        KoinLogger(Level.INFO).apply {
            debug("hidden")
            info("shown")
            error("failed")
        }
        KoinLogger().error("silent")
        assertEquals(listOf(Log.INFO to "shown", Log.ERROR to "failed"),
            ShadowLog.getLogsForTag("[Koin]").map { it.type to it.msg })
    }
}

package app.keyevent

import android.os.SystemClock
import android.view.KeyEvent
import app.stub.DispatcherProvider
import instrumentation.InstrumentationContext
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

/** Injects key presses through Instrumentation, off the main thread. */
class ResultLogger(private val context: InstrumentationContext, private val dispatchers: DispatcherProvider) : KeySink {
    private val log = LoggerFactory.getLogger(ResultLogger::class.java)

    override suspend fun logEvent(keyCode: Int, metaState: Int, description: String) = withContext(dispatchers.IO) {
        log.debug("Sending {}", description)
        val instrumentation = context.instrumentation ?: return@withContext
        val now = SystemClock.uptimeMillis()
        instrumentation.sendKeySync(KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0, metaState))
        instrumentation.sendKeySync(KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0, metaState))
    }
}

/*
 * Adapts Koin's logger to Android logging, or silences it entirely. The no-argument constructor
 * fixes the level at NONE and discards every message. The level constructor prints debug and info
 * to Logcat and sends warnings, errors and anything else through Sentry's Logcat adapter.
 */
package branoro

import android.util.Log
import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import io.sentry.android.core.SentryLogcatAdapter

class KoinLogger : Logger {

    /**
     * Chosen once in a constructor and never changed afterwards.
     */
    private val mode: Int
    private val androidLogMode = 0
    private val noopMode = 1

    constructor() : super(Level.NONE) {
        mode = noopMode
    }

    constructor(level: Level) : super(level) {
        mode = androidLogMode
    }

    override fun display(level: Level, msg: String) {
        val message = msg
        when (mode) {
            noopMode -> {
                // noop
            }
            androidLogMode -> {
                when (level) {
                    Level.DEBUG -> Log.d("[Koin]", message)
                    Level.INFO -> Log.i("[Koin]", message)
                    Level.WARNING -> SentryLogcatAdapter.w("[Koin]", message)
                    Level.ERROR -> SentryLogcatAdapter.e("[Koin]", message)
                    else -> { SentryLogcatAdapter.e("[Koin]", message) }
                }
            }
        }
    }
}

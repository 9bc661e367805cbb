package branoro

import android.util.Log
import logging.a
import logging.b_2
import io.sentry.android.core.SentryLogcatAdapter

/**
 * The no-argument form logs nothing; the level form writes to logcat, sending warnings, errors and
 * any other level through SentryLogcatAdapter.
 */
class KoinLogger : b_2 {

    private val mode: Int
    private val androidLogMode = 0
    private val noopMode = 1

    constructor() : super(a.NONE) {
        mode = noopMode
    }

    constructor(level: a) : super(level) {
        mode = androidLogMode
    }

    override fun b(level: a, msg: String) {
        val message = msg
        when (mode) {
            noopMode -> {
                // noop
            }
            androidLogMode -> {
                when (level) {
                    a.DEBUG -> Log.d("[Koin]", message)
                    a.INFO -> Log.i("[Koin]", message)
                    a.WARNING -> SentryLogcatAdapter.w("[Koin]", message)
                    // Any level not matched above is logged as an error.
                    a.ERROR -> SentryLogcatAdapter.e("[Koin]", message)
                    else -> { SentryLogcatAdapter.e("[Koin]", message) }
                }
            }
        }
    }
}

/*
 * Base logger that passes a message to the subclass's log only when its configured level is at or
 * below the message's level.
 */
package logging

internal abstract class AbstractLogger(@JvmField val level: LogLevel) {

    fun debug(msg: String) {
        logIfEnabled(LogLevel.DEBUG, msg)
    }

    abstract fun log(lvl: LogLevel, msg: String)

    fun isEnabled(lvl: LogLevel): Boolean {
        return level <= lvl
    }

    fun logIfEnabled(lvl: LogLevel, msg: String) {
        if (isEnabled(lvl)) { log(lvl, msg) }
    }
}

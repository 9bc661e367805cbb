/*
 * Passes info messages to Logger2.log with level 4 and null third argument.
 */
package app.wiring2

import de.MessageSink
import xd.Logger2

class MessageLogger : MessageSink {
    override fun logInfo(message: String) {
        Logger2.log(4, message, null)
    }
}

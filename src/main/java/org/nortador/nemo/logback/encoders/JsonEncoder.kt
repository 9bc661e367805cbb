/*
 * Declares a single-method contract that turns one logback event into a JSON string.
 */
package org.nortador.nemo.logback.encoders

import ch.qos.logback.classic.spi.ILoggingEvent

fun interface JsonEncoder {
    fun getEventAsJson(event: ILoggingEvent): String
}

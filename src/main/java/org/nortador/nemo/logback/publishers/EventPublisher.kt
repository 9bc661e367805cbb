/*
 * Contract for sinks that publish one Event per call.
 */
package org.nortador.nemo.logback.publishers

import org.nortador.nemo.logback.publishers.model.Event

interface EventPublisher {
    fun publishEvent(event: Event)
}

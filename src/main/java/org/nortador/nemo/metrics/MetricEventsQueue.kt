/*
 * Holds batches of CloudWatch metric data in a double-ended queue. New batches go to the tail with
 * a random id, and get takes from the head. enqueueFirst puts a batch back at the head so that it
 * is taken next.
 */
package org.nortador.nemo.metrics

import org.nortador.nemo.logback.publishers.model.EventMetricBatch
import aws.sdk.kotlin.services.cloudwatch.model.MetricDatum
import java.util.UUID
import org.slf4j.LoggerFactory

class MetricEventsQueue {

    private val queue = ArrayDeque<EventMetricBatch>()

    companion object {
        private val log = LoggerFactory.getLogger(javaClass)
    }

    fun enqueueFirst(event: EventMetricBatch) {
        queue.addFirst(event)
        log.trace("There are new metrics in queue head to be consumed")
    }

    fun enqueueMetricsBatch(events: List<MetricDatum>): Boolean {
        queue.addLast(EventMetricBatch(id = UUID.randomUUID(), events))
        log.trace("There are new metrics in queue tail to be consumed")
        return true
    }

    /**
     * Throws NoSuchElementException when the queue is empty.
     */
    fun get(): EventMetricBatch {
        return queue.removeFirst().also {
            log.trace("Metric head have been consumed")
        }
    }
}

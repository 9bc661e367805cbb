/*
 * Groups CloudWatch Logs input events into batches and sends finished batches to consumers through
 * a channel. addEvents launches a coroutine that, holding the mutex, appends events until the next
 * one would reach the byte limit or the count cap, flushing the current batch first in that case.
 * A background loop also flushes every 60 seconds. The channel is bounded and drops its oldest
 * batch when full, so batches are lost if consumers fall behind.
 */
package org.nortador.nemo.logback.publishers.aws

import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration.Companion.seconds
import aws.sdk.kotlin.services.cloudwatchlogs.model.InputLogEvent
import org.slf4j.Logger
import org.slf4j.LoggerFactory

@StabilityInferred(parameters = 0)
class CloudWatchEventBatchProcessor(
    private val coroutineScope: CoroutineScope,
) {

    companion object {
        const val LOGS_BUFFER_CAPACITY = 10000
    }

    private val log: Logger = LoggerFactory.getLogger("CloudWatchPublisher")

    private val mutex = Mutex()

    private val currentSize = AtomicInteger(0)

    private val inputLogEvents = mutableListOf<InputLogEvent>()

    /**
     * Because overflow drops the oldest batch instead of suspending, trySend in resetBatch never
     * waits.
     */
    val channel = Channel<List<InputLogEvent>>(LOGS_BUFFER_CAPACITY, BufferOverflow.DROP_OLDEST)

    private fun addToBatch(event: InputLogEvent) {
        currentSize.getAndUpdate {
            it + getInputLogEventSize(event)
        }
        inputLogEvents.add(event)
    }

    /**
     * The batch can hold at most 9999 events, since an event is added only while the size is at
     * most 9998.
     */
    private fun canBeAddOnBatch(event: InputLogEvent) =
        fitOnBatchBySize(event) && inputLogEvents.size < (LOGS_BUFFER_CAPACITY-1)

    /**
     * The comparison is strict, so the summed size of a batch stays below 1048576 bytes.
     */
    private fun fitOnBatchBySize(event: InputLogEvent) =
        currentSize.get() + getInputLogEventSize(event) < 1048576


    /**
     * Sum of the UTF-8 byte size of the message + the UTF-8 byte size of timestamp.toString()
     * + 24 bytes for event header
     */
    private fun getInputLogEventSize(event: InputLogEvent): Int {
        val msgSize = event.message?.toByteArray()?.size ?: 0
        val timeStampSize = event.timestamp.toString().toByteArray().size
        // For example, message "hi" with timestamp 1000 gives 2 + 4 + 24 = 30.
        return msgSize + timeStampSize + 24
    }

    init {
        launchResetByTimeJob()
    }

    private fun launchResetByTimeJob() {
        flow<Unit> {
            while (currentCoroutineContext().isActive) {
                delay(60.seconds)
                // The lock keeps this flush from interleaving with an addEvents pass over the same
                // list.
                mutex.withLock { resetBatch() }
                log.debug("Logs batch delay time reached. Sending to consumer")
            }
        }.launchIn(coroutineScope)
    }

    private fun resetBatch() {
        if (inputLogEvents.isNotEmpty()) {
            val batch = inputLogEvents.toList()

            channel.trySend(batch)

            inputLogEvents.clear()
            currentSize.set(0)
        }
    }

    fun addEvents(newEvents: List<InputLogEvent>) {
        coroutineScope.launch {
            mutex.withLock {
                newEvents.forEach { logMessage ->
                    if (canBeAddOnBatch(logMessage)) {
                        addToBatch(logMessage)
                    } else {
                        // On an empty batch this does nothing, so an event too large for an empty
                        // batch is still added.
                        resetBatch()
                        addToBatch(logMessage)
                    }
                }
            }
        }
    }
}

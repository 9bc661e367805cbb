package org.nortador.nemo.logback

import aws.sdk.kotlin.services.cloudwatchlogs.model.InputLogEvent
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.nortador.nemo.logback.publishers.aws.CloudwatchEventBatchProcessorFactory

@OptIn(ExperimentalCoroutinesApi::class)
class CloudWatchEventBatchProcessorTest {
    private fun events(n: Int, size: Int = 10) = List(n) { InputLogEvent { timestamp = 1_700_000_000_000; message = "m".repeat(size) } }

    @Test
    fun aBatchHoldsAtMost9999Events() = runTest {
        val processor = CloudwatchEventBatchProcessorFactory().create(backgroundScope)
        processor.addEvents(events(10_000))
        runCurrent()
        assertEquals(9_999, processor.channel.tryReceive().getOrThrow().size)
        assertTrue(processor.channel.tryReceive().isFailure)
    }

    @Test
    fun aBatchStaysUnderOneMebibyte() = runTest {
        val processor = CloudwatchEventBatchProcessorFactory().create(backgroundScope)
        // Each event counts 300,000 + 13 + 24 bytes, so three fit and the fourth starts a new batch.
        processor.addEvents(events(4, 300_000))
        runCurrent()
        assertEquals(3, processor.channel.tryReceive().getOrThrow().size)
    }

    @Test
    fun aPartialBatchIsSentEverySixtySeconds() = runTest {
        val processor = CloudwatchEventBatchProcessorFactory().create(backgroundScope)
        processor.addEvents(events(5))
        advanceTimeBy(59.seconds)
        assertTrue(processor.channel.tryReceive().isFailure)
        advanceTimeBy(2.seconds)
        assertEquals(5, processor.channel.tryReceive().getOrThrow().size)
    }
}

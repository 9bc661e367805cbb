package org.nortador.nemo.soundeffect

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.After
import org.junit.Assert.assertEquals
import org.koin.core.context.stopKoin
import org.junit.Test
import org.junit.runner.RunWith
import org.nortador.nemo.R
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChimeOnListeningStartTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun chimesEachTimeListeningStarts() = runBlocking {
        val listening = MutableStateFlow(false)
        val played = mutableListOf<Int>()
        val job = launch(start = CoroutineStart.UNDISPATCHED) { ChimeOnListeningStart(listening) { played += it }(this) }
        listening.value = true; yield()
        listening.value = false; yield()
        listening.value = true; yield()
        job.cancel()
        assertEquals(listOf(R.raw.listening, R.raw.listening), played)
    }
}

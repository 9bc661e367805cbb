package remote

import app.events.RemoteKeyCollector
import app.usb.rcu.RemoteControlUnit
import `in`.KeyEventData
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.nortador.nemo.R
import org.robolectric.RobolectricTestRunner
import remote.control.TransferPolicy

/** Key codes from the app's vendor key source reach the handlers of the app's remote (here the overlay key's sound). */
@RunWith(RobolectricTestRunner::class)
class RemoteKeyRoutingTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun overlayChordFromTheKeySourcePlaysTheOverlaySound() = runBlocking(Dispatchers.Default) {
        @Suppress("UNCHECKED_CAST")
        val codes = GlobalContext.get().get<TransferPolicy>().keyEventsReadOnly as MutableSharedFlow<Any?>
        val played = mutableListOf<Any?>()
        val keys = GlobalContext.get().get<RemoteControlUnit>().remoteControlUnitKeyEvents
        val sound = launch(start = CoroutineStart.UNDISPATCHED) { RemoteKeyCollector(keys) { played += it }(this) }
        withTimeout(5_000) { codes.subscriptionCount.first { it > 0 } }
        listOf(113, 59, 57, 32).forEach { codes.emit(KeyEventData(1, it)) }
        listOf(32, 57, 59, 113).forEach { codes.emit(KeyEventData(0, it)) }
        withTimeout(5_000) { while (played.isEmpty()) delay(10) }
        sound.cancel()
        assertEquals(listOf<Any?>(R.raw.overlay), played)
    }
}

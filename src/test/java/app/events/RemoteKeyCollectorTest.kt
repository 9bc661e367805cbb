package app.events

import app.usb.rcu.MicrophoneAction
import app.usb.rcu.OverlayAction
import app.usb.rcu.RemoteControlUnitKeyEvent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.nortador.nemo.R
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteKeyCollectorTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun clicksOnEachPressOfTheOverlayKeyOnly() = runBlocking {
        val keys = MutableSharedFlow<Any?>()
        val played = mutableListOf<Any?>()
        val job = launch(start = CoroutineStart.UNDISPATCHED) { RemoteKeyCollector(keys) { played += it }(this) }
        keys.emit(RemoteControlUnitKeyEvent(OverlayAction.INSTANCE, "PRESSED"))
        keys.emit(RemoteControlUnitKeyEvent(OverlayAction.INSTANCE, "RELEASED"))
        keys.emit(RemoteControlUnitKeyEvent(MicrophoneAction.INSTANCE, "PRESSED"))
        keys.emit(RemoteControlUnitKeyEvent(OverlayAction.INSTANCE, "PRESSED"))
        job.cancel()
        assertEquals(listOf<Any?>(R.raw.overlay, R.raw.overlay), played)
    }
}

package remote

import app.usb.rcu.OverlayAction
import app.usb.rcu.RemoteControlUnitKeyEvent
import app.usb.rcu.UpAction
import config.NetworkState
import event.bus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test

/** The remote sends its keys as key-code chords; the bus turns them into the remote's keys. */
class RemoteKeyDecodingTest {
    private val bus = EventBus(NetworkState())

    @Test
    fun chordPressesItsKeyOnceAndReleasesItWhenOneOfItsCodesComesUp() {
        val events = listOf(113 to 1, 59 to 1, 57 to 1, 32 to 1, 32 to 1, 32 to 0, 57 to 0, 59 to 0, 113 to 0, 19 to 1, 19 to 0)
            .map { (code, action) -> bus.decode(code, action) }
        assertEquals(
            listOf(null, null, null, RemoteControlUnitKeyEvent(OverlayAction.INSTANCE, "PRESSED"), null,
                RemoteControlUnitKeyEvent(OverlayAction.INSTANCE, "RELEASED"), null, null, null,
                RemoteControlUnitKeyEvent(UpAction.INSTANCE, "PRESSED"), RemoteControlUnitKeyEvent(UpAction.INSTANCE, "RELEASED")),
            events,
        )
    }
}

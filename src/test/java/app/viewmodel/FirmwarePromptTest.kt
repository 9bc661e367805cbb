package app.viewmodel

import app.overlay.startedOverlay
import app.ui2.OverlayUpdateType
import firmware.DeviceManager
import firmware.NoUpdateAvailable
import firmware.UpdateAvailable
import firmware.UpdateFailed
import firmware.publish
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The remote's firmware update events, as the app publishes them, reach the avatar. */
@RunWith(RobolectricTestRunner::class)
class FirmwarePromptTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun anAvailableUpdatePromptsAndAFailureShowsItsError() {
        val model = startedOverlay().viewModel
        val events = GlobalContext.get().get<DeviceManager>().updateEvents
        val shown = { model.avatarStateFlow.value.viewStateAfterAnim.nortadorResponse }
        runBlocking { events.publish(UpdateAvailable.instance) }
        runMainUntil { shown() == "Remote firmware update available." }
        assertEquals("Remote firmware update available.", shown())
        runBlocking { events.publish(UpdateFailed.instance) }
        runMainUntil { shown() == "Remote firmware update failed." }
        assertEquals("Remote firmware update failed.", shown())
    }

    @Test
    fun postponingThePromptClearsIt() {
        val host = startedOverlay()
        val events = GlobalContext.get().get<DeviceManager>().updateEvents
        val shown = { host.viewModel.avatarStateFlow.value.viewStateAfterAnim.nortadorResponse }
        runBlocking { events.publish(UpdateAvailable.instance) }
        runMainUntil { shown() == "Remote firmware update available." }
        host.onAlertAction(OverlayUpdateType.UPDATE_RCU_FIRMWARE_CANCEL)
        runMainUntil { shown() == "" }
        assertEquals("", shown())
        assertEquals(NoUpdateAvailable.instance, events.state.value)
    }
}

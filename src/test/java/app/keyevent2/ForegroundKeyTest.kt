package app.keyevent2

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.os.Looper
import android.view.InputEvent
import android.view.KeyEvent
import androidx.test.core.app.ApplicationProvider
import `in`.KeyEventData
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInputManagerGlobal
import remote.control.TransferPolicy
import welronor.WindowAgentFlows
import app.overlay.startedOverlay
import app.viewmodel.runMainUntil

/** A remote arrow key goes to the agent of the app in front: the browser agent while the browser's task has focus; the overlay key to the overlay. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingInput::class])
class ForegroundKeyTest {
    @After fun stop() = stopKoin()

    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(condition())
    }

    @Test
    fun anArrowKeyReachesTheBrowserAgentWhileTheBrowserIsInFront() {
        val koin = GlobalContext.get()
        val sent = RecordingInput.injected.apply { clear() }
        shadowOf(ApplicationProvider.getApplicationContext<Application>().getSystemService(ActivityManager::class.java)).setTasks(listOf(
            ActivityManager.RunningTaskInfo().apply {
                topActivity = ComponentName("com.android.chrome", "com.google.android.apps.chrome.Main"); isVisible = true; isFocused = true
            },
        ))
        await { koin.get<WindowAgentFlows>().snapshot.value.selectedAgent.value?.agentName == "NewlineBrowserAgent" }
        @Suppress("UNCHECKED_CAST")
        val codes = koin.get<TransferPolicy>().keyEventsReadOnly as MutableSharedFlow<Any?>
        runBlocking { codes.emit(KeyEventData(1, 19)); codes.emit(KeyEventData(0, 19)) }
        await { sent.size == 2 }
        assertEquals(listOf("0:${KeyEvent.KEYCODE_PAGE_UP}", "1:${KeyEvent.KEYCODE_PAGE_UP}"), sent)
    }

    /** The remote's overlay key (its key-code chord) opens the overlay's panel. */
    @Test
    fun theOverlayKeyOpensThePanel() {
        val host = startedOverlay()
        @Suppress("UNCHECKED_CAST")
        val codes = GlobalContext.get().get<TransferPolicy>().keyEventsReadOnly as MutableSharedFlow<Any?>
        runBlocking { listOf(113, 59, 57, 32).forEach { codes.emit(KeyEventData(1, it)) } }
        runMainUntil { host.viewModel.uiState.value.isPanelVisible }
        assertTrue(host.viewModel.uiState.value.isPanelVisible)
    }
}

/** The keys the app injects (Instrumentation.sendKeySync ends here). */
@Implements(className = "android.hardware.input.InputManagerGlobal", isInAndroidSdk = false)
class RecordingInput : ShadowInputManagerGlobal() {
    @Implementation
    fun injectInputEvent(event: InputEvent, mode: Int): Boolean = injected.add("${(event as KeyEvent).action}:${event.keyCode}")

    companion object { val injected = CopyOnWriteArrayList<String>() }
}

package app.di2

import app.environment.useRestStandIn
import android.media.MediaPlayer
import android.os.Looper
import app.speech.playback.SpeechPlayer
import audio.speech.SetIsListening
import `in`.KeyEventData
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import remote.control.TransferPolicy
import standin.http.TtsStandIn

/** The app's own service definitions at start: listening stops the spoken reply (kind 26), the overlay key clicks (kind 23). */
@RunWith(RobolectricTestRunner::class)
class ServiceDefinitionsTest {
    private val tts = TtsStandIn()
    private val players = CopyOnWriteArrayList<ShadowMediaPlayer>()

    init {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        ShadowMediaPlayer.setCreateListener { _: MediaPlayer, shadow -> players += shadow }
    }

    @After
    fun stop() {
        tts.close()
        stopKoin()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun listeningStopsTheSpokenReply() {
        val koin = GlobalContext.get()
        koin.useRestStandIn(tts.baseUrl)
        koin.get<SpeechPlayer>().speak("Hello")
        idleUntil { players.firstOrNull()?.state == ShadowMediaPlayer.State.STARTED }
        koin.get<SetIsListening>().value = true
        idleUntil { players.first().state == ShadowMediaPlayer.State.END }
    }

    @Test
    fun theOverlayKeyClicksFromTheStart() {
        @Suppress("UNCHECKED_CAST")
        val codes = GlobalContext.get().get<TransferPolicy>().keyEventsReadOnly as MutableSharedFlow<Any?>
        // The overlay chord, pressed and released, until the collector the start launched has heard one.
        idleUntil {
            runBlocking { (listOf(113, 59, 57, 32).map { KeyEventData(1, it) } + listOf(32, 57, 59, 113).map { KeyEventData(0, it) }).forEach { codes.emit(it) } }
            players.any { it.state == ShadowMediaPlayer.State.STARTED }
        }
    }
}

package app.speech.playback

import app.environment.useRestStandIn
import android.content.Context
import android.media.MediaPlayer
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import standin.http.TtsStandIn
import tts.TtsClient

@RunWith(RobolectricTestRunner::class)
class SpeechPlayerTest {
    private val tts = TtsStandIn()
    private val players = mutableListOf<ShadowMediaPlayer>()
    private val player = SpeechPlayer(
        ApplicationProvider.getApplicationContext<Context>(),
        SpeechSynthesizer(TtsClient { tts.baseUrl }, null, { "token-1" }),
        object : OverlayCallback {})

    init {
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(60_000, 0) }
        ShadowMediaPlayer.setCreateListener { _: MediaPlayer, shadow -> players += shadow }
    }

    @After
    fun close() {
        tts.close()
        stopKoin()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun ShadowMediaPlayer.playing() = state == ShadowMediaPlayer.State.STARTED

    @Test
    fun theStartedAppsPlayerSpeaksThroughTheTtsServiceAndCachesInCacheDirTts() {
        val koin = GlobalContext.get()
        koin.useRestStandIn(tts.baseUrl)
        koin.get<SpeechPlayer>().speak("Hello")
        idleUntil { players.any { it.playing() } }
        assertEquals("/synthesize", tts.requests.single().second)
        assertTrue(File(ApplicationProvider.getApplicationContext<Context>().cacheDir, "tts").list()!!.any { it.endsWith(".0") })
    }

    @Test
    fun speaksTextAndDropsARepeatWhilePlaying() {
        player.speak("Hello")
        idleUntil { players.size == 1 && players[0].playing() }
        player.speak("Hello")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, players.size)
        assertEquals(1, tts.requests.size)
    }

    @Test
    fun newTextFadesOutWhatPlaysThenPlays() {
        player.speak("one")
        idleUntil { players.size == 1 && players[0].playing() }
        player.speak("two")
        idleUntil { players.size == 2 && players[1].playing() }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        assertEquals(ShadowMediaPlayer.State.END, players[0].state)
        assertTrue(players[1].playing())
        assertEquals(2, tts.requests.size)
    }
}

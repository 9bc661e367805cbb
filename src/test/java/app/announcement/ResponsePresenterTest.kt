package app.announcement

import android.content.Context
import android.media.MediaPlayer
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import android.widget.TextView
import app.avatar.RCUConnectionChanged
import app.overlay.startedOverlay
import app.viewmodel.runMainUntil
import org.koin.core.context.GlobalContext
import org.nortador.nemo.R
import app.speech.playback.OverlayCallback
import app.speech.playback.SpeechPlayer
import app.speech.playback.SpeechSynthesizer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import standin.http.TtsStandIn
import tts.TtsClient

@RunWith(RobolectricTestRunner::class)
class ResponsePresenterTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val tts = TtsStandIn()
    private val players = mutableListOf<ShadowMediaPlayer>()
    private val shown = mutableListOf<MediaItem>()
    private val presenter = ResponsePresenter(
        context,
        SpeechPlayer(context, SpeechSynthesizer(TtsClient { tts.baseUrl }, null, { "token-1" }), object : OverlayCallback {}),
        SoundPlayer(context)
    ).apply { view = ResponseView { shown += it } }

    init {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        ShadowMediaPlayer.setCreateListener { _: MediaPlayer, shadow -> players += shadow }
    }

    @After
    fun close() {
        tts.close()
        stopKoin()
    }

    @Test
    fun showsAnErrorWithTheErrorChime() = runBlocking {
        presenter.showError("no agent")
        assertEquals(Err("Sorry, I can't do that.", "no agent", null), shown.single())
        assertEquals(ShadowMediaPlayer.State.STARTED, players.single().state)
    }

    @Test
    fun theStartedAppsPresenterDrawsOnTheAvatar() {
        val host = startedOverlay()
        host.viewModel.onAvatarEvent(RCUConnectionChanged(true))
        GlobalContext.get().get<ResponsePresenter>().render(Choose("What should I open for period 3?", "r1", mutableListOf(Option("Maths", true) {}), null), null)
        val message = host.avatarBinding.root.requireViewById<TextView>(R.id.message_text)
        runMainUntil { message.text.toString() == "What should I open for period 3?" }
        assertEquals("What should I open for period 3?", message.text.toString())
    }

    @Test
    fun showsAReplyAndSpeaksIt() {
        presenter.render(Reply("It is noon", "r1", null), Speak("It is noon"))
        assertEquals("It is noon", shown.single().title)
        val end = System.currentTimeMillis() + 5_000
        while (players.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(players.single().state == ShadowMediaPlayer.State.STARTED)
        assertEquals(1, tts.requests.size)
    }
}

package app.announcement

import android.media.MediaPlayer
import android.widget.TextView
import app.avatar.AvatarState
import app.avatar.RCUConnectionChanged
import app.overlay.startedOverlay
import app.viewmodel.runMainUntil
import org.koin.core.context.GlobalContext
import org.nortador.nemo.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class ResponsePresenterTest {
    private val players = mutableListOf<ShadowMediaPlayer>()

    init {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        ShadowMediaPlayer.setCreateListener { _: MediaPlayer, shadow -> players += shadow }
    }

    @After
    fun close() {
        stopKoin()
    }

    @Test
    fun showsAnErrorWithTheErrorChime() = runBlocking {
        val shown = mutableListOf<MediaItem>()
        GlobalContext.get().get<ResponsePresenter>().apply { view = ResponseView { shown += it } }.showError("no agent")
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
        // The ball shows, at the size of what it shows, at the ball area the avatar window publishes.
        val ball = host.avatarBallView
        runMainUntil { ball.width > 0 }
        assertEquals(ball.drawable.intrinsicWidth, ball.width)
        val area = host.avatarBinding.root.avatarBallAreaState.value
        assertEquals(area.x to area.y, host.attachedViews.getValue(ball).let { it.x to it.y })
    }

    @Test
    fun aReplyGoesAfterItsTimeoutAndAChoiceMakesWayForTheNextItem() {
        val host = startedOverlay()
        host.viewModel.onAvatarEvent(RCUConnectionChanged(true))
        val presenter = GlobalContext.get().get<ResponsePresenter>()
        val avatar = { host.viewModel.avatarStateFlow.value.avatarState }
        presenter.render(Reply("Opening the maths book.", "r1", 2000L), null)
        runMainUntil { avatar() == AvatarState.USER_NORTADOR_RESPONSE }
        runMainUntil { avatar() != AvatarState.USER_NORTADOR_RESPONSE }
        assertNotEquals(AvatarState.USER_NORTADOR_RESPONSE, avatar())
        // After a choice's timeout, a confirmation is drawn.
        presenter.render(Choose("Which book?", "r2", mutableListOf(Option("Maths", true) {}), 1000L), null)
        runMainUntil { avatar() == AvatarState.USER_NORTADOR_RESPONSE_DISAMBIGUATION }
        runMainUntil { avatar() != AvatarState.USER_NORTADOR_RESPONSE_DISAMBIGUATION }
        presenter.render(Confirmation("Open the maths book?", "r3", "Yes", "No", {}, 60_000L), null)
        val message = host.avatarBinding.root.requireViewById<TextView>(R.id.message_text)
        runMainUntil { message.text.toString() == "Open the maths book?" }
        assertEquals("Open the maths book?", message.text.toString())
    }
}

package app.announcement

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaPlayer
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.auth.SessionViewModel
import app.auth.session.DeviceAuthInProgress
import app.auth.session.RoleSession
import app.avatar.AvatarState
import app.connection.SpeechClient
import app.connection.SpeechClientImpl
import app.environment.DevelopmentEnvironment
import app.environment.Environment2
import app.events3.AuthController
import app.usb.rcu.AuthStore
import app.usb.rcu.Connected
import app.usb.rcu.ShadowDongleConnection
import app.usb.rcu.UsbRemoteFixture
import `in`.KeyEventData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import loginserver.LoginServer
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.shadows.ShadowAudioRecord
import remote.control.TransferPolicy
import standin.cloud.CloudSocketStandIn
import app.avatar.RCUConnectionChanged
import app.avatar.RCUFirmwareUpdateAvailable
import app.overlay.ui.AvatarOverlayController
import app.overlay.startedOverlay
import app.viewmodel.shownWholeIn
import app.viewmodel.runMainUntil
import org.koin.core.context.GlobalContext
import org.nortador.nemo.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.nortador.nemo.overlay.avatar.views.NortadorDisambiguationView
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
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

    private val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))

    /**
     * Runs the main looper as a screen does until [done]: the clock keeps the wall clock's pace and the avatar window is
     * drawn after each task (MotionLayout moves as it draws, by the wall clock).
     */
    private fun AvatarOverlayController.runDrawn(done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val clock = SystemClock.uptimeMillis() - System.currentTimeMillis()
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            if (!looper.isIdle || looper.nextScheduledTaskTime.toMillis() in 1..clock + System.currentTimeMillis()) looper.runOneTask() else Thread.sleep(2)
            avatarBinding.root.draw(canvas)
        }
    }

    /** Runs until the avatar is in [state], then draws its window for a moment with the clock held. */
    private fun AvatarOverlayController.shows(state: AvatarState) {
        runDrawn { viewModel.avatarStateFlow.value.avatarState == state }
        val looper = shadowOf(Looper.getMainLooper())
        val until = System.currentTimeMillis() + 100
        while (System.currentTimeMillis() < until) {
            if (!looper.isIdle) looper.runOneTask() else Thread.sleep(2)
            avatarBinding.root.draw(canvas)
        }
    }

    /** What [read] gives once it is [expected], drawn frame by frame for 10 s at most: a slow machine may still be moving the views in. */
    private fun <T> AvatarOverlayController.settled(expected: T, read: () -> T): T {
        runDrawn { read() == expected }
        return read()
    }

    /** The text of the view [id] while it shows with a size inside the avatar's window, as wide as its words. */
    private fun AvatarOverlayController.shownText(id: Int) =
        avatarBinding.root.requireViewById<TextView>(id).takeIf { it.shownWholeIn(avatarBinding.root) }?.text?.toString()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun theStartedAppsPresenterDrawsEachResponseOnScreen() {
        val host = startedOverlay()
        val avatar = host.avatarBinding.root
        val onScreen = { v: View -> v.shownWholeIn(avatar) }
        val text = { id: Int -> host.shownText(id) }
        host.viewModel.onAvatarEvent(RCUConnectionChanged(true))
        host.shows(AvatarState.AVATAR_HALF_HIDDEN)
        // The ball shows at the ball area, at the size of what it shows.
        val ball = host.avatarBallView
        assertEquals(ball.drawable.intrinsicWidth, host.settled(ball.drawable.intrinsicWidth) { ball.width })
        val area = avatar.avatarBallAreaState.value
        assertEquals(area.x to area.y, host.settled(area.x to area.y) { host.attachedViews.getValue(ball).let { it.x to it.y } })

        val presenter = GlobalContext.get().get<ResponsePresenter>()
        presenter.render(Reply("Opening the maths book.", "r1", 2000L), null)
        host.runDrawn { host.viewModel.avatarStateFlow.value.avatarState == AvatarState.USER_NORTADOR_RESPONSE }
        presenter.render(Reply("Only one timer can run at a time.", "r2", 2000L), null)
        host.runDrawn { text(R.id.message_text) == "Only one timer can run at a time." }
        assertEquals("Only one timer can run at a time.", text(R.id.message_text))

        presenter.render(Choose("What should I open for period 3?", "r3", mutableListOf(Option("Open the 7M class list", true) {}, Option("Open the 8K class list", true) {}), 2000L), null)
        host.shows(AvatarState.USER_NORTADOR_RESPONSE_DISAMBIGUATION)
        val options = avatar.requireViewById<NortadorDisambiguationView>(R.id.disambiguation_view)
        val page = options.requireViewById<ViewGroup>(R.id.vp_disambiguation_page).getChildAt(0) as RecyclerView
        assertEquals("What should I open for period 3?", host.settled("What should I open for period 3?") { text(R.id.message_text) })
        assertEquals("Open the 7M class list", host.settled("Open the 7M class list") { (page.getChildAt(0) as TextView).takeIf(onScreen)?.text?.toString() })
        assertTrue(onScreen(options.requireViewById(R.id.mpi_disambiguation_page)))

        host.shows(AvatarState.AVATAR_HALF_HIDDEN)
        presenter.render(Reply("Done.", "r4", 2000L), null)
        host.shows(AvatarState.USER_NORTADOR_RESPONSE)
        assertEquals("Done.", host.settled("Done.") { text(R.id.message_text) })
        assertFalse(options.isShown)

        val parts = listOf(R.id.message_text, R.id.tv_alert_action_button, R.id.tv_alert_action_button2)
        // Where a button's drawn words begin and end in the window.
        val words = { id: Int -> avatar.requireViewById<TextView>(id).let { v -> (v.left + v.totalPaddingLeft - v.scrollX).let { x -> x + v.layout.getLineLeft(0) to x + v.layout.getLineRight(0) } } }
        // The second button's words start a space's width or more right of the first's end.
        val apart = { words(R.id.tv_alert_action_button2).first - words(R.id.tv_alert_action_button).second >= avatar.requireViewById<TextView>(R.id.tv_alert_action_button).paint.measureText(" ") }
        host.shows(AvatarState.AVATAR_HALF_HIDDEN)
        presenter.render(Confirmation("Clear the front board?", "r5", "Clear it", "Keep it", {}, 2000L), null)
        host.shows(AvatarState.USER_NORTADOR_RESPONSE_NOTIFICATION)
        val confirm = listOf("Clear the front board?", "Clear it", "Keep it")
        assertEquals(confirm, host.settled(confirm) { parts.map(text) })
        assertTrue(apart())

        host.shows(AvatarState.AVATAR_HALF_HIDDEN)
        host.viewModel.onAvatarEvent(RCUFirmwareUpdateAvailable)
        host.shows(AvatarState.ALERT_RCU)
        val alert = listOf("Remote firmware update available.", "Update", "Not now")
        assertEquals(alert, host.settled(alert) { parts.map(text) })
        assertTrue(apart())
    }

    /** The guest holds the remote's mic key: the words the cloud made out show on the avatar, and stay with the reply. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w960dp-h540dp-land-television", shadows = [ShadowDongleConnection::class])
    fun theUsersWordsShowOnTheAvatarAndStayWithTheReply() {
        val koin = GlobalContext.get()
        val login = LoginServer()
        val cloud = CloudSocketStandIn("what time is it in osaka")
        loadKoinModules(module {
            single<Environment2> {
                object : Environment2 by DevelopmentEnvironment.INSTANCE {
                    override fun getLoginUrl() = login.url
                    override fun getWsUrl() = cloud.url
                }
            }
        })
        val app = ApplicationProvider.getApplicationContext<Application>()
        UsbRemoteFixture.attachDongle()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean) = size.also { Thread.sleep(50) }
        })
        val host = startedOverlay()
        val code = runBlocking { withTimeout(30_000) { koin.get<AuthController>().stateFlow().first { it is DeviceAuthInProgress } } }
        login.approve((code as DeviceAuthInProgress).userCode, "guest-1")
        runBlocking { withTimeout(30_000) { (koin.get<SpeechClient>() as SpeechClientImpl).keyWatcher.encryptor.first { it != null } } }
        runMainUntil { koin.get<SessionViewModel>().state.value is RoleSession && koin.get<AuthStore>().stateFlow.value is Connected }
        // The mic key's chord held for a second.
        @Suppress("UNCHECKED_CAST")
        val codes = koin.get<TransferPolicy>().keyEventsReadOnly as MutableSharedFlow<Any?>
        runBlocking { listOf(113, 59, 57, 73).forEach { codes.emit(KeyEventData(1, it)) } }
        host.runDrawn { host.viewModel.avatarStateFlow.value.avatarState == AvatarState.AVATAR_LISTENING }
        Thread.sleep(1000)
        runBlocking { codes.emit(KeyEventData(0, 73)) }
        host.shows(AvatarState.USER_TRANSCRIPT)
        assertEquals("what time is it in osaka", host.settled("what time is it in osaka") { host.shownText(R.id.action_text) })
        koin.get<ResponsePresenter>().render(Reply("It's 3 pm in Osaka.", "r1", 5000L), null)
        host.shows(AvatarState.USER_NORTADOR_RESPONSE)
        listOf(login, cloud).forEach { it.close() }
        val (words, reply) = listOf(R.id.action_text, R.id.message_text).map { host.avatarBinding.root.requireViewById<TextView>(it) }
        val both = listOf("what time is it in osaka", "It's 3 pm in Osaka.")
        assertEquals(both, host.settled(both) { listOf(R.id.action_text, R.id.message_text).map { host.shownText(it) } })
        assertTrue("the reply covers the words", reply.bottom <= words.top)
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

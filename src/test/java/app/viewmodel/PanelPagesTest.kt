package app.viewmodel

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.auth.SessionViewModel
import app.environment.DevelopmentEnvironment
import app.environment.Environment2
import app.events3.AuthController
import app.events3.TeacherAuthManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import loginserver.LoginServer
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import app.auth.session.DeviceAuthInProgress
import app.auth.session.GuestSession
import app.auth.session.InitFailedSession
import app.auth.session.PendingDeviceAuth
import app.auth.session.TeacherSession
import app.connection2.ConnectivityMonitor
import app.connection2.DismissFlow
import app.connection2.Online
import app.connection2.OpenState
import app.connection2.StatusFlow
import app.connection2.VisibleState
import app.connection2.WithInternetConnection
import app.connection2.WithoutInternetConnection
import app.model.AuthDisconnectedState
import app.model.AuthConnectedState
import app.model.LoginInitFailedState
import app.model.UserRole
import app.overlay.startedOverlay
import app.connection2.PairingState
import app.connection2.PreferenceKey
import app.connection2.RcuPairingGate
import app.model.ScreenType
import app.session.CredentialsCleaner
import app.session.jwt
import kotlinx.coroutines.flow.update
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.nortador.nemo.R
import org.nortador.nemo.auth.ui.NortadorInitGuestAuthView
import org.nortador.nemo.auth.ui.NortadorSuccessfulAuthView
import org.nortador.nemo.ftue.FtueStarterView
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config

/** The panel's pages drawn from the view model's state, as the app's start joins them. */
@RunWith(RobolectricTestRunner::class)
class PanelPagesTest {
    private val session get() = GlobalContext.get().get<SessionViewModel>()

    @After
    fun stop() = stopKoin()

    /** The environment setting names the login URL: here the login stand-in [server]'s. */
    private fun useLogin(server: LoginServer) = loadKoinModules(module {
        single<Environment2> { object : Environment2 by DevelopmentEnvironment.INSTANCE { override fun getLoginUrl() = server.url } }
    })

    @Test
    fun theFirstPageListsTheRoutinesApartFromTheClockAndTheFooter() {
        val panel = startedOverlay().panelBinding.root
        val routines = panel.requireViewById<ViewPager2>(R.id.vp_custom_routines)
        runMainUntil { routines.adapter?.itemCount == 3 }
        assertEquals(3, routines.adapter?.itemCount)
        // The panel's shown views (but its full-size background) stand apart: the clock, the page, the dots, the footer.
        fun laidOut() = (0 until panel.childCount).map { panel.getChildAt(it) }
            .filter { it.visibility == View.VISIBLE && it.width * it.height in 1 until panel.width * panel.height }
            .map { Rect(it.left, it.top, it.right, it.bottom) }
        runMainUntil { laidOut().size >= 4 }
        val shown = laidOut()
        assertTrue(shown.size >= 4)
        shown.forEach { a -> shown.forEach { b -> assertTrue("$a overlaps $b", a === b || !Rect.intersects(a, b)) } }
    }

    @Test
    fun theAgentsOpenThePanelAndItsHelpPage() {
        val host = startedOverlay()
        runBlocking { GlobalContext.get().get<StatusFlow>().mutableFlow.emit(VisibleState.INSTANCE) }
        runMainUntil { host.viewModel.uiState.value.isPanelVisible }
        assertTrue(host.viewModel.uiState.value.isPanelVisible)
        val help = host.panelBinding.root.requireViewById<View>(R.id.nortador_help_view)
        runBlocking { GlobalContext.get().get<DismissFlow>().flow.emit(OpenState.INSTANCE) }
        runMainUntil { help.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, help.visibility)
    }

    @Test
    fun theOpenPanelShowsThePageItsStateNames() {
        val host = startedOverlay()
        val panel = host.panelBinding.root
        // Signed in with the remote connected, the panel opens through its scene's transition, here on the profile page.
        runMainUntil { panel.isAttachedToWindow && panel.isLaidOut }
        host.viewModel.uiState.update {
            it.copy(rcuState = PairingState.Connected, authenticationViewStatus = AuthConnectedState(UserRole.GUEST), panelPage = ScreenType.PROFILE).withPanelVisible(true)
        }
        runMainUntil { panel.currentState == R.id.full_overlay_visible }
        panel.requestLayout()
        runMainUntil { !panel.isLayoutRequested }
        assertEquals(View.VISIBLE, panel.requireViewById<View>(R.id.nortador_profile_view).visibility)
        assertEquals(View.GONE, panel.requireViewById<View>(R.id.ll_normal_container).visibility)
    }

    @Test
    fun theGuestAndTeacherSignInsDrawTheirLinkAndQrCodeThenTheTeachersSuccessPageItsTerms() {
        // The login stand-in's codes stay pending unapproved.
        val server = LoginServer()
        useLogin(server)
        val host = startedOverlay()
        runBlocking { GlobalContext.get().get<AuthController>().initAuth() }
        val signIn = host.panelBinding.root.requireViewById<NortadorInitGuestAuthView>(R.id.nortador_init_auth_view)
        runMainUntil { signIn.loginUrl?.startsWith("${server.url}/activate?code=") == true }
        val link = signIn.loginUrl
        assertEquals(View.VISIBLE, signIn.visibility)
        assertEquals(link, signIn.requireViewById<TextView>(R.id.tv_login_url).text.toString())
        assertNotNull(signIn.requireViewById<ImageView>(R.id.iv_qr_code).drawable)
        // The profile's login starts the teacher's sign-in: its own screen takes the place of the guest's.
        runBlocking { GlobalContext.get().get<TeacherAuthManager>().initAuthProcess() }
        val teacher = host.panelBinding.root.requireViewById<View>(R.id.nortador_init_teacher_auth_view)
        val teacherLink = { (GlobalContext.get().get<TeacherAuthManager>().stateFlow().value as? PendingDeviceAuth)?.verificationUriComplete }
        runMainUntil { teacher.visibility == View.VISIBLE && teacherLink() != null && teacher.requireViewById<TextView>(R.id.tv_login_url).text.toString() == teacherLink() }
        val shown = teacherLink()
        assertEquals(View.GONE, signIn.visibility)
        assertEquals(shown, teacher.requireViewById<TextView>(R.id.tv_login_url).text.toString())
        // The teacher approves the code; the opened panel shows the success page's terms text and Accept.
        GlobalContext.get().get<ConnectivityMonitor>().networkState2.value = Online
        server.approve((GlobalContext.get().get<TeacherAuthManager>().stateFlow().value as PendingDeviceAuth).userCode, "teacher-1")
        runBlocking { GlobalContext.get().get<StatusFlow>().mutableFlow.emit(VisibleState.INSTANCE) }
        val panel = host.panelBinding.root
        val terms = panel.requireViewById<View>(R.id.tv_teacher_accept_tc)
        val accept = panel.requireViewById<View>(R.id.tv_accept)
        runMainUntil(drawn = true) { terms.laidOutIn(panel) && accept.laidOutIn(panel) }
        server.close()
        assertTrue(terms.laidOutIn(panel) && accept.laidOutIn(panel))
    }

    @Test
    fun theLoginStateFollowsTheSignInStatusAndTheConnectivity() {
        val model = startedOverlay().viewModel
        val network = GlobalContext.get().get<ConnectivityMonitor>().networkState2
        val login = model.builtLoginStatUseCaseUIState
        network.value = WithoutInternetConnection.INSTANCE
        // Set again until seen: the start's own mirror of the session store may write its first state after this one.
        runMainUntil { session.state.value = GuestSession.INSTANCE; login.value is AuthDisconnectedState }
        assertEquals(AuthDisconnectedState(UserRole.GUEST), login.value)
        network.value = WithInternetConnection.INSTANCE
        session.state.value = InitFailedSession.INSTANCE
        runMainUntil { login.value is LoginInitFailedState }
        assertTrue(login.value is LoginInitFailedState)
        session.state.value = TeacherSession.INSTANCE
        runMainUntil { login.value is AuthConnectedState }
        assertEquals(AuthConnectedState(UserRole.TEACHER), model.uiState.value.authenticationViewStatus)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anApprovedGuestStaysOnTheSuccessPageUntilContinueThenGoesOn() {
        val server = LoginServer()
        useLogin(server)
        val host = startedOverlay()
        val model = host.viewModel
        val network = GlobalContext.get().get<ConnectivityMonitor>().networkState2
        network.value = Online
        val auth = GlobalContext.get().get<AuthController>()
        val code = runBlocking { withTimeout(15_000) { auth.stateFlow().first { it is DeviceAuthInProgress } } as DeviceAuthInProgress }.userCode
        server.approve(code, "guest-1")
        // Still on the success page once the stored session has replaced the short-lived success state.
        runMainUntil { session.state.value is GuestSession && model.uiState.value.panelPage == ScreenType.AUTH_SUCCESSFUL }
        server.close()
        assertEquals(ScreenType.AUTH_SUCCESSFUL, model.uiState.value.panelPage)
        // The guest opens the panel: its windows drawn, the page's Continue is laid out with a size inside it.
        runBlocking { GlobalContext.get().get<StatusFlow>().mutableFlow.emit(VisibleState.INSTANCE) }
        val panel = host.panelBinding.root
        val button = panel.requireViewById<NortadorSuccessfulAuthView>(R.id.nortador_successful_auth_view).requireViewById<View>(R.id.tv_continue)
        runMainUntil(drawn = true) { model.uiState.value.isPanelVisible && button.laidOutIn(panel) }
        assertTrue(model.uiState.value.isPanelVisible && button.laidOutIn(panel))
        button.performClick()
        runMainUntil { model.uiState.value.panelPage != ScreenType.AUTH_SUCCESSFUL }
        assertEquals(ScreenType.PRE_FTUE_TUTORIAL, model.uiState.value.panelPage)
        // The page before the tutorial shows its two buttons with their words; the second ends the tutorial, stored, and goes home.
        val starter = panel.requireViewById<FtueStarterView>(R.id.nortador_ftue_starter_view)
        val buttons = listOf(starter.binding.actionButton, starter.binding.secondaryActionButton)
        val worded = { b: TextView -> b.text.isNotEmpty() && b.shownWholeIn(panel) }
        runMainUntil(drawn = true) { buttons.all(worded) }
        assertEquals(listOf("Learn here", "Skip"), buttons.filter(worded).map { it.text.toString() })
        assertTrue("the words touch", buttons[0].right < buttons[1].left)
        buttons[1].performClick()
        val completed = { (model.overlayPrefsUseCase as RcuPairingGate).preferences.prefs.getBoolean(PreferenceKey.IS_FTUE_COMPLETED.toString(), false) }
        runMainUntil { completed() && model.uiState.value.panelPage == ScreenType.NORMAL }
        assertTrue(completed())
        assertEquals(ScreenType.NORMAL, model.uiState.value.panelPage)
        // A later loss and return of the connection doesn't bring the success page back.
        network.value = WithoutInternetConnection.INSTANCE
        runMainUntil { model.builtLoginStatUseCaseUIState.value is AuthDisconnectedState }
        network.value = Online
        runMainUntil { model.builtLoginStatUseCaseUIState.value is AuthConnectedState }
        assertNotEquals(ScreenType.AUTH_SUCCESSFUL, model.uiState.value.panelPage)
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun aSignedInTeachersPictureShowsOnTheProfileButtonAndPageUntilLogOut() {
        // A guest signed in earlier; the teacher signs in at the login stand-in, whose id token names a picture it serves.
        val server = LoginServer()
        useLogin(server)
        runBlocking { GlobalContext.get().get<CredentialsCleaner>().saveSession(jwt("guest-1"), "id", "r1", app.session.UserRole.GUEST) }
        val panel = startedOverlay().panelBinding.root
        GlobalContext.get().get<ConnectivityMonitor>().networkState2.value = Online
        val teacher = GlobalContext.get().get<TeacherAuthManager>()
        runBlocking { teacher.initAuthProcess() }
        server.approve(runBlocking { withTimeout(15_000) { teacher.stateFlow().first { it is PendingDeviceAuth } } as PendingDeviceAuth }.userCode, "teacher-1")
        // The teacher opens the panel and accepts the terms, back on the profile page: the picture on its footer button and on it.
        runBlocking { GlobalContext.get().get<StatusFlow>().mutableFlow.emit(VisibleState.INSTANCE) }
        val accept = panel.requireViewById<View>(R.id.tv_accept)
        runMainUntil(drawn = true) { accept.laidOutIn(panel) }
        accept.performClick()
        val button = panel.requireViewById<View>(R.id.mfbtn_profile).requireViewById<ImageView>(R.id.iv_button_icon)
        val avatar = panel.requireViewById<ImageView>(R.id.iv_user_avatar)
        val pictured = { view: ImageView -> view.laidOutIn(panel) && view.drawable is BitmapDrawable }
        runMainUntil(drawn = true) { pictured(button) && pictured(avatar) }
        assertTrue(pictured(button) && pictured(avatar))
        // Logged out, the guest has no picture: the button shows its own icon again, the page's avatar nothing.
        panel.requireViewById<View>(R.id.tv_logout).performClick()
        runMainUntil(drawn = true) { button.drawable !is BitmapDrawable && avatar.drawable == null }
        server.close()
        assertTrue(button.laidOutIn(panel) && button.drawable !is BitmapDrawable && avatar.drawable == null)
    }
}

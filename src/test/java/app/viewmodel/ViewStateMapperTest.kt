package app.viewmodel

import app.connection2.PairingState
import app.model.AuthConnectedState
import app.model.InitAuthState
import app.model.LoginFailureState
import app.model.LoginInProgressState
import app.model.OverlayPanelViewState2
import app.model.PanelViewState
import app.model.PanelVisibility
import app.model.ScreenType
import app.model.UserRole
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The panel's state as ViewStateMapper 2 draws it from the view model's PanelViewState. */
class ViewStateMapperTest {
    private fun drawn(state: PanelViewState) = runBlocking { flowOf(state).mapped(2).first() as OverlayPanelViewState2 }

    @Test
    fun thePanelIsGoneWhileTheRemoteIsNotConnected() {
        val shown = PanelViewState.initial.copy(
            isPanelVisible = true, authenticationViewStatus = AuthConnectedState(UserRole.GUEST), rcuState = PairingState.Connected,
        )
        assertEquals(PanelVisibility.FullVisible, drawn(shown).visibility)
        assertEquals(PanelVisibility.FullGone, drawn(shown.copy(rcuState = PairingState.NotConnected)).visibility)
        assertEquals(PanelVisibility.MinimizedGone, drawn(shown.copy(rcuState = PairingState.NotPaired, isPanelMinimized = true)).visibility)
    }

    @Test
    fun theSignInPageCarriesTheLinkOnlyWhileTheSignInRuns() {
        val teacher = PanelViewState.initial.copy(
            panelPage = ScreenType.INIT_AUTH_TEACHER, authenticationViewStatus = LoginInProgressState(UserRole.TEACHER, "http://localhost/a"),
        )
        val screen = drawn(teacher).screen as InitAuthState
        assertEquals(UserRole.TEACHER, screen.authTypeViewData)
        assertEquals("http://localhost/a", screen.loginUrl)
        assertEquals("", (drawn(teacher.copy(authenticationViewStatus = LoginFailureState(UserRole.TEACHER))).screen as InitAuthState).loginUrl)
    }
}

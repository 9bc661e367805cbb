package app.avatar

import app.announcement.Option
import app.avatar.AvatarState.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.nortador.nemo.R

class StateStoreTest {
    private fun opt(title: String) = Option(title, false) {}
    private fun store(vararg events: StateTransform, start: AvatarStateData = AvatarStateData(avatarState = AVATAR_VISIBLE)) =
        StateStore(start).apply { events.forEach(::dispatch) }.state.value

    private val panelHidden = AvatarStateData(avatarState = AVATAR_HALF_HIDDEN, overlayPanelIsVisible = false)

    @Test
    fun voiceTurnGoesFromListeningToOptionsAndBack() {
        val store = StateStore(AvatarStateData(avatarState = AVATAR_VISIBLE))
        store.dispatch(VoiceCommandStart)
        assertEquals(VoiceState.LISTENING, store.state.value.avatarAnimation)
        store.dispatch(UserTranscriptReceived("lights on"))
        assertEquals(USER_TRANSCRIPT, store.state.value.avatarState)
        store.dispatch(CloudUserResponseReceived("Which one?", listOf(opt("a"), opt("b")), 5000L))
        with(store.state.value) {
            assertEquals(USER_NORTADOR_RESPONSE_DISAMBIGUATION, avatarState)
            assertEquals("lights on", viewStateAfterAnim.userTranscript)
            assertEquals(5000L, clearStateAfter)
        }
        store.dispatch(BackButtonPressed)
        assertEquals(AVATAR_VISIBLE, store.state.value.avatarState)
        assertEquals(ViewState(), store.state.value.viewStateAfterAnim)
    }

    @Test
    fun responseToHiddenAvatarStaysHiddenAndEndClearsAlert() {
        assertEquals(AVATAR_HIDDEN, store(CloudUserResponseReceived("ok", emptyList(), null), start = AvatarStateData()).avatarState)
        val alert = store(VoiceCommandStart, UserTranscriptReceived("hi"), CloudUserResponseAlertReceived("alert", null))
        assertEquals(USER_NORTADOR_RESPONSE_ALERT, alert.avatarState)
        assertEquals("hi", alert.viewStateAfterAnim.userTranscript)
        assertEquals(AVATAR_VISIBLE, VoiceCommandEnd.transform(alert).avatarState)
    }

    @Test
    fun notificationIsIgnoredWhileListening() {
        val listening = store(VoiceCommandStart)
        assertEquals(listening, CloudUserResponseNotificationReceived("n", emptyList(), null).transform(listening))
        assertEquals(USER_NORTADOR_RESPONSE_NOTIFICATION, store(CloudUserResponseNotificationReceived("n", listOf(opt("x")), 1L)).avatarState)
    }

    @Test
    fun connectionErrorsStackAndClearByKey() {
        val down = store(RCUConnectionChanged(false), WifiConnectionChanged(false), start = panelHidden)
        assertEquals(AVATAR_SHOWSTOPPER_ERROR, down.avatarState)
        assertEquals(listOf("RCUErrorRequest", "WifiErrorRequest"), down.viewStateAfterAnim.errorItems.map { it.requestId })
        val rcuBack = RCUConnectionChanged(true).transform(down)
        assertEquals(listOf("WifiErrorRequest"), rcuBack.viewStateAfterAnim.errorItems.map { it.requestId })
        assertEquals(AVATAR_HALF_HIDDEN, WifiConnectionChanged(true).transform(rcuBack).avatarState)
    }

    @Test
    fun errorWhilePanelShownWaitsForPanelToHide() {
        val shown = store(WifiConnectionChanged(false))
        assertEquals(AVATAR_VISIBLE, shown.avatarState)
        val hidden = OverlayPanelInvisible.transform(shown)
        assertEquals(AVATAR_SHOWSTOPPER_ERROR, hidden.avatarState)
        assertEquals(R.string.nortador_connection_error, hidden.viewStateAfterAnim.errorItems.single().errorMessageResId)
        assertEquals(AVATAR_VISIBLE, OverlayPanelVisible.transform(hidden).avatarState)
        assertEquals(AVATAR_HALF_HIDDEN, OverlayPanelInvisible.transform(store()).avatarState)
    }

    @Test
    fun dismissDropsOnlyExpiredErrors() {
        val now = System.currentTimeMillis()
        val items = listOf(ErrorItem("a", "1", now - 1, "old", 0), ErrorItem("b", "2", now + 60_000, "new", 0))
        val state = AvatarStateData(AVATAR_SHOWSTOPPER_ERROR, ViewState(errorItems = items), ViewState(errorItems = items), overlayPanelIsVisible = false)
        assertEquals(listOf("b"), DismissErrorEvent.transform(state).viewStateAfterAnim.errorItems.map { it.requestId })
        assertEquals(AVATAR_HALF_HIDDEN, DismissErrorEvent.transform(state.copy(viewStateBeforeAnim = ViewState(errorItems = items.take(1)))).avatarState)
    }

    @Test
    fun fullScreenHidesAndRestores() {
        val hidden = store(ShouldHide)
        assertTrue(hidden.fullScreenMode is Enabled)
        assertEquals(hidden, ContextualSuggestionReceived("try this").transform(hidden))
        assertEquals(AVATAR_HIDDEN, UserTranscriptReceived("x").transform(hidden).avatarState)
        assertEquals(AVATAR_HIDDEN, OtaInProgressState.transform(hidden).avatarState)
        val back = ShouldBecomeVisible.transform(hidden)
        assertEquals(AVATAR_VISIBLE, back.avatarState)
        assertTrue(back.fullScreenMode is DisabledState)
        val offline = WifiConnectionChanged(false).transform(RCUConnectionChanged(false).transform(hidden))
        with(ShouldBecomeVisible.transform(offline)) { assertFalse(isRcuConnected); assertFalse(isWifiConnected) }
    }

    @Test
    fun alertsSuggestionsAndOta() {
        assertEquals(180000L, store(NortadorInfoAlert()).clearStateAfter)
        assertEquals(ALERT_ERROR, store(NortadorErrorAlert("e", null)).avatarState)
        assertEquals(ALERT_SUCCESS, store(NortadorSuccessAlert("s")).avatarState)
        assertEquals(AVATAR_CONTEXTUAL_SUGGESTION, store(ContextualSuggestionReceived("s")).avatarState)
        val offline = store(ContextualSuggestionReceived("s"), start = panelHidden.copy(isRcuConnected = false, isWifiConnected = false))
        assertEquals(listOf(false, false, false), listOf(offline.isRcuConnected, offline.isWifiConnected, offline.overlayPanelIsVisible))
        assertEquals(AVATAR_HALF_HIDDEN, ClearState(false).transform(offline).avatarState)
        assertEquals(OTA_UPDATE, store(OtaAvailableState).avatarState)
        assertEquals(OTA_UPDATE_IN_PROGRESS, store(OtaInProgressState).avatarState)
    }

    @Test
    fun stickyRemoteUpdateSurvivesClearUnlessAsked() {
        val sticky = store(RCUFirmwareUpdateAvailable)
        assertEquals(ALERT_RCU, sticky.avatarState)
        assertEquals(sticky, ClearState(false).transform(sticky))
        assertEquals(AVATAR_VISIBLE, ClearState(true).transform(sticky).avatarState)
    }

    @Test
    fun remoteButtonLeavesOptionsOrShowsPendingErrors() {
        val options = store(ContextualSuggestionReceived("s", listOf(opt("a"))), start = AvatarStateData(avatarState = AVATAR_VISIBLE))
        assertEquals(AVATAR_CONTEXTUAL_SUGGESTION, options.avatarState)
        val picking = options.copy(avatarState = AVATAR_CONTEXTUAL_SUGGESTION_DISAMBIGUATION)
        assertEquals(AVATAR_VISIBLE, RCUButtonPressed.transform(picking).avatarState)
        assertEquals(AVATAR_SHOWSTOPPER_ERROR, RCUButtonPressed.transform(store(RCUConnectionChanged(false))).avatarState)
    }
}

package app.avatar

data object OtaAvailableState : StateTransform {
    override fun transform(state: AvatarStateData): AvatarStateData {
        val text = "An update is available for the Lumo app."
        val viewState = ViewState(text)
        // Current and previous state text are set to the same view state, with the mic shown
        // enabled.
        return state.copy(
            currentState = AvatarState.OTA_UPDATE,
            stateText = viewState,
            prevStateText = viewState,
            showMicEnabled = true,
            displayTimeoutMs = -2L
        )
    }

    override fun toString(): String = "OTAUpdateAvailable"
}

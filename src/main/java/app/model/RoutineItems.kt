package app.model

import app.connection2.PairingState

/**
 * The routines the home and pre-tutorial pages list: the loaded ones, voice-enabled only while the
 * remote is connected; none until they load.
 */
internal fun buildRoutineItems(panelViewState: PanelViewState): List<CustomRoutine> =
    (panelViewState.customRoutinesState as? Success)?.routines.orEmpty().map {
        it.copy(isVoiceEnabled = it.isVoiceEnabled && panelViewState.rcuState == PairingState.Connected)
    }

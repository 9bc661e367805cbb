/*
 * Marks the first-time experience as completed and sets its current index back to 0 in the
 * preferences held by overlayPrefsUseCase.
 */
package app.viewmodel

import app.connection2.PreferenceKey
import app.connection2.RcuPairingGate

internal class FtueResetJob(private val viewModel: OverlayViewModel) {
    suspend fun run() {
        val preferences = viewModel.overlayPrefsUseCase as RcuPairingGate
        preferences.preferences.putBoolean(PreferenceKey.IS_FTUE_COMPLETED.toString(), true)
        preferences.preferences.prefs.edit().putInt(PreferenceKey.FTUE_CURRENT_INDEX.toString(), 0).apply()
    }
}

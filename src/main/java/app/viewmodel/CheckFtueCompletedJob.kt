/*
 * Launches ftueCompletedAction in the view model's scope only when the IS_FTUE_COMPLETED
 * preference is not already true.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.connection2.PreferenceKey
import app.connection2.RcuPairingGate
import app.prefs.SharedPrefs
import kotlinx.coroutines.launch

private suspend fun checkFtueCompletedJob(viewModel: AppViewModel) {
    // A missing key reads as false, so a first run triggers the action; either cast throws if
    // another implementation is injected.
    if ((((viewModel.overlayPrefsUseCase as RcuPairingGate).preferences as SharedPrefs).sharedPreferences.getBoolean(
            PreferenceKey.IS_FTUE_COMPLETED.toString(),
            false
        ))
    ) return

    viewModel.viewModelScope.launch {
        ftueCompletedAction(viewModel)
    }
}

/*
 * Saves the FTUE index and marks FTUE as started, in a store built over the owner's preferences.
 */
package app.viewmodel

import app.connection2.RcuPairingGate
import app.di2.FtueStore

internal suspend fun ftueIndexSaver(owner: OverlayViewModel, index: Int) {
    // The cast throws ClassCastException if overlayPrefsUseCase is not an RcuPairingGate.
    val store = FtueStore((owner.overlayPrefsUseCase as RcuPairingGate).preferences)
    store.saveCurrentIndex(index)
    store.setFtueStarted(true)
}

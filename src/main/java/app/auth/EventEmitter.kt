/*
 * Pushes the guest state into the view model's mutable state flow.
 */
package app.auth

import app.auth.session.GuestSession

internal class EventEmitter(private val viewModel: SessionViewModel) {
    suspend fun emit() {
        viewModel._state.emit(GuestSession.INSTANCE)
    }
}

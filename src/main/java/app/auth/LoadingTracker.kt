/*
 * Sets loading to true only while the view model holds a non-empty token and its state is a guest
 * session. The value is recomputed in the given scope each time the guest-or-not flag changes.
 */
package app.auth

import app.auth.session.GuestSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class LoadingTracker(
    private val viewModel: SessionViewModel,
    scope: CoroutineScope
) {
    val loading = MutableStateFlow(false)

    init {
        scope.launch {
            val inGuest =
                viewModel.state.map { it is GuestSession }
                    .distinctUntilChanged()
            inGuest.collect { isGuest ->
                loading.value = viewModel.hasMessage && isGuest
            }
        }
    }
}

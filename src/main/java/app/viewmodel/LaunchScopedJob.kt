/*
 * Starts checkUpdateCoroutine for the postpone use case as a child of the caller's coroutine
 * context.
 */
package app.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

private suspend fun launchScopedJob(viewModel: AppViewModel) {
    with(viewModel.postponeOtaUpdateUseCase) {
        // Reusing coroutineContext keeps the caller's Job as parent, so cancelling the caller
        // cancels this check.
        CoroutineScope(coroutineContext).launch {
            checkUpdateCoroutine(this@with)
        }
    }
}

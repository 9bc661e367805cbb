package app.launcher2

import app.connection2.BooleanStateHolder
import app.connection2.NotVisibleState
import app.connection2.StatusFlow

class TutorialTrigger(
    private val sessionRepo: AppSession,
    private val stateHolder: BooleanStateHolder,
    private val statusFlow: StatusFlow
) {
    suspend fun maybeEmit() {
        if (stateHolder.state.value) {
            statusFlow.mutableFlow.emit(NotVisibleState.INSTANCE)
        }
        sessionRepo.notifyAppStopped()
    }
}

package app.connection2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow stage that emits the default empty profile.
 */
internal suspend fun FlowCollector<UserProfile>.emitDefaultProfile() {
    emit(UserProfile())
}

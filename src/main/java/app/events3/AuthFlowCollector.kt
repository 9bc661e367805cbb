/*
 * Passes each event from the manager's remote events flow, in order, to authenticate.
 */
package app.events3

class AuthFlowCollector(private val controller: TeacherAuthManager) {
    suspend fun run() {
        controller.authRepository.remote.events.collect {
            controller.authenticate(it)
        }
    }
}

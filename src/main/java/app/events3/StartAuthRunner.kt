/*
 * Starts authentication by calling initAuthProcess on the given manager, once per run.
 */
package app.events3

class StartAuthRunner(private val controller: TeacherAuthManager) {
    suspend fun run() {
        controller.initAuthProcess()
    }
}

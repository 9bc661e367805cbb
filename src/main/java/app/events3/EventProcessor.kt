package app.events3

class EventProcessor(
    private val owner: AuthController
) {
    suspend fun process() {
        // All the work is delegated to the owner. This only gives it a separate entry point.
        owner.initAuth()
    }
}

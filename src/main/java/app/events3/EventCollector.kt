package app.events3

import app.connection.ActionRelay

class EventCollector(
    private val owner: AuthController
) {

    /**
     * Suspends for as long as the messages flow keeps emitting. Each message is passed to the
     * relay.
     */
    suspend fun collect() {
        owner.sessionStore.connection.messages.collect(
            ActionRelay(owner, 3)
        )
    }
}

/*
 * Forwards a single player action onto the owner's command stream when emitted.
 */
package app.agent

import app.events2.PlayerAction

class EventEmitter(
    private val owner: DesktopChatAgent,
    private val event: PlayerAction,
) {
    suspend fun emit() {
        owner.commands.emit(event)
    }
}

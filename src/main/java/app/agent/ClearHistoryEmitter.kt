/*
 * Emits the clear-history script to the owner's command flow only when history visibility equals
 * false.
 */
package app.agent

import app.events2.RunCommand

class ClearHistoryEmitter(val owner: DesktopChatAgent) {
    suspend fun emit() {
        val emit = owner.analytics.historyVisible.value == false
        if (emit) {
            owner.commands.emit(RunCommand("nortadorClearHistory()"))
        }
    }
}

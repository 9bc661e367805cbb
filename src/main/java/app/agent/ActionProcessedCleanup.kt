/*
 * Returns a coroutine block that, if the id is still pending, queues an ACTION_PROCESSED message
 * for it and drops the id.
 */
package app.agent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Reports a still pending action as processed and forgets it
fun actionProcessedCleanup(owner: ActionBase, actionId: String): suspend CoroutineScope.() -> Unit = {
	if (owner.pendingIds.contains(actionId)) {
		val message = ChatMessage(ResponseType.ACTION_PROCESSED, actionId)
		val string = run { val parse = owner.json; parse.serializersModule; parse.encodeToString(ChatMessage.serializer(), message) }
		// The send is launched and not awaited, so the id is removed right away, even if the send
		// later fails.
		owner.scope.launch { owner.send(string) }
		owner.pendingIds.remove(actionId)
	}
}

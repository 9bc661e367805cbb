package app.flow5

import app.messages.SpaceCreateCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

private suspend fun CoroutineScope.sendPayload(
    f: Flow<*>,
    client: SessionManager,
    payload: SpaceCreateCommand,
): Any? {

    // Collection of f is launched before the command is sent, and its result is returned
    // afterwards.
    val collection = async {
        TimedFirstValueCollector(f).collect()
    }

    client.delegate.sendCommand(client.json.encodeToString(SpaceCreateCommand.serializer(), payload))
    return collection.await()
}

package app.flow5

import app.messages.GetAvailableAgentsCommand as LocatorCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

private suspend fun CoroutineScope.sendLocator(f: Flow<*>, client: SessionManager, payload: LocatorCommand): Any? {

    // Collection of f is launched before the locator command is sent, then awaited.
    val collection = async {
        TimedFirstValueCollector(f).collect()
    }

    client.delegate.sendCommand(client.json.encodeToString(LocatorCommand.serializer(), payload))
    return collection.await()
}

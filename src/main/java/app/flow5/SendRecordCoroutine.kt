package app.flow5

import app.messages.GetEncryptionKeyCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

/**
 * Collection of f starts before the key request is sent, then is awaited.
 */
private suspend fun CoroutineScope.sendRecord(f: Flow<*>, client: SessionManager, payload: GetEncryptionKeyCommand): Any? =
    async { TimedFirstValueCollector(f).collect() }.also {
        client.delegate.sendCommand(client.json.encodeToString(GetEncryptionKeyCommand.serializer(), payload))
    }.await()

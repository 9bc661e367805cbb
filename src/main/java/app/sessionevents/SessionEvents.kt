package app.sessionevents

import app.connection.ConnectedState
import app.connection.SpeechClient
import app.session.CredentialsCleaner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * The session values the chat agent follows (app.di2.DefinitionLambda3 13 hands it in as the
 * agent's sixth argument).
 */
class SessionEvents(credentials: CredentialsCleaner, client: Lazy<SpeechClient>) {
    /** The signed-in access token. */
    val authTokenFlow: StateFlow<String?> = credentials.sessionIdFlow

    /**
     * The id of the space the cloud session is connected to, once per change; blank ids are skipped.
     * The client is taken on first collection: it is built from the local agents, this agent among them.
     */
    val cloudStatus: Flow<String> = flow { emitAll(client.value.connectionState) }
        .mapNotNull { (it as? ConnectedState)?.spaceId }
        .filter { it.isNotBlank() }
        .distinctUntilChanged()

    /** Whether the chat history stays when the chat closes: kept for a signed-in teacher. */
    val historyVisible: StateFlow<Boolean?> = credentials.isTeacher
}

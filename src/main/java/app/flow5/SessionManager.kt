package app.flow5

import app.messages.AgentContextUpdate
import app.messages.GetAvailableAgentsCommand
import app.messages.GetAvailableAgentsResponse
import app.messages.GetEncryptionKeyCommand
import app.messages.SpaceAgent
import app.messages.SpaceCreateCommand
import app.messages.SpaceSessionRequest
import app.messages.Tenant
import app.messages.TranscriptionUpdate
import app.messages.SystemLocale
import app.agent2.AgentRecord
import app.agent2.ForegroundAgents
import app.player.PlayerController
import app.player.WebSocketClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import java.util.UUID

class SessionManager(
    val delegate: WebSocketClient,
    private val accountId: String,
    val json: Json,
    state: StateFlow<*>
) : FlowTimeoutConfig, PlayerController by delegate, CoroutineScope by delegate {

    val platform = "Android"
    private val StorageType = "PRIMARY"
    private val Brand = "Nemo"
    val clientId: StateFlow<*> = state
    private val instanceId = UUID.randomUUID().toString().take(8)
    val clock: () -> java.time.Instant = InstantClock
    val logger: Logger = LoggerFactory.getLogger(SessionManager::class.java)

    private fun Flow<Any>.mapIfAgentList() = IndexedFlow(this, this@SessionManager, 0)
    private fun Flow<Any>.mapIfState() = IndexedFlow(this, this@SessionManager, 1)
    private fun Flow<Any>.mapIfSpaceCreated() = IndexedFlow(this, this@SessionManager, 2)
    private fun Flow<Any?>.filterAgentQueries() = IndexedFlow(this, this@SessionManager, 3)
    private fun Flow<Any>.mapIfCommand(): Flow<Any?> = IndexedFlow(this, this@SessionManager, 4)
    private fun Flow<Any>.mapIfQueryResult(): Flow<Any?> = IndexedFlow(this, this@SessionManager, 5)
    private fun Flow<Any?>.filterResults() = map { (it as TranscriptionUpdate).data }

    /**
     * WhileSubscribed with replay 0 means events that arrive while nobody collects are lost. A
     * late subscriber only sees later values.
     */
    val agentsFlow = delegate.events
        .mapIfCommand()
        .filterAgentQueries()
        .shareIn(this, SharingStarted.WhileSubscribed(), replay = 0)

    val statusFlow = delegate.events
        .mapIfQueryResult()
        .filterResults()
        .shareIn(this, SharingStarted.WhileSubscribed(), replay = 0)

    suspend fun uploadAgentList(
        types: List<app.messages.AgentContext>
    ) {
        val msg = AgentContextUpdate(contextData = types)
        val payload = json.encodeToString(msg)
        sendCommand(payload)
    }

    suspend fun uploadSession(
        records: Set<AgentRecord>,
        focus: ForegroundAgents,
        locale: SystemLocale
    ) {
        val agents = buildAgentInfos(records, focus)
        val session = SpaceSessionRequest(
            name = Brand,
            role = StorageType,
            token = accountId,
            context = locale,
            segments = agents
        )
        val payload = json.encodeToString(session)
        sendCommand(payload)
    }

    suspend fun reportAgents(
        records: Set<AgentRecord>,
        focus: ForegroundAgents,
        locale: SystemLocale
    ): String {
        // The reply flow is built before the command goes out, so the wait below covers the reply
        // to this command.
        val replies = events.mapIfSpaceCreated()
        val agents = buildAgentInfos(records, focus)
        val command = SpaceCreateCommand(
            tenant = Tenant(
                name = Brand,
                alternateId = accountId,
                role = StorageType,
                context = locale,
                agents = agents
            )
        )
        // Times out with a RuntimeException. A reply that isn't a String fails the cast with
        // ClassCastException.
        val reply = coroutineScope {
            val response = async { TimedFirstValueCollector(replies).collect() }
            sendCommand(json.encodeToString(command))
            response.await() as String
        }
        // The agent list is refreshed after registration and its result is dropped. If that fetch
        // times out, this call throws even though a reply arrived.
        fetchAgents()
        return reply
    }

    suspend fun fetchAgents(): GetAvailableAgentsResponse {
        val request = GetAvailableAgentsCommand()
        val replies = events.mapIfAgentList()
        return coroutineScope {
            val response = async { TimedFirstValueCollector(replies).collect() }
            sendCommand(json.encodeToString(request))
            // The collector starts before the request is sent. A reply of any other type fails the
            // cast.
            response.await() as GetAvailableAgentsResponse
        }
    }

    suspend fun fetchState(): Any? {
        val request = GetEncryptionKeyCommand()
        val replies = events.mapIfState()
        return coroutineScope {
            val response = async { TimedFirstValueCollector(replies).collect() }
            sendCommand(json.encodeToString(request))
            // The result is untyped. Callers must check what comes back.
            response.await()
        }
    }

    fun buildAgentInfos(
        records: Set<AgentRecord>,
        focus: ForegroundAgents
    ): List<SpaceAgent> =
        records.map { record ->
            val id = record.agentName
            // Foreground wins over background. If id "a" is foreground and also listed in
            // background, it is reported as FOREGROUND. Ids in neither get UNKNOWN.
            val state = if (focus.focused == id) "FOREGROUND"
            else if (focus.other.contains(id)) "BACKGROUND"
            else "UNKNOWN"
            SpaceAgent(id, record.agentVersion, platform, state)
        }
}

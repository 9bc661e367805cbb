package app.flow5

import app.messages.AgentContextUpdate
import app.messages.AgentInfo
import app.messages.AgentsRequest
import app.messages.AvailableAgents
import app.messages.SpaceCreateCommand
import app.messages.SpaceRegistration
import app.messages.SpaceSessionRequest
import app.messages.StateRequest
import app.messages.SystemLocale
import app.agent2.AgentRecord
import app.agent2.ForegroundAgents
import app.flow4.DerivedStateFlow
import app.player.PlayerController
import app.player.WebSocketClient

import kotlinx.coroutines.async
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
    delegate: WebSocketClient,
    private val accountId: String,
    private val json: Json,
    state: DerivedStateFlow
) : ClassDescriptor, PlayerController by delegate {

    private val platform = "Android"
    private val StorageType = "PRIMARY"
    private val Brand = "Nemo"
    private val state: StateFlow<*> = state
    private val instanceId = UUID.randomUUID().toString().take(8)
    private val clock: () -> Any? = InstantClock
    private val logger: Logger = LoggerFactory.getLogger(ClassDescriptor::class.java)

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
        types: List<AgentInfo>
    ) {
        val msg = AgentContextUpdate(types)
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
            Brand,
            StorageType,
            accountId,
            locale,
            agents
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
            data = SpaceRegistration(
                brand = Brand,
                storageType = StorageType,
                accountId = accountId,
                systemLocale = locale,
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

    suspend fun fetchAgents(): AvailableAgents {
        val request = AgentsRequest()
        val replies = events.mapIfAgentList()
        return coroutineScope {
            val response = async { TimedFirstValueCollector(replies).collect() }
            sendCommand(json.encodeToString(request))
            // The collector starts before the request is sent. A reply of any other type fails the
            // cast.
            response.await() as AvailableAgents
        }
    }

    suspend fun fetchState(): Any? {
        val request = StateRequest()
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
    ): List<AgentInfo> =
        records.map { record ->
            val id = record.id
            // Foreground wins over background. If id "a" is foreground and also listed in
            // background, it is reported as FOREGROUND. Ids in neither get UNKNOWN.
            val state = if (focus.foreground == id) "FOREGROUND"
            else if (focus.background.contains(id)) "BACKGROUND"
            else "UNKNOWN"
            AgentInfo(id, record.name, platform, state)
        }
}

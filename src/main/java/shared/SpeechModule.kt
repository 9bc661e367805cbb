package shared

import app.agent2.AgentRecord
import welronor.WindowAgentFlows
import app.auth.SessionViewModel
import app.auth.session.RoleSession
import app.environment.Environment2
import app.flow5.SessionManager
import app.messages.SystemLocale
import app.connection.ClientCore
import app.connection.ConnectionController
import app.connection.ConnectionSupervisor
import app.connection.SpeechClient
import app.publish.ContextPublisher
import app.publish.TenantPublisher
import audio.speech.SpeechManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.slf4j.LoggerFactory

/**
 * The cloud socket's start, push-to-talk and the sounds around listening, as ServiceDefinitions (22, 23, 26) build
 * them (app.di2.definitions2Module gives ModuleDefinition2's speech client, listening flag and push-to-talk manager);
 * the collectors run in the app's scope from the start.
 */
val speechModule = module {
    // The client core over the same session, with the flows the space is created from (ModuleDefinition2 9
    // builds them into its client). Its logger is the name the log view files under "Network".
    single<ConnectionController> {
        val session = get<SessionManager>()
        val agents = get<StateFlow<Set<AgentRecord>>>(named("localAgents"))
        val logger = LoggerFactory.getLogger(ConnectionSupervisor::class.java)
        ClientCore(
            session,
            // The agent in front as ModuleDefinition2 9 reads it (WindowAgentFlows.foregroundAgents).
            TenantPublisher(
                session, agents, get<WindowAgentFlows>().foregroundAgents.value, MutableStateFlow(SystemLocale()).asStateFlow(),
                LoggerFactory.getLogger(TenantPublisher::class.java),
            ),
            ContextPublisher(session, agents, session.json, LoggerFactory.getLogger(ContextPublisher::class.java)),
            get(named("routingStart")),
            logger,
        )
    }
    // The socket follows the sign-in, as the code's auth-status collector (SwitchingFlowCollector
    // kind 13) does: signing in opens it on the environment's wsUrl (and starts the speech client),
    // signing out closes it.
    single(named("cloudStart"), createdAtStart = true) {
        val status = get<SessionViewModel>().state
        val koin = this
        // Push-to-talk (the mic key) starts with the first sign-in, on the remote's key flow.
        val pushToTalk = lazy {
            orWarn { koin.get<SpeechManager>() }
        }
        get<CoroutineScope>().launch {
            status.map { it is RoleSession }.distinctUntilChanged().dropWhile { !it }.collect { signedIn ->
                val socket = koin.get<SessionManager>().delegate
                if (signedIn) {
                    socket.applyConfig { url(koin.get<Environment2>().wsUrl) }
                    koin.get<SpeechClient>()
                    pushToTalk.value
                } else {
                    socket.awaitReady()
                }
            }
        }
    }
}

/** [build]'s result, or null with a warning when the graph can't build the remote's parts yet. */
private fun <T> orWarn(build: () -> T): T? = runCatching(build)
    .onFailure { LoggerFactory.getLogger(SpeechManager::class.java).warn("No remote key flow", it) }.getOrNull()

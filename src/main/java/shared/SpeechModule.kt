package shared

import app.agent2.AgentRecord
import welronor.WindowAgentFlows
import app.announcement.SoundPlayer
import app.auth.SessionViewModel
import app.auth.session.RoleSession
import app.environment.Environment2
import app.flow5.SessionManager
import app.messages.SystemLocale
import app.player.Connected
import app.publish.SpaceCreator
import app.connection.ClientCore
import app.connection.ConnectedState
import app.connection.ConnectionController
import app.connection.ConnectionSupervisor
import app.connection.SpeechClient
import app.connection.SpeechClientImpl
import app.events.ListeningStateCollector
import app.events.RemoteKeyCollector
import app.publish.ContextPublisher
import app.publish.KeyExpiryWatcher
import app.publish.TenantPublisher
import app.usb.rcu.AndroidContextHolder
import app.usb.rcu.AuthStore
import app.usb.rcu.RemoteControlUnit
import audio.speech.AudioStreamSender
import audio.speech.IsListening
import audio.speech.MicrophoneRecorderFactory
import audio.speech.SetIsListening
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
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.nortador.nemo.soundeffect.ChimeOnListeningStart
import org.slf4j.LoggerFactory

/**
 * The cloud socket's start, push-to-talk and the sounds around listening, as app.di2.ModuleDefinition2
 * (9 to 11, 24) and ServiceDefinitions (22, 23, 26) build them; the collectors run in the app's scope from the start.
 */
val speechModule = module {
    single { SetIsListening(MutableStateFlow(false)) }
    single { IsListening(get<SetIsListening>()) }
    single { KeyExpiryWatcher(get(), LoggerFactory.getLogger(KeyExpiryWatcher::class.java)) }
    // Its startup, as ModuleDefinition2 9 launches it: once the socket is connected, the space is
    // created (with retries) and the client counts as connected to it.
    single<SpeechClient> {
        val session = get<SessionManager>()
        val core = get<ConnectionController>() as ClientCore
        val tenants = core.tenantPublisher
        val creator = SpaceCreator(session, tenants.localAgents, tenants.config, tenants.tenants, LoggerFactory.getLogger(SpaceCreator::class.java))
        SpeechClientImpl(session, get(), get()).also { client ->
            get<CoroutineScope>().launch {
                session.state.first { it is Connected }
                client.connect(creator)
            }
            // Once the space exists (a space id, as SwitchingCollector 0 reads it), the core republishes the
            // tenant and the agents' context.
            get<CoroutineScope>().launch {
                client.connectionState.map { (it as? ConnectedState)?.spaceId != null }.distinctUntilChanged()
                    .collect { ConnectionSupervisor(core).onActiveChanged(it) }
            }
        }
    }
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
            orWarn {
                SpeechManager(
                    koin.get(), koin.get<AuthStore>(), MicrophoneRecorderFactory(koin.androidContext(), koin.get<AndroidContextHolder>()),
                    koin.get<SetIsListening>(), koin.get(), AudioStreamSender(), koin.get()
                )
            }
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
    // The overlay key's click starts with the remote's key flow, when the graph can build it.
    single(named("remoteKeysStart"), createdAtStart = true) {
        listOfNotNull(
            orWarn {
                val player = get<SoundPlayer>()
                RemoteKeyCollector(get<RemoteControlUnit>().remoteControlUnitKeyEvents) { player.play(it as Int) }
                    .also { collector -> get<CoroutineScope>().launch { collector(this) } }
            },
        )
    }
    single(createdAtStart = true) {
        ChimeOnListeningStart(get<IsListening>(), get<SoundPlayer>()::play).also { chime -> get<CoroutineScope>().launch { chime(this) } }
    }
    single(createdAtStart = true) {
        ListeningStateCollector(get<IsListening>(), get()).also { collector -> get<CoroutineScope>().launch { collector(this) } }
    }
}

/** [build]'s result, or null with a warning when the graph can't build the remote's parts yet. */
private fun <T> orWarn(build: () -> T): T? = runCatching(build)
    .onFailure { LoggerFactory.getLogger(SpeechManager::class.java).warn("No remote key flow", it) }.getOrNull()

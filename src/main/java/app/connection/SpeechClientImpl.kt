package app.connection

import agent.model2.KeyEvent
import analytics.AnalyticsSink
import analytics.RcuKeyReporter
import app.auth.RemoteRef
import app.crypto2.RsaTokenEncryptor
import app.flow5.SessionManager
import app.messages.SystemLocale
import app.publish.KeyExpiryWatcher
import app.publish.SpaceCreator
import app.usb.rcu.RemoteControlUnitKeyEvent
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.slf4j.Logger
import speech.SpeechSession

/**
 * Speech over the cloud [sessionManager], in its scope: numbers the sessions, keeps the newest one, and counts as
 * connected once its space exists. Each of the remote's [keyEvents] is recorded on [analyticsSink] as button activity.
 */
class SpeechClientImpl internal constructor(
    val tokenFlow: StateFlow<String?>,
    val deviceId: String,
    val sessionManager: SessionManager,
    val principalFlow: StateFlow<*>,
    val clientContext: StateFlow<SystemLocale>,
    val foregroundAgentStream: StateFlow<*>,
    keyEvents: Flow<*>,
    logger: Logger,
    analyticsSink: AnalyticsSink,
) : SpeechClient, CoroutineScope by sessionManager {
    override val connectionState = MutableStateFlow<ClientState>(ConnectingState(null))
    val sessionCounter = AtomicInteger(0)
    val latestSession = MutableStateFlow<WeakReference<SpeechSession>?>(null)
    internal val keyWatcher = KeyExpiryWatcher(sessionManager, logger)

    /** Reports how each session ended; the client's start gives it. */
    lateinit var resultLogger: RemoteRef

    init {
        val keyReporter = RcuKeyReporter(analyticsSink)
        launch {
            keyEvents.collect { event ->
                if (event is RemoteControlUnitKeyEvent) keyReporter.reportKeyEvent(KeyEvent(event.key.toString(), event.action))
            }
        }
    }

    /** The encryptor of the key the cloud currently publishes; throws while there is none. */
    val encryptor: RsaTokenEncryptor
        get() = checkNotNull(keyWatcher.encryptor.value) { "Encryptor not currently available" }

    /** Creates the space through [creator], then counts as connected to it. */
    internal suspend fun connect(creator: SpaceCreator) {
        connectionState.value = ConnectedState(creator.createSpace())
    }
}

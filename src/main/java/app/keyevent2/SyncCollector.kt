package app.keyevent2

import app.auth.ModeWrapper
import app.connection.FlowMapper
import app.events2.ChatHandler
import app.feedback.FeedbackHandler
import app.launcher2.TutorialTrigger
import plotter.ControllerState
import app.status.Session
import app.wiring2.DataHolder
import app.wiring2.MlHolder
import app.wrap2.AnalyticsTracker
import brideren.ProfileSource
import welronor.WindowAgentFlows
import flowops.FlowTransform
import kotlinx.coroutines.flow.collectLatest

/**
 * Runs one KeyEventHandler over the events of store, built from the services passed in by
 * SyncController.
 */
class SyncCollector(
    private val store: CacheConfig,
    private val settings: ModeWrapper,
    private val controller: SyncController,
    private val network: Clipboard,
    private val auth: AnalyticsTracker,
    private val clock: Session,
    private val analytics: ScreenRouter,
    private val scheduler: ControllerState,
    private val cacheStore: ProfileSource,
    private val preferences: RemoteRegistry,
    private val voiceRepository: MlHolder,
    private val voiceSelector: DataHolder,
    private val audioCache: NotificationSink,
    private val queue: FeedbackHandler,
    private val dispatcher: ChatHandler,
    private val config: TutorialTrigger,
    private val reporter: WindowAgentFlows,
) {
    /**
     * Suspends until the event flow completes or the calling coroutine is cancelled.
     */
    suspend fun run() {
        // collectLatest cancels the handler still running for the previous event when a new one
        // arrives, so only the newest event is handled to the end.
        FlowTransform(store.events, 22).collectLatest(
            KeyEventHandler(
                settings,
                controller,
                network,
                auth,
                clock,
                analytics,
                scheduler,
                cacheStore,
                preferences,
                voiceRepository,
                voiceSelector,
                audioCache,
                queue,
                dispatcher,
                config,
                reporter,
            ),
        )
    }
}

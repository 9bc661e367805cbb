/*
 * Listens to the remote control unit's key events and passes each pressed key to a
 * KeyEventHandler. The handler is built from the dependencies this collector holds, passed in
 * constructor order. SyncController creates the collector, and it runs for as long as the
 * launching coroutine lives.
 */
package app.keyevent2

import app.auth.ModeWrapper
import app.events2.ChatHandler
import app.feedback.FeedbackHandler
import app.launcher2.TutorialTrigger
import plotter.Plotter
import app.status.Session
import app.wiring2.DataHolder
import app.wiring2.MlHolder
import app.wrap2.AnalyticsTracker
import brideren.ProfileSource
import welronor.WindowAgentFlows
import app.usb.rcu.RemoteControlUnit
import clipboard.Clipboard
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import notifications.NotificationSink
import registry.RemoteRegistry
import routing.ScreenRouter

class SyncCollector(
    private val store: RemoteControlUnit,
    private val settings: ModeWrapper,
    private val controller: SyncController,
    private val network: Clipboard,
    private val auth: AnalyticsTracker,
    private val clock: Session,
    private val analytics: ScreenRouter,
    private val scheduler: Plotter,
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
     * Suspends until the event flow ends or the caller's coroutine is cancelled. One
     * KeyEventHandler is built per call, and its handle reference serves every event, so any state
     * the handler keeps lasts from one key press to the next.
     */
    suspend fun run() {
        // Only presses are handled. collectLatest cancels the handler still running for the previous
        // event when a new one arrives, so only the newest event is handled to the end.
        store.remoteControlUnitKeyEvents.filter { it.action == "PRESSED" }.collectLatest(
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
            )::handle,
        )
    }
}

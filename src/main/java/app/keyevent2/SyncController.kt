/*
 * Starts the key-event and display-observation work in the given scope as soon as it is
 * constructed. Each of the two coroutines gets this controller, so they share its mutable listener
 * and ready fields and the services exposed as properties. Construction returns at once because
 * neither coroutine is awaited.
 */
package app.keyevent2

import app.auth.ModeWrapper
import brideren.DeviceInfo
import brideren.ProfileSource
import app.events2.ChatHandler
import app.feedback.FeedbackHandler
import app.launcher2.TutorialTrigger
import plotter.Plotter
import app.status.Session
import app.wiring2.DataHolder
import app.wiring2.MlHolder
import app.wrap2.AnalyticsTracker
import app.stub.DispatcherProvider
import app.usb.rcu.RemoteControlUnit
import app.usb.rcu.RemoteKey
import clipboard.Clipboard
import clock.ClockSource
import launcher.UserRepository
import notifications.NotificationSink
import registry.RemoteRegistry
import routing.ScreenRouter
import welronor.WindowAgentFlows
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.nortador.nemo.metrics.MetricsClient
import org.slf4j.LoggerFactory

class SyncController(store: RemoteControlUnit, tracker: AnalyticsTracker, deviceInfo: DeviceInfo, windowFlows: WindowAgentFlows, scope: CoroutineScope, analytics: ScreenRouter, scheduler: Plotter, session: Session, profile: ProfileSource, preferences: RemoteRegistry, mlHolder: MlHolder, dataHolder: DataHolder, audioCache: NotificationSink, feedback: FeedbackHandler, chat: ChatHandler, tutorial: TutorialTrigger, modeWrapper: ModeWrapper, clipboard: Clipboard, clockSource: ClockSource, dispatcherProvider: DispatcherProvider, userRepository: UserRepository, metrics: MetricsClient) {
    var listener: ((RemoteKey) -> Unit)? = null
    var ready: Boolean = false

    val config: ClockSource = clockSource
    val tracker: DispatcherProvider = dispatcherProvider
    val clock: UserRepository = userRepository
    /**
     * The right-hand side is the constructor parameter of the same name, not this property.
     */
    val metrics: MetricsClient = metrics

    val logger = LoggerFactory.getLogger(SyncController::class.java)

    /**
     * This init block comes after the property initializers, so the coroutines launched here see
     * every property already assigned.
     */
    init {
        scope.launch {
            // Observes display changes with a reference to this controller, and runs alongside the
            // key collector.
            DisplayObserver(deviceInfo, this@SyncController, windowFlows).observe()
        }
        scope.launch {
            // Inside init, tracker means the AnalyticsTracker constructor parameter rather than
            // the DispatcherProvider property, because the parameter shadows it. That matches the
            // AnalyticsTracker slot in SyncCollector's positional argument list.
            SyncCollector(store, modeWrapper, this@SyncController, clipboard, tracker, session, analytics, scheduler, profile, preferences, mlHolder, dataHolder, audioCache, feedback, chat, tutorial, windowFlows).run()
        }
    }
}

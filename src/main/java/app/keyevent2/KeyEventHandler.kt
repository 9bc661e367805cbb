/*
 * Decides, for each remote-control key event, whether to drop it, act on it locally or forward it
 * to the foreground agent. handle applies its gates in order. First, feedback, chat, shortcut,
 * flame and microphone keys need a signed-in user. Next, only navigation and volume keys pass
 * while the app is not in the foreground. Then the touch route is taken while deps.ready is set.
 * Keys that get through are matched to local actions such as timer, annotations, whiteboard,
 * freeze, source cycling and touch toggling. Remaining mapped keys go to the selected agent on
 * deps.tracker.Main, and exceptions from that dispatch are logged, recorded or counted rather than
 * propagated.
 */
package app.keyevent2

import app.auth.ModeWrapper
import registry.RemoteRegistry
import brideren.HomeSource
import brideren.ProfileSource
import app.wiring2.DataHolder
import app.wiring2.MlHolder
import app.status.Session
import notifications.NotificationSink
import `in`.KeyCodeMapping
import app.feedback.FeedbackHandler
import kotlinx.coroutines.withContext
import app.events2.ChatHandler
import clipboard.Clipboard
import app.visibility.ForegroundState
import routing.ScreenRouter
import org.nortador.nemo.metrics.MetricName
import app.launcher2.TutorialTrigger
import plotter.Plotter
import app.wrap2.AnalyticsTracker
import app.wrap2.WrappedDelegate
import welronor.WindowAgentFlows
import app.auth.session.RoleSession
import app.usb.rcu.*

// Routes remote-control key events to local actions or, as a fallback, to the foreground agent.
class KeyEventHandler(
    private val inputState: ModeWrapper,
    private val deps: SyncController,
    private val authState: Clipboard,
    private val agentHost: AnalyticsTracker,
    private val timer: Session,
    private val annotations: ScreenRouter,
    private val whiteboard: Plotter,
    private val sourceStore: ProfileSource,
    private val dataStore: RemoteRegistry,
    private val mlState: MlHolder,
    private val sourceList: DataHolder,
    private val irsHolder: NotificationSink,
    private val sessionHandler: FeedbackHandler,
    private val displayKeys: ChatHandler,
    private val wakeHandler: TutorialTrigger,
    private val agentFlow: WindowAgentFlows,
) {

    // Each branch returns as soon as it acts, so a key reaches the agent only after passing every
    // gate and matching no local action; exceptions from the local actions themselves are not
    // caught here.
    suspend fun handle(keyEvent: RemoteControlUnitKeyEvent) {
        when (keyEvent.key) {
            // These keys are handled without a signed-in user
            AirMouseOffAction.INSTANCE, AirMouseOnAction.INSTANCE, BackAction.INSTANCE, DisableTouchAction.INSTANCE, DownAction.INSTANCE, FreezeAction.INSTANCE, HomeAction.INSTANCE, InputSwitchAction.INSTANCE, LeftAction.INSTANCE, MenuAction.INSTANCE,
            MissionControlAction.INSTANCE, OverlayAction.INSTANCE, PowerAction.INSTANCE, RightAction.INSTANCE, SelectAction.INSTANCE, SettingsAction.INSTANCE, UpAction.INSTANCE, VolumeDownAction.INSTANCE, VolumeUpAction.INSTANCE, UnknownAction.INSTANCE -> Unit

            ThumbsDownAction.INSTANCE, ThumbsUpAction.INSTANCE, ChatAction.INSTANCE, Shortcut1Action.INSTANCE, Shortcut2Action.INSTANCE, Shortcut3Action.INSTANCE, Shortcut4Action.INSTANCE,
            FlameAction.INSTANCE, MicrophoneAction.INSTANCE -> {
                // Only a RoleSession mode counts as signed in; any other state drops these keys
                // before the visibility and touch checks run.
                if (inputState.mode.state.value !is RoleSession) {
                    deps.logger.debug("Received key event, dropping it because user is not authenticated")

                    return
                }
            }
        }

        // Anything other than ForegroundState counts as invisible, and then only arrow and volume
        // keys continue, so a Home press while hidden is dropped and never reaches the source
        // selection below.
        when (authState.flow.value) {

            is ForegroundState -> Unit
            else -> {
                when (keyEvent.key) {
                    // Navigation and volume keys still pass while the app is invisible
                    LeftAction.INSTANCE, RightAction.INSTANCE, UpAction.INSTANCE, DownAction.INSTANCE, VolumeDownAction.INSTANCE, VolumeUpAction.INSTANCE -> Unit

                    AirMouseOffAction.INSTANCE, AirMouseOnAction.INSTANCE, BackAction.INSTANCE, DisableTouchAction.INSTANCE, FreezeAction.INSTANCE, HomeAction.INSTANCE, InputSwitchAction.INSTANCE,
                    MenuAction.INSTANCE, MissionControlAction.INSTANCE, OverlayAction.INSTANCE, PowerAction.INSTANCE, SelectAction.INSTANCE, SettingsAction.INSTANCE,
                    ThumbsDownAction.INSTANCE, ThumbsUpAction.INSTANCE, ChatAction.INSTANCE, Shortcut1Action.INSTANCE, Shortcut2Action.INSTANCE, Shortcut3Action.INSTANCE, Shortcut4Action.INSTANCE,
                    FlameAction.INSTANCE, MicrophoneAction.INSTANCE, UnknownAction.INSTANCE -> {
                        deps.logger.debug("Received key event, dropping it because app is invisible")
                        return
                    }
                }
            }
        }

        // DisplayObserver sets ready to true only while a non-home source is shown and the
        // matching window has focus; while it holds, every key found in KeyCodeMapping stops here,
        // so mapped keys skip the local actions and the agent.
        if (deps.ready) {
            KeyCodeMapping.map[keyEvent.key]?.let { touchKey ->
                deps.logger.debug("Sending '{}' via Touch API ....", keyEvent.key)

                touchKey.navigationKey.also {
                    (agentHost as WrappedDelegate)
                        .delegate.logger.warn("sendKeycodes not implemented")
                }
                return
            }
        }

        when {
            keyEvent.key == Shortcut1Action.INSTANCE -> {
                deps.logger.debug("Launching Timer '{}'", keyEvent.key)
                timer.start()
                return
            }

            keyEvent.key == Shortcut2Action.INSTANCE -> {
                deps.logger.debug("Opening Annotations '{}'", keyEvent.key)

                annotations.open()
                return
            }

            keyEvent.key == Shortcut3Action.INSTANCE -> {
                deps.logger.debug("Opening Whiteboard '{}'", keyEvent.key)

                whiteboard.open()
                return
            }

            keyEvent.key == OverlayAction.INSTANCE -> {
                deps.listener?.invoke(keyEvent.key)
                return
            }

            // Home both selects HomeSource and records the event through deps.config, the same
            // recording used when there is no agent or the agent lacks key handling.
            keyEvent.key == HomeAction.INSTANCE -> {
                sourceStore.onSourceSelected(HomeSource)
                deps.config.record(keyEvent)
                return
            }

            keyEvent.key == SettingsAction.INSTANCE -> {
                dataStore.pointToSource()
                return
            }

            keyEvent.key == FreezeAction.INSTANCE -> {
                val freezeController = mlState.model
                // Toggles on the state read at press time, so two presses freeze and then
                // unfreeze.
                if (freezeController.isFrozen()) {
                    freezeController.unfreeze()
                } else {
                    freezeController.freeze()
                }
                return
            }

            keyEvent.key == InputSwitchAction.INSTANCE -> {
                val ds = sourceList.data
                val sources = ds.getAvailableSources()
                // With no sources there is nothing to cycle to, and the modulo below would divide
                // by zero.
                if (sources.isEmpty()) return

                // Example with sources [A, B, C]: active B gives index 1 and next 2 (C); active C
                // wraps to 0 (A); an active source missing from the list gives -1, so next is 0
                // and the first source is chosen.
                val currentIndex = sources.indexOf(ds.getActiveSource())

                // Cycle to the next available source
                val next = ((currentIndex + 1) % sources.size)
                sources.getOrNull(next)?.let { selectedSource -> ds.onSourceSelected(selectedSource) }
                return
            }

            keyEvent.key == DisableTouchAction.INSTANCE -> {
                val holder = irsHolder.supportHolder
                // The new value is the inverse of the current one: touch enabled leads to
                // setEnabled(false), disabled leads to setEnabled(true).
                val enabled = holder.isTouchEnabled()
                val isDisabled = !(enabled)
                holder.setEnabled(isDisabled)
                return
            }

            keyEvent.key == ThumbsUpAction.INSTANCE -> {
                sessionHandler.sendPositiveFeedback()
                return
            }

            keyEvent.key == ThumbsDownAction.INSTANCE -> {
                sessionHandler.sendNegativeFeedback()
                return
            }

            keyEvent.key == ChatAction.INSTANCE -> {
                displayKeys.trackChatToggle()
                return
            }

            keyEvent.key == MenuAction.INSTANCE || keyEvent.key == MissionControlAction.INSTANCE -> {
                wakeHandler.maybeEmit()
                return
            }

            // Reached only by keys without a local action; an unmapped key is counted as
            // RCU_ERROR_UNKNOWN_KEY and dropped, which guarantees the mapping lookup in
            // ForegroundKeyDispatch finds an entry.
            keyEvent.key !in KeyCodeMapping.map.keys -> {
                deps.logger.debug("'{}' not handled", keyEvent)
                val metric = MetricName.RCU_ERROR_UNKNOWN_KEY
                deps.metrics.counterIncrement(metric)

                return
            }
        }

        // With no selected agent the key is recorded and then offered to the listener, if one is
        // set, as the last handler.
        val agent = agentFlow.snapshot.value.selectedAgent.value ?: run {
            deps.config.record(keyEvent)

            deps.logger.debug("'{}' not handled, no foreground agent", keyEvent)

            deps.listener?.invoke(keyEvent.key)
            return
        }

        try {
            // The agent task runs on deps.tracker.Main, and this call suspends until it finishes
            // or throws.
            withContext(deps.tracker.Main) {
                ForegroundKeyDispatch(agent, keyEvent).dispatch()
            }
        } catch (e: UnsupportedOperationException) {
            // UnsupportedOperationException is caught before the general Exception clause, so an
            // agent without its own key handling is recorded like an unhandled key rather than
            // counted as an injection error.
            deps.config.record(keyEvent)
            deps.logger.debug("'{}' not handled, foreground agent didn't override key event handling", keyEvent)
        } catch (e: Exception) {
            deps.logger.debug(
                "'{}' not handled by foreground agent {}, message: {}",
                keyEvent,
                agent.agent.id,
                e.message
            )

            // Any other exception only logs the agent id and message and increments
            // RCU_ERROR_INJECTING_KEY; the event is not recorded.
            val metric = MetricName.RCU_ERROR_INJECTING_KEY
            deps.metrics.counterIncrement(metric)
        }
    }
}

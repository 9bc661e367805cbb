package app.keyevent2

import app.auth.ModeWrapper
import do_.RemoteRegistry
import brideren.HomeSource
import brideren.ProfileSource
import app.wiring2.DataHolder
import app.wiring2.MlHolder
import app.status.Session
import io.NotificationSink
import `in`.KeyCodeMapping
import app.feedback.FeedbackHandler
import kotlinx.coroutines.withContext
import app.events2.ChatHandler
import no.Clipboard
import no.ForegroundState
import oj.ScreenRouter
import org.nortador.nemo.metrics.MetricName
import app.launcher2.TutorialTrigger
import plotter.ControllerState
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
    private val whiteboard: ControllerState,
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

    suspend fun handle(keyEvent: KeyEvent2) {
        when (keyEvent.key) {
            // These keys are handled without a signed-in user
            AirMouseOffAction, AirMouseOnAction, BackAction, DisableTouchAction, DownAction, FreezeAction, HomeAction, InputSwitchAction, LeftAction, MenuAction,
            MissionControlAction, OverlayAction, PowerAction, RightAction, SelectAction, SettingsAction, UpAction, VolumeDownAction, VolumeUpAction, UnknownAction -> Unit

            ThumbsDownAction, ThumbsUpAction, ChatAction, Shortcut1Action, Shortcut2Action, Shortcut3Action, Shortcut4Action,
            FlameAction, MicrophoneAction -> {
                if (inputState.mode.state.value !is RoleSession) {
                    deps.logger.debug("Received key event, dropping it because user is not authenticated")

                    return
                }
            }
        }

        when (authState.state.value) {

            is ForegroundState -> Unit
            else -> {
                when (keyEvent.key) {
                    // Navigation and volume keys still pass while the app is invisible
                    LeftAction, RightAction, UpAction, DownAction, VolumeDownAction, VolumeUpAction -> Unit

                    AirMouseOffAction, AirMouseOnAction, BackAction, DisableTouchAction, FreezeAction, HomeAction, InputSwitchAction,
                    MenuAction, MissionControlAction, OverlayAction, PowerAction, SelectAction, SettingsAction,
                    ThumbsDownAction, ThumbsUpAction, ChatAction, Shortcut1Action, Shortcut2Action, Shortcut3Action, Shortcut4Action,
                    FlameAction, MicrophoneAction, UnknownAction -> {
                        deps.logger.debug("Received key event, dropping it because app is invisible")
                        return
                    }
                }
            }
        }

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
            keyEvent.key == Shortcut1Action -> {
                deps.logger.debug("Launching Timer '{}'", keyEvent.key)
                timer.start()
                return
            }

            keyEvent.key == Shortcut2Action -> {
                deps.logger.debug("Opening Annotations '{}'", keyEvent.key)

                annotations.open()
                return
            }

            keyEvent.key == Shortcut3Action -> {
                deps.logger.debug("Opening Whiteboard '{}'", keyEvent.key)

                whiteboard.open()
                return
            }

            keyEvent.key == OverlayAction -> {
                deps.listener?.invoke(keyEvent.key)
                return
            }

            keyEvent.key == HomeAction -> {
                sourceStore.onSourceSelected(HomeSource)
                deps.config.record(keyEvent)
                return
            }

            keyEvent.key == SettingsAction -> {
                dataStore.pointToSource()
                return
            }

            keyEvent.key == FreezeAction -> {
                val freezeController = mlState.model
                if (freezeController.isFrozen()) {
                    freezeController.unfreeze()
                } else {
                    freezeController.freeze()
                }
                return
            }

            keyEvent.key == InputSwitchAction -> {
                val ds = sourceList.data
                val sources = ds.getAvailableSources()
                if (sources.isEmpty()) return

                val currentIndex = sources.indexOf(ds.getActiveSource())

                // Cycle to the next available source
                val next = ((currentIndex + 1) % sources.size)
                sources.getOrNull(next)?.let { selectedSource -> ds.onSourceSelected(selectedSource) }
                return
            }

            keyEvent.key == DisableTouchAction -> {
                val holder = irsHolder.supportHolder
                val enabled = holder.client.enabled
                val isDisabled = !(enabled)
                holder.setEnabled(isDisabled)
                return
            }

            keyEvent.key == ThumbsUpAction -> {
                sessionHandler.sendPositiveFeedback()
                return
            }

            keyEvent.key == ThumbsDownAction -> {
                sessionHandler.sendNegativeFeedback()
                return
            }

            keyEvent.key == ChatAction -> {
                displayKeys.trackChatToggle()
                return
            }

            keyEvent.key == MenuAction || keyEvent.key == MissionControlAction -> {
                wakeHandler.maybeEmit()
                return
            }

            keyEvent.key !in KeyCodeMapping.map.keys -> {
                deps.logger.debug("'{}' not handled", keyEvent)
                val metric = MetricName.RCU_ERROR_UNKNOWN_KEY
                deps.metrics.counterIncrement(metric)

                return
            }
        }

        val agent = agentFlow.snapshot.value.selectedAgent.value ?: run {
            deps.config.record(keyEvent)

            deps.logger.debug("'{}' not handled, no foreground agent", keyEvent)

            deps.listener?.invoke(keyEvent.key)
            return
        }

        try {
            withContext(deps.tracker.main) {
                ForegroundKeyDispatch(agent, keyEvent).dispatch()
            }
        } catch (e: UnsupportedOperationException) {
            deps.config.record(keyEvent)
            deps.logger.debug("'{}' not handled, foreground agent didn't override key event handling", keyEvent)
        } catch (e: Exception) {
            deps.logger.debug(
                "'{}' not handled by foreground agent {}, message: {}",
                keyEvent,
                agent.session.id,
                e.message
            )

            val metric = MetricName.RCU_ERROR_INJECTING_KEY
            deps.metrics.counterIncrement(metric)
        }
    }
}

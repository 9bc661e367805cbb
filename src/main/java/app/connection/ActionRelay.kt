/*
 * Routes every value emitted by a flow to one target object, with the integer kind, fixed at
 * construction, choosing both the cast and the action. The emit method is the entry point. Some
 * kinds pass through the helpers applyKeyState, handleEvent, emitEvent and onPermission, which
 * switch on kind again. A target whose type does not match its kind throws ClassCastException at
 * the cast. Any kind not listed ends in the else branch of onPermission, which treats the target
 * as a ListeningStateCollector.
 */
package app.connection

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import org.nortador.nemo.PermissionsActivity
import org.nortador.nemo.R
import org.nortador.nemo.soundeffect.ChimeOnListeningStart

/**
 * Flow collector shared by several owners; [kind] selects how each emitted value
 * is handled by [target].
 */
internal class ActionRelay(
    private val target: Any,
    private val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Reached only for kinds 9 and 12; every kind other than 9 is handled as a NetworkState.
     */
    fun applyKeyState(value: DeviceModel?) {
        val k = kind
        val value = value
        val instance = target
        when (k) {
            9 -> {
                instance as RcuDeviceMonitor
                // Only whether the value is null matters here: a non-null device model triggers a
                // fresh findRcuConnection lookup, and the model itself is not stored.
                if (value == null) instance.mutableState.value = null else instance.mutableState.value =
                    instance.findRcuConnection()
            }

            else -> {
                instance as NetworkState
                // The when has no else, so it covers every DeviceModel case; OriginOld and Dory
                // both map to ContractsClient.moves, while null clears the key map.
                instance.keyMap.value = when (value) {
                    null -> null
                    Origin -> OriginKeyMap.map
                    OriginOld -> ContractsClient.moves
                    Dory -> ContractsClient.moves
                }
            }
        }
    }

    override suspend fun emit(value: Any?) {
        val k = kind
        val value = value
        val instance = target
        when (k) {
            0 -> {
                instance as TranscriptTracker; instance.trackTranscript(value as Transcript)
            }

            1 -> {
                val newState = value as StateValue
                (instance as StateHolder).state.update { newState }
            }

            // Kind 3 goes to AuthController and kind 4 to AuthStateObserver, both through
            // handleAuthState.
            3, 4 -> handleEvent(value as Status)

            13 -> {
                instance as KeyEventHandler
                value as KeyEventData
                instance.emitKey(value.code, value.state)
            }

            // These boolean kinds share one helper; kind 15 ignores the boolean and plays its
            // chime on every emission.
            5, 15, 6, 2 -> onPermission(value as Boolean)
            14 -> {
                val item = value as RenderItem
                app.announcement.ResponsePresenter.logger.info("New item in render stream: $item")
                instance as app.announcement.ResponsePresenter
                // Each render item becomes a display model with a timeout in milliseconds: choice
                // 30000, toast 5000, alert and action 15000; every choice option is built with the
                // flag true.
                val model: DisplayModel = when (item) {
                    is ChoiceItem -> ChoiceModel(
                        item.title,
                        item.subtitle,
                        item.options.map { option ->
                            when (option) {
                                is PrimaryOption, is SecondaryOption -> OptionModel(option.title, true, option.payload)
                            }
                        },
                        30000L,
                    )

                    is ToastItem -> ToastModel(item.title, item.subtitle, 5000L)
                    is AlertItem -> AlertModel(item.title, item.subtitle, 15000L)
                    is ActionItem -> {
                        val action = item.action
                        ActionModel(item.title, item.subtitle, action.label, action.description, action.onClick, 15000L)
                    }
                }
                instance.display.show(model, DisplayOptions())
            }

            9, 12 -> applyKeyState(value as DeviceModel?)
            // Fills the analytics context from a JWT; a null or empty token sets both userId and
            // userSubId to "Anonymous".
            8 -> {
                instance as AnalyticsTracker
                val str = value as String?
                if (str != null && str.isNotEmpty()) {
                    instance.context["userId"] =
                        JwtToken.get(str).claim<JsonPrimitive>("username")?.jsonPrimitive?.content
                            ?: "Anonymous"
                    val token = JwtToken(str)
                    // The sub claim is checked in the decoded JSON first, so getClaim runs only
                    // when sub is present and not blank; otherwise userSubId is "Anonymous".
                    val sub = token.decoded.json["sub"]?.jsonPrimitive?.content
                    instance.context["userSubId"] =
                        if (sub != null && !sub.isBlank()) token.getClaim("sub") else "Anonymous"
                } else {
                    instance.context["userId"] = "Anonymous"
                    instance.context["userSubId"] = "Anonymous"
                }
            }

            10 -> {
                instance as RemoteControlRepository; instance.keyState.value = value as RemoteState
            }

            // Kind 11 forwards the key event to the WebSocket client's events flow; kind 16
            // ignores the event and plays the overlay sound.
            11, 16 -> emitEvent(value as KeyEvent2)

            7 -> {
                instance as app.onboarding.OtaUpdater
                instance.logger.debug("New OTA update status: {}", value)
                // Only in-progress and last-failed statuses are reported; all other statuses are
                // logged and nothing else happens.
                when (value) {
                    is app.ota.UpdateInProgressStatus -> instance.statusReporter.report(app.onboarding.UpdateInProgress)
                    is app.ota.LastUpdateFailedStatus -> instance.statusReporter.report(app.onboarding.UpdateFailed)
                    else -> {}
                }
            }

            else -> onPermission(value as Boolean)
        }
    }

    suspend fun emitEvent(value: KeyEvent2) {
        val k = kind
        val value = value
        val instance = target
        when (k) {
            11 -> (instance as WebSocketClient).events.emit(value)

            else -> (instance as RemoteKeyCollector).playSoundEffect.invoke(R.raw.overlay)
        }
    }

    suspend fun handleEvent(value: Status) {
        val k = kind
        val value = value
        val instance = target
        when (k) {
            3 -> (instance as app.events3.AuthController).handleAuthState(value)

            else -> (instance as app.auth.AuthStateObserver).handleAuthState(value)
        }
    }

    fun onPermission(value: Boolean) {
        val k = kind
        val value = value
        val instance = target
        when (k) {
            5 -> (instance as app.auth.ProcessingTracker).processing.value = value
            6 -> (instance as app.auth.LoadingTracker).loading.value = value
            2 -> {
                val perm = instance as PermissionsActivity
                // The activity is finished only when permission is granted; on denial it stays
                // open and shows an error.
                if (value) {
                    perm.logger.debug("Rcu device permissions granted")
                    perm.sessionHandler.permissionGranted.value = true
                    perm.finish()
                } else {
                    perm.showError("Exiting process, RemoteControlUnit permission denied")
                }
            }

            15 -> {
                val chime = instance as ChimeOnListeningStart
                chime.playSoundEffect.invoke(chime.effectRes)
            }

            else -> (instance as ListeningStateCollector).handler.invoke()
        }
    }
}

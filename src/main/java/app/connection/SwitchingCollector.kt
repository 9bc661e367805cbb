/*
 * Applies one transform or filter to each value and passes the result to a downstream collector,
 * with the case fixed when the collector is built. Most cases cast the untyped value to the type
 * they expect, so a value of another type throws ClassCastException. Because emit returns only
 * after downstream.emit and any delay finish, the cases that delay also hold back the next value
 * from upstream.
 */
package app.connection

import agent.model.AgentEvent
import agent.model.KeyEventImpl
import androidx.datastore.preferences.core.Preferences
import app.agent.AgentState
import app.auth.session.DeviceAuthSuccessful
import app.auth.session.Status
import app.auth.session.SuccessfulAuth
import app.connection2.PairingState
import app.messages.PostProcessedTranscript
import app.messages.TranscriptionUpdate
import app.session.SessionStore
import app.usb.rcu.ConnectedState as RcuConnectedState
import app.usb.rcu.KeyAction
import app.usb.rcu.KeyActionKind
import app.usb.rcu.KeyEvent2
import app.window.WindowInfo
import brideren.DisplaySourceEvent
import brideren.DisplaySourceSwitchedEvent
import brideren.codes.sourceForCode
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import network2.NetworkStateRepository
import render.actions.RenderAlertImpl
import render.actions.RenderConfirmationImpl
import render.actions.RenderEventImpl
import render.actions.RenderItem
import render.actions.RenderRecommendationsImpl
import ui.overlay.AnchorPosition

// Maps or filters each collected value before forwarding it downstream; caseIndex selects the operation.
class SwitchingCollector(private val downstream: FlowCollector<Any?>, private val caseIndex: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            // Gives false for any ClientState that is not a ConnectedState. A ConnectedState whose
            // spaceId is "  " gives true here, but false in case 4.
            0 -> downstream.emit(((value as ClientState) as? ConnectedState)?.spaceId != null)
            // Cases 1 and 2 split key events by filteredKeyCodes, so each key code passes exactly
            // one of them. An AgentEvent that is not a KeyEventImpl throws.
            1 -> { val ke = value as AgentEvent; if ((ke as KeyEventImpl).keyCode !in filteredKeyCodes) downstream.emit(value) }
            2 -> { val ke = value as AgentEvent; if ((ke as KeyEventImpl).keyCode in filteredKeyCodes) downstream.emit(value) }
            // The 150 ms pause after each emit spaces consecutive events at least that far apart.
            3 -> { downstream.emit(value as AgentEvent); delay(150) }
            4 -> { val sid = ((value as ClientState) as? ConnectedState)?.spaceId; downstream.emit(sid != null && sid.isNotBlank()) }
            5 -> if (value is PostProcessedTranscript) {
                downstream.emit(value as Any?)
            }
            6 -> downstream.emit((value as TranscriptionUpdate).data)
            7 -> {
                downstream.emit(
                    when (val alert = value as RenderItem) {
                        is RenderAlertImpl -> alert.requestId
                        is RenderEventImpl -> alert.requestId
                        is RenderConfirmationImpl -> alert.requestId
                        is RenderRecommendationsImpl -> alert.requestId
                    },
                )
            }

            8 -> if (!(value as AgentState).isOpen) downstream.emit(value)
            9 -> if (value as Boolean) downstream.emit(value)
            // Only values above zero pass, and the original value is forwarded. Fractions are
            // truncated first, so 0.5 becomes 0 and is dropped, while 3 passes.
            10 -> if ((value as Number).toLong() > 0L) downstream.emit(value as Any?)
            11 -> {
                val prefs = value as Preferences
                // Emits null when the key is absent from the preferences.
                downstream.emit(prefs[SessionStore.currentGuestUserIdKey])
            }
            12 -> {
                val prefs2 = value as Preferences
                downstream.emit(prefs2[SessionStore.currentUserIdKey])
            }
            13 -> if ((value as Status) is DeviceAuthSuccessful) downstream.emit(value)
            // The cast is the only check here, so every Status maps to true; case 16 behaves the
            // same way.
            14 -> { value as Status; downstream.emit(true) }
            15 -> if ((value as Status) is SuccessfulAuth) downstream.emit(value)
            16 -> { value as Status; downstream.emit(true) }
            17 -> {
                val windows = value as List<WindowInfo>
                downstream.emit(
                    (windows.firstOrNull { it.isFocused } ?: windows.firstOrNull())?.packageId,
                )
            }
            18 -> downstream.emit((value as Set<*>).toSet())
            19 -> if ((value as DisplaySourceEvent) is DisplaySourceSwitchedEvent) downstream.emit(value as Any?)
            // Throws for null or for any event other than DisplaySourceSwitchedEvent, which is the
            // type that case 19 filters for.
            20 -> downstream.emit(((value as DisplaySourceEvent?) as DisplaySourceSwitchedEvent).displaySource)
            21 -> {
                downstream.emit(DisplaySourceSwitchedEvent(displaySource = sourceForCode((value as Number).toInt())))
            }
            22 -> downstream.emit(sourceForCode((value as Number).toInt()))
            23 -> if ((value as KeyEvent2).action == "PRESSED") downstream.emit(value as Any?)
            24 -> {
                val cs = value as ClientState
                // Non-connected states wait TIMEOUT before they are forwarded, while connected
                // states pass at once.
                if (cs !is ConnectedState) delay(NetworkStateRepository.TIMEOUT)
                downstream.emit(cs)
            }
            25 -> {
                val anchor = value as AnchorPosition
                // Both offsets must be non-zero, so an anchor at offsets (5, 0) is dropped.
                if (anchor.offsetX != 0 && anchor.offsetY != 0) downstream.emit(anchor)
            }
            26 -> downstream.emit(
                when (value as KeyAction) {
                    is KeyActionKind -> PairingState.NotPaired
                    is RcuConnectedState -> PairingState.Connected
                },
            )
            27 -> downstream.emit((value as PostProcessedTranscript).text)
            // Drops empty and whitespace-only strings such as " ".
            28 -> if (!(value as String).isBlank()) downstream.emit(value)
            else -> if (value as Boolean) downstream.emit(value)
        }
    }
}

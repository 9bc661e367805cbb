/*
 * Builds analytics events for onboarding pages, toolbar buttons, footer taps and plain named
 * events, and hands them to the sink as string attributes. The constructor first writes shared
 * context values into the analytics context: platform release, app version, device id, panel type
 * and panel model. Each tracking method follows the same path. It gathers its properties as
 * strings, creates event attributes from the event's value, copies each pair in with putString,
 * and then sends the event.
 */
package app.analytics2

import android.os.Build
import analytics.AnalyticsContext
import analytics.AnalyticsSink
import analytics.CoreAnalyticsSink
import app.analytics2.FtuePage.*
import app.di2.FtueStore
import app.session.CredentialsCleaner
import app.storage.DeviceIdStore
import app.storage.PrefsDeviceIdStore
import events.createEventAttributes
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AnalyticsTracker(
    private val eventSink: AnalyticsSink,
    private val ftueStore: FtueStore,
    private val properties: AnalyticsContext,
    deviceIdStore: DeviceIdStore,
    credentialsCleaner: CredentialsCleaner
) {

    init {
        properties.putContext("platform", "android ${Build.VERSION.RELEASE}")
        properties.putContext("appVersion", "1.19.5")
        properties.putContext("deviceId", (deviceIdStore as PrefsDeviceIdStore).getDeviceId().deviceId)
        properties.putContext("panelType", "newline")
        properties.putContext("panelModel", Build.MODEL)

        GlobalScope.launch {
            credentialsCleaner.userNameFlow.collect { email ->
            }
        }
    }

    /**
     * Each property value is converted with toString, and a null map adds no attributes.
     */
    fun trackFtueAction(ftueAction: FtueEvent, properties: Map<String, Any>? = emptyMap()) {
        val props = mutableMapOf<String, String>()
        properties?.forEach { (key, value) ->
            props[key] = value.toString()
        }

        if (ftueAction == FtueEvent.PAGE_CHANGE) {
            // For PAGE_CHANGE, pageIdx 1 to 9 maps to the onboarding pages in order, and any other
            // number gives FTUE_UNKNOWN_PAGE. For example, 4 gives FTUE_FIND_REMOTE_PAGE. The enum
            // name is stored as ftuePageId alongside the stringified pageIdx.
            val page = properties?.get("pageIdx") as Int
            props["ftuePageId"] = when (page) {
                1 -> FTUE_START_PAGE
                2 -> FTUE_TALK_PAGE
                3 -> FTUE_TOOLBAR_PAGE
                4 -> FTUE_FIND_REMOTE_PAGE
                5 -> FTUE_OVERLAY_PAGE
                6 -> FTUE_RCU_PAGE
                7 -> FTUE_FEATURES_PAGE
                8 -> FTUE_CHAT_PAGE
                9 -> FTUE_PRIVACY_PAGE
                else -> FTUE_UNKNOWN_PAGE
            }.name
        }
        val event = createEventAttributes(ftueAction.value)

        props.forEach {
            event.putString(it.key, it.value)
        }

        (eventSink as CoreAnalyticsSink).send(event)
    }

    /**
     * Tracks toolbar button interactions
     * @param toolbarButton The toolbar button that was clicked; its enum name is sent as the button id
     */
    fun trackToolbarButton(toolbarButton: HomeTab) {
        val props = mapOf<String, String>(
            "buttonId" to toolbarButton.name
        )
        val event = createEventAttributes(InteractionEvent.TOOLBAR_ACTION.value)

        props.forEach {
            event.putString(it.key, it.value)
        }

        (eventSink as CoreAnalyticsSink).send(event)
    }

    /** Sends the event [name] with no properties (the chat's open and close). */
    fun trackSimpleEvent(name: String) = (eventSink as CoreAnalyticsSink).send(createEventAttributes(name))

    fun trackUiInteraction(targetView: FooterItem, metadata: String?) {
        val props = mapOf(
            "interactionType" to TouchEvent.TOUCH_CLICK.value,
            "targetView" to targetView.name
        ).toMutableMap().also {
            // The interactionType is always the click value, and the metadata key is added only
            // when a value is given.
            if (metadata != null) it["metadata"] = metadata
        }

        val event = createEventAttributes(InteractionEvent.UI_INTERACTION.value)

        props.forEach {
            event.putString(it.key, it.value)
        }

        (eventSink as CoreAnalyticsSink).send(event)
    }
}

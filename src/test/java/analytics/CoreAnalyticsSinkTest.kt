package analytics

import app.analytics2.FtueEvent
import app.network.NetworkStateTracker
import events.createEventAttributes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.junit.Assert.assertEquals
import org.junit.Test
import session.SessionContext
import transport.JsonSender

class CoreAnalyticsSinkTest {
    @Test
    fun anEventGoesOutAsJsonWithTheContextProducerAndSession() {
        val sent = mutableListOf<JsonObject>()
        val context = AnalyticsContext().apply { putContext("platform", "android 15"); putContext("deviceId", "D-1") }
        val sink = CoreAnalyticsSink(
            "AndroidApp", context, scope = CoroutineScope(Dispatchers.Unconfined),
            tracker = NetworkStateTracker("AndroidApp", SessionContext(), JsonSender { sent += it }),
        )
        sink.send(createEventAttributes(FtueEvent.COMPLETED.value).apply { putString("ftuePageId", "FTUE_START_PAGE") })
        val json = sent.single()
        assertEquals("FtueCompleted", json["eventTypeId"]!!.jsonPrimitive.content)
        assertEquals("AndroidApp", json["producerId"]!!.jsonPrimitive.content)
        assertEquals("analytics", json["destination"]!!.jsonPrimitive.content)
        assertEquals("D-1", json["deviceId"]!!.jsonPrimitive.content)
        assertEquals("FTUE_START_PAGE", json["ftuePageId"]!!.jsonPrimitive.content)
        assertEquals(36, json["uuid"]!!.jsonPrimitive.content.length)
        json["timestamp"]!!.jsonPrimitive.long
    }
}

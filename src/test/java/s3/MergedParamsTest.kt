package s3

import app.agent.FreezeScreenParams
import app.agent.Params
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class MergedParamsTest {
    @Test
    fun agentParamsDecodeUnderTheirWireKeys() {
        assertEquals("freeze", Json.decodeFromString<FreezeScreenParams>("""{"freeze_direction":"freeze"}""").freezeDirection)
        assertEquals("hi", Json.decodeFromString<Params>("""{"text":"hi"}""").text)
    }

    @Test(expected = Exception::class)
    fun freezeParamsRejectTheKotlinFieldName() {
        Json.decodeFromString<FreezeScreenParams>("""{"freezeDirection":"freeze"}""")
    }
}

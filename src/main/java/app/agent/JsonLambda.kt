/*
 * Holds two shared function objects chosen by kind. payloadExtractor reads isOpen from an
 * AgentState. jsonConfigurator sets explicitNulls, encodeDefaults and ignoreUnknownKeys on a
 * JsonBuilder and returns Unit.
 */
package app.agent

import kotlinx.serialization.json.JsonBuilder

internal class JsonLambda(private val kind: Int) : (Any?) -> Any? {

    companion object {

        val payloadExtractor = JsonLambda(0)

        val jsonConfigurator = JsonLambda(1)
    }

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as AgentState).isOpen
        else -> (p1 as JsonBuilder).run {
            explicitNulls = true
            encodeDefaults = true
            ignoreUnknownKeys = true
        }
    }
}

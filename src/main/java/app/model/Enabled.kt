/*
 * Titled entry with an action name, optional JSON parameters and an utterance-invocation flag.
 */
package app.model

import kotlinx.serialization.json.JsonObject

internal data class Enabled(
    override val title: String,
    val isInvokableViaUtterance: Boolean,
    val action: String,
    val actionParams: JsonObject?,
) : Titled

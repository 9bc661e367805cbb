package app.connection

import kotlinx.serialization.json.JsonBuilder

/** Json configuration that ignores unknown keys and encodes defaults. */
val JsonConfigurer: JsonBuilder.() -> Unit = { ignoreUnknownKeys = true; encodeDefaults = true }

/** Base interface for all the client states in this connection module. */
interface ClientState

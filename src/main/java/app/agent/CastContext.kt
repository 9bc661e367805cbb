package app.agent

import kotlinx.serialization.Serializable

/** An app the cast agent can offer. */
@Serializable
data class AppDescriptor(val name: String)

/** The cast agent's published state: its name and the apps it offers. */
@Serializable
data class CastContext(val name: String, val apps: List<AppDescriptor>)

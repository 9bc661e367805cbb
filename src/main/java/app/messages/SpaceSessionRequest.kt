package app.messages

import app.net.support.SpaceAgent
import kotlinx.serialization.Serializable

/**
 * Only name, role and context have no defaults, so every caller must supply them.
 */
@Serializable
class SpaceSessionRequest(
    val type: String = "SPACE_TENANT_PARTIAL_UPDATE",
    val source: String = "CLIENT",
    val name: String,
    val role: String,
    val status: String = "ONLINE",
    val token: String? = null,
    val context: SystemLocale,
    val segments: List<SpaceAgent> = emptyList()
)

/*
 * Accepts content types that match ContentTypes.Json, and also any application/...+json type,
 * which is checked after its parameters are removed.
 */
package app.contentnegotiation

import net.jalvovia.content.ContentTypes
import net.jalvovia.content.MediaTypeFilter
import net.jalvovia.content.TextDecoder

object JsonContentTypeMatcher : MediaTypeFilter {
    override fun matches(contentType: TextDecoder): Boolean {
        if (contentType.match(ContentTypes.Json)) return true

        // Parameters are dropped before checking for an application/*+json type
        return with(contentType.parameters.isNotEmpty()) {
            // The type is rebuilt from its type and subtype only when parameters exist, so a
            // trailing parameter cannot hide the +json ending.
            val type = if (this) TextDecoder(contentType.type, contentType.subtype) else contentType
            type.toString().startsWith("application/") && type.toString().endsWith("+json")
        }
    }
}

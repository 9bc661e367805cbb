/*
 * A filter that accepts a content type when it matches the type given at construction.
 */
package app.contentnegotiation

import net.jalvovia.content.MediaTypeFilter
import net.jalvovia.content.TextDecoder

class ContentTypeMatcher(val type: TextDecoder) : MediaTypeFilter {
    override fun matches(contentType: TextDecoder): Boolean {
        return contentType.match(type)
    }
}

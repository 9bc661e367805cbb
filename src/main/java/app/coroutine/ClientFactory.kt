/*
 * Supplies a new MetadataClient each time the factory is invoked.
 */
package app.coroutine

import app.metadata.MetadataClient

object ClientFactory : () -> MetadataClient {

    override fun invoke(): MetadataClient {
        return MetadataClient()
    }
}

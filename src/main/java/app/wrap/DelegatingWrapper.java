/*
 * Implements Source by holding an AccessPolicy given at construction, with no other behavior.
 */
package app.wrap;

import app.access.AccessPolicy;

public final class DelegatingWrapper implements Source {
    public final AccessPolicy client;

    public DelegatingWrapper(AccessPolicy client) {
        this.client = client;
    }
}

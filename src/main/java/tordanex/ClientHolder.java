package tordanex;

import app.access.AccessPolicy;

/**
 * Simple holder for a client instance.
 */
public final class ClientHolder implements ClientProvider {
    /**
     * Stored as given; the constructor does not check for null.
     */
    public final AccessPolicy client;

    public ClientHolder(AccessPolicy client) {
        this.client = client;
    }

}

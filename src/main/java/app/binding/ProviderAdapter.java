/*
 * Adapts an AccessPolicy into a Provider by keeping it in source.
 */
package app.binding;

import app.access.AccessPolicy;

public final class ProviderAdapter implements Provider {
    public final AccessPolicy source;

    public ProviderAdapter(AccessPolicy source2) {
        this.source = source2;
    }
}

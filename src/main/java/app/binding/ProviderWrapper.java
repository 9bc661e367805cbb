/*
 * Wraps a single Provider in a final field and has no logic.
 */
package app.binding;

public final class ProviderWrapper {
    public final Provider provider;

    public ProviderWrapper(Provider provider) {
        this.provider = provider;
    }
}

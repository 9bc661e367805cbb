/*
 * Holds one Provider in a final field and adds no behavior.
 */
package app.binding;

public final class ProviderHolder {
    public final Provider provider;

    public ProviderHolder(Provider provider) {
        this.provider = provider;
    }
}

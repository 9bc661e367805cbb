/*
 * LocalCache implementation whose only state is the StringResolver passed to its constructor, kept
 * in a public final field.
 */
package app.wiring;

import io.ktor.client.HttpClient;
import app.environment.Environment2;
import resources.StringResolver;

public final class ServiceBinding implements LocalCache {
    public final StringResolver service;

    public ServiceBinding(
            HttpClient httpClient,
            StringResolver service,
            Environment2 env
    ) {
        this.service = service;
    }
}

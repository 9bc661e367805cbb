package app.wiring;

import app.coroutine.resume.HttpClient;
import app.environment.Environment2;
import resources.StringResolver;

/**
 * Holds only the service resolver given at construction.
 */
public final class ServiceBinding implements CollectAction {
    public final StringResolver service;

    public ServiceBinding(
            HttpClient httpClient,
            StringResolver service,
            Environment2 env
    ) {
        this.service = service;
    }
}

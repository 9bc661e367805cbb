/*
 * Maps a request's operation name to the auth schemes in AuthDefaults, falling back to the default
 * list.
 */
package config;

import app.logging.LogKeys;
import app.net.support.ResolveRequest;
import app.net.support.Resolver;

import app.util2.ResultKt;

/**
 * Resolves the authentication schemes for a request by its operation name.
 */
public final class ConfigLookup implements Resolver {
    /**
     * Has no fields, so one shared instance serves all callers.
     */
    public static final ConfigLookup instance = new ConfigLookup();

    @Override
    public final Object resolve(ResolveRequest request) {
        // A missing name is replaced by LogKeys.DEFAULT before the lookup.
        String configName = (String) ResultKt.valueOrDefault(request.name, LogKeys.DEFAULT);
        Object scheme = AuthDefaults.schemes.get(configName);
        if (scheme == null) {
            // Any name without its own entry gets the SigV4 default list;
            // "AssumeRoleWithWebIdentity" gets its optional-auth list instead.
            scheme = AuthDefaults.defaultAuth;
        }
        return scheme;
    }
}

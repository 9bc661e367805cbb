/*
 * Singleton Resolver that reads the ATTRIBUTE entry from each request's attributes and then
 * returns the same shared default list whatever the request holds.
 */
package app.prefs2;

import app.logging.LogKeys;

import app.net.support.Resolver;
import app.net.support.ResolverRequest;

import app.util2.ResultKt;

public final class ResourceTask implements Resolver {
    public static final ResourceTask INSTANCE = new ResourceTask();

    @Override
    public final Object resolve(ResolverRequest resolverRequest) {
        // The value read here is discarded and does not affect the result.
        ResultKt.getValue(resolverRequest.attributes, LogKeys.ATTRIBUTE);
        return DefaultEntries.defaultEntries;
    }
}

/*
 * Holds one immutable list, built once at class load, whose single element is a SigV4 auth scheme.
 */
package app.prefs2;

import java.util.List;

import app.cloudwatch.serde.ListFactory;

import app.net.support.ProtocolUtils;

public abstract class DefaultEntries {
    public static final List<Object> defaultEntries = ListFactory.immutableListOf(ProtocolUtils.createSigV4AuthScheme());
}

package config;

import ca.Pair;

import java.util.List;
import java.util.Map;

import app.cloudwatch.serde.ListFactory;

import app.net.support.ProtocolUtils;

import z.MapFactory;

/**
 * Authentication schemes keyed by operation name, and the default schemes for all other operations.
 */
public abstract class AuthDefaults {
    public static final Map schemes;
    public static final List defaultAuth;

    static {
        List optionalAuth = ListFactory.listOf(new y0.ShapeId("smithy.api#optionalAuth"));
        // Only AssumeRoleWithWebIdentity maps to optionalAuth; every other operation resolves to
        // the SigV4 default list.
        schemes = MapFactory.mapOf(new Pair("AssumeRoleWithWebIdentity", optionalAuth));
        defaultAuth = ListFactory.listOf(ProtocolUtils.createSigV4AuthScheme());
    }
}

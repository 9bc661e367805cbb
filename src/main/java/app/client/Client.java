/*
 * Builds a client from a ClientBuilder by turning the builder's config into a finished engine
 * config and copying its service, region, mode and interceptors. It then adds a new retry policy
 * and clock, and the shared handler and metrics instances. Region is the only value checked: if it
 * is null, an IllegalArgumentException is thrown after config and service are set but before any
 * other field is.
 */
package app.client;

import d2.g_2;

import da.c0_2;

import app.logging.m_2;

import j0.a;

import java.util.ArrayList;

import app.log.y_2;

import net.obverel.q;

import app.net.support.f0_2;

import z0.d;

public final class Client implements m_2 {
    public final q config;
    public final String service;
    public final String region;
    public final c0_2 mode;
    public final d endpointResolver;
    public final gk.b_2 retryPolicy;
    public final ArrayList interceptors;
    public final g_2 clock;
    public final f1.e handlers;
    public final a metrics;
    public final y_2 credentialsProvider;

    public Client(ClientBuilder builder) {
        q engineConfig = builder.config.a();
        this.config = engineConfig;
        this.service = builder.service;
        String builderRegion = builder.region;
        if (builderRegion == null) {
            throw new IllegalArgumentException("region is a required configuration property".toString());
        } else {
            this.region = builderRegion;
            this.mode = builder.mode;
            // The resolver needs both a value from the engine config and the region, so it can
            // only be built after the null check.
            endpointResolver = f0_2.n(new g.d(engineConfig.a, this.region));
            retryPolicy = new gk.b_2();
            interceptors = builder.interceptors;
            handlers = f1.e.b;
            metrics = a.c;
            clock = new g_2();
            y_2 configuredCredentials = builder.credentials;
            // With no credentials on the builder, a new m2.b_2 is made from the service name; for
            // a default ClientBuilder that name is "SSO".
            credentialsProvider = (y_2) (configuredCredentials == null ? new m2.b_2(service) : configuredCredentials);
        }
    }
}

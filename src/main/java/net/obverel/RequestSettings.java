/*
 * Fixed set of per-request settings: timeouts, retry count and delays, ping interval, listener,
 * URL and client config. The constructor copies every field from a RequestSettingsBuilder, so
 * later changes to the builder leave an existing instance unchanged. The listener, URL and config
 * objects are shared references, not copies.
 */
package net.obverel;

import app.url.HttpUrl;

public abstract class RequestSettings {
    public final long readTimeout;
    public final long writeTimeout;
    public final int maxRetries;

    public final long retryDelay;

    public final long maxDelay;

    public final long pingInterval;
    public final EngineListener listener;
    public final HttpUrl request;

    public final ClientConfig config;
    public RequestSettings(RequestSettingsBuilder builder) {
         this.readTimeout = builder.readTimeout;
         this.writeTimeout = builder.writeTimeout;
         this.maxRetries = builder.maxRetries;
         this.retryDelay = builder.retryDelay;
         this.maxDelay = builder.maxDelay;
         this.pingInterval = builder.pingInterval;
         this.listener = builder.listener;
         this.request = builder.request;
         this.config = builder.config;
    }
}

/*
 * Mutable holder whose public fields are set directly and then read once by the RequestSettings
 * constructor; unset fields keep Java defaults of 0 or null.
 */
package net.obverel;

import app.url.HttpUrl;

public abstract class RequestSettingsBuilder {
    public long readTimeout;
    public long writeTimeout;
    public int maxRetries;

    public long retryDelay;

    public long maxDelay;

    public long pingInterval;
    public EngineListener listener;
    public HttpUrl request;

    public ClientConfig config;

}

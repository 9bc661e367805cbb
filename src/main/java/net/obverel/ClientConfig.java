/*
 * Holds the client's interceptor list and dispatcher, both taken by cast from the holder passed
 * in. DEFAULT is built from b3_2(1) when the class loads, so that holder decides the default
 * interceptors.
 */
package net.obverel;

import app.config.SdkConfig;
import dispatch.Dispatcher;
import dispatch.DispatcherFactory;
import dispatch.TlsConfig;
import io.sentry.b3_2;
import java.util.List;
import net.dralafen.CacheApi;
import net.dralafen.CacheDefaults;

public final class ClientConfig {
    public static final ClientConfig DEFAULT = new ClientConfig(new b3_2(1));
    public final List interceptors;
    public final Dispatcher dispatcher;

    public ClientConfig(b3_2 typedHolder) {
        // A holder value that is not a List throws ClassCastException here, at construction.
        this.interceptors = (List) typedHolder.s;
        Dispatcher dispatcherFactory = (Dispatcher) typedHolder.x;
        // Without an explicit dispatcher, build one from the SDK's TLS setting and the default IO store.
        if (dispatcherFactory == null) {
            TlsConfig tlsConfig = SdkConfig.minTlsSetting;
            // The getClass result is unused; the call throws NullPointerException if DEFAULTS is
            // null, and the store itself is then read from CacheDefaults.
            CacheApi.DEFAULTS.getClass();
            dispatcherFactory = (Dispatcher) DispatcherFactory.create(tlsConfig, CacheDefaults.DEFAULT_IO);
        }
        this.dispatcher = dispatcherFactory;
    }

}

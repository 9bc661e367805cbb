/*
 * Holds the settings Client reads: a fresh config object, the fixed service "SSO", a default mode
 * and an empty interceptor list. Callers set region and, if wanted, credentials on the public
 * fields. build() passes the builder itself to Client, so region must be set first.
 */
package app.client;

import da.c0_2;

import app.logging.l_2;

import java.util.ArrayList;

import app.log.y_2;

import net.obverel.o_2;

public final class ClientBuilder implements l_2 {

    public final o_2 config;
    public final String service;
    public String region;

    public final c0_2 mode;
    public y_2 credentials;

    public final ArrayList interceptors;

    public ClientBuilder() {
        this.config = new o_2();
        this.service = "SSO";
        this.mode = c0_2.e;
        this.interceptors = new ArrayList();
    }

    @Override
    public Object build() {
        return new Client(this);
    }
}

/*
 * Wraps a single HttpEngine reference that is set once at construction.
 */
package net.obverel;

public final class EngineHolder {
    public final HttpEngine engine;

    public EngineHolder(HttpEngine httpEngine) {
        this.engine = httpEngine;
    }
}

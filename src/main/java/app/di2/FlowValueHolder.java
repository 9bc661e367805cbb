/*
 * Wraps a single Koin Scope in a final field set at construction.
 */
package app.di2;

import org.koin.core.scope.Scope;

public final class FlowValueHolder {

    public final Scope value;

    public FlowValueHolder(Scope scope) {
        this.value = scope;
    }
}

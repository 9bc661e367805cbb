package app.di2;

import scope.Scope;

/**
 * Wraps a single Scope fixed at construction, since the field is final.
 */
public final class FlowValueHolder {

    public final Scope value;

    public FlowValueHolder(Scope scope) {
        this.value = scope;
    }
}

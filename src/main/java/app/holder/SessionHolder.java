package app.holder;

import kotlin.jvm.functions.Function1;

/**
 * Wraps a one-argument lambda and exposes it through the final session field.
 */
public final class SessionHolder {
    public final Function1 session;

    public SessionHolder(Function1 lambda) {
        this.session = lambda;
    }
}

package app.holder;

import app.lambdas.DispatchLambda;

import qa.k;

/**
 * Wraps a DispatchLambda and exposes it through the final session field.
 */
public final class SessionHolder {
    public final k session;

    public SessionHolder(DispatchLambda lambda) {
        this.session = lambda;
    }
}

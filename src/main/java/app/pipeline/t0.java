/*
 * One suspending operation that takes an f5.d request builder and a continuation and returns an
 * Object.
 */
package app.pipeline;

import ga.Continuation;

public interface t0 {
    Object a(f5.d requestBuilder, Continuation continuation);
}
